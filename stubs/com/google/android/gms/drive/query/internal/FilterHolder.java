/*
 * Wraps one filter and parcels it in the safe-parcel slot of its kind, leaving the other slots
 * null; both constructors reject a holder with no filter set. Its kinds are this program's
 * drive.query.filter classes rather than the library's own, and the held filter is a public field
 * where the library class exposes a getter.
 */
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.query.Filter;

import drive.query.filter.AllFilter;
import drive.query.filter.BundleComparisonFilter;
import drive.query.filter.BundleSingleValueFilter;
import drive.query.filter.ComparisonFilter;
import drive.query.filter.CompositeFilter;
import drive.query.filter.FieldNameFilter;
import drive.query.filter.FilterHolderCreator;
import drive.query.filter.MetadataFilter;
import drive.query.filter.NotFilter;
import drive.query.filter.OwnedByMeFilter;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.query.internal.FilterHolder: one
 * filter of any kind, parcelled in the slot (1 to 9) of its kind, as FilterHolderCreator reads it.
 */
public final class FilterHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FilterHolder> CREATOR = new FilterHolderCreator();
    private final ComparisonFilter<?> comparisonFilter;
    private final MetadataFilter metadataFilter;
    private final CompositeFilter compositeFilter;
    private final NotFilter notFilter;
    private final BundleSingleValueFilter<?> bundleSingleValueFilter;
    private final AllFilter allFilter;
    private final BundleComparisonFilter<?> bundleComparisonFilter;
    private final FieldNameFilter fieldNameFilter;
    private final OwnedByMeFilter ownedByMeFilter;
    /** The filter held, whichever slot it is in. */
    public final Filter filter;

    public FilterHolder(Filter filter) {
        if (filter == null) throw new NullPointerException("Null filter.");
        this.comparisonFilter = filter instanceof ComparisonFilter ? (ComparisonFilter<?>) filter : null;
        this.metadataFilter = filter instanceof MetadataFilter ? (MetadataFilter) filter : null;
        this.compositeFilter = filter instanceof CompositeFilter ? (CompositeFilter) filter : null;
        this.notFilter = filter instanceof NotFilter ? (NotFilter) filter : null;
        this.bundleSingleValueFilter = filter instanceof BundleSingleValueFilter ? (BundleSingleValueFilter<?>) filter : null;
        this.allFilter = filter instanceof AllFilter ? (AllFilter) filter : null;
        this.bundleComparisonFilter = filter instanceof BundleComparisonFilter ? (BundleComparisonFilter<?>) filter : null;
        this.fieldNameFilter = filter instanceof FieldNameFilter ? (FieldNameFilter) filter : null;
        this.ownedByMeFilter = filter instanceof OwnedByMeFilter ? (OwnedByMeFilter) filter : null;
        if (comparisonFilter == null && metadataFilter == null && compositeFilter == null && notFilter == null
                && bundleSingleValueFilter == null && allFilter == null && bundleComparisonFilter == null
                && fieldNameFilter == null && ownedByMeFilter == null)
            throw new IllegalArgumentException("Invalid filter type.");
        this.filter = filter;
    }

    public FilterHolder(ComparisonFilter<?> comparisonFilter, MetadataFilter metadataFilter, CompositeFilter compositeFilter,
                        NotFilter notFilter, BundleSingleValueFilter<?> bundleSingleValueFilter, AllFilter allFilter,
                        BundleComparisonFilter<?> bundleComparisonFilter, FieldNameFilter fieldNameFilter,
                        OwnedByMeFilter ownedByMeFilter) {
        this.comparisonFilter = comparisonFilter;
        this.metadataFilter = metadataFilter;
        this.compositeFilter = compositeFilter;
        this.notFilter = notFilter;
        this.bundleSingleValueFilter = bundleSingleValueFilter;
        this.allFilter = allFilter;
        this.bundleComparisonFilter = bundleComparisonFilter;
        this.fieldNameFilter = fieldNameFilter;
        this.ownedByMeFilter = ownedByMeFilter;
        Filter[] all = {comparisonFilter, metadataFilter, compositeFilter, notFilter, bundleSingleValueFilter, allFilter,
                bundleComparisonFilter, fieldNameFilter, ownedByMeFilter};
        Filter held = null;
        for (Filter filter : all) if (held == null) held = filter;
        if (held == null) throw new IllegalArgumentException("At least one filter must be set.");
        this.filter = held;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, comparisonFilter, flags, false);
        SafeParcelWriter.writeParcelable(dest, 2, metadataFilter, flags, false);
        SafeParcelWriter.writeParcelable(dest, 3, compositeFilter, flags, false);
        SafeParcelWriter.writeParcelable(dest, 4, notFilter, flags, false);
        SafeParcelWriter.writeParcelable(dest, 5, bundleSingleValueFilter, flags, false);
        SafeParcelWriter.writeParcelable(dest, 6, allFilter, flags, false);
        SafeParcelWriter.writeParcelable(dest, 7, bundleComparisonFilter, flags, false);
        SafeParcelWriter.writeParcelable(dest, 8, fieldNameFilter, flags, false);
        SafeParcelWriter.writeParcelable(dest, 9, ownedByMeFilter, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
