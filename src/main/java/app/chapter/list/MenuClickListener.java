/*
 * Builds and shows a title-less popup dialog of six menu entries when a hadith's menu control is
 * tapped. Each entry pairs a Bengali label with an icon. PopupMenuAdapter renders the entries, and
 * ShareItemListener handles taps. ShareItemListener receives this object, the entry list and the
 * dialog, so it can reach the stored adapter, title, hadith id and view holder. A new dialog and
 * entry list are built on every tap.
 */
package app.chapter.list;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.model.PopupMenuItem;

import com.peltenex.peltenex.R;

import java.util.ArrayList;

public class MenuClickListener implements View.OnClickListener {
    public final HadithAdapter adapter;
    public final Context context;
    public final String title;
    public final int hadithId;
    public final HadithAdapter.ViewHolder holder;

    public MenuClickListener(HadithAdapter adapter, Context context, String title, int hadithId, HadithAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.context = context;
        this.title = title;
        this.hadithId = hadithId;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is inflated with a null parent, so layout params on the hadis_pw root are not
        // applied. The window size is set explicitly below.
        View dialogView = inflater.inflate(R.layout.hadis_pw, null);
        dialog.setContentView(dialogView);
        // Sizes the dialog window to its content in both width and height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // ListView reports taps by position in this list, so the order of these entries is the
        // index order ShareItemListener receives.
        ArrayList<PopupMenuItem> items = new ArrayList<>();
        items.add(new PopupMenuItem("বাংলা কপি", R.drawable.ic_copy));
        items.add(new PopupMenuItem("এরাবিক কপি", R.drawable.ic_copy));
        items.add(new PopupMenuItem("সম্পূর্ণ হাদিস কপি", R.drawable.ic_copy));
        items.add(new PopupMenuItem("স্ক্রিন শেয়ার", R.drawable.ic_screen_share));
        items.add(new PopupMenuItem("শেয়ার", R.drawable.ic_share));
        items.add(new PopupMenuItem("রিপোর্ট করুন", R.drawable.ic_report));
        TextView textView = dialogView.findViewById(R.id.tvTitlePw);
        // The font is loaded from assets again on each tap and applied in bold to the dialog
        // title.
        textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "HindSiliguri-Light.ttf"), Typeface.BOLD);
        textView.setText(this.title);
        ListView listView = dialogView.findViewById(R.id.lvPw);
        LinearLayout linearLayout = dialogView.findViewById(R.id.llSub);
        PopupMenuAdapter menuAdapter = new PopupMenuAdapter(this.context, items);
        // With a null divider, any spacing between entries comes from the row layout alone.
        listView.setDivider(null);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(new ShareItemListener(this, items, dialog));
        // The empty listener still makes llSub clickable. Taps on that area are consumed there and
        // do not reach views behind it.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }
}
