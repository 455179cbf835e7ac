package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import util.ParcelUtils;

public final class ItemListParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // header is the end position of this object, not a field header.
        int header = ParcelUtils.readObjectHeader(parcel);
        // Without field 2 list stays null; without field 3 count stays 0.
        ArrayList list = null;
        int count = 0;

        while (parcel.dataPosition() < header) {
            int fieldHeader = parcel.readInt();
            // The low 16 bits select the field; unknown ids are skipped.
            switch ((short) fieldHeader) {
                case 2: {
                    list = ParcelUtils.readTypedList(parcel, fieldHeader, Item.CREATOR);
                    break;
                }
                case 3: {
                    count = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                }
                default: {
                    ParcelUtils.skipField(parcel, fieldHeader);
                }
            }
        }

        ParcelUtils.checkFullyRead(parcel, header);
        return new ItemListParcel(list, count);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ItemListParcel[i];
    }
}
