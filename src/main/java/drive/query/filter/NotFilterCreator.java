/*
 * Rebuilds a NotFilter from a parcel, reading field 1 as the wrapped FilterHolder with
 * FilterHolder.CREATOR.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

import com.google.android.gms.drive.query.internal.FilterHolder;

public final class NotFilterCreator implements Parcelable.Creator<NotFilter> {

    @Override
    public final NotFilter createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        FilterHolder filterHolder = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header give the field id, and any id other than 1 is skipped.
            if ((65535 & header) != 1) {
                ParcelUtils.skipField(parcel, header);
            } else {
                filterHolder = ParcelUtils.readParcelable(parcel, header, FilterHolder.CREATOR);
            }
        }
        ParcelUtils.checkFullyRead(parcel, end);
        // The holder is still null here if the parcel held no field 1.
        return new NotFilter(filterHolder);
    }

    @Override
    public final NotFilter[] newArray(int size) {
        return new NotFilter[size];
    }
}
