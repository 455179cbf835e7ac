package app.drive.backup;

import b.d.a.a.d.m.h;
import b.d.a.a.d.m.i;
import app.drive.r;

import com.peltenex.peltenex.bookmark.DriveBackupManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadContentsCallback implements i {
    public final ListRestoreCallback listCallback;

    public ReadContentsCallback(ListRestoreCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void a(h result) {
        if (!(result.l().m()))
            return ;
        r contents = (r) ((b.d.a.a.h.d.i) result).c;
        if (contents.b_4)
            throw new IllegalStateException("Contents have been closed, cannot access the input stream.");
        b.d.a.a.e.a_2 rawContents = contents.a;
        if ((rawContents.d) != 268435456)
            throw new IllegalStateException("getInputStream() can only be used with contents opened with MODE_READ_ONLY.");
        // The stream may be taken once per contents; the flag is set before reading, so a second
        // call throws.
        if ((contents.c))
            throw new IllegalStateException("getInputStream() can only be called once per Contents instance.");
        contents.c = true;
        InputStream stream = rawContents.m();
        InputStreamReader reader = new InputStreamReader(stream);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuilder builder = new StringBuilder();
        try{
            String line;
            // readLine drops line breaks, so lines are joined with nothing between them: "a\nb"
            // restores as "ab".
            do {
                line = bufferedReader.readLine();
                if(line != null){
                    builder.append(line);
                }
            }while(line != null);
        }catch (IOException e) {
            e.printStackTrace();
        }
        // Without a listener the restored text is discarded.
        DriveBackupManager.GetDataResultCallback callback = listCallback.restoreTask.this$0.mGetDataResultCallback;
        if(callback != null){
            callback.onRestore(builder.toString());
            new StringBuilder().append("dataRestore: ").append(builder.toString()).toString();
        }
    }
}
