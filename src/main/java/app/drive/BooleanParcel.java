/*
 * Carries one boolean across a Drive service call as a safe parcel, and CREATOR decodes it again.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import util.ParcelUtils;

/**
 * Holds one boolean as field 2, the id BooleanParcelCreator reads back.
 */
public final class BooleanParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BooleanParcel> CREATOR = new BooleanParcelCreator();
    public final boolean value;

    public BooleanParcel(boolean value) {
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position from beginHeader is handed to endSizeHeader, which records the object size
        // after field 2 is written; the flags argument is not used.
        int header = ParcelUtils.beginHeader(parcel);
        ParcelUtils.writeBoolean(parcel, 2, this.value);
        ParcelUtils.endSizeHeader(parcel, header);
    }
}
