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
    private final ComparisonFilter<?> a;
    private final MetadataFilter b;
    private final CompositeFilter c;
    private final NotFilter d;
    private final BundleSingleValueFilter<?> e;
    private final AllFilter f;
    private final BundleComparisonFilter<?> g;
    private final FieldNameFilter h;
    private final OwnedByMeFilter i;
    /** The filter held, whichever slot it is in. */
    public final Filter k;

    public FilterHolder(Filter filter) {
        if (filter == null) throw new NullPointerException("Null filter.");
        this.a = filter instanceof ComparisonFilter ? (ComparisonFilter<?>) filter : null;
        this.b = filter instanceof MetadataFilter ? (MetadataFilter) filter : null;
        this.c = filter instanceof CompositeFilter ? (CompositeFilter) filter : null;
        this.d = filter instanceof NotFilter ? (NotFilter) filter : null;
        this.e = filter instanceof BundleSingleValueFilter ? (BundleSingleValueFilter<?>) filter : null;
        this.f = filter instanceof AllFilter ? (AllFilter) filter : null;
        this.g = filter instanceof BundleComparisonFilter ? (BundleComparisonFilter<?>) filter : null;
        this.h = filter instanceof FieldNameFilter ? (FieldNameFilter) filter : null;
        this.i = filter instanceof OwnedByMeFilter ? (OwnedByMeFilter) filter : null;
        if (a == null && b == null && c == null && d == null && e == null && f == null && g == null && h == null && i == null)
            throw new IllegalArgumentException("Invalid filter type.");
        this.k = filter;
    }

    public FilterHolder(ComparisonFilter<?> a, MetadataFilter b, CompositeFilter c, NotFilter d, BundleSingleValueFilter<?> e,
                        AllFilter f, BundleComparisonFilter<?> g, FieldNameFilter h, OwnedByMeFilter i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        Filter[] all = {a, b, c, d, e, f, g, h, i};
        Filter held = null;
        for (Filter filter : all) if (held == null) held = filter;
        if (held == null) throw new IllegalArgumentException("At least one filter must be set.");
        this.k = held;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, a, flags, false);
        SafeParcelWriter.writeParcelable(dest, 2, b, flags, false);
        SafeParcelWriter.writeParcelable(dest, 3, c, flags, false);
        SafeParcelWriter.writeParcelable(dest, 4, d, flags, false);
        SafeParcelWriter.writeParcelable(dest, 5, e, flags, false);
        SafeParcelWriter.writeParcelable(dest, 6, f, flags, false);
        SafeParcelWriter.writeParcelable(dest, 7, g, flags, false);
        SafeParcelWriter.writeParcelable(dest, 8, h, flags, false);
        SafeParcelWriter.writeParcelable(dest, 9, i, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
