package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

/**
 * Reads field 1 as the symbol and skips any other field.
 */
public final class OperatorCreator implements Parcelable.Creator<Operator> {

    @Override
    public final Operator createFromParcel(Parcel parcel) {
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
        // A new instance is built each time; callers must use equals, not ==, to compare with the
        // constants.
        return new Operator(str);
    }

    @Override
    public final Operator[] newArray(int size) {
        int i = size;
        return new Operator[i];
    }
}
