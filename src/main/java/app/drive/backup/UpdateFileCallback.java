package app.drive.backup;

import b.d.a.a.d.m.h;
import b.d.a.a.d.m.i;

import com.google.android.gms.common.api.Status;
import com.peltenex.peltenex.bookmark.DriveBackupManager;

public class UpdateFileCallback implements i {
    public final CommitContentsCallback commitCallback;

    public UpdateFileCallback(CommitContentsCallback commitCallback) {
        this.commitCallback = commitCallback;
    }

    @Override
    public void a(h result) {
        Status status = (Status) result;
        status.l();
        new StringBuilder().append("Updated file in App Folder: ").append(status).toString();
        // The manager is reached back through the commit and list callbacks. onBackup fires
        // whatever the status, and only when a listener is set.
        DriveBackupManager.GetDataResultCallback callback = commitCallback.listCallback.backupTask.this$0.mGetDataResultCallback;
        if (callback != null)
           callback.onBackup();
    }
}
