package com.google.android.gms.drive.metadata.internal;

/**
 * Stand-in for play-services-drive's String metadata field base. minVersion, the Drive service
 * version that first served the field, is not checked by the local store.
 */
public abstract class StringFieldBase extends FieldBase<String> {
    protected StringFieldBase(String name, int minVersion) {
        super(name);
    }
}
