package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

public final class IntBoolParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the position where this object's fields stop.
        int end = ParcelUtils.readObjectHeader(parcel);
        // Absent fields keep these defaults: 0, 0 and false. A repeated id keeps the last value.
        int secondaryValue = 0;
        int primaryValue = 0;
        boolean flag = false;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The short cast keeps the low 16 bits, which hold the field id.
            switch ((short) header) {
                case 2: {
                    primaryValue = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 3: {
                    secondaryValue = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 4: {
                    flag = ParcelUtils.readBoolean(parcel, header);
                    break;
                }
                default: {
                    ParcelUtils.skipField(parcel, header);
                }
            }
        }

        // Confirms the loop finished exactly at end.
        ParcelUtils.checkFullyRead(parcel, end);
        return new IntBoolParcel(primaryValue, secondaryValue, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntBoolParcel[size];
    }
}
