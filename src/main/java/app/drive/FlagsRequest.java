/*
 * Sends an open mode to the Drive service as a safe parcel with a single int; it has no CREATOR,
 * so this class only writes it.
 */
package app.drive;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import util.ParcelUtils;

/**
 * Request parcel carrying one int, the open mode, as field 2.
 */
public final class FlagsRequest extends AbstractSafeParcelable {
    public final int mode;

    public FlagsRequest(int mode) {
        this.mode = mode;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelUtils.beginHeader(parcel);
        ParcelUtils.writeInt(parcel, 2, this.mode);
        ParcelUtils.endSizeHeader(parcel, header);
    }
}
