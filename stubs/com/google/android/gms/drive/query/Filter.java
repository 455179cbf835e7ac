package com.google.android.gms.drive.query;

import com.google.android.gms.drive.query.internal.FilterVisitor;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.query.Filter: a query filter. The
 * filters themselves are drive.query.filter.* (the library's query.internal classes).
 */
public interface Filter {
    <T> T accept(FilterVisitor<T> visitor);
}
