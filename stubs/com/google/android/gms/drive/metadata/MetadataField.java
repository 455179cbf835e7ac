package com.google.android.gms.drive.metadata;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.metadata.MetadataField (the Drive
 * Android API is not served by any registry): a named metadata field holding values of type T.
 */
public interface MetadataField<T> {
    String getName();
}
