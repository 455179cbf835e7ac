/*
 * Dialog button handler that requests external storage write permission with request code 1. The
 * result goes to the activity's permission result callback, so the context must be an Activity.
 */
package app.hadith.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
    public final Context context;


    public PermissionClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        android.support.v4.app.ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

    }
}
