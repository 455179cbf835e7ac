/*
 * Rebuilds a FieldWithSortOrder from a parcel, reading field 1 as the name and field 2 as the
 * ascending flag.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

public final class FieldWithSortOrderCreator implements Parcelable.Creator<FieldWithSortOrder> {

    @Override
    public final FieldWithSortOrder createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        String fieldName = null;
        // If field 2 is absent, the order comes out descending, since ascending starts false.
        boolean ascending = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The switch keys on the low 16 bits of the header, which hold the field id; other ids
            // are skipped.
            switch (65535 & header) {
                case 1:
                    fieldName = ParcelUtils.readString(parcel, header);
                    break;
                case 2:
                    ascending = ParcelUtils.readBoolean(parcel, header);
                    break;
                default:
                    ParcelUtils.skipField(parcel, header);
                    break;
            }
        }
        ParcelUtils.checkFullyRead(parcel, end);
        // fieldName stays null when field 1 was not present.
        return new FieldWithSortOrder(fieldName, ascending);
    }

    @Override
    public final FieldWithSortOrder[] newArray(int size) {
        return new FieldWithSortOrder[size];
    }
}
