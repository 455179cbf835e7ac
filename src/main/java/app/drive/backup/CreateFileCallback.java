package app.drive.backup;

import b.d.a.a.d.m.h;
import b.d.a.a.d.m.i;
import app.drive.a0;
import app.drive.d0;

import com.peltenex.peltenex.bookmark.DriveBackupManager;

public class CreateFileCallback implements i {

    public CreateFileCallback(DriveBackupManager.CreateFileTask task) {
    }

    @Override
    public void a(h result) {
        // Only a successful result is read for the new file's id; a failed create returns with no
        // notice.
        if (!(result.l().m()))
            return ;
        new StringBuilder().append("Created a file in App Folder: ").append(((d0) ((a0) result).c).a).toString();
    }
}
