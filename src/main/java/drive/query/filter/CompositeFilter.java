/*
 * Filter that joins several child filters under one Operator. Children are kept wrapped in
 * FilterHolders, which are parcelled as list field 2 after the operator in field 1. The two
 * list-building constructors also keep the unwrapped filters in a parallel list. accept visits
 * every child first, then passes the operator and the child results, in order, to visitComposite.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;
import com.google.android.gms.drive.query.Filter;
import com.google.android.gms.drive.query.internal.FilterVisitor;

import com.google.android.gms.drive.query.internal.FilterHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a composite filter, which combines a set of filters
 * with a logical operator.
 */
public final class CompositeFilter extends AbstractFilter {

    public static final Parcelable.Creator<CompositeFilter> CREATOR = new CompositeFilterCreator();
    public final Operator operator;
    public final List<FilterHolder> filterHolders;
    /**
     * Holds the unwrapped children and is filled only by the first two constructors; accept and
     * writeToParcel work from filterHolders, not from this list.
     */
    public List<Filter> filters;

    @Override
    public final <T> T accept(FilterVisitor<T> visitor) {
        List results = new ArrayList();
        for (FilterHolder filterHolder : this.filterHolders) {
            // Results keep filterHolders order, so the filter given first yields the first result.
            results.add(filterHolder.filter.accept(visitor));
        }
        return visitor.visitComposite(this.operator, results);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelUtils.beginHeader(parcel);
        ParcelUtils.writeParcelable(parcel, 1, this.operator, flags, false);
        ParcelUtils.writeParcelableList(parcel, 2, this.filterHolders, false);
        ParcelUtils.endSizeHeader(parcel, header);
    }

    public CompositeFilter(Operator operator, Filter filter, Filter... additionalFilters) {
        this.operator = operator;
        // The size is additionalFilters.length + 1 to make room for the leading filter.
        this.filterHolders = new ArrayList(additionalFilters.length + 1);
        this.filterHolders.add(new FilterHolder(filter));
        this.filters = new ArrayList(additionalFilters.length + 1);
        this.filters.add(filter);
        for (Filter additionalFilter : additionalFilters) {
            this.filterHolders.add(new FilterHolder(additionalFilter));
            this.filters.add(additionalFilter);
        }
    }

    public CompositeFilter(Operator operator, Iterable<Filter> filterList) {
        this.operator = operator;
        this.filters = new ArrayList();
        this.filterHolders = new ArrayList();
        // An empty iterable leaves both lists empty, and accept then passes an empty result list.
        for (Filter filter : filterList) {
            this.filters.add(filter);
            this.filterHolders.add(new FilterHolder(filter));
        }
    }

    /**
     * CompositeFilterCreator rebuilds through this constructor; the holder list is stored as
     * given, not copied, and is null if field 2 was absent.
     */
    public CompositeFilter(Operator operator, List<FilterHolder> filterHolders) {
        this.operator = operator;
        this.filterHolders = filterHolders;
    }
}
