package app.drive.backup;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.MetadataChangeSet;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class CommitContentsCallback implements ResultCallback<Result> {
    public final ListBackupCallback listCallback;

    public CommitContentsCallback(ListBackupCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void onResult(Result result) {
        if (!result.getStatus().isSuccess())
            return ;
        DriveContents contents = ((DriveApi.DriveContentsResult) result).getDriveContents();
        OutputStream stream = contents.getOutputStream();
        Writer writer = new OutputStreamWriter(stream);
        try{
            // The manager's whole JSON replaces the file's contents; a write failure commits
            // nothing.
            writer.write(listCallback.manager.jsonData);
            writer.close();
        }catch(IOException e){
            return ;
        }
        MetadataChangeSet changes = new MetadataChangeSet.Builder().build();
        GoogleApiClient client = listCallback.manager.mGoogleApiClient;
        // Contents opened in the mode ReadContentsCallback requires cannot be committed; commit
        // throws instead of returning.
        // UpdateFileCallback gets this callback so it can reach the manager's listener.
        contents.commit(client, changes).setResultCallback(new UpdateFileCallback(this));
    }
}
