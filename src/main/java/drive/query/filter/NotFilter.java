/*
 * Filter that negates another filter held in a FilterHolder, which is parcelled as field 1.
 * Visiting works bottom-up: the inner filter is visited first and its result is passed to
 * visitNot.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;
import com.google.android.gms.drive.query.internal.FilterVisitor;

import com.google.android.gms.drive.query.internal.FilterHolder;

/**
 * Represents a "not" filter, which is applied to another filter.
 */
public final class NotFilter extends AbstractFilter {
    public static final Parcelable.Creator<NotFilter> CREATOR = new NotFilterCreator();
    public final FilterHolder filterHolder;

    @Override
    public final <T> T accept(FilterVisitor<T> visitor) {
        // Calls through filterHolder.filter without a check, so both the holder and its filter
        // must be non-null when visited.
        return visitor.visitNot(this.filterHolder.filter.accept(visitor));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelUtils.beginHeader(parcel);
        ParcelUtils.writeParcelable(parcel, 1, this.filterHolder, flags, false);
        ParcelUtils.endSizeHeader(parcel, header);
    }

    public NotFilter(FilterHolder filterHolder) {
        this.filterHolder = filterHolder;
    }
}
