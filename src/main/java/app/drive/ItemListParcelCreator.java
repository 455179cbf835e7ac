/*
 * Reads an ItemListParcel back from a parcel. Between the object header and its end, it decodes
 * field 2 as a typed list through Item.CREATOR and field 3 as the count, and skips other ids. It
 * then passes the end to checkFullyRead.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import util.ParcelUtils;

public final class ItemListParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        // Without field 2 items stays null; without field 3 count stays 0.
        ArrayList items = null;
        int count = 0;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((short) header) {
                case 2: {
                    // A repeated field 2 replaces the earlier list rather than adding to it.
                    items = ParcelUtils.readTypedList(parcel, header, Item.CREATOR);
                    break;
                }
                case 3: {
                    count = ParcelUtils.readInt(parcel, header);
                    break;
                }
                default: {
                    ParcelUtils.skipField(parcel, header);
                }
            }
        }

        ParcelUtils.checkFullyRead(parcel, end);
        return new ItemListParcel(items, count);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ItemListParcel[size];
    }
}
