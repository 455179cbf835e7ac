/*
 * Reads the whole text of a file opened for restore and hands it to the manager's restore
 * listener. A failed open, a read error or a missing listener each ends it without a call.
 */
package app.drive.backup;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;

import com.peltenex.peltenex.bookmark.DriveBackupManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadContentsCallback implements ResultCallback<Result> {
    public final ListRestoreCallback listCallback;

    public ReadContentsCallback(ListRestoreCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void onResult(Result result) {
        if (!result.getStatus().isSuccess())
            return ;
        DriveContents contents = ((DriveApi.DriveContentsResult) result).getDriveContents();
        // getInputStream throws unless the contents were opened with MODE_READ_ONLY.
        InputStream stream = contents.getInputStream();
        InputStreamReader reader = new InputStreamReader(stream);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuilder builder = new StringBuilder();
        try{
            String line;
            // readLine strips line breaks, so the lines are joined with nothing between them: the
            // lines "{" and "}" become "{}".
            do {
                line = bufferedReader.readLine();
                if(line != null){
                    builder.append(line);
                }
            }while(line != null);
            // Closing the buffered reader also closes the reader and the contents' input stream
            // beneath it.
            bufferedReader.close();
        }catch (IOException e) {
            e.printStackTrace();
            return ;
        }
        // The manager is reached through the list callback that opened this file. Its listener may
        // be unset, in which case the text is dropped.
        DriveBackupManager.GetDataResultCallback callback = listCallback.manager.mGetDataResultCallback;
        if(callback != null){
            callback.onRestore(builder.toString());
        }
    }
}
