package com.google.android.gms.drive.query;

import util.ParcelUtils;

import com.google.android.gms.drive.metadata.SearchableMetadataField;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.query.Filters: the factory
 * methods that DriveBackupManager calls, built by the library code kept in ParcelUtils.
 */
public class Filters {

    public static <T> Filter eq(SearchableMetadataField<T> field, T value) {
        return ParcelUtils.createComparisonFilter(field, value);
    }

    public static Filter and(Filter filter, Filter... additionalFilters) {
        return ParcelUtils.createAndFilter(filter, additionalFilters);
    }
}
