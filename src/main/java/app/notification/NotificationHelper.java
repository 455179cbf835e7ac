/*
 * Reports download state both as notifications and as local broadcasts. Each build method updates
 * or cancels notifications, then sends and returns a progress-update intent carrying title, key,
 * type and state. Progress uses notification id 1 and errors id 3. One builder is reused across
 * progress updates, and lastProgress and lastMax hold the last posted numbers, so a repeat with
 * equal numbers posts nothing.
 */
package app.notification;

import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.peltenex.peltenex.R;
import com.peltenex.peltenex.preference.HadithDownloadService;

public class NotificationHelper {

  public final Context context;
  public final NotificationManager manager;
  public final LocalBroadcastManager broadcaster;

  public NotificationCompat.Builder builder;

  /**
   * -1 matches no real value, so the first update always posts.
   */
  public int lastProgress;
  public int lastMax;

  public NotificationHelper(Context context) {
    this.context = context.getApplicationContext();

    manager = (NotificationManager) this.context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    broadcaster = LocalBroadcastManager.getInstance(this.context);

    lastProgress = -1;
    lastMax = -1;
  }

  public void cancelAll() {
    // Resetting these makes the next update post even if its numbers equal the last ones.
    lastMax = -1;
    lastProgress = -1;
    manager.cancel(3);
    manager.cancel(1);
    manager.cancel(4);
  }

  public Intent buildProgressIntent(DownloadInfo info, long bytesDownloaded, long bytesTotal) {
    // A download counts as failed when it is marked finished or its total is unknown (bytesTotal
    // <= 0). That gives progress 0, an indeterminate bar, and a broadcast without size or progress
    // extras.
    final boolean failed = info.finished || bytesTotal <= 0;
    final int progress;
    if (!info.finished && !failed) {
      final double totalBytes = bytesTotal * 1.0;
      // Share of the whole download that one piece takes, in percent
      final double percentPerPiece = 100F / info.total;
      // info.progress is the 1-based number of the current piece, so pieces before it count as
      // done.
      final double previousPieces = (info.progress - 1) * 1.0;
      if (info.partCount > 0 && info.partIndex > 0) {
        // With parts, only whole pieces count, e.g. progress 2 of total 4 gives 50.
        progress = (int) ((float) info.progress / info.total * 100F);
      } else {
        // Otherwise the current piece adds its byte share. For example, total 4, progress 2 and 50
        // of 100 bytes give 0.5 × 25 + 1 × 25 = 37.5, cast to 37.
        progress = (int) (bytesDownloaded * 1.0 / totalBytes * percentPerPiece + previousPieces * percentPerPiece);
      }
    } else {
      progress = 0;
    }

    // Always max 100 on id 1; failed is passed as the indeterminate flag.
    showProgressNotification(info.title,
        context.getString(R.string.downloading_title),
            1, true, 100, progress, failed);
    Intent updateIntent = new Intent("com.peltenex.peltenex.download.ProgressUpdate");
    updateIntent.putExtra("notificationTitle", info.title);
    updateIntent.putExtra("downloadKey", info.key);
    updateIntent.putExtra("downloadType", info.type);
    updateIntent.putExtra("state", "downloading");
    if (!failed) {
      updateIntent.putExtra("downloadedSize", bytesDownloaded);
      updateIntent.putExtra("totalSize", bytesTotal);
      updateIntent.putExtra("progress", progress);
    }
    broadcaster.sendBroadcast(updateIntent);
    return updateIntent;
  }

  /**
   * Success only removes the progress notification and shows none of its own; listeners learn of
   * it from the broadcast.
   */
  public Intent buildSuccessIntent(DownloadInfo info) {
    manager.cancel(1); // the finished download's progress notification
    Intent updateIntent = new Intent("com.peltenex.peltenex.download.ProgressUpdate");
    updateIntent.putExtra("notificationTitle", info.title);
    updateIntent.putExtra("state", "success");
    updateIntent.putExtra("downloadKey", info.key);
    updateIntent.putExtra("downloadType", info.type);
    broadcaster.sendBroadcast(updateIntent);
    return updateIntent;
  }

