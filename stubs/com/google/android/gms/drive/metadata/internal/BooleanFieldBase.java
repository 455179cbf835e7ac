package com.google.android.gms.drive.metadata.internal;

import com.google.android.gms.drive.metadata.MetadataField;

/**
 * Stand-in for play-services-drive's boolean metadata field base (obfuscated in the library): a
 * field named by its metadata column. minVersion, the Drive service
 * version that first served the field, is not checked by the local store.
 */
public abstract class BooleanFieldBase implements MetadataField<Boolean> {
    private final String name;

    protected BooleanFieldBase(String name, int minVersion) {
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
