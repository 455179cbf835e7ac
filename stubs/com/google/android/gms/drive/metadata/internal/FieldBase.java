package com.google.android.gms.drive.metadata.internal;

import com.google.android.gms.drive.metadata.MetadataField;

/**
 * Stand-in for play-services-drive's metadata field base (obfuscated in the library): a field named
 * by its metadata column. The typed bases below only fix its value type.
 */
public abstract class FieldBase<T> implements MetadataField<T> {
    private final String name;

    protected FieldBase(String name) {
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
