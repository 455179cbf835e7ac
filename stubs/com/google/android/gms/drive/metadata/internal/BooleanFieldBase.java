package com.google.android.gms.drive.metadata.internal;

/**
 * Stand-in for play-services-drive's Boolean metadata field base. minVersion, the Drive service
 * version that first served the field, is not checked by the local store.
 */
public abstract class BooleanFieldBase extends FieldBase<Boolean> {
    protected BooleanFieldBase(String name, int minVersion) {
        super(name);
    }
}
