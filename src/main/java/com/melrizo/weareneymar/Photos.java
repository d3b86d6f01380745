/*
 * Shows a pull-to-refresh list of photos fetched from a REST service, each row with an image
 * loaded through Universal Image Loader and an optional banner ad. onCreateView wires a
 * RecyclerView to the inner PostListAdapter, clears the shared ArrayConstants.detailsArrayList and
 * calls getDataFromServer, whose Retrofit callback replaces or extends that shared list and hands
 * it to the adapter. The adapter, the fragment field photosListArray and the like and favorite
 * AsyncTasks all read or write that same shared list, so a row's position is what ties a tap, a
 * server reply and a row update together. The adapter constructor reads recyclerView's layout
 * manager, so it has to run after setLayoutManager.
 */
package com.melrizo.weareneymar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.SharedData.SessionClass;
import com.melrizo.weareneymar.adapter.OnLoadMoreListener;
import com.melrizo.weareneymar.model.DetailData;
import com.melrizo.weareneymar.model.StatsDetail;
import com.melrizo.weareneymar.retrofit.RestClient;
import com.melrizo.weareneymar.rss.HttpConnectRequest;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.twitter.sdk.android.tweetui.UserTimeline;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Photos extends Fragment {
    SessionClass sessionClass;
    private static final String ARG_POSITION = "position";
    private int position;
    /**
     * Saved layout state slot; nothing in this class reads or writes it after this initial null.
     */
    private Parcelable state = null;
    RecyclerView.LayoutManager linearLayoutManager;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Chooses how getDataFromServer behaves: when true, no dialog is shown and a successful reply
     * replaces the whole list instead of appending to it.
     */
    private boolean pulltoRefresh = false;
    private int pageSize = 40;
    private int pageindex = 0;
    /**
     * The list the adapter currently renders. It is assigned in the adapter constructor, in
     * setNewList and after each like or favorite reply, and it normally points at
     * ArrayConstants.detailsArrayList.
     */
    ArrayList<StatsDetail> photosListArray;
    Dialog progressBarRegister;
    @InjectView(R.id.Overall_ll_setting)
    LinearLayout Overall_ll_setting;
    HttpConnectRequest mhttpConnectRequest;
    /**
     * Held from onAttach because the adapter constructor and getDataFromServer both need an
     * Activity, for the inflater service, the cache directory and the progress Dialog.
     */
    private Activity activity;
    InterstitialAd mInterstitialAd;
    /**
     * Next row position that gets a visible ad. onBindViewHolder moves it by three in the
     * direction of scrolling; it starts at 2, so scrolling down shows ads at rows 2, 5, 8 and so
     * on.
     */
    int adsCounterPosition = 2;
    /**
     * Position of the row bound last. Comparing the current position against it is how
     * onBindViewHolder tells scrolling down from scrolling up.
     */
    int temp = 0;

    private RecyclerView recyclerView;
    PostListAdapter adapter;
    private UserTimeline userTimeline;

    public static Photos newInstance() {
        Photos f = new Photos();
        return f;
    }

    /**
     * The activity field stays null if the fragment is attached to a Context that is not an
     * Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        sessionClass = new SessionClass(getActivity());
        // The same singleton is fetched again in onCreateView, and the AsyncTasks use it for their
        // GET requests.
        mhttpConnectRequest = HttpConnectRequest.getInstanceOfHttpConnectRequest(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.photo_layout, container, false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mhttpConnectRequest = HttpConnectRequest.getInstanceOfHttpConnectRequest(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Creating the adapter here requires recyclerView to already hold a LinearLayoutManager,
        // because the constructor casts that manager to attach its scroll listener.
        adapter = new PostListAdapter(ArrayConstants.detailsArrayList);
        recyclerView.setAdapter(adapter);

        // Emptying the shared list before the first fetch makes the success callback take its
        // size-zero branch and replace the list rather than append to leftovers from an earlier
        // screen.
        if (ArrayConstants.detailsArrayList.size() >= 0) {
            ArrayConstants.detailsArrayList.clear();
        }
        getDataFromServer();

        // The listener does nothing, so the adapter's near-end scroll check triggers no extra page
        // load.
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });


        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        // A swipe sets pulltoRefresh before fetching, so the reply replaces the list and no dialog
        // is shown. The swipe layout shows its own spinner, which the callback turns off.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pulltoRefresh = true;
                pageindex = 0;
                getDataFromServer();
            }
        });

        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return rootView;
    }

    /**
     * Starts an asynchronous Retrofit call for the photo list and returns at once. The result
     * arrives in success or failure, which update the shared list and adapter and then dismiss the
     * progress dialog. Any exception thrown while setting up the dialog or the call is swallowed
     * by the outer catch, so no request or spinner change happens in that case.
     */
    public void getDataFromServer() {

        RestClient restClient = new RestClient("http://backend.example/api/messi/");
        try {
            // A new dialog is built on every call, and both callbacks set it back to null, so the
            // field only refers to the dialog of the latest request.
            progressBarRegister = new Dialog(activity, R.style.NewDialog);


            // BadTokenException is ignored so a fetch started while the activity window is not
            // usable still goes ahead without the dialog.
            try {
                if (!pulltoRefresh){
                    progressBarRegister.show();}
            } catch (WindowManager.BadTokenException e) {
            }
            progressBarRegister.setCancelable(true);
            progressBarRegister.setContentView(R.layout.dialog_progress);

            restClient.getService().getGetPhotosObject(new Callback<DetailData>() {
                @Override
                public void success(DetailData detailData, Response response) {
                    // An unsuccessful or null body changes no data, but it still falls through to
                    // stop the refresh spinner and dismiss the dialog below.
                    if (detailData != null && detailData.Success.equalsIgnoreCase("true")) {
                        ArrayList<StatsDetail> Data = detailData.Data;
                        // On a refresh the shared reference is pointed at the new reply list, and
                        // the adapter is told about it through setNewList. The clear beforehand
                        // empties the old list object that other holders may still reference.
                        if (pulltoRefresh) {
                            if (ArrayConstants.detailsArrayList.size() >= 0) {
                                ArrayConstants.detailsArrayList.clear();
                                ArrayConstants.detailsArrayList = Data;
                                adapter.setNewList(ArrayConstants.detailsArrayList);
                                swipeContainer.setRefreshing(false);
                            }
                        } else {
                            // An empty list means this is the first page, so the reply list is
                            // adopted directly instead of being copied.
                            if (ArrayConstants.detailsArrayList.size() == 0) {
                                ArrayConstants.detailsArrayList.clear();
                                ArrayConstants.detailsArrayList = Data;
                                adapter.setNewList(ArrayConstants.detailsArrayList);
                            } else {
                                // With data already present, each reply item is appended to the
                                // existing shared list in order. Example: 40 items present plus a
                                // 40-item reply gives 80 rows.
                                for (int i = 0; i < Data.size(); i++) {
                                    ArrayConstants.detailsArrayList.add(Data.get(i));
                                }
                                adapter.setNewList(ArrayConstants.detailsArrayList);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }

                    // Runs on every successful reply, including non-refresh ones, so the swipe
                    // spinner never stays on.
                    swipeContainer.setRefreshing(false);
                    // Dismiss can throw if the window is already gone, for example when the
                    // activity finished during the request. Those exceptions are swallowed, and
                    // the finally block drops the reference either way.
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


                    Log.d("StatsData", "Done with StatsData");
                }

                // On any network or conversion error, shows a toast using the stored activity,
                // then stops the spinner and dismisses the dialog in the same way success does.
                // The list and adapter are left unchanged.
                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(activity, "Please try after sometime.", Toast.LENGTH_SHORT).show();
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
            });

        } catch (Exception e) {

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.photos, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPause() {
        Log.d("OnPause", "ONPause::::::::::::::::::");
        super.onPause();
    }

    /**
     * Opens MenuActivity for the contact item. Every item, even one not matched by the switch, is
     * reported as handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_contact:
                intent = new Intent(getActivity(), MenuActivity.class);
                startActivity(intent);
                break;
        }
        return true;
    }


    /**
     * Renders photosListArray as image rows, or as loading rows for null entries. It also owns the
     * image loader setup and a near-end scroll check that reports to an OnLoadMoreListener.
     */
    public class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        View view;
        int count=0;
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        /**
         * Number of rows from the end at which the scroll listener fires. Example: with 40 items,
         * onLoadMore fires once the last visible position reaches 35, because 40 <= 35 + 5.
         */
        private int visibleThreshold = 5;
        private int lastVisibleItem, totalItemCount;
        private boolean loading;
        private OnLoadMoreListener mOnLoadMoreListener;
        private boolean isLoading;
        /**
         * Remembers the last scroll direction for the ad logic: 1 after an upward bind, 0 after a
         * downward one. The first bind in a new direction uses it to re-anchor adsCounterPosition
         * at that row.
         */
        int adsFlag=0;

        /**
         * Assigns the fragment's photosListArray rather than an adapter field, so later calls that
         * reassign that field change what this adapter renders.
         */
        public PostListAdapter(ArrayList<StatsDetail> arrayListPostUpdate) {

            photosListArray = arrayListPostUpdate;
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Images are cached on disk under a directory named after the package, with hashed
            // file names and no size limit. Display options also cache in memory and decode as
            // RGB_565 scaled exactly to the view.
            cacheDir = StorageUtils.getOwnCacheDirectory(activity, activity.getPackageName());
            imageLoader = ImageLoader.getInstance();
            config = new ImageLoaderConfiguration.Builder(
                    activity)
                    .discCache(new UnlimitedDiscCache(cacheDir))
                    .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .build();
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory()
                    .cacheOnDisc()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // init is called on the process-wide ImageLoader singleton each time an adapter is
            // built, so the configuration here applies to every user of that loader.
            imageLoader.init(config);

            // Captured once here, so the listener keeps using this manager even if recyclerView is
            // later given another one.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // isLoading is set true after the first trigger and only the field
                            // loading is reset by setLoaded, so once set this check stops calling
                            // onLoadMore again.
                            if (!isLoading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                if (mOnLoadMoreListener != null) {
                                    mOnLoadMoreListener.onLoadMore();
                                }
                                isLoading = true;
                            }
                        }

                    });
        }

        public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
            this.mOnLoadMoreListener = mOnLoadMoreListener;
        }

        /**
         * Swaps the rendered list reference and redraws every row; the list itself is used as
         * given.
         */
        public void setNewList(ArrayList<StatsDetail> arrayList) {
            photosListArray = arrayList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            if (viewType == VIEW_TYPE_ITEM) {

                View v0 = LayoutInflater.from(parent.getContext()).inflate( R.layout.photo_items, parent, false);
                vh = new MyViewHolder(v0);
            } else if (viewType == VIEW_TYPE_LOADING) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                vh = new LoadingViewHolder(view);
            }


            return vh;
        }

        /**
         * A null entry in the list is how a loading row is requested; any non-null StatsDetail is
         * drawn as a photo row.
         */
        @Override
        public int getItemViewType(int position) {
            return photosListArray.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;

        }

        /**
         * Every row reports id 0, so row identity rests on position alone.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }


        /**
         * Clears loading, which no other code here reads; the scroll check depends on isLoading
         * instead.
         */
        public void setLoaded() {
            loading = false;
        }

        @Override
        public int getItemCount() {
            return photosListArray == null ? 0 : photosListArray.size();
        }

        private LayoutInflater layoutInflater;
        private DisplayImageOptions options;
        private File cacheDir;
        private ImageLoaderConfiguration config;
        private ImageLoader imageLoader;

        @Override
        @SuppressLint("ResourceAsColor")
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            // A LoadingViewHolder only gets an indeterminate spinner; photo rows get the image,
            // the ad decision and the click handler.
            if (viewHolder instanceof MyViewHolder) {

                if (position > 0) {
                    int previousPosition = position - 1;
                }

                // Loads the row's Image_path into the ImageView using the shared options, so a
                // rebound view is reused with the new image.
                imageLoader.displayImage(
                        photosListArray.get(position).Image_path, ((MyViewHolder) viewHolder).imageView,
                        options);


                // Show an ad on every third row, counting up when scrolling down and down when scrolling up
                if(position==0){
                    // Reaching the top resets the ad counter so the downward pattern restarts at
                    // row 2, and row 0 itself never shows an ad.
                    adsCounterPosition=2;
                    temp=0;
                    ((MyViewHolder) viewHolder).mAdView.setVisibility(View.GONE);
                }
                // Scrolling down. Coming straight from an upward scroll re-anchors the counter at
                // this row, so this row shows an ad and the next ones follow every third row below
                // it.
                if(position>temp) {
                    if(adsFlag==1)
                        adsCounterPosition=position;
                    adsFlag=0;
                    if (position == adsCounterPosition) {
                        try {
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
                            ((MyViewHolder) viewHolder).mAdView.loadAd(adRequest);
                            ((MyViewHolder) viewHolder).mAdView.setVisibility(View.VISIBLE);
                            // Example: an ad at row 5 moves the next ad to row 8; rows 6 and 7
                            // take the else branch and hide their AdView.
                            adsCounterPosition = adsCounterPosition + 3;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        ((MyViewHolder) viewHolder).mAdView.setVisibility(View.GONE);
                    }
                } else if (position != 0) {
                    // Scrolling up, or binding the same row again. The first such bind after a
                    // downward scroll anchors the counter here, so this row shows an ad and the
                    // counter then steps down by three.
                    if(adsFlag==0) {
                        adsCounterPosition=position;
                        adsFlag=1;
                    }
                    if (position == adsCounterPosition) {
                        try {
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
                            ((MyViewHolder) viewHolder).mAdView.loadAd(adRequest);
                            ((MyViewHolder) viewHolder).mAdView.setVisibility(View.VISIBLE);
                            // Example: first upward bind at row 9 shows an ad and sets the counter
                            // to 6, then 3, then 0. Row 0 is handled by the reset branch instead.
                            adsCounterPosition = adsCounterPosition - 3;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        ((MyViewHolder) viewHolder).mAdView.setVisibility(View.GONE);
                    }
                }
                // Records this position so the next bind can tell its direction by comparing
                // against it.
                temp = position;

                ((MyViewHolder) viewHolder).imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the swipe viewer at the tapped position and passes the whole
                        // shared list, so the viewer's indexes match the list's order.
                        Intent intent = new Intent(getActivity(), PhotoSwipeActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("arrayList", ArrayConstants.detailsArrayList);
                        startActivity(intent);
                    }
                });

            } else if (viewHolder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;

                loadingViewHolder.progressBar.setIndeterminate(true);
            }

        }

        /**
         * Looks up the image, like and favorite labels and the AdView from photo_items once per
         * created view, so binding does not search the layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;
            ImageButton editButton;

            ImageView profileImage;
            ImageView contentImage;
            // your UI elements can be declared directly here
            ImageView imageView;
            TextView likeTxtTextView;
            AdView mAdView;
            TextView favTxtTextView;

            private final int VIEW_TYPE_ITEM = 0;
            private final int VIEW_TYPE_LOADING = 1;


            public MyViewHolder(View view) {
                super(view);

                rootView = view;
                imageView = (ImageView) rootView.findViewById(R.id.gallery_image_imageView);
                likeTxtTextView = (TextView) rootView.findViewById(R.id.likeTxt);
                favTxtTextView = (TextView) rootView.findViewById(R.id.favTxt);
                mAdView = (AdView) rootView.findViewById(R.id.adViewPhoto);
            }
        }


        /**
         * Holder for the layout_loading_item row, keeping the progressBar1 spinner that binding
         * sets to indeterminate.
         */
        public class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;


            public LoadingViewHolder(View itemView) {
                super(itemView);

                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            }
        }


    }


    /**
     * Sends a like for one photo and puts the server's updated record back into the list at the
     * given position. onPreExecute shows a dialog on the UI thread, doInBackground makes the
     * blocking GET, and onPostExecute parses and applies the reply.
     */
    public class getLikePostAsyncTask extends AsyncTask<String, String, String> {
        String postIdStr;
        Dialog progressBarRegister;
        int pos;

        public getLikePostAsyncTask(String postId, int position) {
            postIdStr = postId;
            pos = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // getActivity() is used here rather than the stored activity field, so the dialog
            // needs the fragment to still be attached when the task starts.
            progressBarRegister = new Dialog(getActivity(), R.style.NewDialog);
            try {
                progressBarRegister.show();
            } catch (WindowManager.BadTokenException e) {
            }
            progressBarRegister.setCancelable(true);
            progressBarRegister.setContentView(R.layout.dialog_progress);
        }

        @Override
        protected String doInBackground(String... args) {
            // The request carries the photo id given to the constructor and the user id read from
            // the SessionClass built in onCreate.
            String finalURL = "http://backend.example/api/messi/LikePhoto?photoID=" + postIdStr + "&userid=" + sessionClass.getUserId();
            return mhttpConnectRequest.makeHttpGetRequest(finalURL);

        }


        /**
         * A null response skips the update and only dismisses the dialog.
         */
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                ArrayList<StatsDetail> arrayListPostUpdate = new ArrayList<>();
                try {
                    JSONObject rootObj = new JSONObject(response);


                    // Reads the updated record from the reply's Data object; any missing key makes
                    // getString throw JSONException, which leaves the list unchanged.
                    JSONObject responseObj = rootObj.getJSONObject("Data");
                    StatsDetail userPostInfo = new StatsDetail();

                    String Id=responseObj.getString("id");
                    String goals=responseObj.getString("goals");
                    String Name=responseObj.getString("Name");
                    String Image_path=responseObj.getString("Image_path");
                    String IsLike=responseObj.getString("IsLike");
                    String LikeCount=responseObj.getString("LikeCount");
                    String IsFavorite=responseObj.getString("IsFavorite");
                    userPostInfo.setId(Id);
                    userPostInfo.setGoals(goals);
                    userPostInfo.setName(Name);
                    userPostInfo.setImage_path(Image_path);
                    userPostInfo.setIsLike(IsLike);
                    userPostInfo.setLikeCount(LikeCount);
                    userPostInfo.setIsFavorite(IsFavorite);
                    // The entry at pos is replaced only when the list is non-empty. A pos outside
                    // the current list would still throw from set.
                    if (ArrayConstants.detailsArrayList.size() > 0)
                        ArrayConstants.detailsArrayList.set(pos, userPostInfo);
                    photosListArray=ArrayConstants.detailsArrayList;
                    // Redraws only the changed row, which rebinds its image and runs the ad logic
                    // for that position again.
                    adapter.notifyItemChanged(pos,null);


                } catch (JSONException e) {
                    if (progressBarRegister != null && progressBarRegister.isShowing()) {
                        progressBarRegister.dismiss();
                    }
                    e.printStackTrace();
                }
            }
            // Runs whether or not parsing succeeded, so the dialog is always dismissed and the
            // reference dropped; a dismiss already done in the catch simply fails the isShowing
            // check.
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
     * Same flow as the like task, but it calls the favorite endpoint and applies the returned
     * record to the same list position.
     */
    public class getFavPostAsyncTask extends AsyncTask<String, String, String> {
        String postIdStr;
        Dialog progressBarRegister;
        int pos;

        public getFavPostAsyncTask(String postId, int position) {
            postIdStr = postId;
            pos = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBarRegister = new Dialog(getActivity(), R.style.NewDialog);
            try {
                progressBarRegister.show();
            } catch (WindowManager.BadTokenException e) {
            }
            progressBarRegister.setCancelable(true);
            progressBarRegister.setContentView(R.layout.dialog_progress);
        }

        @Override
        protected String doInBackground(String... args) {
            // The query parameter is spelled photoid here, unlike photoID in the like request.
            String finalURL = "http://backend.example/api/messi/FovoritePhoto?photoid=" + postIdStr + "&userid=" + sessionClass.getUserId();
            return mhttpConnectRequest.makeHttpGetRequest(finalURL);

        }


        /**
         * Parses the reply exactly as the like task does, replaces the entry at pos and refreshes
         * that row, then always dismisses the dialog.
         */
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                ArrayList<StatsDetail> arrayListPostUpdate = new ArrayList<>();
                try {
                    JSONObject rootObj = new JSONObject(response);

                    JSONObject responseObj = rootObj.getJSONObject("Data");
                    StatsDetail userPostInfo = new StatsDetail();

                    String Id=responseObj.getString("id");
                    String goals=responseObj.getString("goals");
                    String Name=responseObj.getString("Name");
                    String Image_path=responseObj.getString("Image_path");
                    String IsLike=responseObj.getString("IsLike");
                    String LikeCount=responseObj.getString("LikeCount");
                    String IsFavorite=responseObj.getString("IsFavorite");
                    userPostInfo.setId(Id);
                    userPostInfo.setGoals(goals);
                    userPostInfo.setName(Name);
                    userPostInfo.setImage_path(Image_path);
                    userPostInfo.setIsLike(IsLike);
                    userPostInfo.setLikeCount(LikeCount);
                    userPostInfo.setIsFavorite(IsFavorite);
                    if (ArrayConstants.detailsArrayList.size() > 0)
                        ArrayConstants.detailsArrayList.set(pos, userPostInfo);
                    photosListArray=ArrayConstants.detailsArrayList;
                    adapter.notifyItemChanged(pos,null);

                } catch (JSONException e) {
                    if (progressBarRegister != null && progressBarRegister.isShowing()) {
                        progressBarRegister.dismiss();
                    }
                    e.printStackTrace();
                }
            }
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
}
