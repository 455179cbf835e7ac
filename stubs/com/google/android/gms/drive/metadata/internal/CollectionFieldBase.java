package com.google.android.gms.drive.metadata.internal;

import com.google.android.gms.common.data.DataHolder;

import java.util.Collection;
import java.util.Set;

/**
 * Stand-in for play-services-drive's collection metadata field base (obfuscated in the library): a
 * field whose value is a collection, read from the given columns of a query result row. minVersion,
 * the Drive service version that first served the field, is not checked by the local store.
 */
public abstract class CollectionFieldBase<T> extends FieldBase<Collection<T>> {

    protected CollectionFieldBase(String name, Collection<String> columns, Set<String> optionalColumns, int minVersion) {
        super(name);
    }

    /** The value in one row of a query result. */
    public abstract Object readValue(DataHolder dataHolder, int row, int window);

    public abstract Collection<T> readCollection(DataHolder dataHolder, int row, int window);
}
