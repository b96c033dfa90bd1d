/*
 * Shows today's date split into year/month and day, a text view in a custom asset font, and a
 * panel that the more button shows and a tap on the panel hides. The panel's menu button asks the
 * hosting HomePage to save an image. hidePanelIfShown lets a caller close an open panel first and
 * learn whether that used up the action.
 */
package com.calrevex.wenan.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrevex.wenan.R;
import com.calrevex.wenan.activitys.HomePage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AOneFragment extends Fragment {


    public ImageView showButton;
    public RelativeLayout panel;
    public Button menuButton;


    public TextView styledText;
    public TextView dayText;
    public TextView monthText;
    public AOneFragment() {
    }

    public final void initViews(View v) {
        showButton = v.findViewById(R.id.more_button);
        panel = v.findViewById(R.id.a1_menu);
        ImageView shareButton = v.findViewById(R.id.a1_img);
        menuButton = v.findViewById(R.id.a1_menu_btn);

        styledText = v.findViewById(R.id.date_styled_text);
        dayText = v.findViewById(R.id.a1_day);
        monthText = v.findViewById(R.id.a1_month);

        // Loaded from the app's assets each time the view is created and applied only to
        // styledText.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "text05.ttf");
        styledText.setTypeface(typeface);
        // Both formats use the default locale: the month text is a four-digit year, a slash and a
        // two-digit month, and the day is zero-padded to two digits, such as 05.
        SimpleDateFormat simpleDateFormatMonth = new SimpleDateFormat("yyyy/MM");
        SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("dd");
        String month = simpleDateFormatMonth.format(new Date());
        String day = simpleDateFormatDay.format(new Date());
        monthText.setText(month);
        dayText.setText(day);

        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panel.setVisibility(View.VISIBLE);
            }
        });

        // The cast requires this fragment to be hosted by HomePage; under any other activity the
        // click throws ClassCastException.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomePage) getActivity()).saveImage();
            }
        });

        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_a_one, container, false);
        initViews(root);
        return root;
    }

    /**
     * Offers a fixed quote as plain text through the system share chooser, titled with the app
     * name.
     */
    public void shareQuote() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "愚昧成为主流时,清醒就是犯罪");
        startActivity(Intent.createChooser(sendIntent,getActivity().getString(R.string.app_name)));
    }

    /**
     * Returns false when it has just hidden a visible panel and true when the panel was not
     * visible, so the caller knows whether anything was closed.
     */
    public boolean hidePanelIfShown() {
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            return false;
        } else {
            return true;
        }
    }
}
