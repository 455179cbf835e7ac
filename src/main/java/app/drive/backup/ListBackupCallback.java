package app.drive.backup;

import b.d.a.a.d.m.h;
import b.d.a.a.d.m.i;
import b.d.a.a.e.j;
import b.d.a.a.e.k;
import app.drive.t;

import com.peltenex.peltenex.bookmark.DriveBackupManager;

import java.util.Iterator;

public class ListBackupCallback implements i {
    public final DriveBackupManager.BackupTask backupTask;

    public ListBackupCallback(DriveBackupManager.BackupTask backupTask) {
        super();
        this.backupTask = backupTask;
    }

    @Override
    public void a(h result) {
        b.d.a.a.e.c_2.b_2 bufferResult = (b.d.a.a.e.c_2.b_2) result;
        if (!(bufferResult.l().m()))
            return ;
        k buffer = ((b.d.a.a.h.d.k) bufferResult).b();
        Iterator<j> iterator = buffer.iterator();
        // Every file the listing returns is opened for writing and committed, so several matches
        // are all overwritten.
        while (iterator.hasNext()) {
            ((t) iterator.next().a().m()).a(backupTask.this$0.mGoogleApiClient, 536870912, null).a(new CommitContentsCallback(this));
        }
        // With no file listed, new data is created instead.
        if ((buffer.b()) == 0)
            backupTask.this$0.createNewData();
        buffer.a();
        bufferResult.a();
    }
}
