/*
 * Positive-button handler of the create-folder dialog: it makes a folder of type 1 named from the
 * text field, registers it in App.bookmark, and adds the pending hadith to it.
 */
package app.hadith.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.bookmark.Folder;

public final class CreateFolderClickListener implements DialogInterface.OnClickListener {
  public final TextView nameView;
  public final Activity activity;
  public final int hadithId;

  public CreateFolderClickListener(TextView nameView, Activity activity, int hadithId) {
    this.nameView = nameView;
    this.activity = activity;
    this.hadithId = hadithId;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // An empty name creates nothing, though the dialog still closes.
    if (nameView.getText().length() > 0) {
      Folder folder = new Folder(nameView.getText().toString(), 1);
      App.bookmark.addFolder(folder);
      BookmarkHelper.addHadithToFolder(activity, hadithId, folder);
    }
  }
}
