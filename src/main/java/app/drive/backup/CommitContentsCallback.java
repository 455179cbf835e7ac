package app.drive.backup;

import b.d.a.a.d.m.h;
import b.d.a.a.d.m.i;
import b.d.a.a.e.b0;
import b.d.a.a.e.l;
import b.d.a.a.e.z;
import app.drive.r;
import app.drive.s;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class CommitContentsCallback implements i {
    public final ListBackupCallback listCallback;

    public CommitContentsCallback(ListBackupCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void a(h result) {
        if (!(result.l().m()))
            return ;
        r contents = (r) ((b.d.a.a.h.d.i) result).c;
        OutputStream stream = contents.b();
        Writer writer = new OutputStreamWriter(stream);
        try{
            // The manager's whole JSON replaces the file's contents; a write failure is swallowed
            // and the commit below still runs.
            writer.write(listCallback.backupTask.this$0.jsonData);
            writer.close();
        }catch(IOException e){
            e.getMessage();
        }
        l changes = (new l.a_2()).a();
        new StringBuilder().append("Opened a file in App Folder: ").append(result.l()).toString();
        b.d.a.a.d.m.e_2 client = listCallback.backupTask.this$0.mGoogleApiClient;
        z options = (z) (new b0()).a();
        // Contents opened in the mode ReadContentsCallback requires cannot be committed. Each
        // check below throws instead of returning.
        if (contents.a.d == 268435456)
            throw new IllegalStateException("Cannot commit contents opened with MODE_READ_ONLY");
        boolean conflictDetection = (options.c == 1);
        if ((conflictDetection) && !(contents.a.f))
            throw new IllegalStateException("DriveContents must be valid for conflict detection.");
        options.a(client);
        if (contents.b_4)
            throw new IllegalStateException("DriveContents already closed.");
        if (contents.a() == null)
            throw new IllegalStateException("Only DriveContents obtained through DriveFile.open can be committed.");
        contents.c();
        // UpdateFileCallback gets this callback so it can reach the manager's listener.
        client.b(new s(contents, client, changes, options)).a(new UpdateFileCallback(this));
    }
}
