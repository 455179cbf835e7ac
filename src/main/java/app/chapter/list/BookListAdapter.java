/*
 * Backs a RecyclerView of hadith books. The constructor prebuilds one round letter icon per book,
 * and each bind fills a row with that icon, the book title and a count line whose credit prefix is
 * chosen by book id. In list mode, position 0 uses a header layout. Binding detects the header by
 * the presence of the last-read views, then also fills the books total, the last-read, tahkik and
 * donate cards from shared preferences and the books table. Clicks go to listener classes that
 * receive this adapter. The icons array is indexed by position, so it must stay aligned with
 * books.
 */
package app.chapter.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;

import app.data.BookDao;
import app.hadith.support.db.AppDatabaseHelper;
import app.model.Book;
import textdrawable.TextDrawable;

import java.util.ArrayList;

public class BookListAdapter extends RecyclerView.Adapter {

    /**
     * One icon per book, indexed by list position. It is sized once from books.size() in the
     * constructor and read as icons[position] on bind, so the list must not grow after
     * construction.
     */
    public final TextDrawable[] icons;
    public final Context context;
    /**
     * Held by reference and read directly by getItemCount, getItemId, getItemViewType and binding.
     */
    public final ArrayList<Book> books;
    /**
     * Read only in onCreateViewHolder. View types do not depend on it, so flipping it affects only
     * holders created afterwards, while recycled holders keep their old layout.
     */
    public boolean listMode = true;

    public BookListAdapter(Context context, ArrayList<Book> books) {
        this.context = context;
        this.books = books;


        this.icons = new TextDrawable[books.size()];
        for (int i = 0; i < icons.length; i++) {
            // Every icon is 160 by 160 with a sans-serif label of size 70, showing the book's
            // abbreviation on a fill parsed from its colour string.
            TextDrawable.Builder builder = TextDrawable.builder();
            builder.width = 160;
            builder.height = 160;
            builder.font = Typeface.SANS_SERIF;
            builder.fontSize(70);
            // Color.parseColor throws IllegalArgumentException on an empty or malformed colour
            // string, so one bad book record makes the whole adapter fail to construct.
            icons[i] = builder.buildRound(books.get(i).abbreviation, Color.parseColor(books.get(i).color));
        }

    }

    @Override
    public int getItemCount() {
        return books.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns BookViewHolder.
        BookViewHolder holder = (BookViewHolder) viewHolder;
        // only the header row carries the last-read views
        if (holder.lastReadBookName != null) {

            // Keys are read exactly as the last-read writer stored them; note "chapters_id" versus
            // the local chapterId. An empty book_title means nothing has been read yet.
            SharedPreferences lastReadPrefs = context.getSharedPreferences(context.getResources().getString(R.string.sp_last_read), Context.MODE_PRIVATE);
            String bookTitle = lastReadPrefs.getString("book_title", "");
            long bookId = lastReadPrefs.getLong("book_id", 0L);
            String chapterTitle = lastReadPrefs.getString("chapter_title", "");
            long chapterId = lastReadPrefs.getLong("chapters_id", 0L);
            String number = lastReadPrefs.getString("number", "");
            int cursorType = lastReadPrefs.getInt("cursortype", 0);
            String hadithNumber = lastReadPrefs.getString("HADIS_NO", "");
            String hadithId = lastReadPrefs.getString("id", "");
            int hadithPosition = lastReadPrefs.getInt("HADIS_POSITION", 0);

            // A fresh helper and readable database are opened on every header bind. The books
            // total comes from the books table, not from books.size(), so the two numbers can
            // differ.
            AppDatabaseHelper dbHelper = new AppDatabaseHelper(context);

            SQLiteDatabase database = dbHelper.getReadableDatabase();
            // The query result is kept in the static BookDao.cursor field, which is shared with
            // any other code using that field.
            BookDao.cursor = database.rawQuery("SELECT * FROM books", null);
            BookDao.cursor.moveToFirst();
            BookDao.cursor.close();
            database.close();
            int count = BookDao.cursor.getCount();

            //showing total number of books
            Typeface kalpurushFont = Typeface.createFromAsset(context.getAssets(), "Kalpurush.ttf");
            holder.booksAmount.setTypeface(kalpurushFont, Typeface.BOLD);
            // The count is turned into a string and passed through App.toBengaliDigits before
            // being placed inside the fixed phrase; for example, a count of 12 becomes "12" and is
            // converted before display.
            holder.booksAmount.setText("হাদিসের বই আছে " + App.toBengaliDigits(count + "") + " টি");

            Typeface hindSiliguriFont = Typeface.createFromAsset(context.getAssets(), "HindSiliguri-Light.ttf");
            holder.lastReadLabel.setTypeface(hindSiliguriFont, Typeface.NORMAL);
            holder.tahkikTitle.setTypeface(hindSiliguriFont, Typeface.NORMAL);
            holder.donateTitle.setTypeface(hindSiliguriFont, Typeface.NORMAL);

            holder.lastReadLabel.setText("সর্বশেষ");
            holder.tahkikTitle.setText("পরিভাষা");
            holder.donateTitle.setText(context.getString(R.string.donation_title));
            // Each header bind attaches a new listener holding this adapter, replacing any earlier
            // one on the card.
            holder.donateCard.setOnClickListener(new DonateClickListener(this));


            holder.tahkikSub1.setText("হাদিসের পরিভাষা");
            holder.tahkikSub2.setText("সম্পর্কে দেখুন");
            holder.donateSub1.setText("আমাদের প্রজেক্টে");
            holder.donateSub2.setText("দান করুন");


            // A non-empty stored title shows the last-read card and divider. The else branch only
            // sets placeholder text and leaves visibility as the layout or an earlier bind set it.
            if (bookTitle != null && bookTitle.length() > 0) {
                holder.lastReadCard.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);

                holder.lastReadBookName.setText(bookTitle);
                // Spaces are stripped before App.toBengaliDigits, so a stored number like "12 3" is
                // shown as 123.
                holder.lastReadNumber.setText("হাদিস নং " + App.toBengaliDigits(hadithNumber.replace(" ", "")));

                // Of the stored values, only the "id" string is handed to the listener, so the
                // click target depends on it alone.
                holder.lastReadCard.setOnClickListener(new LastReadClickListener(this, hadithId));
            } else {
                holder.lastReadBookName.setText("আপনি সর্বশেষ কোন");
                holder.lastReadNumber.setText("\u09ac\u0987 \u09aa\u09dc\u09c7\u09a8\u09a8\u09bf");
            }

            // The tahkik card gets its listener whether or not anything has been read.
            holder.tahkikCard.setOnClickListener(new ShowAuthenticityListener(this));
        }

