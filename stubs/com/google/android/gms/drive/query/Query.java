package com.google.android.gms.drive.query;

import java.util.ArrayList;
import java.util.List;

import drive.query.filter.CompositeFilter;
import drive.query.filter.Operator;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.query.Query: the filters given to
 * the builder, joined with AND.
 */
public class Query {
    private final Filter filter;

    Query(Filter filter) {
        this.filter = filter;
    }

    public Filter getFilter() {
        return filter;
    }

    /**
     * Takes only filters, unlike the library's Query.Builder, which can also set a sort order.
     */
    public static class Builder {
        private final List<Filter> filters = new ArrayList<>();

        public Builder addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        public Query build() {
            return new Query(new CompositeFilter(Operator.AND, filters));
        }
    }
}
