/*
 * Declares only requestSync, getRootFolder, getFile and newDriveContents; the public DriveApi also
 * has other methods, such as query.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.DriveApi: the members that
 * DriveBackupManager calls. Implemented by LocalDrive.DriveApiImpl.
 */
public interface DriveApi {

    PendingResult<Status> requestSync(GoogleApiClient client);

    DriveFolder getRootFolder(GoogleApiClient client);

    DriveFile getFile(GoogleApiClient client, DriveId id);

    PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client);

    interface DriveContentsResult extends Result {
        DriveContents getDriveContents();
    }

    interface MetadataBufferResult extends Result, Releasable {
        MetadataBuffer getMetadataBuffer();
    }
}
