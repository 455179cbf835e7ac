/*
 * Handles a Drive listing for backup. Each listed file is opened write-only and handed to a
 * CommitContentsCallback, which reaches the manager through this object to write its JSON into the
 * file. An empty listing makes the manager create new data instead.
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

public class ListBackupCallback implements ResultCallback<Result> {
    public final DriveBackupManager manager;

    public ListBackupCallback(DriveBackupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(Result result) {
        DriveApi.MetadataBufferResult bufferResult = (DriveApi.MetadataBufferResult) result;
        if (!bufferResult.getStatus().isSuccess())
            return ;
        MetadataBuffer buffer = bufferResult.getMetadataBuffer();
        Iterator<Metadata> iterator = buffer.iterator();
        while (iterator.hasNext()) {
            // Write-only mode is needed because the commit that follows cannot use read-only
            // contents.
            iterator.next().getDriveId().asDriveFile().open(manager.mGoogleApiClient, DriveFile.MODE_WRITE_ONLY, null).setResultCallback(new CommitContentsCallback(this));
        }
        if (buffer.getCount() == 0)
            manager.createNewData();
        // The buffer and the result are released once every listed file has had its open
        // requested.
        buffer.release();
        bufferResult.release();
    }
}
