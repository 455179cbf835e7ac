/*
 * Builds one scrollable page per cursor row for a ViewPager, showing a hadith with its section
 * header, number, narrator, body, optional Arabic text, footnote, validity badge, bookmark toggle
 * and overflow menu. Callers must assign cursor, sections and validities before the pager asks for
 * pages: getCount reads the cursor, and instantiateItem moves it to the requested row and reads
 * columns by name. When a query was given, the section header is hidden and query words are
 * coloured through highlight. Touches on most views post a "touch_on" event on the default
 * EventBus. The overflow menu reloads the hadith from the database and copies, shares or reports
 * text built from it.
 */
package app.chapter.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;

import app.data.HadisDatabase;
import app.config.NoteDialogFragment;
import app.model.PopupMenuItem;
import app.model.SectionHeader;
import app.model.Hadith;
import app.model.Validity;
import app.hadith.support.ShareImageTask;
import app.hadith.support.QuranLinker;
import app.hadith.support.Settings;
import app.hadith.support.TouchLinkMovementMethod;
import app.hadith.support.db.ArabicTextResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import textdrawable.TextDrawable;

/**
 * Also serves as the single touch listener for the views of every page it builds.
 */
public class HadithPagerAdapter extends PagerAdapter implements View.OnTouchListener {

    /**
     * Must be set before the pager is attached. Columns read by name are section_id, book_id,
     * numberPrimary, narrator, bn, note, validity_id, id and the one named by
     * HadisDatabase.arabicColumn.
     */
    public Cursor cursor;
    /**
     * Replaced on each instantiateItem call, so it only refers to the views of the most recently
     * built page.
     */
    public ViewHolder viewHolder;
    public final Context context;

    /**
     * Keyed by book id and looked up with the row's book_id column when a page is built.
     */
    public final Map<Integer, TextDrawable> bookImages;
    public final SharedPreferences prefs;

    /**
     * Keyed by section id; needed only when query is null, because the lookup result is then
     * dereferenced.
     */
    public HashMap<Long, SectionHeader> sections;
    /**
     * Holds the book title of the last page built; instantiateItem overwrites it from
     * App.bookTitles.
     */
    public String title;
    /**
     * Keyed by validity id; each numbered row needs an entry, since its title and background
     * colour are read without a null check.
     */
    public HashMap<Long, Validity> validities;

    /**
     * Null means chapter browsing; non-null switches pages to search mode (no section header,
     * highlighted matches).
     */
    public final String query;
    /**
     * Split on single spaces; stays null when query is null, which makes highlight return text
     * without colour.
     */
    public String[] queryWords;
    /**
     * Read once from the "showarabic" preference, defaulting to true; later changes need a new
     * adapter.
     */
    public boolean showArabic;



