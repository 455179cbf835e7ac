package com.google.android.gms.drive;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.FileUploadPreferences: the
 * upload preferences type; no caller reads its values through it.
 */
@Deprecated
public interface FileUploadPreferences {
}