        // This part runs for every row, including the header, so position 0 shows both the header
        // block and the first book.
        Book book = books.get(position);

        holder.bookImage.setImageDrawable(icons[position]);
        holder.bookName.setText(book.title);
        // The book id, cast from long to int, selects a fixed credit prefix for the count line,
        // and several ids share the same prefix. Ids without a case, such as 10 or 19, fall to
        // default and show only the count; for example, hadithCount 50 gives "50" followed by the
        // suffix.
        switch ((int) book.id) {
            case 1:
                holder.hadisCount.setText("সংকলকঃ ইমাম বুখারি, " + book.hadithCount + " টি হাদিস");
                break;

            case 2:
                holder.hadisCount.setText("সংকলকঃ ইমাম মুসলিম, " + book.hadithCount + " টি হাদিস");
                break;
            case 3:
                holder.hadisCount.setText("সংকলকঃ ইমাম নাসাই, " + book.hadithCount + " টি হাদিস");
                break;
            case 4:
                holder.hadisCount.setText("সংকলকঃ ইমাম আবু দাউদ, " + book.hadithCount + " টি হাদিস");
                break;
            case 5:
                holder.hadisCount.setText("সংকলকঃ ইমাম তিরমিযী, " + book.hadithCount + " টি হাদিস");
                break;
            case 6:
                holder.hadisCount.setText("সংকলকঃ ইমাম ইবনে মাযাহ, " + book.hadithCount + " টি হাদিস");
                break;
            case 7:
                holder.hadisCount.setText("সংকলকঃ ইমাম মালিক, " + book.hadithCount + " টি হাদিস");
                break;
            case 8:
                holder.hadisCount.setText("সংকলকঃ ইমাম নববী, " + book.hadithCount + " টি হাদিস");
                break;
            case 9:
                holder.hadisCount.setText("সংকলকঃ ইবনে হাজার আসকালানী, " + book.hadithCount + " টি হাদিস");
                break;
            case 11:
                holder.hadisCount.setText("\u09b8\u0982\u0995\u09b2\u0995\u0983 \u0986\u09b2\u09cd\u09b2\u09be\u09ae\u09be \u09ab\u09c1\u09af\u09bc\u09be\u09a6 \u0986\u09b2 \u09ac\u09be\u0995\u09c0, " + book.hadithCount + " টি হাদিস");
                break;
            case 12:
                holder.hadisCount.setText("সংকলকঃ আব্দুল হামিদ ফাইযি, " + book.hadithCount + " টি হাদিস");
                break;
            case 13:
                holder.hadisCount.setText("সংকলকঃ আল্লামা নাসিরুদ্দিন আলবানী, " + book.hadithCount + " টি হাদিস");
                break;
            case 14:
                holder.hadisCount.setText("সংকলকঃ আল্লামা নাসিরুদ্দিন আলবানী, " + book.hadithCount + " টি হাদিস");
                break;
            case 15:
                holder.hadisCount.setText("সংকলকঃ আল্লামা খতীব তাবরেযী, " + book.hadithCount + " টি হাদিস");
                break;
            case 16:
                holder.hadisCount.setText("সংকলকঃ ইমাম নববী, " + book.hadithCount + " টি হাদিস");
                break;
            case 17:
                holder.hadisCount.setText("সংকলকঃ ইমাম বুখারি, " + book.hadithCount + " টি হাদিস");
                break;
            case 18:
                holder.hadisCount.setText("সংকলকঃ ইমাম বুখারি, " + book.hadithCount + " টি হাদিস");
                break;
            case 20:
                holder.hadisCount.setText("সংকলকঃ আল্লামা নাসিরুদ্দিন আলবানী, " + book.hadithCount + " টি হাদিস");
                break;
            case 21:
                holder.hadisCount.setText("সংকলকঃ সঙ্কলিত হাদিস, " + book.hadithCount + " টি হাদিস");
                break;
            case 22:
                holder.hadisCount.setText("সংকলকঃ মুযাফফার বিন মুহসিন, " + book.hadithCount + " টি হাদিস");
                break;
            case 23:
                holder.hadisCount.setText("সংকলকঃ ইমাম তিরমিযি, " + book.hadithCount + " টি হাদিস");
                break;
            case 26:
                // Id 26 also overrides the title taken from the book.
                holder.bookName.setText("\u09b8\u09b9\u09bf\u09b9 \u09a4\u09be\u09b0\u0997\u09bf\u09ac \u0993\u09df\u09be\u09a4 \u09a4\u09be\u09b0\u09b9\u09bf\u09ac");
                holder.hadisCount.setText("সংকলকঃ আল্লামা নাসিরুদ্দিন আলবানী, " + book.hadithCount + " টি হাদিস");
                break;
            case 27:
                holder.hadisCount.setText("সংকলকঃ সঙ্কলিত হাদিস, " + book.hadithCount + " টি হাদিস");
                break;
            case 28:
                holder.hadisCount.setText("সংকলকঃ আব্দুর রাজ্জাক বিন ইউসুফ, " + book.hadithCount + " টি হাদিস");
                break;
            case 29:
                holder.hadisCount.setText("সংকলকঃ সঙ্কলিত হাদিস, " + book.hadithCount + " টি হাদিস");
                break;
            default:
                holder.hadisCount.setText(book.hadithCount + " টি হাদিস");
                break;


        }

