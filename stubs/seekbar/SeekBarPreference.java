// Stand-in for the seek-bar preference of the settings screen (shaped like
// MaterialSeekBarPreference's SeekBarPreference, which no registry here serves). A Preference whose
// row shows the title, a SeekBar from min to max, the value and its unit; the value is persisted as
// an int under the preference key. Members are the ones SettingsActivity uses.
package seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    // Holds range, value, unit and the views of the bound row.
    public static class Controller {
        public int maxValue = 100;
        public int minValue;
        public int currentValue;
        public String measurementUnit = "";
        public SeekBar seekBar;         // seek bar of the bound row
        public TextView valueView;
        public TextView unitView;

        // Sets the max value and refreshes the bound seek bar.
        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
            if (seekBar != null) seekBar.setMax(this.maxValue - minValue);
        }
    }

    public final Controller controller = new Controller();

    public SeekBarPreference(Context context) {
        super(context);
    }

    // Sets the current value (shown until a persisted value replaces it).
    public void setCurrentValue(int value) {
        controller.currentValue = value;
        if (controller.seekBar != null) controller.seekBar.setProgress(value - controller.minValue);
        if (controller.valueView != null) controller.valueView.setText(String.valueOf(value));
    }

    @Override
    protected Object onGetDefaultValue(TypedArray attributes, int index) {
        return attributes.getInt(index, controller.currentValue);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setCurrentValue(restorePersistedValue ? getPersistedInt(controller.currentValue) : (Integer) defaultValue);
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
        controller.seekBar = (SeekBar) row.getChildAt(0);
        controller.valueView = (TextView) row.getChildAt(1);
        controller.unitView = (TextView) row.getChildAt(2);
        controller.seekBar.setOnSeekBarChangeListener(null);
        controller.seekBar.setMax(controller.maxValue - controller.minValue);
        setCurrentValue(controller.currentValue);
        controller.unitView.setText(controller.measurementUnit);
        controller.seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int value = progress + controller.minValue;
        if (value == controller.currentValue || !callChangeListener(value)) return;
        setCurrentValue(value);
        persistInt(value);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
