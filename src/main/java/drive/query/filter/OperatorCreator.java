/*
 * Rebuilds an Operator from a parcel, taking field 1 as its symbol and skipping other fields.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

public final class OperatorCreator implements Parcelable.Creator<Operator> {

    @Override
    public final Operator createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        String symbol = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the header's low 16 bits.
            if ((65535 & header) != 1) {
                ParcelUtils.skipField(parcel, header);
            } else {
                symbol = ParcelUtils.readString(parcel, header);
            }
        }
        ParcelUtils.checkFullyRead(parcel, end);
        // A new instance is returned rather than a constant such as EQUALS, and it matches such a
        // constant only through equals.
        return new Operator(symbol);
    }

    @Override
    public final Operator[] newArray(int size) {
        return new Operator[size];
    }
}
