/*
 * Shows the detail screen for one football match: a header filled from fixtures already held in
 * shared static lists, then a live section filled from a per-match web request. onCreate reads the
 * match id, list position and live flag from the launching Intent, starts getPostLiveAsyncTask,
 * and fills team names, score, league, date, stadium and crests from either the live list or the
 * match list. The task's onPostExecute parses the JSON reply into a MatchDetails that becomes the
 * only element of ArrayConstants.matchDetailsArrayList, and showChat reads it there to build one
 * event row per fixture entry. Depending on which phase flag the reply marks true, the reply
 * starts a one-second match clock on timerHandler or timerHandler1 and a 30-second re-poll chain
 * on handler that runs the task again. The two clock runnables share countdownPeriod and minutes,
 * and onDestroy clears all three handlers.
 */
package com.melrizo.weareneymar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoOptions;
import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.model.FixtureModel;
import com.melrizo.weareneymar.model.MatchDetails;
import com.melrizo.weareneymar.rss.HttpConnectRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.twitter.sdk.android.tweetui.UserTimeline;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each screen instance shows one match, chosen by its position in a shared list; the fields hold
 * the views, the banner ads, the image options and the clock state that the async task and the two
 * timer runnables write to.
 */
public class MatchDetailsActivity extends AppCompatActivity {
    TextView txtLeagueTitle,txtteam1Name,txtteam2Name,txtResult,txtDate;
    ImageView team1Image,team2Image;
    private ImageLoader imageLoader;
    private LayoutInflater layoutInflater;
    HttpConnectRequest mhttpConnectRequest;
    String matchId;
    int position;
    private File cacheDir;
    private LinearLayout chat_layout;
    private CardView chat_layoutCardview;
    private RelativeLayout matchDateLinearLayout,tournamentLinearLayout,stadiumLinearLayout;
    private TextView matchDateTextView,tournamentTextView,stadiumTextView;
    private UserTimeline userTimeline;
    Toolbar toolbar;
    /**
     * Chooses the data source in onCreate and onPostExecute: true reads
     * ArrayConstants.LiveArrayList, false reads ArrayConstants.matchesArrayList, both at index
     * position.
     */
    boolean isFromLIveScreen = false;
    private AdView mAdView,mAdView1;
    /**
     * Whole minutes of the running clock; parsing sets it from the reply, and both timer runnables
     * recompute it on every tick, so the last writer wins.
     */
    private int minutes;
    /**
     * Elapsed match time in milliseconds shown by the clock; it counts up by 1000 on each tick,
     * e.g. 1,395,000 shows 23:15 and the next tick shows 23:16. Both timer runnables read and
     * advance this one field.
     */
    long countdownPeriod;
    CountDownTimer mCountDownTimer;
    private ProgressDialog progressDialog;
    private DisplayImageOptions options ;
    private String screenName,weburl;
    private String privacy_policy="1";
    Context  myContext;
    /**
     * Runs the 30-second re-poll chain that scheduleTimer starts; onDestroy and onBackPressed
     * clear it.
     */
    private  Handler handler = new Handler();
    /**
     * 30,000 ms, used both as the wait before the first re-poll and as the gap between later ones.
     */
    private  final int THIRTY_SECONDS = 1000 * 30;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.match_details_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myContext=MatchDetailsActivity.this;
        getSupportActionBar().setHomeButtonEnabled(true);
        setSupportActionBar(toolbar);
        // The action bar background is a two-layer drawable with a transparent layer drawn over
        // green, so the bar shows green.
        Drawable colorDrawable = new ColorDrawable(
                getResources().getColor(R.color.green));
        Drawable bottomDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        LayerDrawable ld = new LayerDrawable(new Drawable[] { colorDrawable, bottomDrawable });
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(ld);
        getSupportActionBar().setTitle("Match");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_18dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        // setStatusBarColor exists from API 21 on; the system-bar-background flag must be set and
        // the translucent flag cleared for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.green));
        }
        NativeExpressAdView adViewStat = (NativeExpressAdView) findViewById(R.id.adViewFragmentCardDetails);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // The native ad starts any video muted and is loaded once, here.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        adViewStat.setVideoOptions(videoOptions);

        adViewStat.getVideoController();

        adViewStat.loadAd(adRequest);

        // Shared HTTP helper obtained through its static accessor; doInBackground uses it for the
        // GET request.
        mhttpConnectRequest=HttpConnectRequest.getInstanceOfHttpConnectRequest(MatchDetailsActivity.this);
        layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Absent extras give a null id, position 0 and not-live; a null id is joined into the
            // request URL as the text null by string concatenation.
            Intent intent = getIntent();
            if(intent != null){
                matchId  =  intent.getStringExtra("id");
                position=intent.getIntExtra("position",0);
                isFromLIveScreen=intent.getBooleanExtra("isLive",false);
            }
        // The image loader is a process-wide singleton; init is called here and again for each row
        // in showChat with the same options.
        imageLoader=ImageLoader.getInstance();
        // Crests are cached in memory and on disk, scaled exactly to the view, decoded as RGB_565
        // and drawn with corner radius 10.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(10))
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MatchDetailsActivity.this)
                .defaultDisplayImageOptions(options)
                .build();

        imageLoader.init(config);

        txtLeagueTitle = (TextView)findViewById(R.id.lequestxt);
        team1Image = (ImageView) findViewById(R.id.team1Image);
        txtteam1Name = (TextView)findViewById(R.id.team1Name);
        team2Image = (ImageView) findViewById(R.id.team2Image);
        txtteam2Name = (TextView) findViewById(R.id.team2Name);
        txtResult=(TextView) findViewById(R.id.resultTxt);
        txtDate=(TextView)findViewById(R.id.Datetxt);
        chat_layout = (LinearLayout) findViewById(R.id.chat_layout);
        matchDateLinearLayout = (RelativeLayout) findViewById(R.id.matchdatelayout);
        tournamentLinearLayout = (RelativeLayout) findViewById(R.id.tournamentlayout);
        stadiumLinearLayout = (RelativeLayout) findViewById(R.id.stadiumlayout);
        matchDateTextView = (TextView) findViewById(R.id.dateTxt);
        tournamentTextView = (TextView) findViewById(R.id.tropyTxt);
        stadiumTextView = (TextView) findViewById(R.id.stadiumTxt);
        chat_layoutCardview=(CardView)findViewById(R.id.chat_layoutCardview);
        mAdView = (AdView) findViewById(R.id.adViewConnectetailsMatches);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest1);

        mAdView1 = (AdView) findViewById(R.id.adViewConnectetailsMatchesMiddle);
        AdRequest adRequest2 = new AdRequest.Builder()
                .build();
        mAdView1.loadAd(adRequest2);


        // onPostExecute runs on the main thread, so it cannot run until onCreate returns; the
        // header filled below is therefore in place before the reply can overwrite txtResult and
        // txtDate.
        new getPostLiveAsyncTask(true).execute();

        // Live fixtures sit inside the first element of LiveArrayList, under
        // getActiveFixturesRecord(), and position indexes that inner list; when the outer list is
        // empty the header stays unfilled.
        if(isFromLIveScreen==true)
        {
            if(ArrayConstants.LiveArrayList.size() > 0)
            {
                // With no result on either side the score slot shows the match time instead; for
                // example, empty results with time 20:45 show 20:45, while results 2 and 1 show 2
                // : 1.
                if(ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getResult1().equalsIgnoreCase("") && ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getResult2().equalsIgnoreCase(""))
                {

                    txtResult.setText(ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getTime());
                }
                else {
                    txtResult.setText(ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getResult1() + " : " + ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getResult2());

                }
                txtteam1Name.setText(ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getTeam1());
                txtteam2Name.setText(ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getTeam2());
                txtLeagueTitle.setText(ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getLegues());
                // The date row joins the date string and the time with one space.
                matchDateTextView.setText(ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getDateStr()+" "+ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getTime());
                tournamentTextView.setText(ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getLegues());
                // An empty stadium hides its whole row instead of leaving a blank label.
                if (ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getStadium().equalsIgnoreCase("")) {
                    stadiumLinearLayout.setVisibility(View.GONE);
                } else {
                    stadiumLinearLayout.setVisibility(View.VISIBLE);
                    stadiumTextView.setText(ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getStadium());
                }
                // The crest URL is a fixed server path plus the icon file name from the fixture;
                // the listener's callbacks are empty and add no handling of their own.
                imageLoader.displayImage("http://fanhub.example/images/team/" + ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getIcon1(), team1Image, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }
                });
                imageLoader.displayImage("http://fanhub.example/images/team/" + ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getIcon2(), team2Image, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }
                });
            }
        }
        else
        {
            // Non-live matches index matchesArrayList directly by position, with the same score,
            // date and stadium rules as the live branch.
            if(ArrayConstants.matchesArrayList.size() > 0)
            {
                if (ArrayConstants.matchesArrayList.get(position).getResult1().equalsIgnoreCase("") && ArrayConstants.matchesArrayList.get(position).getResult2().equalsIgnoreCase("")) {
                    txtResult.setText(ArrayConstants.matchesArrayList.get(position).getTime());
                } else {
                    txtResult.setText(ArrayConstants.matchesArrayList.get(position).getResult1() + " : " + ArrayConstants.matchesArrayList.get(position).getResult2());

                }
                txtteam1Name.setText(ArrayConstants.matchesArrayList.get(position).getTeam1());
                txtteam2Name.setText(ArrayConstants.matchesArrayList.get(position).getTeam2());
                txtLeagueTitle.setText(ArrayConstants.matchesArrayList.get(position).getLegues());
                matchDateTextView.setText(ArrayConstants.matchesArrayList.get(position).getDateStr() + " " + ArrayConstants.matchesArrayList.get(position).getTime());
                tournamentTextView.setText(ArrayConstants.matchesArrayList.get(position).getLegues());
                if (ArrayConstants.matchesArrayList.get(position).getStadium().equalsIgnoreCase("")) {
                    stadiumLinearLayout.setVisibility(View.GONE);
                } else {
                    stadiumLinearLayout.setVisibility(View.VISIBLE);
                    stadiumTextView.setText(ArrayConstants.matchesArrayList.get(position).getStadium());
                }
                // These crests come from a different server path than the live branch's, again
                // with the icon file name appended.
                imageLoader.displayImage("http://www.eventfeed.example/images/team/" + ArrayConstants.matchesArrayList.get(position).getIcon1(), team1Image, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }
                });
                imageLoader.displayImage("http://www.eventfeed.example/images/team/" + ArrayConstants.matchesArrayList.get(position).getIcon2(), team2Image, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }
                });
            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's home item finishes the screen and reports the event handled; any other
        // item goes to the default handling.
        boolean retValue = false;
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
            retValue  = true;
        }else
        {
             retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }
    @Override
    public void onPause() {
        // Banner ads pause before the activity's own pause and resume after its own resume; the
        // null checks skip views that were never found.
        if (mAdView != null) {
            mAdView.pause();
        }
        if (mAdView1 != null) {
            mAdView1.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        if (mAdView1 != null) {
            mAdView1.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Both banners are destroyed before super.onDestroy runs.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdView1 != null) {
            mAdView1.destroy();
        }
        // The re-poll and the clock ticks stop with the screen.
        handler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler1.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
     /**
      * Fetches one match's live data in the background and applies it to the screen on the main
      * thread. The constructor flag decides whether the progress dialog appears: true for the
      * first load from onCreate, false for the quiet 30-second re-polls.
      */
     public class getPostLiveAsyncTask extends AsyncTask<String, String, String >
     {
         Dialog progressBarRegister;
         boolean chkProgressBar=false;
         public getPostLiveAsyncTask(boolean chkProgressBar)
         {
          this.chkProgressBar=chkProgressBar;
         }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // The dialog is always created so onPostExecute can test it, but it is shown only when
            // requested; a BadTokenException from a window that is no longer valid is swallowed.
            progressBarRegister=new Dialog(MatchDetailsActivity.this, R.style.NewDialog);
            try {
                if (chkProgressBar==true) {
                    progressBarRegister.show();
                }
            }catch (WindowManager.BadTokenException e){
            }

            // setContentView runs after show, so the progress layout is set on a dialog that may
            // already be visible.
            progressBarRegister.setCancelable(true);
            progressBarRegister.setContentView(R.layout.dialog_progress);

        }

         @Override
         protected String doInBackground(String... params) {
             // The match id from the Intent is appended to the query string without encoding.
             String finalURL = "http://fanhub.example/api/team/GetFixtureResultnew?id="+matchId;

             // Runs on a worker thread; a null result makes onPostExecute skip all parsing and
             // only close the dialog.
             return mhttpConnectRequest.makeHttpGetRequest(finalURL);
         }
         @Override
         protected void onPostExecute(String result) {
             super.onPostExecute(result);
             if (result != null) {
                 ArrayList<MatchDetails> mainUpdateInfosList = new ArrayList<>();
                 ArrayList<FixtureModel> fixtureInfosList = new ArrayList<>();
                 MatchDetails mainLiveModel = new MatchDetails();
                 try {
                     JSONObject jsonObj;
                     // The reply must be an object whose Data object holds a FixtureResult array
                     // and a Time object; a missing key throws JSONException, which jumps to the
                     // catch and skips every later step, including the update of the shared
                     // details list.
                     jsonObj = new JSONObject(result).getJSONObject("Data");

                     JSONArray updateArray = jsonObj.getJSONArray("FixtureResult");
                     // Each array entry becomes one FixtureModel and needs all nine keys; an empty
                     // array hides the event card and leaves fixtureInfosList empty, so showChat
                     // is not called.
                     if (updateArray != null && updateArray.length() > 0) {
                         for (int j = 0; j < updateArray.length(); j++) {
                             FixtureModel userPostInfo = new FixtureModel();
                             JSONObject jsonObject = updateArray.getJSONObject(j);
                             String Id = jsonObject.getString("Id");
                             String Team1 = jsonObject.getString("Team");
                             String Time = jsonObject.getString("time");
                             String playerOne = jsonObject.getString("playerOne");
                             String playertwo = jsonObject.getString("playertwo");
                             String Type = jsonObject.getString("Type");
                             String icon = jsonObject.getString("icon");
                             String FixtureID = jsonObject.getString("FixtureID");
                             String teamNo = jsonObject.getString("teamNo");
                             userPostInfo.setId(Id);
                             userPostInfo.setTeam(Team1);
                             userPostInfo.setTime(Time);
                             userPostInfo.setPlayerOne(playerOne);
                             userPostInfo.setPlayertwo(playertwo);
                             userPostInfo.setType(Type);
                             userPostInfo.setIcon(icon);
                             userPostInfo.setFixtureID(FixtureID);
                             userPostInfo.setTeamNo(teamNo);
                             fixtureInfosList.add(userPostInfo);
                         }
                         mainLiveModel.setFixtureDetails(fixtureInfosList);
                         chat_layoutCardview.setVisibility(View.VISIBLE);
                     }
                     else
                     {
                         chat_layoutCardview.setVisibility(View.GONE);
                     }
                     // The Time object carries the phase flags as the strings true or false, the
                     // two half clocks as MM:SS text, and the two scores.
                     JSONObject timeJsonObject = jsonObj.getJSONObject("Time");
                     String Id = timeJsonObject.getString("Id");
                     String First_Halft_Start = timeJsonObject.getString("First_Halft_Start");
                     String First_Half_Time = timeJsonObject.getString("First_Half_Time");
                     String First_Half_End = timeJsonObject.getString("First_Half_End");
                     String Second_Half_Start = timeJsonObject.getString("Second_Half_Start");
                     String Second_half_Time = timeJsonObject.getString("Second_half_Time");
                     String Secod_Half_End = timeJsonObject.getString("Secod_Half_End");
                     String ResultOne = timeJsonObject.getString("ResultOne");
                     String ResultTwo = timeJsonObject.getString("ResultTwo");
                     mainLiveModel.setId(Id);
                     mainLiveModel.setFirst_Halft_Start(First_Halft_Start);
                     mainLiveModel.setFirst_Half_Time(First_Half_Time);
                     mainLiveModel.setFirst_Half_End(First_Half_End);
                     mainLiveModel.setSecond_Half_Start(Second_Half_Start);
                     mainLiveModel.setSecond_half_Time(Second_half_Time);
                     mainLiveModel.setSecod_Half_End(Secod_Half_End);
                     mainLiveModel.setResultOne(ResultOne);
                     mainLiveModel.setResultTwo(ResultTwo);
                     mainUpdateInfosList.add(mainLiveModel);
                     // Both clocks are stopped before the phase is read again, so each reply
                     // restarts at most one clock from the server's time instead of running a
                     // second one beside the old one.
                     timerHandler.removeCallbacksAndMessages(null);
                     timerHandler1.removeCallbacksAndMessages(null);
                     // With no score on either side only the date is shown, and this reply starts
                     // neither a clock nor a re-poll.
                     if (ResultOne.equalsIgnoreCase("") && ResultTwo.equalsIgnoreCase("")) {
                            if(isFromLIveScreen == true)
                            {
                                // Before any score exists, the date comes from the same shared
                                // list entry the header used in onCreate.
                                txtDate.setText(ArrayConstants.LiveArrayList.get(0).getActiveFixturesRecord().get(position).getDateStr());

                            }
                         else
                            {
                                txtDate.setText(ArrayConstants.matchesArrayList.get(position).getDateStr());

                            }
                        }
                     else {
                         // The phase flags are tested in a fixed order: first-half start,
                         // second-half start, half time, then full time; only the first true flag
                         // is acted on.
                         txtResult.setText(ResultOne + " : " + ResultTwo);
                         // scheduleTimer runs before the time is parsed, so the re-poll chain
                         // starts even when parsing later throws.
                         if (First_Halft_Start.equalsIgnoreCase("true")) {
                             scheduleTimer();
                             String time = First_Half_Time;
                             // First_Half_Time is read as "MM:SS". For example, "23:15" gives
                             // minutes 23 and sec 15, so countdownPeriod = 23 * 60,000 + 15,000 =
                             // 1,395,000 ms. A value without ':' or with non-digits throws
                             // NumberFormatException or ArrayIndexOutOfBoundsException, which the
                             // catch below handles with JSONException.
                             String timeArray[] = time.split(":");
                             minutes = Integer.parseInt(timeArray[0]);
                             int sec = Integer.parseInt(timeArray[1]);
                             // From 45 minutes on the label is pinned at 45:00 and no clock runs;
                             // below that, timerRunnable starts at once from the parsed offset.
                             if (minutes >= 45) {
                                 txtDate.setText("45:00");
                             } else {
                                 long alarmTime = TimeUnit.MINUTES.toMillis(minutes);
                                 // countdownPeriod holds elapsed time, not remaining time; the
                                 // clock counts up from it.
                                 countdownPeriod = alarmTime + (1000 * sec);
                                 timerHandler.postDelayed(timerRunnable, 0);
                             }

                         } else if (Second_Half_Start.equalsIgnoreCase("true")) {
                             // Same steps as the first half, but with timerRunnable1 and a
                             // 90-minute cap; for example, 67:30 gives 67 * 60,000 + 30,000 =
                             // 4,050,000 ms.
                             scheduleTimer();
                             String time = Second_half_Time;
                             String timeArray[] = time.split(":");
                             minutes = Integer.parseInt(timeArray[0]);
                             int sec = Integer.parseInt(timeArray[1]);
                             if (minutes >= 90) {
                                 txtDate.setText("90:00");
                             } else {
                                 long alarmTime = TimeUnit.MINUTES.toMillis(minutes);
                                 countdownPeriod = alarmTime + (1000 * sec);
                                 timerHandler1.postDelayed(timerRunnable1, 0);
                             }
                         } else if (First_Half_End.equalsIgnoreCase("true")) {
                             // At half time the label is fixed and polling goes on, so a later
                             // reply can pick up the second-half start.
                             txtDate.setText("Half Time");
                             scheduleTimer();
                         } else if (Secod_Half_End.equalsIgnoreCase("true")) {
                             // Full time sets the final label and does not call scheduleTimer.
                             txtDate.setText("Full Time");
                         } else if (First_Halft_Start.equalsIgnoreCase("false") && First_Half_End.equalsIgnoreCase("false") && Second_Half_Start.equalsIgnoreCase("false") && Secod_Half_End.equalsIgnoreCase("false")) {
                             // With every phase flag false, the label falls back to whichever half
                             // clock is non-empty, first half first, and to Dead when both are
                             // empty.
                             if (!First_Half_Time.equalsIgnoreCase("")) {
                                 txtDate.setText(First_Half_Time);
                             } else if (!Second_half_Time.equalsIgnoreCase("")) {
                                 txtDate.setText(Second_half_Time);
                             } else {
                                 txtDate.setText("Dead");
                             }
                         }
                     }

                     // size() is never negative, so every reply that parses this far clears the
                     // shared list and replaces it with this reply's one-element list, which
                     // showChat reads at index 0.
                     if(ArrayConstants.matchDetailsArrayList.size()>=0)
                     {
                         ArrayConstants.matchDetailsArrayList.clear();
                         ArrayConstants.matchDetailsArrayList=mainUpdateInfosList;
                     }
                     // Rows are rebuilt only when the reply carried events; otherwise the earlier
                     // rows stay in chat_layout, inside the card that was just hidden.
                     if (fixtureInfosList.size() > 0) {
                       showChat();
                     }




                 } catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                     // On a parse failure the dialog is closed here; the check in the block below
                     // then finds it already hidden.
                     if (progressBarRegister != null && progressBarRegister.isShowing()) {
                         progressBarRegister.dismiss();
                     }
                     e.printStackTrace();
                 }

             }
             // Dismissing can throw if the activity's window is gone; any such error is ignored,
             // and the reference is cleared in every case.
             try {
                 if (progressBarRegister != null && progressBarRegister.isShowing()) {
                     progressBarRegister.dismiss();
                 }
             } catch (final IllegalArgumentException e) {
                 // Do nothing.
             } catch (final Exception e) {
                 // Do nothing.
             } finally {
                 progressBarRegister = null;
             }
         }
     }
    /**
     * Rebuilds the event list from matchDetailsArrayList.get(0), so it must run after
     * onPostExecute has stored the reply there; old rows are removed first so a re-poll does not
     * duplicate them.
     */
    private void showChat() {
        chat_layout.removeAllViews();

        for (int i = 0; i <ArrayConstants.matchDetailsArrayList.get(0).getFixtureDetails().size(); i++)
        {
            // Entries with teamNo "1" use the team-one row layout; every other value uses the
            // team-two layout.
            if(ArrayConstants.matchDetailsArrayList.get(0).getFixtureDetails().get(i).getTeamNo().equals("1"))
            {
                ImageLoader imageLoader = ImageLoader.getInstance();
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .displayer(new RoundedBitmapDisplayer(10))
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();

                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MatchDetailsActivity.this)
                        .defaultDisplayImageOptions(options)
                        .build();
                imageLoader.init(config);
                // Rows are inflated without a parent and attached by addView below; the tag
                // records the entry's index.
                View view = layoutInflater.inflate(R.layout.match_team1_chat, null);
                view.setTag(i);
                TextView txtChatTime = (TextView)view.findViewById(R.id.timeTxt);
                ImageView iconImageView   = (ImageView) view.findViewById(R.id.icon2);
                TextView player1Txt = (TextView)view.findViewById(R.id.player1Txt);
                TextView player2Txt = (TextView)view.findViewById(R.id.player2Txt);


                txtChatTime.setText(ArrayConstants.matchDetailsArrayList.get(0).getFixtureDetails().get(i).getTime());
                // An empty player name hides its label, so an event with one player shows a single
                // name line.
                if(ArrayConstants.matchDetailsArrayList.get(0).getFixtureDetails().get(i).getPlayerOne().equalsIgnoreCase(""))
                {
                    player1Txt.setVisibility(View.GONE);
                }
                else
                {
                    player1Txt.setVisibility(View.VISIBLE);

                player1Txt.setText(ArrayConstants.matchDetailsArrayList.get(0).getFixtureDetails().get(i).getPlayerOne());
                }
                if(ArrayConstants.matchDetailsArrayList.get(0).getFixtureDetails().get(i).getPlayertwo().equalsIgnoreCase(""))
                {
                    player2Txt.setVisibility(View.GONE);
                }
                else
                {
                    player2Txt.setVisibility(View.VISIBLE);

                    player2Txt.setText(ArrayConstants.matchDetailsArrayList.get(0).getFixtureDetails().get(i).getPlayertwo());

                }

                // The event icon is used as a full URL exactly as received, while the header
                // crests are built from a path and a file name.
                String image_url = ArrayConstants.matchDetailsArrayList.get(0).getFixtureDetails().get(i).getIcon();

                imageLoader.displayImage(image_url, iconImageView, options);
                chat_layout.addView(view);
            }
            else
            {
                // Fills the row the same way as the team-one branch, but with the team-two layout.
                View view = layoutInflater.inflate(R.layout.match_team2_chat, null);
                view.setTag(i);
                ImageLoader imageLoader = ImageLoader.getInstance();
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .displayer(new RoundedBitmapDisplayer(10))
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();

                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MatchDetailsActivity.this)
                        .defaultDisplayImageOptions(options)
                        .build();
                imageLoader.init(config);
                TextView txtChatTime = (TextView)view.findViewById(R.id.timeTxt);
                ImageView iconImageView   = (ImageView) view.findViewById(R.id.icon2);
                TextView player1Txt = (TextView)view.findViewById(R.id.player1Txt);
                TextView player2Txt = (TextView)view.findViewById(R.id.player2Txt);


                txtChatTime.setText(ArrayConstants.matchDetailsArrayList.get(0).getFixtureDetails().get(i).getTime());
                if(ArrayConstants.matchDetailsArrayList.get(0).getFixtureDetails().get(i).getPlayerOne().equalsIgnoreCase(""))
                {
                    player1Txt.setVisibility(View.GONE);
                }
                else
                {
                    player1Txt.setVisibility(View.VISIBLE);

                    player1Txt.setText(ArrayConstants.matchDetailsArrayList.get(0).getFixtureDetails().get(i).getPlayerOne());
                }
                if(ArrayConstants.matchDetailsArrayList.get(0).getFixtureDetails().get(i).getPlayertwo().equalsIgnoreCase(""))
                {
                    player2Txt.setVisibility(View.GONE);
                }
                else
                {
                    player2Txt.setVisibility(View.VISIBLE);

                    player2Txt.setText(ArrayConstants.matchDetailsArrayList.get(0).getFixtureDetails().get(i).getPlayertwo());

                }

                String image_url = ArrayConstants.matchDetailsArrayList.get(0).getFixtureDetails().get(i).getIcon();

                imageLoader.displayImage(image_url, iconImageView, options);
                chat_layout.addView(view);

            }
        }
    }
    /**
     * Starts a polling chain: after 30 s a quiet getPostLiveAsyncTask runs, and the runnable
     * reposts itself every 30 s until handler is cleared. Each reply that reaches a live phase
     * calls this again, which restarts the 30 s wait.
     */
    public void scheduleTimer(){
        // One polling chain at a time: a chain started earlier is dropped first.
        handler.removeCallbacksAndMessages(null);

        handler.postDelayed(new Runnable() {

            @Override

            public void run() {

                // The false flag keeps re-polls from showing the progress dialog.
                new getPostLiveAsyncTask(false).execute();

                handler.postDelayed(this, THIRTY_SECONDS);

            }

        }, THIRTY_SECONDS);

    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // After the default back handling the poll chain is cleared, so no further requests are
        // queued from this screen.
        handler.removeCallbacksAndMessages(null);
    }
     /**
      * Drives the first-half clock on the main thread through timerRunnable, one tick per second.
      */
     Handler timerHandler=new Handler();
     Runnable timerRunnable=new Runnable()
     {
         @Override
         public void run()
         {
                 // Converts elapsed milliseconds to minutes and seconds; for example, 2,699,000 ms
                 // is 2699 s and shows 44:59, and the next tick's 2,700,000 ms gives minutes 45,
                 // which pins the label at 45:00 and stops reposting.
                 long millis = countdownPeriod;
                 int seconds = (int) (millis / 1000);

                 minutes = seconds / 60;
                 seconds = seconds % 60;
                 if(minutes==45)
                 {
                     txtDate.setText("45:00");
                 }
                 else {
                     txtDate.setText(String.format("%02d:%02d",minutes, seconds));
                     // The next tick is posted before countdownPeriod advances; that run reads the
                     // advanced value, so each second adds 1000 ms.
                     timerHandler.postDelayed(this, 1000);
                     countdownPeriod = countdownPeriod + 1000;
                 }

         }
     };
     /**
      * Second-half clock, on its own handler with its own runnable; onPostExecute and onDestroy
      * stop it together with timerHandler.
      */
     Handler timerHandler1=new Handler();
     Runnable timerRunnable1=new Runnable() {
         @Override
         public void run() {

             long millis = countdownPeriod;
             int seconds = (int) (millis / 1000);

             minutes = seconds / 60;
             seconds = seconds % 60;
             // For example, 89:59 (5,399,000 ms) shows once, then 5,400,000 ms gives minutes 90,
             // which pins the label at 90:00 and ends the chain.
             if(minutes==90)
             {
                 txtDate.setText("90:00");
             }
             else {
                 txtDate.setText(String.format("%02d:%02d", minutes, seconds));
                 timerHandler1.postDelayed(this, 1000);
                 countdownPeriod = countdownPeriod + 1000;
             }
         }
     };
}
