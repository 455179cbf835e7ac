package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

/**
 * Rebuilds the pair from fields 1 and 2; missing fields give a null name and descending order.
 */
public final class FieldWithSortOrderCreator implements Parcelable.Creator<FieldWithSortOrder> {

    @Override
    public final FieldWithSortOrder createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelUtils.readObjectHeader(parcel);
        String str = null;
        // If field 2 is absent, the order defaults to false, which is descending.
        boolean z = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    str = ParcelUtils.readString(parcel, readInt);
                    break;
                case 2:
                    z = ParcelUtils.readBoolean(parcel, readInt);
                    break;
                default:
                    ParcelUtils.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelUtils.checkFullyRead(parcel, validateObjectHeader);
        return new FieldWithSortOrder(str, z);
    }

    @Override
    public final FieldWithSortOrder[] newArray(int size) {
        int i = size;
        return new FieldWithSortOrder[i];
    }
}
