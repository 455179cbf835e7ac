/*
 * Rebuilds a TransferParcel by reading field headers up to the end given by the object header. It
 * decodes field 2 through TransferData.CREATOR and skips all other ids.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

public final class TransferParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        // Stays null without field 2; a repeated field 2 keeps the last value.
        TransferData transfer = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((short) header != 2) {
                ParcelUtils.skipField(parcel, header);
            } else {
                transfer = ParcelUtils.readParcelable(parcel, header, TransferData.CREATOR);
            }
        }

        ParcelUtils.checkFullyRead(parcel, end);
        return new TransferParcel(transfer);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TransferParcel[size];
    }
}
