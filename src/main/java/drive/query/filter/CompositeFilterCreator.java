/*
 * Rebuilds a CompositeFilter from a parcel: field 1 becomes its Operator, and field 2 becomes its
 * list of FilterHolders, each read with FilterHolder.CREATOR.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

import com.google.android.gms.drive.query.internal.FilterHolder;

import java.util.ArrayList;

public final class CompositeFilterCreator implements Parcelable.Creator<CompositeFilter> {

    @Override
    public final CompositeFilter createFromParcel(Parcel parcel) {
        // end marks where this object's data stops, and the loop below reads fields until the
        // position reaches it.
        int end = ParcelUtils.readObjectHeader(parcel);
        Operator operator = null;
        ArrayList<FilterHolder> filterHolders = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id sits in the low 16 bits of the header; ids other than 1 and 2 are
            // skipped.
            switch (65535 & header) {
                case 1:
                    operator = ParcelUtils.readParcelable(parcel, header, Operator.CREATOR);
                    break;
                case 2:
                    filterHolders = ParcelUtils.readTypedList(parcel, header, FilterHolder.CREATOR);
                    break;
                default:
                    ParcelUtils.skipField(parcel, header);
                    break;
            }
        }
        ParcelUtils.checkFullyRead(parcel, end);
        // Either value stays null if its field never appeared in the parcel.
        return new CompositeFilter(operator, filterHolders);
    }

    @Override
    public final CompositeFilter[] newArray(int size) {
        return new CompositeFilter[size];
    }
}
