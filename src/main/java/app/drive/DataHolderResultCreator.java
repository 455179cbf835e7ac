/*
 * Rebuilds a DataHolderResult from a parcel by walking tagged fields up to the end position given
 * by the object header. Id 2 fills the DataHolder, id 3 the flag, and other ids are skipped, so
 * missing fields leave null and false.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

import util.ParcelUtils;

public final class DataHolderResultCreator
        implements Parcelable.Creator {
    public DataHolderResultCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        boolean flag = false;
        DataHolder holder = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            switch ((char)header) {
                default: {
                    ParcelUtils.skipField(parcel, header);
                    continue;
                }
                case 3: {
                    flag = ParcelUtils.readBoolean(parcel, header);
                    continue;
                }
                // Case 2 falls out of the switch to the readParcelable call below, while the other
                // cases continue the loop before reaching it.
                case 2: 
            }
            holder = ParcelUtils.readParcelable(parcel, header, DataHolder.CREATOR);
        }
        ParcelUtils.checkFullyRead(parcel, end);
        return new DataHolderResult(holder, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataHolderResult[size];
    }
}
