/*
 * Filter with no data that passes every item: its parcel form is an empty object, and visiting it
 * calls visitAll.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;
import com.google.android.gms.drive.query.internal.FilterVisitor;

/**
 * Represents a filter which allows every item to pass.
 */
public final class AllFilter extends AbstractFilter {
    public static final Parcelable.Creator<AllFilter> CREATOR = new AllFilterCreator();

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // No fields follow the header, so the object's size is closed off at once.
        int header = ParcelUtils.beginHeader(parcel);
        ParcelUtils.endSizeHeader(parcel, header);
    }

    @Override
    public final <T> T accept(FilterVisitor<T> visitor) {
        return visitor.visitAll();
    }
}
