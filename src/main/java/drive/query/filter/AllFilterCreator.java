/*
 * Rebuilds an AllFilter from a parcel by reading its object header and skipping every field
 * inside, since the filter holds no data.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

public final class AllFilterCreator implements Parcelable.Creator<AllFilter> {

    @Override
    public final AllFilter createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        // Any field a sender wrote is read past rather than rejected.
        while (parcel.dataPosition() < end) {
            ParcelUtils.skipField(parcel, parcel.readInt());
        }
        ParcelUtils.checkFullyRead(parcel, end);
        return new AllFilter();
    }

    @Override
    public final AllFilter[] newArray(int size) {
        return new AllFilter[size];
    }
}
