package app.drive.backup;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import com.google.android.gms.common.api.Status;
import com.peltenex.peltenex.bookmark.DriveBackupManager;

public class UpdateFileCallback implements ResultCallback<Result> {
    public final CommitContentsCallback commitCallback;

    public UpdateFileCallback(CommitContentsCallback commitCallback) {
        this.commitCallback = commitCallback;
    }

    @Override
    public void onResult(Result result) {
        Status status = (Status) result;
        status.getStatus();
        // The manager is reached back through the commit and list callbacks. onBackup fires
        // only on success, and only when a listener is set.
        DriveBackupManager.GetDataResultCallback callback = commitCallback.listCallback.manager.mGetDataResultCallback;
        if (callback != null && status.isSuccess())
           callback.onBackup();
    }
}
