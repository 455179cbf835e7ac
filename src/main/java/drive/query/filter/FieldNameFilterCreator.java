package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

/**
 * Reads field 1 as the field name and skips any other field.
 */
public final class FieldNameFilterCreator implements Parcelable.Creator<FieldNameFilter> {

    @Override
    public final FieldNameFilter createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelUtils.readObjectHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            if ((65535 & readInt) != 1) {
                ParcelUtils.skipField(parcel, readInt);
            } else {
                str = ParcelUtils.readString(parcel, readInt);
            }
        }
        ParcelUtils.checkFullyRead(parcel, validateObjectHeader);
        // The name is null if field 1 was absent.
        return new FieldNameFilter(str);
    }

    @Override
    public final FieldNameFilter[] newArray(int size) {
        int i = size;
        return new FieldNameFilter[i];
    }
}
