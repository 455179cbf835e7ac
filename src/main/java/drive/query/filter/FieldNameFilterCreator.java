/*
 * Rebuilds a FieldNameFilter from a parcel, reading field 1 as its name and skipping any other
 * field.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

public final class FieldNameFilterCreator implements Parcelable.Creator<FieldNameFilter> {

    @Override
    public final FieldNameFilter createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        String fieldName = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The masked low 16 bits give the field id.
            if ((65535 & header) != 1) {
                ParcelUtils.skipField(parcel, header);
            } else {
                fieldName = ParcelUtils.readString(parcel, header);
            }
        }
        ParcelUtils.checkFullyRead(parcel, end);
        // fieldName is still null here if the parcel held no field 1.
        return new FieldNameFilter(fieldName);
    }

    @Override
    public final FieldNameFilter[] newArray(int size) {
        return new FieldNameFilter[size];
    }
}
