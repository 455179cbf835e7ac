/*
 * Supplies chapter rows to a list view. Each row is inflated once, its three child views are
 * cached in a ViewHolder stored as the row's tag, and the row is reused when the list passes it
 * back as convertView. Row content comes from the chapter at the given position, and the number is
 * drawn with a font loaded once in the constructor.
 */
package app.chapter.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;

import java.util.ArrayList;

import app.model.Chapter;
import util.text.TextBuilder;
import android.support.v4.content.ContextCompat;

/**
 * Adapter for the chapter list that turns each Chapter into one chapter row, showing its number,
 * title and hadith range.
 */
public class ChapterListAdapter extends BaseAdapter {

    public final Context context;
    public final LayoutInflater inflater;

    /**
     * Only the reference is stored, so later edits to this list reach the rows only after the list
     * view is told to refresh.
     */
    public final ArrayList<Chapter> chapters;
    public final Typeface typeface;

    public final int chapterNumberColor;


    public ChapterListAdapter(Context context, ArrayList<Chapter> chapters) {
        this.context = context;
        this.chapters = chapters;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loading the font here lets every row share it instead of reading the asset once per row.
        typeface = Typeface.createFromAsset(context.getAssets(), "Kalpurush.ttf");
        chapterNumberColor = ContextCompat.getColor(context, R.color.chapter_number_color);

    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when chapters are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder;


        if (convertView == null) {

            convertView = inflater.inflate(R.layout.row_view_chapter, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.chapterNumber = convertView.findViewById(R.id.chapter_number);
            viewHolder.chapterTitle = convertView.findViewById(R.id.chapter_title);
            viewHolder.hadithRange = convertView.findViewById(R.id.chapter_hadith_range);

            // The else branch reads this tag back, so a recycled row without it would fail the
            // cast.
            convertView.setTag(viewHolder);
        } else {
            //recycle existing view if passed as parameter

            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The chapter number shown is the position plus one, so the first row displays 1, with its
        // digits converted by App.toBengaliDigits.
        Chapter chapter = chapters.get(position);

        // drawable showing the chapter number: size 100, font size 44
        viewHolder.chapterNumber.setImageDrawable(util.ParcelUtils.buildTextDrawable(
                App.toBengaliDigits(String.valueOf(position + 1)), 100, typeface, 44, chapterNumberColor));
        viewHolder.chapterTitle.setText(chapter.title);

        // Setting empty text matters because a recycled row would otherwise keep the previous
        // chapter's range.
        if (chapter.hadisRange != null)
            viewHolder.hadithRange.setText(TextBuilder.begin("হাদিসের ব্যাপ্তি: ").append(chapter.hadisRange).toString());
        else
            viewHolder.hadithRange.setText("");


        return convertView;
    }


    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    public static class ViewHolder {
        public ImageView chapterNumber;
        public TextView chapterTitle;
        public TextView hadithRange;
    }
}
