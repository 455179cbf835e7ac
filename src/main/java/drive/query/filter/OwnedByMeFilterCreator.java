/*
 * Rebuilds an OwnedByMeFilter from a parcel; the filter holds no data, so every field found is
 * skipped.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

public final class OwnedByMeFilterCreator implements Parcelable.Creator<OwnedByMeFilter> {

    @Override
    public final OwnedByMeFilter createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            // The header read here is what skipField is given to pass over that field.
            ParcelUtils.skipField(parcel, parcel.readInt());
        }
        ParcelUtils.checkFullyRead(parcel, end);
        return new OwnedByMeFilter();
    }

    @Override
    public final OwnedByMeFilter[] newArray(int size) {
        return new OwnedByMeFilter[size];
    }
}