  public Intent buildErrorIntent(int errorCode, boolean finalError, DownloadInfo info) {
    String errorText;
    // Codes 1 to 5 pick a message, and any other code gets the general text. Code 4 uses the retry
    // wording unless this is the final error.
    switch (errorCode) {
      case 1:
        errorText = context.getString(R.string.download_error_disk);
        break;
      case 2:
        errorText = context.getString(R.string.download_error_perms);
        break;
      case 3:
        errorText = context.getString(R.string.download_error_network);
        break;
      case 4:
        errorText = context.getString(R.string.download_error_invalid_download);
        if (!finalError) {
          errorText = context.getString(R.string.download_error_invalid_download_retry);
        }
        break;
      case 5:
        errorText = context.getString(R.string.notification_download_canceled);
        break;
      default:
        errorText = context.getString(R.string.download_error_general);
    }
    // The progress notification goes first. The error then shows as a status under id 3, without a
    // bar or cancel action.
    manager.cancel(1);
    showStatusNotification(info.title, errorText,
        3, false);

    // Listeners use this state to tell a final failure from one that will be retried.
    String status = finalError ? "error" : "errorWillRetry";
      Intent updateIntent = new Intent("com.peltenex.peltenex.download.ProgressUpdate");
      updateIntent.putExtra("notificationTitle", info.title);
      updateIntent.putExtra("downloadKey", info.key);
      updateIntent.putExtra("downloadType", info.type);
      updateIntent.putExtra("state", status);
      updateIntent.putExtra("errorCode", errorCode);
      broadcaster.sendBroadcast(updateIntent);
      return updateIntent;
  }

  /**
   * showProgress false forces a fresh builder, and max 0 leaves it without a bar, so the cancel
   * action is cleared.
   */
  public final void showStatusNotification(String title, String text, int notificationId, boolean showProgress) {
    lastProgress = -1; // a new status text is always shown, even with the same numbers
    showProgressNotification(title, text, notificationId, showProgress, 0, 0, false);
  }

  public final void showProgressNotification(String title, String text, int notificationId, boolean showProgress, int progressMax, int progress, boolean indeterminate) {

    // The cancel action starts HadithDownloadService with the cancel action; request code 2 with
    // FLAG_UPDATE_CURRENT keeps one PendingIntent.
    Intent cancelIntent = new Intent(context, HadithDownloadService.class);
    cancelIntent.setAction("com.peltenex.peltenex.CANCEL_DOWNLOADS");
    PendingIntent cancelPendingIntent =
        PendingIntent.getService(context, 2, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    // Non-short-circuit OR: a status-only update always rebuilds the builder so old progress and
    // actions are dropped; so does the first progress update after one (its max was 0).
    if (builder == null | !showProgress | lastMax != progressMax) {
      builder = new NotificationCompat.Builder(context, null);
      builder.setSmallIcon(R.mipmap.ic_launcher);
      builder.setAutoCancel(true);
      builder.setOngoing(showProgress);
      builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

      final String cancel = context.getString(R.string.cancel);

      builder.mActions.add(new NotificationCompat.Action(R.drawable.ic_action_stop, cancel, cancelPendingIntent));
    }
    // A kept builder may hold another download's title.
    builder.setTicker(text);
    // Set on every call but posted only when the numbers change, so a text change alone shows
    // nothing.
    builder.setContentTitle(title);
    builder.setContentText(text);

    // A bar needs a positive max that is not below progress, e.g. max 100 with progress 37; status
    // calls with max 0 get none.
    final boolean determinate = progressMax > 0 && progressMax >= progress;

    // Notify only when progress or max has changed since the last update
    if (lastProgress != progress || lastMax != progressMax) {
      lastProgress = progress;
      lastMax = progressMax;
      if (determinate) {
        builder.setProgress(progressMax, progress, indeterminate);
      } else {
        // No progress bar: drop the cancel action
        builder.mActions.clear();
      }
      manager.notify(notificationId, builder.build());
    }
  }

  public static class DownloadInfo {
    public final String title;
    public final boolean finished;
    public final String key;
    public final int type;
    /**
     * Piece counters read by buildProgressIntent: total pieces and the 1-based current piece.
     * partIndex and partCount switch to whole-piece progress when both are positive. total must be
     * nonzero for the percentages.
     */
    public int total;
    public int progress;
    public int partIndex;
    public int partCount;

    public DownloadInfo(String title, String key, int type) {
      this.key = key;
      this.title = title;
      this.type = type;
      this.finished = false;
    }
  }


}
