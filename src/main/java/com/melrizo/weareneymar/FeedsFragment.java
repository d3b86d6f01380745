/*
 * Displays a paged, pull-to-refresh list of user posts fetched as JSON from a remote API, with a
 * banner ad at the foot of the layout and a native ad row placed after the first five posts and
 * after every four posts beyond them. getPostAsyncTask fetches one page per call using the shared
 * pageindex and pageSize, then either replaces or appends to the static
 * ArrayConstants.feedsArrayList, which PostListAdapter renders. The fragment-wide isLoading flag
 * ties scrolling to loading: the adapter's scroll listener sets it when it asks for the next page,
 * and setLoaded clears it after a page is merged. Row actions check SessionClass for a signed-in
 * user id and send the user to LoginActivity when it is empty; like, delete and report each run
 * their own AsyncTask that edits the list by entry index and refreshes the adapter.
 */
package com.melrizo.weareneymar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.SharedData.SessionClass;
import com.melrizo.weareneymar.adapter.OnLoadMoreListener;
import com.melrizo.weareneymar.adapter.TimeFormatInfo;
import com.melrizo.weareneymar.imageviewtouch.TouchImageView;
import com.melrizo.weareneymar.model.FeedsModel;
import com.melrizo.weareneymar.model.GroupRSS;
import com.melrizo.weareneymar.rss.HandleXML;
import com.melrizo.weareneymar.rss.HttpConnectRequest;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.twitter.sdk.android.tweetui.UserTimeline;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the paged list of user posts with likes, comments,
 * delete / report abuse options and native ads.
 */

public class FeedsFragment extends Fragment {

    /**
     * Shared by DeleteCommentAsyncTask: created and shown in its onPreExecute, dismissed in its
     * onPostExecute once the server answers.
     */
    ProgressDialog deleteprogressBar;
    private HandleXML obj;
    private String finalUrl = "http://tutorialspoint.com/android/sampleXML.xml";
    private UserTimeline userTimeline;
ArrayList<GroupRSS> postDataList;
    PostListAdapter adapter;
    AlertDialog.Builder alertDialog;
    private int mScrollY;
    private PopupWindow reportabusePopupWindow;
    View rootView;
    /**
     * Static so the reason picked in the report popup outlives the click handler;
     * ReportAbusePostAsyncTask reads it on the background thread and URL-encodes it into the
     * request.
     */
    private static String reportAbuseOptionString;
    private PopupWindow optionPopupWindow;
    /**
     * Source of the signed-in user id; an empty id means nobody is signed in, and every row action
     * and the menu action check for that before doing anything else.
     */
    private SessionClass sessionClass;

    /**
     * Helper that every task's doInBackground uses to send its GET request and get the response
     * body back as a string.
     */
    HttpConnectRequest mhttpConnectRequest;
    /**
     * List the adapter renders. The PostListAdapter constructor and setNewList point it at the
     * list passed in, and the like task points it back at ArrayConstants.feedsArrayList, so it
     * normally refers to that static list rather than holding its own copy.
     */
    ArrayList<FeedsModel> postUpdateInfosList = new ArrayList<>();
    /**
     * Posts requested per page; sent as pagesize alongside pageindex.
     */
    private int pageSize =10;
    /**
     * Zero-based page number sent with each fetch; reset to 0 when the view is created, on swipe
     * refresh and after a report, and incremented by the load-more listener before each further
     * fetch.
     */
    private int pageindex=0;
    private SwipeRefreshLayout swipeContainer;
    /**
     * True while a swipe refresh is in flight: getPostAsyncTask then skips its progress dialog and
     * replaces the list instead of appending, and clears the flag once the new page is merged.
     */
    private boolean pulltoRefresh=false;
    /**
     * Keeps page fetches from overlapping: set by the scroll listener when it requests another
     * page, cleared by setLoaded after a page is merged or directly by a refresh or a successful
     * report.
     */
    private boolean isLoading=false;
    /**
     * Static copy recorded by newInstance; the instance code works from activity, which onAttach
     * sets.
     */
    static Activity _activity;
    /**
     * Set in onAttach, which runs before onCreate, so onCreate and the adapter constructor can
     * build SessionClass, the dialog builder and the image loader from it.
     */
    private Activity activity;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager linearLayoutManager;
    public static int index = -1;
    public static int top = -1;


