/*
 * Dialog button handler that shows a fixed custom toast through ParcelUtils. The context must be
 * an Activity, because onClick casts it.
 */
package app.hadith.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import util.ParcelUtils;

public final class ToastClickListener implements DialogInterface.OnClickListener {
    public final Context context;


    public ToastClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

      ParcelUtils.showCustomToast((Activity) context, "এসডি কার্ডে সেভ করা গেল না");

    }
}
