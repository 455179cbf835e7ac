package com.google.android.gms.drive.metadata;

import java.util.Collection;

/**
 * Stand-in for play-services-drive's
 * com.google.android.gms.drive.metadata.SearchableCollectionMetadataField: a searchable field whose
 * value is a collection of T.
 */
public interface SearchableCollectionMetadataField<T> extends SearchableMetadataField<Collection<T>> {
}
