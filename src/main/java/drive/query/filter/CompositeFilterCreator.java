package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

import com.google.android.gms.drive.query.internal.FilterHolder;

import java.util.ArrayList;

/**
 * Reads field 1 as the operator and field 2 as a typed list of holders, skipping others.
 */
public final class CompositeFilterCreator implements Parcelable.Creator<CompositeFilter> {

    @Override
    public final CompositeFilter createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelUtils.readObjectHeader(parcel);
        Operator operator = null;
        ArrayList<FilterHolder> arrayList = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    operator = ParcelUtils.readParcelable(parcel, readInt, Operator.CREATOR);
                    break;
                case 2:
                    arrayList = ParcelUtils.readTypedList(parcel, readInt, FilterHolder.CREATOR);
                    break;
                default:
                    ParcelUtils.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelUtils.checkFullyRead(parcel, validateObjectHeader);
        // Either value is null if its field was absent.
        return new CompositeFilter(operator, arrayList);
    }

    @Override
    public final CompositeFilter[] newArray(int size) {
        int i = size;
        return new CompositeFilter[i];
    }
}
