package app.drive.backup;

import b.d.a.a.d.m.h;
import b.d.a.a.d.m.i;
import b.d.a.a.e.j;
import b.d.a.a.e.k;
import app.drive.t;

import com.peltenex.peltenex.bookmark.DriveBackupManager;

import java.util.Iterator;

public class ListRestoreCallback implements i {
    public final DriveBackupManager.RestoreTask restoreTask;

    public ListRestoreCallback(DriveBackupManager.RestoreTask restoreTask) {
        this.restoreTask = restoreTask;
    }

    @Override
    public void a(h result) {
        b.d.a.a.e.c_2.b_2 bufferResult = (b.d.a.a.e.c_2.b_2) result;
        if (!(bufferResult.l().m()))
            return ;
        k buffer = ((b.d.a.a.h.d.k) bufferResult).b();
        Iterator<j> iterator = buffer.iterator();
        // Each listed file is opened in the mode ReadContentsCallback requires, so onRestore runs
        // once per file.
        while (iterator.hasNext()) {
            ((t) iterator.next().a().m()).a(restoreTask.this$0.mGoogleApiClient, 268435456, null).a(new ReadContentsCallback(this));
        }
        // An empty listing creates new data rather than restoring.
        if ((buffer.b()) == 0)
            restoreTask.this$0.createNewData();
        buffer.a();
        bufferResult.a();
    }
}
