/*
 * Data-free filter: it parcels as an empty object, which OwnedByMeFilterCreator reads back, and
 * visiting it calls visitOwnedByMe.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;
import com.google.android.gms.drive.query.internal.FilterVisitor;

/**
 * Represents a filter that allows objects owned by the user.
 */
public final class OwnedByMeFilter extends AbstractFilter {
    public static final Parcelable.Creator<OwnedByMeFilter> CREATOR = new OwnedByMeFilterCreator();

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelUtils.beginHeader(parcel);
        // Nothing is written between the header and the size, matching the creator, which skips
        // all content.
        ParcelUtils.endSizeHeader(parcel, header);
    }

    @Override
    public final <F> F accept(FilterVisitor<F> filterVisitor) {
        return filterVisitor.visitOwnedByMe();
    }
}
