/*
 * Shows one season's detail screen, comparing two team entries side by side. onCreate reads a list
 * index from the launching Intent and looks up that entry in the static
 * ArrayConstants.seasonsDetailsArrayList. It sets the toolbar title to the season and fills one
 * column of stat TextViews from data item 0 and a second from data item 1. Each team icon loads
 * through the shared Universal Image Loader with memory and disk caching, and a native ad is
 * requested. The static list must already be filled, and it must hold an entry at the passed index
 * whose data has at least two items, or get() throws IndexOutOfBoundsException.
 */
package com.melrizo.weareneymar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoOptions;
import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class SeasonsDetailActivity extends ActionBarActivity {


    private File cacheDir;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private ImageLoaderConfiguration config;
    public Context myContext;
    private boolean isFromPAges = false;

    private boolean  isVideo = false;

    /* userInfo*/
    private String userId = null;
    private String content = null;
    private String galleryId = null;

    private int position = 0;
    /**
     * Index into ArrayConstants.seasonsDetailsArrayList, taken from the Intent extra "position" in
     * onCreate.
     */
    private int imagePosition = 0;
    private String postId = null;
    private int totGallerySize = 0;


    private static boolean isLike = false;
    private static boolean isDisLike = false;
    private boolean tagClick =  false;
    private static String likeCounter = "1";
    private Toolbar toolbar;
    private ImageView imageTeam1;
    private ImageView imageTeam2;
    private AdView mAdView;

    /**
     * First-column TextViews, bound to the plain ids (yearsTxt and so on) in onCreate.
     */
    TextView yearTextView;

    TextView gamesTextView;

    TextView goalsTextView;

    TextView assistsTextView;

    TextView wonTextView;

    TextView drawTextView;
    /**
     * Second-column TextViews, bound to the ids ending in 2 and filled from data item 1.
     */
    TextView team2yearTextView;

    TextView team2gamesTextView;

    TextView team2goalsTextView;

    TextView team2assistsTextView;

    TextView team2wonTextView;

    TextView team2drawTextView;
    TextView lostTextView;

    TextView freeTextView;

    TextView penaltiesTextView;
    TextView team2lostTextView;

    TextView team2freeTextView;

    TextView team2penaltiesTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.seasons_team_layout);
        myContext = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar as the support action bar is what makes getSupportActionBar()
        // return non-null for the calls that follow.
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        setSupportActionBar(toolbar);

        Drawable colorDrawable = new ColorDrawable(
                getResources().getColor(R.color.green)
        );

        Drawable bottomDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        // LayerDrawable draws its layers in array order, so the transparent layer sits on top of
        // the green one and the bar shows green.
        LayerDrawable ld = new LayerDrawable(new Drawable[]{colorDrawable, bottomDrawable});

        getSupportActionBar().setDisplayShowHomeEnabled(true);


        getSupportActionBar().setBackgroundDrawable(ld);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_18dp);

        // setStatusBarColor exists only from API 21. It takes effect only when the window draws
        // system bar backgrounds and the translucent status flag is cleared, so both flag changes
        // must come first.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.green));
        }
        // The toolbar back arrow goes through onBackPressed, so it behaves the same as the system
        // back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // With no "position" extra the index stays 0, so the first season entry is shown.
            imagePosition = intent.getIntExtra("position", 0);
        }
        // Disk-cache directory for loaded images, named after the app package.
        cacheDir = StorageUtils.getOwnCacheDirectory(this, getPackageName());

        imageLoader = ImageLoader.getInstance();
        // Unlimited disk cache in cacheDir, with cached files named from the image URI's hash
        // code.
        config = new ImageLoaderConfiguration.Builder(this)
                .discCache(new UnlimitedDiscCache(cacheDir)).
                        discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 200x200 icon takes
        // 80,000 bytes rather than 160,000.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // ImageLoader is a process-wide singleton, and displayImage throws IllegalStateException
        // if it was never initialized. If another screen initialized it first, Universal Image
        // Loader keeps that earlier configuration and only logs a warning.
        imageLoader.init(config);

        // Request code passed with the permission request and returned to the activity with the
        // result.
        int PERMISSION_ALL = 1;
        String[] PERMISSIONS = {
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };

        // The request is asynchronous and the screen keeps building without waiting for the user's
        // answer.
        if(!hasPermissions(this, PERMISSIONS)){
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

        // The title comes from the season field of data item 0 of the selected entry.
        getSupportActionBar().setTitle(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(0).getSeason());


        imageTeam1 = (ImageView)findViewById(R.id.profile_img);
        imageTeam2 = (ImageView)findViewById(R.id.profile_img2);

        yearTextView= (TextView)findViewById(R.id.yearsTxt);

        gamesTextView= (TextView)findViewById(R.id.gamesScoreTxt);

        goalsTextView= (TextView)findViewById(R.id.golsScoreTxt);

        assistsTextView= (TextView)findViewById(R.id.assistsScoreTxt);

        wonTextView= (TextView)findViewById(R.id.wonScoreTxt);

        drawTextView= (TextView)findViewById(R.id.drawScoreTxt);

        lostTextView= (TextView)findViewById(R.id.lostScoreTxt);

        freeTextView= (TextView)findViewById(R.id.freeScoreTxt);

        penaltiesTextView= (TextView)findViewById(R.id.penaltiScoreTxt);

        // Column one is filled from data item 0, with each getter's result passed straight to
        // setText.
        yearTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(0).getTeamName());
        gamesTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(0).getGames());
        goalsTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(0).getGoals());
        assistsTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(0).getAssists());
        wonTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(0).getWon());
        drawTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(0).getDraw());
        lostTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(0).getLost());
        freeTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(0).getFK());
        penaltiesTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(0).getPenalties());



        // The icon URL is the fixed image base path followed by the entry's icon file name.
        String url = "http://api-host.example/images/messi/"+ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(0).getIcon();

    // The image loads asynchronously and the loader sets the bitmap on imageTeam1 itself. The
    // listener callbacks add nothing, so a failed load leaves the view as it was.
    imageLoader.displayImage(url, imageTeam1, options, new SimpleImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {

        }
    });



        team2yearTextView= (TextView)findViewById(R.id.yearsTxt2);

        team2gamesTextView= (TextView)findViewById(R.id.gamesScoreTxt2);

        team2goalsTextView= (TextView)findViewById(R.id.golsScoreTxt2);

        team2assistsTextView= (TextView)findViewById(R.id.assistsScoreTxt2);

        team2wonTextView= (TextView)findViewById(R.id.wonScoreTxt2);

        team2drawTextView= (TextView)findViewById(R.id.drawScoreTxt2);

        team2lostTextView= (TextView)findViewById(R.id.lostScoreTxt2);

        team2freeTextView= (TextView)findViewById(R.id.freeScoreTxt2);

        team2penaltiesTextView= (TextView)findViewById(R.id.penaltiScoreTxt2);

        // Column two reads data item 1, so an entry holding only one item throws here.
        team2yearTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(1).getTeamName());
        team2gamesTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(1).getGames());
        team2goalsTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(1).getGoals());
        team2assistsTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(1).getAssists());
        team2wonTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(1).getWon());
        team2drawTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(1).getDraw());
        team2lostTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(1).getLost());
        team2freeTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(1).getFK());
        team2penaltiesTextView.setText(ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(1).getPenalties());
        String url2 = "http://api-host.example/images/messi/"+ArrayConstants.seasonsDetailsArrayList.get(imagePosition).getData().get(1).getIcon();

        // Same asynchronous load as for team one, but into imageTeam2.
        imageLoader.displayImage(url2, imageTeam2, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {

            }
        });




        // The ad view is taken from the layout, so the layout must contain
        // adViewFragmentCardDetails.
        final NativeExpressAdView adViewStat = (NativeExpressAdView) findViewById(R.id.adViewFragmentCardDetails);
        final AdRequest adRequest = new AdRequest.Builder().build();

        // Optionally controls start muted setting for videos embedded in app install ads.
        adViewStat.setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build());

        adViewStat.getVideoController();
        // Starts an asynchronous ad request built with default targeting.
        adViewStat.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Returns true when every given permission is granted, or always below API 23.
     */

    public static boolean hasPermissions(Context context, String... permissions) {
        // Runtime permission checks apply from API 23. Below that, permissions are granted at
        // install. A null context or null array also falls through to true, and so does an empty
        // array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                // Stops at the first permission not granted. For example, if fine location is
                // granted but read storage is not, false is returned on the second entry and the
                // third is never checked.
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        }
        return true;
    }
}
