/*
 * Handles a file-creation result: a failure ends it, and on success a message naming the new
 * file's drive id is built and then discarded. The constructor keeps nothing from its manager.
 */
package app.drive.backup;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveFolder;

import com.peltenex.peltenex.bookmark.DriveBackupManager;

public class CreateFileCallback implements ResultCallback<Result> {

    public CreateFileCallback(DriveBackupManager manager) {
    }

    @Override
    public void onResult(Result result) {
        if (!result.getStatus().isSuccess())
            return ;
        new StringBuilder().append("Created a file in App Folder: ").append(((DriveFolder.DriveFileResult) result).getDriveFile().getDriveId()).toString();
    }
}
