// Stand-in for the seek-bar preference that the decompiled app names b.f.a.l (shaped like
// MaterialSeekBarPreference's SeekBarPreference, which no registry here serves). A Preference whose
// row shows the title, a SeekBar from min to max, the value and its unit; the value is persisted as
// an int under the preference key. Member names are the ones SettingsActivity uses.
package b.f.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class l extends Preference implements SeekBar.OnSeekBarChangeListener {

    // Holds range, value, unit and the views of the bound row.
    public static class a {
        public int c = 100;     // max value
        public int d;           // min value
        public int e;           // current value
        public String g = "";   // measurement unit
        public SeekBar j;       // seek bar of the bound row
        public TextView k;      // value label
        public TextView l;      // unit label

        // Sets the max value and refreshes the bound seek bar.
        public void b(int maxValue) {
            c = maxValue;
            if (j != null) j.setMax(c - d);
        }
    }

    public final a b_4 = new a();

    public l(Context context) {
        super(context);
    }

    // Sets the current value (shown until a persisted value replaces it).
    public void b(int value) {
        b_4.e = value;
        if (b_4.j != null) b_4.j.setProgress(value - b_4.d);
        if (b_4.k != null) b_4.k.setText(String.valueOf(value));
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, b_4.e);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        b(restorePersistedValue ? getPersistedInt(b_4.e) : (Integer) defaultValue);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 16, 32, 16);
        TextView title = new TextView(context);
        title.setId(android.R.id.title);
        root.addView(title);
        LinearLayout row = new LinearLayout(context);
        row.addView(new SeekBar(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        root.addView(row);
        return root;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup row = (ViewGroup) ((ViewGroup) view).getChildAt(1);
        b_4.j = (SeekBar) row.getChildAt(0);
        b_4.k = (TextView) row.getChildAt(1);
        b_4.l = (TextView) row.getChildAt(2);
        b_4.j.setOnSeekBarChangeListener(null);
        b_4.j.setMax(b_4.c - b_4.d);
        b(b_4.e);
        b_4.l.setText(b_4.g);
        b_4.j.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int value = progress + b_4.d;
        if (value == b_4.e || !callChangeListener(value)) return;
        b(value);
        persistInt(value);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
