package com.google.android.gms.drive.metadata.internal;

/**
 * Stand-in for play-services-drive's long metadata field base.
 */
public abstract class LongFieldBase extends FieldBase<Long> {
    protected LongFieldBase(String name) {
        super(name);
    }
}