    /**
     * Keeps the raw query in the field but splits an extended local copy. Any pending
     * Settings.queryWithMarks text is consumed and cleared, so it affects only the first adapter
     * built after it is set.
     */
    public HadithPagerAdapter(Context context, String title, String query) {
        super();
        this.context = context;
        this.title = title;
        this.query = query;

        if (query != null) {
            if (Settings.queryWithMarks != null && Settings.queryWithMarks.length() > 0) {
                // Example: query "a b" with queryWithMarks "c" gives queryWords {"a", "b", "c"},
                // while this.query stays "a b".
                query = query + " " + Settings.queryWithMarks;
                Settings.queryWithMarks = "";
            }
            queryWords = query.split(" ");
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        showArabic = prefs.getBoolean("showarabic", true);


        // Built once here and shared by every page instead of per instantiateItem call.
        bookImages = util.ParcelUtils.getBookIcons(context, 120);
    }

    /**
     * Shows the filled icon when App.bookmark reports a Hadith built from this id alone as
     * bookmarked, otherwise the white one. Used when a page is built.
     */
    public void setBookmarkIcon(final ImageView actionView, final int id) {
        if (App.bookmark.isBookmarked(new Hadith(id))) {
            actionView.setImageResource(R.drawable.ic_bookmark_new);
        } else {
            actionView.setImageResource(R.drawable.ic_bookmark_new_white);
        }
    }

    @Override
    public int getCount() {
        // A null cursor gives zero pages, so the pager asks for no items until a cursor is set.
        return (cursor == null) ? 0 : cursor.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key object returned by instantiateItem is the page's ScrollView itself, so identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        org.greenrobot.eventbus.EventBus.getDefault().post("touch_on");
        return false;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The row layout sits between a top and a bottom spacer layout.
        ViewGroup spaceContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.space_lay, container, false);
        // View.inflate with a non-null root attaches the layout and returns that root. wrapper and
        // rowViewHadith are therefore both spaceContainer, holding all three layouts, and the
        // findViewById calls below search across all of them.
        ViewGroup wrapper = (ViewGroup) View.inflate(spaceContainer.getContext(), R.layout.row_view_hadith, spaceContainer);
        final View rowViewHadith = View.inflate(wrapper.getContext(), R.layout.space_lay_bottom, wrapper);

        viewHolder = new ViewHolder();

        // Created in code to wrap the page; this ScrollView is the object added to the container
        // and returned as the page key.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setClipToPadding(false);

        viewHolder.sectionLayout = rowViewHadith.findViewById(R.id.hadith_section);
        viewHolder.chapterTitle = rowViewHadith.findViewById(R.id.hadith_header_chapter_titleView);
        viewHolder.sectionTitle = rowViewHadith.findViewById(R.id.hadith_header_section_titleView);
        viewHolder.dividerView = rowViewHadith.findViewById(R.id.hadith_header_divider);
        viewHolder.prefaceText = rowViewHadith.findViewById(R.id.hadith_header_preface_view);

        // These views will control the hadith itself
        viewHolder.infoTitleLayout = rowViewHadith.findViewById(R.id.info_title);
        viewHolder.bookImage = rowViewHadith.findViewById(R.id.book_imageView);
        viewHolder.titleView = rowViewHadith.findViewById(R.id.hadithtitle);
        viewHolder.narratorView = rowViewHadith.findViewById(R.id.hadith_narrator_View);
        viewHolder.bodyView = rowViewHadith.findViewById(R.id.bodyText);
        viewHolder.arabicView = rowViewHadith.findViewById(R.id.arabicText);
        viewHolder.footNoteView = rowViewHadith.findViewById(R.id.hadith_note_View);
        viewHolder.sahihView = rowViewHadith.findViewById(R.id.sahihText);
        viewHolder.footNoteHeader = rowViewHadith.findViewById(R.id.hadith_header_footnote);

        viewHolder.bookmarkButton = rowViewHadith.findViewById(R.id.action_bookmark);
        viewHolder.overflowButton = rowViewHadith.findViewById(R.id.action_overflow);

        // Each size is the dimension resource converted from pixels to sp by App.pxToSp, plus the
        // user offset Settings.fontSize. For example, a dimension converting to 16 sp with
        // fontSize 2 gives 18 sp.
        viewHolder.chapterTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(context, context.getResources().getDimensionPixelSize(R.dimen.titleTextSize)) + Settings.fontSize);
        viewHolder.sectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(context, context.getResources().getDimensionPixelSize(R.dimen.bodyTextSize)) + Settings.fontSize);
        viewHolder.prefaceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(context, context.getResources().getDimensionPixelSize(R.dimen.prefaceTextSize)) + Settings.fontSize);

        viewHolder.narratorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(context, context.getResources().getDimensionPixelSize(R.dimen.bodyTextSize)) + Settings.fontSize);
        viewHolder.bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(context, context.getResources().getDimensionPixelSize(R.dimen.bodyTextSize)) + Settings.fontSize);
        viewHolder.footNoteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(context, context.getResources().getDimensionPixelSize(R.dimen.prefaceTextSize)) + Settings.fontSize);
        // Arabic size ignores the dimension resources: it is Settings.arabicFontSize plus 26 sp,
        // so a setting of 0 gives 26 sp.
        viewHolder.arabicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Settings.arabicFontSize + 26);


        // Each text view gets wrap_content LinearLayout params with weight 1, replacing the params
        // from the layout file.
        viewHolder.arabicView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        viewHolder.chapterTitle.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        viewHolder.sectionTitle.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        viewHolder.prefaceText.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        viewHolder.narratorView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        viewHolder.bodyView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        viewHolder.footNoteView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        // SRC_IN tints the overflow icon's visible pixels a flat grey, whatever colours the
        // drawable has.
        viewHolder.overflowButton.setColorFilter(Color.parseColor("#626262"), PorterDuff.Mode.SRC_IN);

        scrollView.addView(rowViewHadith);
        // A position-specific tag, for example "content3" for position 3.
        rowViewHadith.setTag("content" + position);
        // Must run before any column read below; position has to be below getCount.
        cursor.moveToPosition(position);

        // Read as long and narrowed to int, then widened back to Long for the sections lookup.
        int sectionId = (int) cursor.getLong(cursor.getColumnIndex("section_id"));
        int bookId = cursor.getInt(cursor.getColumnIndex("book_id"));

        String number = cursor.getString(cursor.getColumnIndex("numberPrimary"));
        String narrator = cursor.getString(cursor.getColumnIndex("narrator"));
        String bodyText = cursor.getString(cursor.getColumnIndex("bn"));
        String note = cursor.getString(cursor.getColumnIndex("note"));

        // Boxed Long so it can be used directly as a key in validities.
        Long validityId = cursor.getLong(cursor.getColumnIndex("validity_id"));
        int id = cursor.getInt(cursor.getColumnIndex("id"));

        String arabicText;
        // With the diacritics-free setting on, the text comes straight from the cursor column.
        // Otherwise a new ArabicTextResolver loads it by hadith id for every page built.
        if (Settings.arabicWithoutDiacritics) {
            arabicText = cursor.getString(cursor.getColumnIndex(HadisDatabase.arabicColumn));
        } else {
            arabicText = new ArabicTextResolver(context).resolve(id);
        }

        viewHolder.bookImage.setImageDrawable(bookImages.get(bookId));

        // In search mode the section block is hidden. In browsing mode the row's section must be
        // present in sections.
        if (query != null) {
            viewHolder.sectionLayout.setVisibility(View.GONE);
        } else {
            viewHolder.sectionLayout.setVisibility(View.VISIBLE);
            SectionHeader section = sections.get((long) sectionId);
            // A header whose number equals its title shows once. Number "3" with title "3" gives
            // "3", and with title "Faith" gives "3 Faith".
            String header = (section.number.equals(section.title)) ? section.number : section.number + " " + section.title;
            viewHolder.sectionTitle.setText(QuranLinker.linkifyText(header, context));
            viewHolder.sectionTitle.setTypeface(viewHolder.titleView.getTypeface(), Typeface.BOLD);
            // The divider and preface appear together, and only when the section has a preface.
            if (section.preface != null) {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
                viewHolder.prefaceText.setText(QuranLinker.linkifyText(section.preface, context));
                viewHolder.prefaceText.setVisibility(View.VISIBLE);

            } else {
                viewHolder.dividerView.setVisibility(View.GONE);
                viewHolder.prefaceText.setVisibility(View.GONE);
            }
        }

        // Rows with a null numberPrimary hide the whole info block, and none of the text, badge,
        // bookmark or overflow setup below runs for them.
        if (number == null) {
            viewHolder.infoTitleLayout.setVisibility(View.GONE);
        } else {
            viewHolder.infoTitleLayout.setVisibility(View.VISIBLE);
            if (query != null) {
                title = App.bookTitles.get(bookId);
            }

            // The title is the hadith-number label, then the number in the accent colour, then a
            // newline and the book title, built by setText followed by two appends.
            viewHolder.titleView.setText(context.getResources().getString(R.string.hadithNumber) + " ");

            try {
                // If the conversion throws NumberFormatException, number keeps its original text.
                number = App.toBengaliDigits(number);
            } catch (NumberFormatException ignored) {
            }

            Spannable spannable = new SpannableString(number);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.accentColor));
            // The colour span covers the whole number string.
            spannable.setSpan(foregroundColorSpan, 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title = App.bookTitles.get(bookId);
            viewHolder.titleView.append(spannable);
            viewHolder.titleView.append("\n" + title);
            viewHolder.titleView.setTypeface(viewHolder.titleView.getTypeface(), Typeface.BOLD);
            viewHolder.narratorView.setText(narrator + " " + context.getResources().getString(R.string.narratedBy));
            // Arabic text is set only when the preference allows it and the text exists. The check
            // after it then decides visibility from the view's current text: under two characters
            // hides it, which also covers an empty string from the database.
            if (showArabic & arabicText != null) {
                viewHolder.arabicView.setText(highlight(arabicText));
                viewHolder.arabicView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.arabicView.setVisibility(View.GONE);
            }

            if ((viewHolder.arabicView.getText() == null) || (viewHolder.arabicView.getText().length() < 2)) {
                viewHolder.arabicView.setVisibility(View.GONE);
            } else {
                viewHolder.arabicView.setVisibility(View.VISIBLE);
            }
            // In search mode, highlight builds the spannable and linkifyQuranRefs adds links into
            // that same object. Browsing mode uses linkifyText on the plain string.
            if (query != null) {
                Spannable span = highlight(bodyText);
                QuranLinker.linkifyQuranRefs(span, context);
                viewHolder.bodyView.setText(span);
            } else {
                viewHolder.bodyView.setText(QuranLinker.linkifyText(bodyText, context));
            }

            // A footnote is shown under the footnote label plus a newline. Without one, both views
            // are hidden and the text is cleared.
            if (note != null) {
                if (query != null) {
                    Spannable span = highlight(context.getResources().getString(R.string.footNote) + "\n" + note);
                    QuranLinker.linkifyQuranRefs(span, context);
                    viewHolder.footNoteView.setText(span);

                } else {
                    viewHolder.footNoteView.setText(QuranLinker.linkifyText(context.getResources().getString(R.string.footNote) + "\n" + note, context));
                }
                viewHolder.footNoteHeader.setVisibility(View.VISIBLE);
                viewHolder.footNoteView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.footNoteHeader.setVisibility(View.GONE);
                viewHolder.footNoteView.setVisibility(View.GONE);
                viewHolder.footNoteView.setText("");
            }
            // The section title uses the stock LinkMovementMethod, while the preface, body and
            // footnote use TouchLinkMovementMethod.
            viewHolder.sectionTitle.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.prefaceText.setMovementMethod(TouchLinkMovementMethod.getInstance());
            viewHolder.bodyView.setMovementMethod(TouchLinkMovementMethod.getInstance());
            viewHolder.footNoteView.setMovementMethod(TouchLinkMovementMethod.getInstance());

            // Color.parseColor throws IllegalArgumentException for a background string it cannot
            // parse.
            Validity validity = validities.get(validityId);
            viewHolder.sahihView.setText(validity.title);
            viewHolder.sahihView.setTypeface(viewHolder.titleView.getTypeface(), Typeface.BOLD);
            viewHolder.sahihView.setBackgroundResource(R.drawable.round_tv);
            // The cast requires round_tv to inflate as a GradientDrawable; setColor then fills the
            // badge with the validity's colour.
            GradientDrawable shape = (GradientDrawable) viewHolder.sahihView.getBackground();
            shape.setColor(Color.parseColor(validity.background));
            // Final copies so the anonymous listener below captures this page's values rather than
            // fields a later page overwrites.
            final int hadithId = id;
            ImageView actionBookmark = viewHolder.bookmarkButton;
            setBookmarkIcon(actionBookmark, id);
            // The click listener receives this adapter, the hadith id and the button it belongs
            // to.
            actionBookmark.setOnClickListener(new ActionClickListener(this, id, actionBookmark));
            final String finalNumber = number;
            final String finalTitle = title;
            // Captures this page's info block so a screen share renders this page even after other
            // pages have been built.
            final ViewGroup shareLayout = viewHolder.infoTitleLayout;


            viewHolder.overflowButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onClick(View view) {

                    //Custom Action PopUp window
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // A title-less dialog sized to wrap its content holds the custom menu.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View dialogView = inflater.inflate(R.layout.hadis_pw, null);

                    dialog.setContentView(dialogView);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    //Manual add Menu item to LIst view.
                    final ArrayList<PopupMenuItem> items = new ArrayList<>();
                    // List order sets the menu order. The click handler matches on these label
                    // strings, not on position, so a label must be changed in both places.
                    items.add(new PopupMenuItem("\u09ac\u09be\u0982\u09b2\u09be \u0995\u09aa\u09bf", R.drawable.ic_copy));
                    items.add(new PopupMenuItem("\u098f\u09b0\u09be\u09ac\u09bf\u0995 \u0995\u09aa\u09bf", R.drawable.ic_copy));
                    items.add(new PopupMenuItem("\u09b8\u09ae\u09cd\u09aa\u09c2\u09b0\u09cd\u09a3 \u09b9\u09be\u09a6\u09bf\u09b8 \u0995\u09aa\u09bf", R.drawable.ic_copy));
                    items.add(new PopupMenuItem("\u09b8\u09cd\u0995\u09cd\u09b0\u09bf\u09a8 \u09b6\u09c7\u09df\u09be\u09b0", R.drawable.ic_screen_share));
                    items.add(new PopupMenuItem("\u09b6\u09c7\u09df\u09be\u09b0", R.drawable.ic_share));
                    items.add(new PopupMenuItem("\u09b0\u09bf\u09aa\u09cb\u09b0\u09cd\u099f \u0995\u09b0\u09c1\u09a8", R.drawable.ic_report));

                    TextView tvTitle = dialogView.findViewById(R.id.tvTitlePw);
                    tvTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "HindSiliguri-Light.ttf"), Typeface.BOLD);
                    // Concatenation turns the SpannableString back into plain text, so no styling
                    // reaches the dialog title.
                    tvTitle.setText(finalTitle + ": " + new SpannableString(finalNumber));

                    final ListView listView = dialogView.findViewById(R.id.lvPw);
                    LinearLayout llSub = dialogView.findViewById(R.id.llSub);

                    PopupMenuAdapter menuAdapter = new PopupMenuAdapter(context, items);
                    listView.setDivider(null);
                    listView.setAdapter(menuAdapter);
                    // ListView Item Click Listener
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            // Each menu click opens a HadisDatabase and reloads the hadith by its
                            // id as a string.
                            HadisDatabase hadisDatabase = new HadisDatabase(context);
                            Hadith selectedHadith = hadisDatabase.getHadith("" + hadithId);
                            String footnote;
                            // A null note produces "null " (five characters), which fails the
                            // length test below, so no footnote heading is added. A note yields
                            // its text plus a space, and gets the heading only when longer than
                            // four characters.
                            try {
                                footnote = selectedHadith.note + " ";
                            } catch (NullPointerException e) {
                                footnote = "null";
                            }
                            if (footnote.length() > 5) { //if there is a footnote, then prefix some padding text
                                footnote = "\n\n" + context.getResources().getString(R.string.footNote) + "\n" + footnote;
                            }

                            // Three texts are built for every click. The full text has text,
                            // narrator, bn, footnote and reference lines. onlyArabic has text and
                            // the reference lines. bengaliText has narrator, bn, footnote and the
                            // reference lines.
                            final StringBuilder fullText = new StringBuilder();
                            fullText.append(selectedHadith.text);
                            fullText.append("\n\n");
                            fullText.append(selectedHadith.narrator + " " + context.getResources().getString(R.string.narratedBy) + ":");
                            fullText.append("\n\n");
                            fullText.append(selectedHadith.bn);
                            fullText.append("\n");
                            // replace swaps every occurrence of "null" for a space, not only the
                            // placeholder.
                            fullText.append(footnote.replace("null", " "));
                            fullText.append("\n\n");
                            fullText.append(App.bookTitles.get(selectedHadith.bookId));
                            fullText.append(", \u09b9\u09be\u09a6\u09bf\u09b8 \u09a8\u0982 ");
                            fullText.append(App.toBengaliDigits(selectedHadith.numberPrimary));
                            fullText.append("\n");
                            fullText.append("\u09b9\u09be\u09a6\u09bf\u09b8\u09c7\u09b0 \u09ae\u09be\u09a8: ");
                            fullText.append(validities.get(selectedHadith.validityId).title);
                            fullText.append("\n");
                            fullText.append("Source: " + context.getResources().getString(R.string.hadiths_source));

                            final StringBuilder onlyArabic = new StringBuilder();
                            onlyArabic.append(selectedHadith.text);
                            onlyArabic.append("\n\n");
                            onlyArabic.append(App.bookTitles.get(selectedHadith.bookId));
                            onlyArabic.append(", \u09b9\u09be\u09a6\u09bf\u09b8 \u09a8\u0982 ");
                            onlyArabic.append(App.toBengaliDigits(selectedHadith.numberPrimary));
                            onlyArabic.append("\n");
                            onlyArabic.append("\u09b9\u09be\u09a6\u09bf\u09b8\u09c7\u09b0 \u09ae\u09be\u09a8: ");
                            onlyArabic.append(validities.get(selectedHadith.validityId).title);
                            onlyArabic.append("\n");
                            onlyArabic.append("Source: " + context.getResources().getString(R.string.hadiths_source));

                            final StringBuilder bengaliText = new StringBuilder();
                            bengaliText.append(selectedHadith.narrator + " " + context.getResources().getString(R.string.narratedBy));
                            bengaliText.append("\n\n");
                            bengaliText.append(selectedHadith.bn);
                            bengaliText.append("\n");
                            bengaliText.append(footnote.replace("null", " "));
                            bengaliText.append("\n\n");
                            bengaliText.append(App.bookTitles.get(selectedHadith.bookId));
                            bengaliText.append(", \u09b9\u09be\u09a6\u09bf\u09b8 \u09a8\u0982 ");
                            bengaliText.append(App.toBengaliDigits(selectedHadith.numberPrimary));
                            bengaliText.append("\n");
                            bengaliText.append("\u09b9\u09be\u09a6\u09bf\u09b8\u09c7\u09b0 \u09ae\u09be\u09a8: ");
                            bengaliText.append(validities.get(selectedHadith.validityId).title);
                            bengaliText.append("\n");
                            bengaliText.append("Source: " + context.getResources().getString(R.string.hadiths_source));

                            // Each branch compares the clicked item's label with one of the
                            // strings added to items.
                            if (items.get(position).label.equals("\u09b8\u09ae\u09cd\u09aa\u09c2\u09b0\u09cd\u09a3 \u09b9\u09be\u09a6\u09bf\u09b8 \u0995\u09aa\u09bf")) { //Complete hadith


                                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Intent", fullText);
                                clipboard.setPrimaryClip(clip);
                                util.ParcelUtils.showCustomToast((Activity) context, "\u09b9\u09be\u09a6\u09bf\u09b8\u099f\u09bf \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7");

                            } else if (items.get(position).label.equals("\u098f\u09b0\u09be\u09ac\u09bf\u0995 \u0995\u09aa\u09bf")) {


                                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Intent", onlyArabic);
                                clipboard.setPrimaryClip(clip);
                                util.ParcelUtils.showCustomToast((Activity) context, "\u09b9\u09be\u09a6\u09bf\u09b8\u099f\u09bf \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7");

                            } else if (items.get(position).label.equals("\u09ac\u09be\u0982\u09b2\u09be \u0995\u09aa\u09bf")) {


                                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Intent", bengaliText);
                                clipboard.setPrimaryClip(clip);
                                util.ParcelUtils.showCustomToast((Activity) context, "\u09b9\u09be\u09a6\u09bf\u09b8\u099f\u09bf \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7");

                            } else if (items.get(position).label.equals("\u09b8\u09cd\u0995\u09cd\u09b0\u09bf\u09a8 \u09b6\u09c7\u09df\u09be\u09b0")) {

                                // Ids are joined without separators. bookId 1, position 23,
                                // sectionId 4 and id 5 give "hadith_12345.jpg".
                                String imageFileName = "hadith_" + selectedHadith.bookId
                                        + selectedHadith.position
                                        + selectedHadith.sectionId
                                        + selectedHadith.id + ".jpg";

                                // Storage permission is requested before ShareImageTask renders
                                // shareLayout and receives the file name.
                                util.ParcelUtils.ensureStoragePermission(context);
                                ShareImageTask task = new ShareImageTask(context, shareLayout);
                                task.execute(imageFileName);

                            } else if (items.get(position).label.equals("\u09b6\u09c7\u09df\u09be\u09b0")) { //Complete hadith
                                // A plain-text ACTION_SEND started directly with the full text,
                                // without a chooser.
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, fullText.toString());
                                sendIntent.setType("text/plain");
                                context.startActivity(sendIntent);

                            } else if (items.get(position).label.equals("\u09a8\u09cb\u099f \u0995\u09b0\u09c1\u09a8")) {
                                NoteDialogFragment noteDialogFragment = new NoteDialogFragment();
                                noteDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "Search");

                            } else if (items.get(position).label.equals("\u09b0\u09bf\u09aa\u09cb\u09b0\u09cd\u099f \u0995\u09b0\u09c1\u09a8")) {
                                // The report mail goes to the address in the mail_report string,
                                // with the number in the subject and the full text plus a trailing
                                // prompt in the body.
                                String[] email = {context.getString(R.string.mail_report)};
                                String[] cc = {""};
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setData(Uri.parse("mailto:"));
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_EMAIL, email);
                                intent.putExtra(Intent.EXTRA_CC, cc);
                                intent.putExtra(Intent.EXTRA_SUBJECT, "\u09b0\u09bf\u09aa\u09cb\u09b0\u09cd\u099f: " + App.toBengaliDigits(selectedHadith.numberPrimary));


                                intent.putExtra(Intent.EXTRA_TEXT, fullText.toString() + "\n\n\u09af\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be\u099f\u09bf \u09a7\u09b0\u09be \u09aa\u09dc\u09c7\u099b\u09c7: ");

                                // If no app handles the chooser intent, the
                                // ActivityNotFoundException is swallowed and nothing else happens.
                                try {
                                    context.startActivity(Intent.createChooser(intent, "Send email..."));

                                } catch (ActivityNotFoundException ex) {
                                }
                            }
                            // The dialog closes after any item click, whichever branch ran.
                            dialog.dismiss();
                        }

                    });
                    // Setting a listener makes llSub clickable, so taps on it are consumed and do
                    // nothing.
                    llSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            return;
                        }
                    });
                    dialog.show();
                }
            });
        }

        // Setting onTouchListener on each item of the new layout
        rowViewHadith.setOnTouchListener(this);
        // Every page's views share this adapter's onTouch, so a touch anywhere on the page posts
        // the event.
        viewHolder.arabicView.setOnTouchListener(this);
        viewHolder.bodyView.setOnTouchListener(this);
        viewHolder.sectionLayout.setOnTouchListener(this);
        viewHolder.chapterTitle.setOnTouchListener(this);
        viewHolder.sectionTitle.setOnTouchListener(this);
        viewHolder.infoTitleLayout.setOnTouchListener(this);
        viewHolder.bookImage.setOnTouchListener(this);
        viewHolder.titleView.setOnTouchListener(this);
        viewHolder.bodyView.setOnTouchListener(this);
        viewHolder.footNoteView.setOnTouchListener(this);
        viewHolder.prefaceText.setOnTouchListener(this);

        // Adds the ScrollView to the pager and returns it as the key that isViewFromObject and
        // destroyItem receive.
        container.addView(scrollView);
        return scrollView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the ScrollView returned by instantiateItem for this page.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as changed makes notifyDataSetChanged destroy and rebuild all live
        // pages, for example after a new cursor is assigned.
        return POSITION_NONE;
    }

    /**
     * Plain holder of one page's view references, all filled in instantiateItem from the inflated
     * layouts.
     */
    public static class ViewHolder {
        public ViewGroup sectionLayout;
        public TextView chapterTitle;
        public TextView sectionTitle;
        public View dividerView;
        public TextView prefaceText;

        public ViewGroup infoTitleLayout;
        public TextView titleView;
        public ImageView bookImage;
        public TextView narratorView;
        public TextView bodyView;
        public TextView sahihView;
        public TextView arabicView;
        public TextView footNoteView;

        public ImageView bookmarkButton;
        public ImageView overflowButton;
        public View footNoteHeader;
    }


    /**
     * Each query word is matched literally and case-insensitively. The span runs one character
     * past a match unless the match ends the text or is followed by a space, so a partial word is
     * coloured one character further. A StringIndexOutOfBoundsException is printed, and the spans
     * set so far are kept.
     */
    public final Spannable highlight(String fulltext) {
        Spannable spannableString = new SpannableString(fulltext);
        if (queryWords == null) {
            return spannableString;
        }
        try {
            for (String queryWord : queryWords) {
                Pattern pattern = Pattern.compile(Pattern.quote(queryWord), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(fulltext);
                int end;
                while (matcher.find()) {
                    // Text "faith is" with word "fait" matches 0 to 4; char 4 is 'h', so the span
                    // is 0 to 5. Text "ab cd" with "ab" ends at 2 before a space, so the span
                    // stays 0 to 2.
                    end = (matcher.end() == fulltext.length() || fulltext.charAt(matcher.end()) == ' ') ? matcher.end() : (matcher.end() + 1);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6D09")), matcher.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return spannableString;
    }


}
