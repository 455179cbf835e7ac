package com.google.android.gms.drive.metadata.internal;

import com.google.android.gms.drive.metadata.MetadataField;

/**
 * Stand-in for play-services-drive's long metadata field base (obfuscated in the library): a
 * field named by its metadata column.
 */
public abstract class LongFieldBase implements MetadataField<Long> {
    private final String name;

    protected LongFieldBase(String name) {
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
