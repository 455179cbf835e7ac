/*
 * Handles a Drive listing for restore. Each listed file is opened read-only and read by a
 * ReadContentsCallback, which passes the file's text to the manager's listener. With no file
 * listed the manager creates new data, and a failed listing ends quietly.
 */
package app.drive.backup;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;

import com.peltenex.peltenex.bookmark.DriveBackupManager;

import java.util.Iterator;

public class ListRestoreCallback implements ResultCallback<Result> {
    public final DriveBackupManager manager;

    public ListRestoreCallback(DriveBackupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(Result result) {
        DriveApi.MetadataBufferResult bufferResult = (DriveApi.MetadataBufferResult) result;
        if (!bufferResult.getStatus().isSuccess())
            return ;
        MetadataBuffer buffer = bufferResult.getMetadataBuffer();
        Iterator<Metadata> iterator = buffer.iterator();
        // Each listed file gets its own open and read, so a listing of two files calls the restore
        // listener twice when both succeed.
        while (iterator.hasNext()) {
            // Read-only mode is required, since ReadContentsCallback calls getInputStream on the
            // opened contents.
            iterator.next().getDriveId().asDriveFile().open(manager.mGoogleApiClient, DriveFile.MODE_READ_ONLY, null).setResultCallback(new ReadContentsCallback(this));
        }
        if (buffer.getCount() == 0)
            manager.createNewData();
        buffer.release();
        bufferResult.release();
    }
}
