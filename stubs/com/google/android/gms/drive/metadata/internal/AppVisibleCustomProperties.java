package com.google.android.gms.drive.metadata.internal;

/**
 * Stand-in for play-services-drive's
 * com.google.android.gms.drive.metadata.internal.AppVisibleCustomProperties: the value type of the
 * custom-properties field; no caller reads or builds one.
 */
public final class AppVisibleCustomProperties {
}