    /**
     * Factory that records the given activity in a static field and returns a fresh fragment; no
     * arguments bundle is set.
     */
    public static FeedsFragment newInstance(Activity activit) {
        FeedsFragment f = new FeedsFragment();
        _activity = activit;
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }


    public FeedsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        sessionClass=new SessionClass(activity);
        // One builder serves every delete confirmation; each use sets title, message and both
        // buttons again before show.
        alertDialog = new AlertDialog.Builder(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.feeds_listview_layout, container, false);
        ButterKnife.inject(this, rootView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mhttpConnectRequest = HttpConnectRequest.getInstanceOfHttpConnectRequest(getActivity());
        postDataList = ArrayConstants.postDataList;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);

        // Every new view starts again from the first page.
        pageindex = 0;
        // swipe container for pull to refresh
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pulltoRefresh = true;
                isLoading=false;
                pageindex= 0;
                new getPostAsyncTask().execute();

            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Emptied before the adapter wraps it, so the first fetch takes the empty-list branch in
        // getPostAsyncTask.onPostExecute and replaces the list rather than appending to entries
        // left from an earlier view.
        ArrayConstants.feedsArrayList.clear();
        adapter = new PostListAdapter(ArrayConstants.feedsArrayList);
        recyclerView.setAdapter(adapter);
        new getPostAsyncTask().execute();

        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pulltoRefresh = false;
                pageindex++ ;
                new getPostAsyncTask().execute();
            }
        });

        AdView adViewStat = (AdView) rootView.findViewById(R.id.adViewmatches);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Banner ad at the foot of the layout, loaded once per created view with a default
        // request.
        adViewStat.loadAd(adRequest);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (index != -1) {
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.post, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_contact:
                if(sessionClass.getUserId().equalsIgnoreCase("")){
                    Intent intent = new Intent(getActivity(), com.melrizo.weareneymar.LoginActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), com.melrizo.weareneymar.PostFeedsActivity.class);
                    startActivity(intent);
                }
                break;
        }
        return true;
    }


    /**
     * Adapter over FeedsModel entries that puts a native ad row at every fifth row after row 0 and
     * draws null entries as loading rows. Rows and entries are related by entry = row - row / 5
     * and row = entry + (entry - 1) / 4; for example row 11 shows entry 9, and entry 9 sits on row
     * 11.
     */
    public class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private final int VIEW_TYPE_AD = 2;
        /**
         * Set by the fragment; invoked from the scroll listener when the end of the list comes
         * near.
         */
        private OnLoadMoreListener mOnLoadMoreListener;
        private int totalItemCount;
        private int lastVisibleItem;
        View view;
        int count =0;
        /**
         * How close, in rows, the last visible row may come to the end of the list before the next
         * page is requested.
         */
        private int visibleThreshold = 5;
        private LayoutInflater layoutInflater;
        private ImageLoader imageLoader;
        private ImageLoaderConfiguration config;
        File cacheDir;
        private DisplayImageOptions options;

        /**
         * Points the fragment's postUpdateInfosList at the given list, sets up the global
         * Universal Image Loader with an unlimited disk cache in the app's own cache directory,
         * files named by hash code, then hooks scroll events on recyclerView.
         */
        public PostListAdapter(ArrayList<FeedsModel> arrayListPostUpdate) {
            postUpdateInfosList = arrayListPostUpdate;
            layoutInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cacheDir = StorageUtils.getOwnCacheDirectory(activity, activity.getPackageName());
            imageLoader = ImageLoader.getInstance();
            config = new ImageLoaderConfiguration.Builder(activity)
                    .discCache(new UnlimitedDiscCache(cacheDir))
                    .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .build();
            // Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes
            // per pixel instead of four for ARGB_8888, halving bitmap memory at the cost of alpha
            // and colour depth.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory()
                    .cacheOnDisc()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            imageLoader.init(config);



            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Runs on every scroll step. With 12 rows and the last visible at row 7, 7 + 5
                    // = 12 is not below 12, so a page is requested; isLoading then blocks further
                    // requests until setLoaded or a refresh clears it.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)
                            && mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                        // Set right after the callback, which only starts an AsyncTask, so the
                        // flag is in place before the next scroll event is handled on the main
                        // thread.
                        isLoading = true;
                    }
                }
            });
        }


        public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
            this.mOnLoadMoreListener = mOnLoadMoreListener;
        }

        /**
         * Swaps in a new backing list, which also updates the fragment's postUpdateInfosList since
         * the adapter writes that field, and redraws every row.
         */
        public void setNewList(ArrayList<FeedsModel> arrayList) {
            postUpdateInfosList = arrayList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null for a view type other than the three constants.
            RecyclerView.ViewHolder holder = null;
            if (viewType == VIEW_TYPE_ITEM) {
                // Inflate the layout according to the view type
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.feeds_layout, parent, false);
                holder = new MyViewHolder(v);
            } else if (viewType == VIEW_TYPE_LOADING){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                holder = new LoadingViewHolder(view);
            }else if (viewType == VIEW_TYPE_AD){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fb_native_add_layout, parent, false);
                holder = new AdViewHolder(view);
            }
            return holder;
        }


        public class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The ad test runs first, so row 5 becomes an ad without reading the list; for row 7
            // the entry looked up is 7 - 7 / 5 = 6, and a null there makes the row a loading row.
            int viewType;
            // every fifth row (except the first) is an ad between the posts, null entries are loading rows
            viewType = position != 0 && position % 5 == 0 ? VIEW_TYPE_AD
                    : (postUpdateInfosList.get(position - position / 5) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM);
            return viewType;

        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Clears the fragment's isLoading so the scroll listener may request the next page again;
         * called after each merged page.
         */
        public void setLoaded() {
            isLoading = false;
        }

        /**
         * With 10 entries the count is 10 + (10 - 2) / 4 = 12 rows: entries 0 to 4, an ad at row
         * 5, entries 5 to 8 on rows 6 to 9, an ad at row 10 and entry 9 on row 11. Integer
         * division truncates toward zero, so an empty list gives 0 + (-2) / 4 = 0 rows and one
         * entry gives 1.
         */
        @Override
        public int getItemCount() {
            // the entry at index i sits on row i + (i - 1) / 4, after the ad rows above it
            return postUpdateInfosList == null ? 0 : postUpdateInfosList.size() + (postUpdateInfosList.size() - 2) / 4;
        }

        /**
         * Binds the entry at row - row / 5. Post rows get text, counts, like icon, images and
         * click handlers that all capture that entry index, so a click acts on whatever entry sits
         * at that index when it happens; loading rows spin; ad rows get a listener that shows the
         * native ad once it has loaded.
         */
        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, final int row) {
            // the entry shown on this row, past the ad rows above it
            final int position = row - row / 5;
            if (recyclerViewHolder instanceof MyViewHolder) {


                int count=0;
                if(position>0){
                  count = position -1;
                }
                ((MyViewHolder) recyclerViewHolder).txtName.setText(postUpdateInfosList.get(position).getDisplayname());
                TimeFormatInfo timeFormatInfo = TimeFormatInfo.getTimeFormatInstance();
                String updateSince = timeFormatInfo.getTimeStatus(postUpdateInfosList.get(position).getCreated());
                ((MyViewHolder) recyclerViewHolder).txtTime.setText(updateSince);
                // Posts without text collapse the text view with GONE so the row leaves no blank
                // gap.
                if(postUpdateInfosList.get(position).getContent().equalsIgnoreCase("")){
                    ((MyViewHolder) recyclerViewHolder).txtContnt.setVisibility(View.GONE);
                }else{
                    ((MyViewHolder) recyclerViewHolder).txtContnt.setVisibility(View.VISIBLE);
                    ((MyViewHolder) recyclerViewHolder).txtContnt.setText(postUpdateInfosList.get(position).getContent());
                }
                ((MyViewHolder) recyclerViewHolder).likeTextView.setText(postUpdateInfosList.get(position).getLikecount());
                ((MyViewHolder) recyclerViewHolder).CommentTextView.setText(postUpdateInfosList.get(position).getCommentcount());

                // An Isliked value of "Yes", in any case, shows the selected like icon; any other
                // value shows the plain one.
                if(postUpdateInfosList.get(position).getIsliked().equalsIgnoreCase("Yes")){
                    ((MyViewHolder) recyclerViewHolder).likeTextView.setCompoundDrawablesWithIntrinsicBounds( R.drawable.likeselect, 0, 0, 0);
                }else{
                    ((MyViewHolder) recyclerViewHolder).likeTextView.setCompoundDrawablesWithIntrinsicBounds( R.drawable.like, 0, 0, 0);
                }

                ((MyViewHolder) recyclerViewHolder).editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Three outcomes: without a signed-in user the user goes to LoginActivity,
                        // the author's own post gets a delete confirmation, and anyone else's post
                        // opens the report-abuse popup.
                        if(sessionClass.getUserId().equalsIgnoreCase("")){
                            Intent intent = new Intent(getActivity(), com.melrizo.weareneymar.LoginActivity.class);
                            startActivity(intent);
                        }else if(sessionClass.getUserId().equalsIgnoreCase(postUpdateInfosList.get(position).getUserid())){
                            alertDialog.setTitle("Delete comment");
                            alertDialog.setMessage("Are you sure you want to delete this comment?");
                            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both branches start the same delete task; executeOnExecutor
                                    // only exists from API 11, so older versions fall back to
                                    // plain execute.
                                    if (android.os.Build.VERSION.SDK_INT >= 11) {
                                        new DeleteCommentAsyncTask(postUpdateInfosList.get(position).getId(), position)
                                                .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[]{} );
                                    } else {
                                        new DeleteCommentAsyncTask(postUpdateInfosList.get(position).getId(), position).execute();
                                    }
                                    // Redraws at once, before the server answers; the entry itself
                                    // is removed only later, in
                                    // DeleteCommentAsyncTask.onPostExecute, when the server
                                    // reports success.
                                    PostListAdapter.this.notifyDataSetChanged();
                                }
                            });

                            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        }
                        else{
                            showReportAbusePopupWindow(position,  postUpdateInfosList.get(position).getId());
                        }
                    }
                });
                // The profile picture loads asynchronously through the shared loader and its
                // caches; the listener callbacks do nothing.
                imageLoader.displayImage(postUpdateInfosList.get(position).getProfilepic(), ((MyViewHolder) recyclerViewHolder).profileImage, options, new SimpleImageLoadingListener() {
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

                ((MyViewHolder) recyclerViewHolder).contentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full-screen viewer with the same loader and options, so the
                        // image can come from the same memory and disk caches as the row.
                        showImagePopupWindow(postUpdateInfosList.get(position).getUrl(), options, imageLoader);
                    }
                });


                // A post without an image URL hides the image view; the loader below is still
                // called with that URL.
                if(postUpdateInfosList.get(position).getUrl().equalsIgnoreCase("")){
                    ((MyViewHolder) recyclerViewHolder).contentImage.setVisibility(View.GONE);
                }else{
                    ((MyViewHolder) recyclerViewHolder).contentImage.setVisibility(View.VISIBLE);
                }
                imageLoader.displayImage(postUpdateInfosList.get(position).getUrl(), ((MyViewHolder) recyclerViewHolder).contentImage, options, new SimpleImageLoadingListener() {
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




                ((MyViewHolder) recyclerViewHolder).likeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Liking needs a signed-in user; the like task sends post id and user id
                        // and then puts the server's updated copy of the post at this entry index.
                        if(sessionClass.getUserId().equalsIgnoreCase("")){
                            Intent intent = new Intent(getActivity(), com.melrizo.weareneymar.LoginActivity.class);
                            startActivity(intent);
                        }else{
                            new getLikePostAsyncTask(postUpdateInfosList.get(position).getId(), position).execute();
                        }
                    }
                });


                ((MyViewHolder) recyclerViewHolder).CommentTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the same sign-in check, comments open CommentActivity with the
                        // post id as the postId extra.
                        if(sessionClass.getUserId().equalsIgnoreCase("")){
                            Intent intent = new Intent(getActivity(), com.melrizo.weareneymar.LoginActivity.class);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(getActivity(), com.melrizo.weareneymar.CommentActivity.class);
                            intent.putExtra("postId", postUpdateInfosList.get(position).getId());
                            startActivity(intent);
                        }
                    }
                });



                ((MyViewHolder) recyclerViewHolder).rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });

            }

            else if(recyclerViewHolder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) recyclerViewHolder;
                // Loading rows come from null entries; the bar spins without a known amount of
                // progress.
                loadingViewHolder.progressBar.setIndeterminate(true);
            }

            else if (recyclerViewHolder instanceof AdViewHolder) {
                ((AdViewHolder) recyclerViewHolder).nativeAd.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        // Ad error callback
                    }

                    // When this holder's native ad has loaded, it is rendered with the HEIGHT_300
                    // template and appended to the row's container; a null view or a missing
                    // container skips the add.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback

                        // Render the Native Ad View
                        View adView = NativeAdView.render(getActivity(), ((AdViewHolder) recyclerViewHolder).nativeAd, NativeAdView.Type.HEIGHT_300);

                        // Add the created Ad view on the viewgroup
                        if (adView != null && ((AdViewHolder) recyclerViewHolder).advertismentLinearLayout!=null) {
                            ((AdViewHolder) recyclerViewHolder).advertismentLinearLayout.addView(adView);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
            }

        }

        /**
         * Each created holder owns one native ad whose request starts in the constructor with the
         * placement id from resources; onBindViewHolder supplies the listener that adds the
         * rendered view.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder  {

            LinearLayout advertismentLinearLayout;
            final NativeAd nativeAd;


            AdViewHolder(View view) {
                super(view);
                rootView = view;
                nativeAd= new NativeAd(getActivity(), getResources().getString(R.string.facebook_placement_id));
                nativeAd.loadAd();
                advertismentLinearLayout =(LinearLayout) rootView.findViewById(R.id.native_ad_container);
            }
        }




        /**
         * Keeps the views of one post row so binding does not repeat findViewById lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtName;
            ImageView profileImage;
            TextView txtTime;
            ImageView contentImage;
            TextView txtContnt;
            TextView likeTextView, CommentTextView;
            ImageButton editButton;
            private final View rootView;

            public MyViewHolder(View view) {
                super(view);

                rootView = view;
                txtName = (TextView) view.findViewById(R.id.name_txt);
                profileImage = (ImageView) view.findViewById(R.id.profile_img);
                txtTime = (TextView) view.findViewById(R.id.time_txt);
                contentImage = (ImageView) view.findViewById(R.id.content_img);
                txtContnt = (TextView) view.findViewById(R.id.content_txt);
                likeTextView = (TextView) view.findViewById(R.id.likeTxt);
                CommentTextView = (TextView) view.findViewById(R.id.favTxt);
                editButton = (ImageButton) view.findViewById(R.id.editButton);

            }
        }
    }




    /**
     *Async Task for Report abuse post
     */
    public class ReportAbusePostAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Progress dialog shown from the constructor, so it appears as soon as the task is
         * created, before execute is called.
         */
        Dialog progressBarRegister;
        int pos;
        String postId;

        /**
         * Shows the progress dialog right away; show can throw BadTokenException when the activity
         * window is gone, which is ignored so the task can still run. The content view is set
         * after show.
         */
        public ReportAbusePostAsyncTask( int position, String postid){
            pos = position;
            postId= postid;
            progressBarRegister = new Dialog(getActivity(), R.style.NewDialog);
            try{

                progressBarRegister.show();
            }
            catch(WindowManager.BadTokenException e) {}
            progressBarRegister.setCancelable(true);
            progressBarRegister.setContentView(R.layout.dialog_progress);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Sends post id, the signed-in user id and the chosen reason, encoded with the
            // one-argument URLEncoder.encode, which uses the platform default charset.
            String finalURL = "http://feeds.example/api/messi/"+"ReportabuseMessipost?"+"postid="+postId+"&userid="+sessionClass.getUserId()+"&reason="+ URLEncoder.encode(reportAbuseOptionString);
            String response = mhttpConnectRequest.makeHttpGetRequest(finalURL);
            return response;
        }

        @Override

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Closes the report popup whether the request succeeded, failed or returned null.
            reportabusePopupWindow.dismiss();
            if (result != null) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success means the raw text contains "Success" and that field is not "false"
                    // in any case; a missing field makes getString throw JSONException, which is
                    // caught. On success the feed reloads from page 0 as a refresh, replacing the
                    // whole list.
                    if (result.contains("Success")) {
                        if (!jsonObject.getString("Success").equalsIgnoreCase("false")) {
                            pulltoRefresh = true;
                            isLoading = false;
                            pageindex = 0;
                            new getPostAsyncTask().execute();
                            Toast.makeText(getActivity(), "Report successfully submitted", Toast.LENGTH_SHORT).show();
                            Log.d("Registration", result);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The dialog is closed only if it is still on screen, so a show that failed with
            // BadTokenException is not closed again.
            if (progressBarRegister != null && progressBarRegister.isShowing()) {
                progressBarRegister.dismiss();
                progressBarRegister.cancel();
                progressBarRegister.hide();
            }
        }

    }


    /**
     * Async Task for delete Post
     */

    public class DeleteCommentAsyncTask extends AsyncTask<String, String, String> {
        String postId;
        int pos;
        /**
         * Keeps the post id to send and the entry index to remove from the list on success.
         */
        public DeleteCommentAsyncTask(String comentId, int position){
            postId = comentId;
            pos =position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Assigns the fragment's shared deleteprogressBar, which onPostExecute dismisses when
            // the response arrives.
            deleteprogressBar = new ProgressDialog(getActivity());
            deleteprogressBar.setMessage("Please wait...");
            deleteprogressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            deleteprogressBar.setCancelable(true);
            deleteprogressBar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the post id is sent; success is decided by the server's response.
            String finalURL = "http://feeds.example/api/messi/"+"deletepost?"+"postid="+postId;
            String response = mhttpConnectRequest.makeHttpGetRequest(finalURL);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (deleteprogressBar != null && deleteprogressBar.isShowing()) deleteprogressBar.dismiss();
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                            // On success removes entry pos from the static list; since the adapter
                            // normally reads that same list, this row and every later one shift up
                            // on redraw. Any failure other than JSON parsing shows a retry toast.
                            if (result.contains("Success")) {
                                if (!jsonObject.getString("Success").equalsIgnoreCase("false")) {
                                    ArrayConstants.feedsArrayList.remove(pos);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Please try after sometime.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }




    /**
     *Async Task for Like the Post
     */
    public class getLikePostAsyncTask extends AsyncTask<String, String, String> {

        Dialog progressBarRegister;
        String postIdStr;
        int pos;

        /**
         * Keeps the post id to send and the entry index whose data is replaced when the server
         * answers.
         */
        public getLikePostAsyncTask(String postId,int position){
            postIdStr= postId;
            pos= position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the request starts; a BadTokenException from show is
            // swallowed so the like still goes through.
            progressBarRegister = new Dialog(getActivity(), R.style.NewDialog);
            try{
                progressBarRegister.show();
            }
            catch(WindowManager.BadTokenException e) {}

            progressBarRegister.setCancelable(true);
            progressBarRegister.setContentView(R.layout.dialog_progress);

        }

        @Override
        protected String doInBackground(String... params) {
            // Sends the post id and signed-in user id; the response carries the post as it stands
            // after the like.
            String finalURL = "http://feeds.example/api/messi/"+"LikePost?"+"postid="+postIdStr+"&userid="+sessionClass.getUserId();
            String response = mhttpConnectRequest.makeHttpGetRequest(finalURL);
            return response;
        }

        @Override

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                ArrayList<FeedsModel> userUpdateInfosList = new ArrayList<>();
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // The Data object holds the whole updated post; all ten string fields are
                    // required, and a missing one throws JSONException, which skips the update and
                    // just closes the dialog.
                    JSONObject jsonObject = jsonObj.getJSONObject("Data");
                    FeedsModel userPostInfo = new FeedsModel();
                            String Id=jsonObject.getString("Id");
                            String Content=jsonObject.getString("Content");
                            String Url=jsonObject.getString("Url");
                            String userid=jsonObject.getString("userid");
                            String Created=jsonObject.getString("Created");
                            String Isliked=jsonObject.getString("Isliked");
                            String likecount=jsonObject.getString("likecount");
                            String Commentcount=jsonObject.getString("Commentcount");
                            String profilepic=jsonObject.getString("profilepic");
                            String displayname=jsonObject.getString("displayname");

                            userPostInfo.setId(Id);
                            userPostInfo.setContent(Content);
                            userPostInfo.setUrl(Url);
                            userPostInfo.setUserid(userid);
                            userPostInfo.setCreated(Created);
                            userPostInfo.setIsliked(Isliked);
                            userPostInfo.setLikecount(likecount);
                            userPostInfo.setCommentcount(Commentcount);
                            userPostInfo.setProfilepic(profilepic);
                            userPostInfo.setDisplayname(displayname);
                            userUpdateInfosList.add(userPostInfo);
                    // Replaces the entry in place only when the list is non-empty; pos is the
                    // entry index captured when the row was bound.
                    if (ArrayConstants.feedsArrayList.size() > 0 ) {
                        ArrayConstants.feedsArrayList.set(pos, userPostInfo);
                    }
                    // Points the adapter's list back at the static list, so the replaced entry is
                    // what the row draws.
                    postUpdateInfosList = ArrayConstants.feedsArrayList;

                    // Converts the entry index back to its row: entry 9 gives 9 + (9 - 1) / 4 =
                    // 11, matching 11 - 11 / 5 = 9 in onBindViewHolder. Entry 0 gives 0 + (-1) / 4
                    // = 0 because integer division truncates toward zero.
                    adapter.notifyItemChanged(pos + (pos - 1) / 4,null);

                } catch (JSONException e) {
                    if (progressBarRegister != null && progressBarRegister.isShowing())
                        progressBarRegister.dismiss();
                    e.printStackTrace();
                }
                }
            // Dismissal is wrapped so a dialog whose window has gone cannot crash the callback;
            // the reference is dropped either way.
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
     * Async task for get post
     */
    public class getPostAsyncTask extends AsyncTask<String, String, String> {

        Dialog progressBarRegister;
        /**
         * Builds the progress dialog every time but shows it only for the first load and
         * load-more; a swipe refresh already shows the swipe spinner.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBarRegister = new Dialog(getActivity(), R.style.NewDialog);
            try{
            if(!pulltoRefresh) {
                progressBarRegister.show();
            }}
            catch(WindowManager.BadTokenException e) {}

            progressBarRegister.setCancelable(true);
            progressBarRegister.setContentView(R.layout.dialog_progress);
        }

        @Override
        protected String doInBackground(String... params) {
            // Page request built from pageindex and pageSize as they are when the background
            // thread runs, plus the signed-in user id, which is empty when nobody is signed in.
            String finalURL = "http://feeds.example/api/messi/"+"GetMessiPost?"+"pageindex="+pageindex+"&pagesize="+pageSize+"&userid="+sessionClass.getUserId();
            String response = mhttpConnectRequest.makeHttpGetRequest(finalURL);
            Log.d("feeds", finalURL+"::"+response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                ArrayList<FeedsModel> userUpdateInfosList = new ArrayList<>();
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray updateArray = jsonObj.getJSONArray("Data");
                    // A null or empty Data array leaves the list, isLoading and pulltoRefresh
                    // unchanged; only the swipe spinner and dialog are stopped below.
                    if (updateArray != null && updateArray.length() > 0) {
                        // Each post object needs all ten string fields; a missing one throws
                        // JSONException, which abandons the whole page before anything is merged.
                        for (int j = 0; j < updateArray.length(); j++) {
                            FeedsModel userPostInfo = new FeedsModel();
                            JSONObject jsonObject = updateArray.getJSONObject(j);
                            String Id=jsonObject.getString("Id");
                            String Content=jsonObject.getString("Content");
                            String Url=jsonObject.getString("Url");
                            String userid=jsonObject.getString("userid");
                            String Created=jsonObject.getString("Created");
                            String Isliked=jsonObject.getString("Isliked");
                            String likecount=jsonObject.getString("likecount");
                            String Commentcount=jsonObject.getString("Commentcount");
                            String profilepic=jsonObject.getString("profilepic");
                            String displayname=jsonObject.getString("displayname");

                            userPostInfo.setId(Id);
                            userPostInfo.setContent(Content);
                            userPostInfo.setUrl(Url);
                            userPostInfo.setUserid(userid);
                            userPostInfo.setCreated(Created);
                            userPostInfo.setIsliked(Isliked);
                            userPostInfo.setLikecount(likecount);
                            userPostInfo.setCommentcount(Commentcount);
                            userPostInfo.setProfilepic(profilepic);
                            userPostInfo.setDisplayname(displayname);
                            userUpdateInfosList.add(userPostInfo);
                            }

                        // Merge rule: a refresh replaces the list with the new page and clears
                        // pulltoRefresh, an empty list is replaced too (the first load), and
                        // otherwise the new posts are appended, so a second page of 10 after 10
                        // posts gives entries 0 to 19. Each branch ends with setLoaded so
                        // load-more can fire again.
                        if (pulltoRefresh) {
                            if (ArrayConstants.feedsArrayList.size() >=0) {
                                ArrayConstants.feedsArrayList.clear();

                                // The static field now refers to the new page's list, and
                                // setNewList makes the adapter use it too; anything still holding
                                // the cleared list object sees it empty.
                                ArrayConstants.feedsArrayList = userUpdateInfosList;
                                adapter.setNewList(ArrayConstants.feedsArrayList);
                                swipeContainer.setRefreshing(false);
                                pulltoRefresh = false;
                                adapter.setLoaded();
                            }
                        }else if(ArrayConstants.feedsArrayList.size()==0){
                            ArrayConstants.feedsArrayList.clear();
                            ArrayConstants.feedsArrayList = userUpdateInfosList;
                            adapter.setNewList(ArrayConstants.feedsArrayList);
                            adapter.setLoaded();
                        }
                        else{
                            for(int i=0;i<userUpdateInfosList.size();i++) {
                                ArrayConstants.feedsArrayList.add(userUpdateInfosList.get(i));
                            }
                            adapter.setNewList(ArrayConstants.feedsArrayList);
                            adapter.notifyDataSetChanged();
                            adapter.setLoaded();
                        }
                    }
                } catch (JSONException e) {
                    if (progressBarRegister != null && progressBarRegister.isShowing())
                        progressBarRegister.dismiss();
                    e.printStackTrace();
                }
                }
            // The swipe spinner is always stopped, even after a null response or a parse failure.
            swipeContainer.setRefreshing(false);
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
     * Popup for the report abuse
     * @param position
     * @param postId
     */

    public void showReportAbusePopupWindow(final int position, final String postId) {
        // Builds a focusable popup centred on screen with a radio group of reasons; Report saves
        // the checked button's text in reportAbuseOptionString, closes the popup and starts
        // ReportAbusePostAsyncTask with the entry index and post id, while Cancel only closes it.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.report_abuse_options, null);

        reportabusePopupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        reportabusePopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // A background drawable is set because on older Android versions a PopupWindow only closes
        // on an outside touch or the back key when it has one.
        reportabusePopupWindow.setBackgroundDrawable(new BitmapDrawable());

        final RadioGroup rgOpinion = (RadioGroup) view.findViewById(R.id.radioGroup1);
        Button btnReport =(Button)view.findViewById(R.id.reportBtn);
        Button btnCancel = (Button)view.findViewById(R.id.cancelBtn);

        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get selected radio button from radioGroup
                int selectedId = rgOpinion.getCheckedRadioButtonId();

                // find the radiobutton by returned id
                RadioButton selectRadio = (RadioButton) view.findViewById(selectedId);
                // The checked button's visible label is the reason text sent to the server.
                reportAbuseOptionString = selectRadio.getText().toString();
                reportabusePopupWindow.dismiss();
                ReportAbusePostAsyncTask reportAsyncTask = new ReportAbusePostAsyncTask(position, postId);
                // Both branches call execute, so the task runs on AsyncTask's default executor
                // whatever the API level.
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    reportAsyncTask.execute();
                } else {
                    reportAsyncTask.execute();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportabusePopupWindow.dismiss();
            }
        });


        // Shown centred on the screen with zero offsets.
        reportabusePopupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        reportabusePopupWindow.update();
        reportabusePopupWindow.setOutsideTouchable(true);
    }


    /**
     * popup for Image
     * @param url
     * @param options
     * @param imageLoader
     */

    public void showImagePopupWindow(final String url, DisplayImageOptions options, ImageLoader imageLoader) {
        // Full-screen, focusable popup for one post image, loaded into a TouchImageView.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View  view = inflater.inflate(R.layout.large_image, null);

         final PopupWindow editPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        editPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        editPopupWindow.setBackgroundDrawable(new BitmapDrawable());


        final LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.layout);
        final TouchImageView imageView = (TouchImageView)view.findViewById(R.id.largeimage);
        // Alpha 220 out of 255 leaves the backdrop about 14 percent see-through, so the list stays
        // faintly visible behind the image.
        linearLayout.getBackground().setAlpha(220);
        // Uses the adapter's loader and options, so the large image can come from the same memory
        // and disk caches as the row thumbnail.
        imageLoader.displayImage(url, imageView, options);

        editPopupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        editPopupWindow.update();
        editPopupWindow.setOutsideTouchable(true);
    }
}
