/*
 * An empty safe-parcel element: writing produces only a header with no fields, and reading steps
 * past any fields a sender included.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import util.ParcelUtils;

/**
 * Safe-parcel element with no fields of its own; unknown field ids are skipped on reading.
 */
public final class Item extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel parcel) {
            int end = ParcelUtils.readObjectHeader(parcel);
            // Each field is skipped using its own header, so all of a sender's extra content is
            // consumed and reading stops at end.
            while (parcel.dataPosition() < end) {
                ParcelUtils.skipField(parcel, parcel.readInt());
            }
            ParcelUtils.checkFullyRead(parcel, end);
            return new Item();
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader runs first, as the argument, so endSizeHeader records an object with no
        // fields.
        ParcelUtils.endSizeHeader(parcel, ParcelUtils.beginHeader(parcel));
    }
}
