/*
 * Only open and getDriveId; the public DriveFile also has MODE_READ_WRITE.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.DriveFile: opening a file's
 * contents. Implemented by LocalDrive.FileImpl.
 */
public interface DriveFile {
    int MODE_READ_ONLY = 268435456;
    int MODE_WRITE_ONLY = 536870912;

    DriveId getDriveId();

    PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, DownloadProgressListener listener);

    interface DownloadProgressListener {
        void onProgress(long bytesDownloaded, long bytesExpected);
    }
}
