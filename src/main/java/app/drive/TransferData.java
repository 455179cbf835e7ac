/*
 * Writing puts out only an empty object header. Reading skips every field up to that header's end
 * and returns a new instance, so any data a sender puts inside is dropped.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import util.ParcelUtils;

/**
 * Safe-parcel element with no fields of its own; unknown field ids are skipped on reading.
 */
public final class TransferData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TransferData> CREATOR = new Parcelable.Creator<TransferData>() {
        @Override
        public TransferData createFromParcel(Parcel parcel) {
            int end = ParcelUtils.readObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                // No id is checked: each header read here goes straight to skipField.
                ParcelUtils.skipField(parcel, parcel.readInt());
            }
            ParcelUtils.checkFullyRead(parcel, end);
            return new TransferData();
        }

        @Override
        public TransferData[] newArray(int size) {
            return new TransferData[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Nothing is written between beginHeader and endSizeHeader, so the header closes over an
        // empty body.
        ParcelUtils.endSizeHeader(parcel, ParcelUtils.beginHeader(parcel));
    }
}