        // A new listener is attached on every bind, carrying the book just bound, so clicks follow
        // the current book even when the holder is recycled.
        holder.wholeLayout.setOnClickListener(new ChapterClickListener(this, book, holder));
    }

    @Override
    public long getItemId(int position) {
        // Reports the book's own id rather than its position.
        return books.get(position).id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // In list mode, type -2 gets the header layout, while -3 and every other type get the same
        // row layout. Grid mode uses one layout for all types.
        if (listMode) {
            if (viewType == -2) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_row_listview_book, parent, false);
            } else if (viewType == -3) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_listview_book, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_listview_book, parent, false);
            }
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gridview_book, parent, false);
        }
        return new BookViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header type -2 and the last position is -3. With a single book,
        // position 0 is checked first and returns -2. All other positions return -1.
        if (position == 0) return -2;
        else if (books.size() - 1 == position) return -3;
        else return -1;
    }


    /**
     * Looks up every view once at creation. A view id missing from the inflated layout leaves its
     * field null, which is how binding tells the header row apart.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder {

        public final ImageView bookImage;
        public final TextView bookName;
        public final TextView hadisCount;
        public final RelativeLayout wholeLayout;

        public final TextView lastReadBookName;
        public final TextView lastReadLabel;
        public final TextView tahkikTitle;
        public final TextView donateTitle;
        public final TextView booksAmount;
        public final CardView lastReadCard;
        public final CardView tahkikCard;
        public final CardView donateCard;
        public final View divider;
        public final TextView lastReadNumber;
        public final TextView tahkikSub1;
        public final TextView tahkikSub2;
        public final TextView donateSub1;
        public final TextView donateSub2;


        public BookViewHolder(View v) {
            super(v);

            bookImage = v.findViewById(R.id.book_imageView);
            bookName = v.findViewById(R.id.bookname_textView);
            hadisCount = v.findViewById(R.id.book_textView_numberofhadis);
            wholeLayout = v.findViewById(R.id.wholeLayout);

            // Only lastReadBookName is null-checked before the header block uses all of these
            // fields, so any layout that has tvBookName must also provide the other header ids.
            lastReadBookName = v.findViewById(R.id.tvBookName);
            lastReadLabel = v.findViewById(R.id.tvLastRead);
            tahkikTitle = v.findViewById(R.id.tvLastRea);
            donateTitle = v.findViewById(R.id.tvDonate);
            booksAmount = v.findViewById(R.id.tvBooksAmount);
            lastReadCard = v.findViewById(R.id.lastReadLL);
            tahkikCard = v.findViewById(R.id.llTahkik);
            divider = v.findViewById(R.id.vDivider);
            donateCard = v.findViewById(R.id.llDonate);
            lastReadNumber = v.findViewById(R.id.tvBookCount);
            tahkikSub1 = v.findViewById(R.id.tvTahkikSub1);
            tahkikSub2 = v.findViewById(R.id.tvTahkikSub2);
            donateSub1 = v.findViewById(R.id.tvDonateSub1);
            donateSub2 = v.findViewById(R.id.tvDonateSub2);

        }
    }
}
