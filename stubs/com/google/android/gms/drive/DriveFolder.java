/*
 * Lacks listChildren and createFolder, which the public DriveFolder interface also declares.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.drive.query.Query;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.DriveFolder: querying and
 * creating the folder's files. Implemented by LocalDrive.FolderImpl.
 */
public interface DriveFolder {

    PendingResult<DriveApi.MetadataBufferResult> queryChildren(GoogleApiClient client, Query query);

    PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet, DriveContents contents);

    interface DriveFileResult extends Result {
        DriveFile getDriveFile();
    }
}
