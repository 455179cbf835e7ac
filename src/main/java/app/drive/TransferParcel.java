/*
 * Carries one TransferData as field 2 of a safe parcel; the CREATOR, a TransferParcelCreator,
 * rebuilds it by reading that field back.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import util.ParcelUtils;

public final class TransferParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<TransferParcel> CREATOR = new TransferParcelCreator();
    /**
     * Held by reference and written as given; null is passed on to writeParcelable unchanged.
     */
    public final TransferData transfer;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelUtils.beginHeader(parcel);
        ParcelUtils.writeParcelable(parcel, 2, this.transfer, flags, false);
        ParcelUtils.endSizeHeader(parcel, headerPosition);
    }

    public TransferParcel(TransferData transfer) {
        this.transfer = transfer;
    }
}
