package app.hadith.support;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.view.View;

import util.ParcelUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Renders a hadith view (with the app footer) to a JPG of the given file name in the app's
 * external cache dir, then offers it with an ACTION_SEND chooser. The view is drawn here, on the
 * UI thread; only the file write runs in the background. The file is shared through the app's
 * FileProvider.
 */
public class ShareImageTask extends AsyncTask<String, Void, File> {
    public final Context context;
    public final Bitmap bitmap;

    public ShareImageTask(Context context, View view) {
        this.context = context;
        this.bitmap = ParcelUtils.captureWithFooter(context, view);
    }

    @Override
    public File doInBackground(String... names) {
        File file = new File(context.getExternalCacheDir(), names[0]);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(File file) {
        if (file == null) return;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.peltenex.peltenex.fileprovider", file));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share image..."));
    }
}
