package com.google.android.gms.drive.metadata;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.metadata.SearchableMetadataField:
 * a metadata field that query filters can compare.
 */
public interface SearchableMetadataField<T> extends MetadataField<T> {
}
