/*
 * Reads a BooleanParcel back from a parcel, taking the value from field 2 and skipping every other
 * field within the bounds given by the object header.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

public final class BooleanParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        boolean value = false;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits, the field id. A missing field 2 leaves value false,
            // and a repeated one keeps the last value read.
            if ((short) header != 2) {
                ParcelUtils.skipField(parcel, header);
            } else {
                value = ParcelUtils.readBoolean(parcel, header);
            }
        }

        ParcelUtils.checkFullyRead(parcel, end);
        return new BooleanParcel(value);
    }
    @Override
    public final Object[] newArray(int size) {
        return new BooleanParcel[size];
    }
}
