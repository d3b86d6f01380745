/*
 * Shows the connect screen: a layout with a banner ad and nine tappable rows bound by ButterKnife.
 * Six rows open the TermsAndConditions activity with a numbered screen code, a URL and a title.
 * The email and Snapchat rows open a full-screen popup showing a text value, and the credits row
 * opens a popup of three links that each open that activity. The fragment must be built through
 * newInstance, because onCreate reads the position from the arguments bundle that newInstance
 * sets.
 */
package com.melrizo.weareneymar;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.twitter.sdk.android.tweetui.UserTimeline;

/**
 * Connect screen. Displays links to the social media pages and the credits.
 */

public class ConnectFragment extends Fragment {

    /**
     * Key that newInstance writes and onCreate reads, so the two must stay identical.
     */
    private static final String ARG_POSITION = "position";

    /**
     * These fields are package-private so the injector can assign them directly; they stay null
     * until ButterKnife.inject runs in onCreateView.
     */
    @InjectView(R.id.email_social_txt)
    TextView email_social_txt;

    @InjectView(R.id.website_social_txt)
    TextView website_social_txt;

    @InjectView(R.id.twitter_social_txt)
    TextView twitter_social_txt;

    @InjectView(R.id.pitnit_social_txt)
    TextView pitnit_social_txt;

    @InjectView(R.id.snapChat_social_txt)
    TextView snapChat_social_txt;

    @InjectView(R.id.facebook_social_txt)
    TextView facebook_social_txt;

    @InjectView(R.id.evented_social_txt)
    TextView evented_social_txt;

    @InjectView(R.id.insta_social_txt)
    TextView instagram_social_txt;

    @InjectView(R.id.credits_txt)
    TextView creditsTxt;

    private UserTimeline userTimeline;
    /**
     * Filled in onCreate from the arguments bundle.
     */
    private int position;

    /**
     * Holds the popup most recently opened by showPopUpMenu; each call replaces it, and its
     * dismiss listeners read this field at click time.
     */
    private PopupWindow pwindo;

    /**
     * Located and given one ad request each time the view is created.
     */
    private AdView adViewTermAndConditions;

    /**
     * Packs the position into the arguments so it survives re-creation; newInstance(2) stores
     * "position" = 2, which onCreate reads back as 2.
     */
    public static ConnectFragment newInstance(int position) {
        ConnectFragment f = new ConnectFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for a fragment not created through newInstance, so this line
        // needs that factory.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.connect, container, false);
        // Must run before the listeners below, since every bound field is null until it does.
        ButterKnife.inject(this, rootView);
        // ViewCompat.setElevation takes pixels, so this is 50 px, not 50 dp.
        ViewCompat.setElevation(rootView, 50);
        adViewTermAndConditions = (AdView) rootView.findViewById(R.id.adViewConnectetails);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adViewTermAndConditions.loadAd(adRequest);
        // The email and Snapchat rows only display their text in a popup instead of opening a
        // page.
        email_social_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUpMenu("fanpage@example.com");
            }
        });

        website_social_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToTermsAndConditionsScreen(1, "http://www.fanpage.example/", "Website");
            }
        });

        twitter_social_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToTermsAndConditionsScreen(2, "https://twitter.com/ExampleFanPage", "Twitter");
            }
        });

        pitnit_social_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToTermsAndConditionsScreen(3, "https://www.pitnit.com/fanpage/examplefanpage", "Pitnit");
            }
        });

        snapChat_social_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUpMenu("ExampleFanPage");
            }
        });

        facebook_social_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToTermsAndConditionsScreen(5, "https://www.facebook.com/ExampleFanPage", "Facebook");
            }
        });

        evented_social_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToTermsAndConditionsScreen(6, "http://www.eventedapp.com/profile/examplefanpage", "Evented");
            }
        });

        instagram_social_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToTermsAndConditionsScreen(7, "https://www.instagram.com/example.fan.page/", "Instagram");
            }
        });

        creditsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creditPopup();
            }
        });
        return rootView;
    }

    /**
     * move to TermsAndConditions screen.
     *
     * @param screenInt
     * @param url
     * @param screenName
     */

    private void moveToTermsAndConditionsScreen(int screenInt, String url, String screenName) {
        // The screen number is concatenated into a String, for example 3 becomes "3", so the
        // receiving activity must read "PRIVACY_POLICY" as a String extra; all three extras go on
        // one explicit intent.
        Intent Termsconditions = new Intent(getContext(), TermsAndConditions.class);
        Termsconditions.putExtra("PRIVACY_POLICY", "" + screenInt);
        Termsconditions.putExtra("WEB_APP_URL", url);
        Termsconditions.putExtra("SCREEN_NAME", screenName);
        startActivity(Termsconditions);
    }


    /**
     * Inflates a full-screen focusable popup, centers it, and writes the given text into it.
     * Tapping either the text or the surrounding frame dismisses the popup stored in the field.
     */
    private void showPopUpMenu(String emailId) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_menu_layout, null);
        // The fourth argument makes the popup focusable, and MATCH_PARENT in both directions makes
        // it cover the whole window.
        pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pwindo.setAnimationStyle(android.R.style.Animation_Dialog);
        pwindo.setBackgroundDrawable(new BitmapDrawable());
        pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
        pwindo.update();
        pwindo.setOutsideTouchable(true);
        FrameLayout frame = (FrameLayout) layout.findViewById(R.id.frame);
        // Alpha 100 out of 255 makes the frame's background a translucent backdrop over the screen
        // behind.
        frame.getBackground().setAlpha(100);
        TextView report_abuse_activity_list_options = (TextView) layout.findViewById(R.id.report_abuse_activity_list_options);
        report_abuse_activity_list_options.setText(emailId);
        report_abuse_activity_list_options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwindo.dismiss();
            }
        });
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwindo.dismiss();
            }
        });
    }

    private void creditPopup() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.credit_popup, null);
        // This local final shadows the field, so the listeners below close exactly this popup and
        // the field used by showPopUpMenu is left untouched.
        final PopupWindow pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pwindo.setAnimationStyle(android.R.style.Animation_Dialog);
        pwindo.setBackgroundDrawable(new BitmapDrawable());
        pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
        pwindo.update();
        pwindo.setOutsideTouchable(true);
        FrameLayout frame = (FrameLayout) layout.findViewById(R.id.frame);
        frame.getBackground().setAlpha(100);
        TextView firstTxt = (TextView) layout.findViewById(R.id.first);
        TextView secondTxt = (TextView) layout.findViewById(R.id.second);
        TextView ThirdTxt = (TextView) layout.findViewById(R.id.third);

        // Each credit link starts the activity with screen code 7 and the same title, then closes
        // the popup; only the URL differs between the three.
        firstTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToTermsAndConditionsScreen(7, "https://www.flaticon.com/authors/freepik", "www.flaticon.com");
                pwindo.dismiss();
            }
        });
        secondTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToTermsAndConditionsScreen(7, "http://www.flaticon.com/authors/icon-artist", "www.flaticon.com");
                pwindo.dismiss();
            }
        });
        ThirdTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToTermsAndConditionsScreen(7, "https://www.flaticon.com/authors/roundicons", "www.flaticon.com");
                pwindo.dismiss();
            }
        });
        // Tapping the backdrop closes the credits popup without opening any page.
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwindo.dismiss();
            }
        });

    }

}
