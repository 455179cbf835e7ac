package app.chapter.list;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.model.Badge;

import com.peltenex.peltenex.R;

import java.util.ArrayList;

public class MenuClickListener implements View.OnClickListener {
    public final HadithAdapter adapter;
    public final Context context;
    public final String title;
    public final int position;
    public final HadithAdapter.ViewHolder holder;

    public MenuClickListener(HadithAdapter adapter, Context context, String title, int position, HadithAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.context = context;
        this.title = title;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(1);
        View view2 = inflater.inflate(R.layout.hadis_pw, null);
        dialog.setContentView(view2);
        dialog.getWindow().setLayout(-2, -2);
        ArrayList<Badge> arrayList = new ArrayList<>();
        arrayList.add(new Badge("বাংলা কপি", R.drawable.ic_copy));
        arrayList.add(new Badge("এরাবিক কপি", R.drawable.ic_copy));
        arrayList.add(new Badge("সম্পূর্ণ হাদিস কপি", R.drawable.ic_copy));
        arrayList.add(new Badge("স্ক্রিন শেয়ার", R.drawable.ic_screen_share));
        arrayList.add(new Badge("শেয়ার", R.drawable.ic_share));
        arrayList.add(new Badge("রিপোর্ট করুন", R.drawable.ic_report));
        TextView textView = (TextView) view2.findViewById(R.id.tvTitlePw);
        textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "HindSiliguri-Light.ttf"), 1);
        String str = "" + new SpannableString(this.title);
        textView.setText(str);
        ListView listView = (ListView) view2.findViewById(R.id.lvPw);
        LinearLayout linearLayout = (LinearLayout) view2.findViewById(R.id.llSub);
        PopupMenuAdapter pwAdapter = new PopupMenuAdapter(this.context, arrayList);
        listView.setDivider(null);
        listView.setAdapter(pwAdapter);
        listView.setOnItemClickListener(new ShareItemListener(this, arrayList, dialog));
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }
}
