package com.google.android.gms.drive.metadata;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.metadata.SortableMetadataField:
 * a metadata field that a query can sort on.
 */
public interface SortableMetadataField<T> extends MetadataField<T> {
}
