/*
 * Rebuilds a StringListParcel from an object header and its fields. Field 2 becomes the string
 * list and any other field is skipped. Without field 2 the list stays null.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import util.ParcelUtils;

public final class StringListParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        List<String> values = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((header & 0xffff) != 2) {
                ParcelUtils.skipField(parcel, header);
            } else {
                values = ParcelUtils.readStringList(parcel, header);
            }
        }

        // The end offset read from the header is passed on, so the read position can be checked
        // against it.
        ParcelUtils.checkFullyRead(parcel, end);
        return new StringListParcel(values);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringListParcel[size];
    }
}
