/*
 * Shows a block of HTML text, passed in through newInstance's arguments, in a single text view
 * with tappable links.
 */
package app.config;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltenex.peltenex.R;

public class InfoDetailsFragment extends Fragment {

    public String details;

    public InfoDetailsFragment() {
        // Required empty public constructor
    }

    public static InfoDetailsFragment newInstance(int index,String details) {
        InfoDetailsFragment fragment = new InfoDetailsFragment();
        Bundle args = new Bundle();

        args.putInt("index",index);
        args.putString("details",details);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments details stays null.
        if (getArguments() != null) {
            details = getArguments().getString("details");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_info_details, container, false);
        TextView textView = v.findViewById(R.id.text_desc);
        // Html.fromHtml turns the markup into styled text, with links as URL spans.
        textView.setText(Html.fromHtml(details));
        // LinkMovementMethod lets taps on those link spans open them.
        textView.setMovementMethod(new LinkMovementMethod());
        return v;

    }
}
