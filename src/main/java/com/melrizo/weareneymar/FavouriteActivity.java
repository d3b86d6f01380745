/*
 * Shows the signed-in user's favourite photos as a list that loads page by page, and lets the user
 * like or unfavourite each photo. onCreate builds the toolbar, ad and image loader, clears the
 * shared favourites list and binds it to a PostListAdapter, then asks for page 0.
 * getDataFromServer puts each Retrofit page into ArrayConstants.favouriteArrayList, and the
 * adapter's scroll listener raises pageindex and calls it again near the list's end. The adapter
 * reads the outer photosListArray field, and the like and favourite tasks re-point that field at
 * the shared list after they change an entry, so these three always render the same list object.
 */
package com.melrizo.weareneymar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen for the favourites list. It holds the paging state, the shared dialog field and the
 * adapter that the async tasks refresh.
 */
public class FavouriteActivity extends ActionBarActivity {
    private Toolbar toolbar;
    /**
     * The list the adapter renders. It is assigned by the adapter constructor, setNewList and both
     * async tasks, and is normally the same object as ArrayConstants.favouriteArrayList.
     */
    ArrayList<StatsDetail> photosListArray;
    public Context myContext;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager linearLayoutManager;
    PostListAdapter adapter;
    DisplayImageOptions options;
    ImageLoaderConfiguration config;
    ImageLoader imageLoader;
    private AdView mAdView;
    HttpConnectRequest mhttpConnectRequest;
    Dialog progressBarRegister;
    SessionClass sessionClass;
    /**
     * Items requested per page. With pageSize 40, pageindex 2 asks the server for the third block
     * of 40.
     */
    private int pageSize = 40;
    /**
     * Zero-based page number sent to the server. It is only raised in the load-more callback and
     * is never reset within this activity.
     */
    private int pageindex=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.favourite_layout);
        myContext= this;
        // Initializing Toolbar and setting it as the actionbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        setSupportActionBar(toolbar);
        // A green layer over a transparent layer gives the action bar a solid green background.
        Drawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.green));
        Drawable bottomDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        LayerDrawable ld = new LayerDrawable(new Drawable[] { colorDrawable, bottomDrawable });
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(ld);
        getSupportActionBar().setTitle("Favourites");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_18dp);
        // Colouring the status bar needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent
        // flag cleared, and setStatusBarColor exists only from Lollipop on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.green));
        }
        sessionClass= new SessionClass(myContext);
        mhttpConnectRequest = HttpConnectRequest.getInstanceOfHttpConnectRequest(myContext);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getIntent();
        final int PERMISSION_ALL = 1;
        final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Asks for all three permissions in one request, and only when hasPermissions finds at
        // least one missing.
        if(!hasPermissions(this, PERMISSIONS)){
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
        // The banner view must exist here because onPause, onResume and onDestroy forward
        // lifecycle calls to it.
        mAdView = (AdView) this.findViewById(R.id.adViewmatches);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Configures the singleton ImageLoader with memory and disk caching and RGB_565 bitmaps,
        // which use two bytes per pixel, to keep list thumbnails light.
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        config = new ImageLoaderConfiguration.Builder(myContext)
                .defaultDisplayImageOptions(options)
                .build();
        imageLoader.init(config);
        linearLayoutManager = new LinearLayoutManager(this);

        mhttpConnectRequest = HttpConnectRequest.getInstanceOfHttpConnectRequest(this);

        // The shared list is emptied before the adapter is built. This lets the first response
        // take the size()==0 branch in getDataFromServer and replace it outright.
        ArrayConstants.favouriteArrayList.clear();
        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PostListAdapter(ArrayConstants.favouriteArrayList);
        recyclerView.setAdapter(adapter);
        // Each load-more event moves to the next page before fetching. For example, pageindex 0
        // becomes 1 and the server returns items 40 to 79.
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageindex++;
                getDataFromServer();
            }
        });
        // The first fetch uses pageindex 0, and later fetches come only from the scroll listener.
        getDataFromServer();

    }
    /**
     * Fetches one page of favourites for the stored user id through Retrofit and merges it into
     * the shared list. A progress dialog stays up until success or failure dismisses it.
     */
    public void getDataFromServer() {
        String url="http://app-server.example/api/player/";
        RestClient customerWebService = new RestClient(url);
        try {
            // The dialog is stored in a field so that the asynchronous callbacks can dismiss it.
            // If the window token is invalid, show() throws BadTokenException, which is swallowed,
            // and the later isShowing() checks skip the dismiss.
            progressBarRegister = new Dialog(this, R.style.NewDialog);
            try {
                progressBarRegister.show();
            } catch (WindowManager.BadTokenException ex) {
            }
            progressBarRegister.setCancelable(true);
            progressBarRegister.setContentView(R.layout.dialog_progress);
            // The request carries pageindex, pageSize and the session user id, and the result
            // arrives on the callback below.
            customerWebService.getService().getGetFavObject(pageindex,pageSize,sessionClass.getUserId(), new Callback<DetailData>() {
                @Override
                public void success(DetailData detailData, Response response) {

                    // A null body skips both the dialog dismissal and the merge here. The block
                    // after this if still closes the dialog in that case.
                    if (detailData != null) {
                        try {
                            if (progressBarRegister != null && progressBarRegister.isShowing()) {
                                progressBarRegister.dismiss();
                            }
                        } catch (IllegalArgumentException e1) {
                        } catch (Exception e1) {
                        } finally {
                            progressBarRegister = null;
                        }
                        // Only a Success value of "true", in any case, changes the list. Any other
                        // value leaves the list and the paging flag as they were.
                        if (detailData.Success.equalsIgnoreCase("true")) {
                            ArrayList<StatsDetail> Data = detailData.Data;
                            // On the first page the response list itself becomes the shared list,
                            // and the adapter is pointed at it. The loading flag is not cleared
                            // here because no scroll has set it yet.
                            if (ArrayConstants.favouriteArrayList.size() == 0) {
                                ArrayConstants.favouriteArrayList.clear();
                                ArrayConstants.favouriteArrayList = Data;
                                // The adapter made in onCreate keeps its load-more listener.
                                adapter.setNewList(ArrayConstants.favouriteArrayList);

                            } else {
                                // Later pages are appended one item at a time to the existing
                                // shared list, so earlier rows keep their positions.
                                for (int i = 0; i < Data.size(); i++) {
                                    ArrayConstants.favouriteArrayList.add(Data.get(i));
                                }
                                adapter.setNewList(ArrayConstants.favouriteArrayList);
                                adapter.notifyDataSetChanged();
                                // isLoading is cleared only when a page brought items. An empty
                                // page therefore leaves it set, and the scroll listener stops
                                // asking for more pages.
                                if (Data.size() > 0) {
                                    adapter.setLoaded();
                                }
                            }

                        }
                    }
                    // Closes the dialog on paths that did not reach the earlier dismissal, such as
                    // a null body. After that dismissal the field is already null and this block
                    // does nothing.
                    try {
                        if (progressBarRegister != null && progressBarRegister.isShowing()) {
                            progressBarRegister.dismiss();
                        }
                    } catch (IllegalArgumentException e1) {
                    } catch (Exception e1) {
                    } finally {
                        progressBarRegister = null;
                    }
                    Log.d("StatsData", "Done with StatsData");
                }

                // Network or conversion errors show a toast and close the dialog. They leave
                // pageindex raised and the loading flag set.
                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(myContext, "Please try after sometime.", Toast.LENGTH_SHORT).show();
                    try {
                        if (progressBarRegister != null && progressBarRegister.isShowing()) {
                            progressBarRegister.dismiss();
                        }
                    } catch (IllegalArgumentException e1) {
                    } catch (Exception e1) {
                    } finally {
                        progressBarRegister = null;
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * super.onBackPressed() normally finishes the activity already, and finish() makes sure the
     * activity is closed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Reports whether every listed permission is granted. Below API 23, or when context or
     * permissions is null, it returns true without checking. For example, with three permissions
     * where the second is denied, it returns false after two checks.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Pauses the ad before the activity pauses, and resumes it only after super.onResume().
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    /**
     * The ad view is destroyed before the activity's own teardown.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Adapter over the outer photosListArray. A null entry renders as a loading row, and the
     * scroll listener it installs drives paging through the OnLoadMoreListener.
     */
    public class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;

        /**
         * Scroll snapshot and paging guard. isLoading is set when load-more fires and is cleared
         * through setLoaded. The loading field is not read in the code shown.
         */
        private int lastVisibleItem, totalItemCount;
        private boolean loading;
        private OnLoadMoreListener mOnLoadMoreListener;
        private boolean isLoading;
        /**
         * Number of rows from the end at which the next page is requested.
         */
        private int visibleThreshold = 5;
        private LayoutInflater layoutInflater;
        private File cacheDir;
        private ImageLoaderConfiguration config;
        private DisplayImageOptions options;
        private ImageLoader imageLoader;
        View view;
        int count=0;

        /**
         * Sets the outer photosListArray, prepares a disk cache in the app's own cache directory
         * and attaches the scroll listener. recyclerView must already have its layout manager,
         * because the constructor casts it to LinearLayoutManager.
         */
        public PostListAdapter(ArrayList<StatsDetail> arrayListPostUpdate) {
            photosListArray = arrayListPostUpdate;
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cacheDir = StorageUtils.getOwnCacheDirectory(myContext, getPackageName());
            imageLoader = ImageLoader.getInstance();
            config = new ImageLoaderConfiguration.Builder(myContext)
                    .discCache(new UnlimitedDiscCache(cacheDir))
                    .discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory()
                    .cacheOnDisc()
                    .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // Builds a second ImageLoader configuration with an unlimited disc cache and hash-code
            // file names, and passes it to the same singleton.
            imageLoader.init(config);

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Requests the next page once the last visible item comes within the threshold of the end
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires when the end is within visibleThreshold rows. With 40 items,
                    // lastVisibleItem 35 gives 40 <= 40, so it fires, while lastVisibleItem 34
                    // gives 40 <= 39, so it does not. isLoading blocks repeats until setLoaded.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // The flag is set even when no listener is attached, so scrolling cannot
                        // request pages repeatedly in that case.
                        isLoading = true;
                    }
                }
            });
        }

        public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
            this.mOnLoadMoreListener = mOnLoadMoreListener;
        }

        /**
         * Re-points the outer list field and redraws all rows. This is how a replaced shared list
         * reaches the adapter.
         */
        public void setNewList(ArrayList<StatsDetail> arrayList) {
            photosListArray = arrayList;
            notifyDataSetChanged();
        }


        /**
         * Chooses the row layout from the view type. Any type other than the two known ones yields
         * a null holder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            if (viewType == VIEW_TYPE_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_items, parent, false);
                vh = new MyViewHolder(v);
            } else if (viewType == VIEW_TYPE_LOADING) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                vh = new LoadingViewHolder(view);
            }
            return vh;
        }

        /**
         * A null placeholder in the list shows as the loading spinner row. Every non-null entry is
         * a photo row.
         */
        @Override
        public int getItemViewType(int position) {
            return photosListArray.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }
        @Override
        public long getItemId(int position) {
            int temp = 0;
            return temp;
        }

        /**
         * Re-arms the scroll listener so that it can request another page.
         */
        public void setLoaded() {
            isLoading = false;
        }

        /**
         * A null list counts as empty, so RecyclerView sees zero rows rather than failing.
         */
        @Override
        public int getItemCount() {
            return photosListArray == null ? 0 : photosListArray.size();
        }


        /**
         * Fills a photo row from entry i and wires its click handlers to i. For a loading row, it
         * only makes the spinner indeterminate.
         */
        @Override
        @SuppressLint("ResourceAsColor")
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            if (viewHolder instanceof MyViewHolder) {
                int position = 0;
                if (i > 0) {
                    position = i - 1;
                }

                ((MyViewHolder) viewHolder).likeTxtTextView.setText(photosListArray.get(i).LikeCount.toString());
                // IsLike and IsFavorite hold "No" or another value. "No" picks the outline icon,
                // and any other value picks the filled icon.
                if (photosListArray.get(i).IsLike.equalsIgnoreCase("No")) {
                    ((MyViewHolder) viewHolder).likeTxtTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
                } else {
                    ((MyViewHolder) viewHolder).likeTxtTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.likeselect, 0, 0, 0);

                }
                if (photosListArray.get(i).IsFavorite.equalsIgnoreCase("No")) {
                    ((MyViewHolder) viewHolder).favTxtTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unfav, 0, 0, 0);

                } else {
                    ((MyViewHolder) viewHolder).favTxtTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav, 0, 0, 0);
                }
                // Loads the thumbnail through the cached ImageLoader, so scrolling back reuses
                // bitmaps from memory or disk.
                imageLoader.displayImage(photosListArray.get(i).Image_path, ((MyViewHolder) viewHolder).imageView, options);
                ((MyViewHolder) viewHolder).imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the swipe viewer at the tapped index and passes the whole list as
                        // a Serializable extra. This needs StatsDetail to be serializable.
                        Intent intent= new Intent(FavouriteActivity.this,PhotoSwipeActivity.class);
                        intent.putExtra("position",i);
                        intent.putExtra("arrayList",photosListArray);
                        startActivity(intent);
                    }
                });
                ((MyViewHolder) viewHolder).likeTxtTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty user id means nobody is signed in, so the tap opens the login
                        // screen and sends no request.
                        if (sessionClass.getUserId().equalsIgnoreCase("")) {
                            Intent intent = new Intent(FavouriteActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // Sends the photo id and the row index so that the task can replace
                            // this row with the server's updated item.
                            new getLikePostAsyncTask(photosListArray.get(i).getId(), i).execute();
                        }
                    }
                });
                ((MyViewHolder) viewHolder).favTxtTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sessionClass.getUserId().equalsIgnoreCase("")) {
                            Intent intent = new Intent(FavouriteActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // Unfavouriting uses the row index to remove that entry from the
                            // shared list once the server answers.
                            new getFavPostAsyncTask(photosListArray.get(i).getId(), i).execute();
                        }
                    }
                });

                ((MyViewHolder) viewHolder).rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if (viewHolder instanceof LoadingViewHolder) {
                // The spinner row has no data to bind and only needs its progress bar animated.
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }


        /**
         * Holds the thumbnail and the like and favourite labels that onBindViewHolder fills for a
         * photo row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            private final int VIEW_TYPE_ITEM = 0;
            private final int VIEW_TYPE_LOADING = 1;
            ImageView profileImage, contentImage;
            TextView likeTxtTextView,favTxtTextView;
            ImageButton editButton;
            private final View rootView;
            ImageView imageView;


            public MyViewHolder(View view) {
                super(view);
                rootView = view;
                imageView = (ImageView) rootView.findViewById(R.id.gallery_image_imageView);
                likeTxtTextView = (TextView) rootView.findViewById(R.id.likeTxt);
                favTxtTextView = (TextView) rootView.findViewById(R.id.favTxt);
            }
        }

        /**
         * Holds the progress bar for the null-entry spinner row.
         */
        public class LoadingViewHolder extends RecyclerView.ViewHolder {

            public ProgressBar progressBar;

            public LoadingViewHolder(View t_view) {
                super(t_view);
                progressBar = (ProgressBar) t_view.findViewById(R.id.progressBar1);
            }
        }
    }
    /**
     * Sends a favourite toggle for one photo, then removes that photo from the list on any
     * non-null reply. Its own dialog field keeps it apart from the activity's dialog.
     */
    public class getFavPostAsyncTask extends AsyncTask<String, String, String> {
        String postIdStr;
        int pos;
        Dialog progressBarRegister;

        /**
         * pos is the adapter index captured at bind time, and it is later used directly as the
         * list index to remove.
         */
        public getFavPostAsyncTask(String postId, int i) {
            postIdStr = postId;
            pos = i;
        }
        /**
         * Runs on the UI thread before the request, so the dialog shows before the network call
         * starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBarRegister = new Dialog(FavouriteActivity.this, R.style.NewDialog);
            try {
                progressBarRegister.show();
            } catch (WindowManager.BadTokenException ex) {
            }
            progressBarRegister.setCancelable(true);
            progressBarRegister.setContentView(R.layout.dialog_progress);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread, building a GET URL from the photo id and session user id.
            // The reply string is passed to onPostExecute unchanged.
            String finalURL = "http://app-server.example/api/player/FovoritePhoto?photoid="+postIdStr+"&userid="+sessionClass.getUserId();
            return mhttpConnectRequest.makeHttpGetRequest(finalURL);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The reply body is not examined. Any non-null result counts as success, while a null
            // result leaves the list unchanged.
            if (result != null) {
                ArrayList<StatsDetail> Data = new ArrayList<>();
                // The size check avoids removing from an empty list. With three items and pos 1,
                // the middle item goes and the last one moves up to index 1.
                if(ArrayConstants.favouriteArrayList.size()>0) {
                    ArrayConstants.favouriteArrayList.remove(pos);
                }
                photosListArray = ArrayConstants.favouriteArrayList;
                adapter.notifyDataSetChanged();

            }
            try {
                if (progressBarRegister != null && progressBarRegister.isShowing()) {
                    progressBarRegister.dismiss();
                }
            } catch (IllegalArgumentException e1) {
            } catch (Exception e1) {
            } finally {
                progressBarRegister = null;
            }
        }
    }
    /**
     * Sends a like toggle for one photo and replaces its row with the item object returned by the
     * server, so the count and icon show the server's values.
     */
    public class getLikePostAsyncTask extends AsyncTask<String, String, String> {
        String postIdStr;
        int pos;
        Dialog progressBarRegister;

        public getLikePostAsyncTask(String postId, int i) {
            postIdStr = postId;
            pos = i;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBarRegister = new Dialog(FavouriteActivity.this, R.style.NewDialog);
            try {
                progressBarRegister.show();
            } catch (WindowManager.BadTokenException ex) {
            }
            progressBarRegister.setCancelable(true);
            progressBarRegister.setContentView(R.layout.dialog_progress);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread. The GET request carries the photo id and the session user
            // id.
            String finalURL = "http://app-server.example/api/player/LikePhoto?photoID=" + postIdStr + "&userid="+sessionClass.getUserId();
            return mhttpConnectRequest.makeHttpGetRequest(finalURL);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StatsDetail userPostInfo;
            // A null reply skips parsing and only closes the dialog.
            if (result != null) {
                ArrayList<StatsDetail> Data = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The updated item sits under the "Data" key. A missing key or field throws
                    // JSONException and stops the update.
                    jsonObject = jsonObject.getJSONObject("Data");
                    userPostInfo = new StatsDetail();
                    String Id = jsonObject.getString("id");
                    String goals = jsonObject.getString("goals");
                    String Name = jsonObject.getString("Name");
                    String Image_path = jsonObject.getString("Image_path");
                    String IsLike = jsonObject.getString("IsLike");
                    String LikeCount = jsonObject.getString("LikeCount");
                    String IsFavorite = jsonObject.getString("IsFavorite");

                    userPostInfo.setId(Id);
                    userPostInfo.setGoals(goals);
                    userPostInfo.setName(Name);
                    userPostInfo.setImage_path(Image_path);
                    userPostInfo.setIsLike(IsLike);
                    userPostInfo.setLikeCount(LikeCount);
                    userPostInfo.setIsFavorite(IsFavorite);
                    // The item at pos is replaced rather than removed, so list positions stay the
                    // same.
                    if(ArrayConstants.favouriteArrayList.size()>0) {
                        ArrayConstants.favouriteArrayList.set(pos,userPostInfo);
                    }

                    photosListArray = ArrayConstants.favouriteArrayList;
                    // Only the changed row is redrawn, not the whole list.
                    adapter.notifyItemChanged(pos, null);
                } catch (JSONException e) {
                    // On a parse failure the dialog is closed here, and the cleanup after this
                    // block then finds it not showing.
                    if (progressBarRegister != null && progressBarRegister.isShowing()) {
                        progressBarRegister.dismiss();
                    }
                    e.printStackTrace();
                    Toast.makeText(myContext, "Please try after sometime.", Toast.LENGTH_SHORT).show();
                }

            }
            // Runs on every path, and nulling the field drops the task's reference to the dialog.
            try {
                if (progressBarRegister != null && progressBarRegister.isShowing()) {
                    progressBarRegister.dismiss();
                }
            } catch (IllegalArgumentException e1) {
            } catch (Exception e1) {
            } finally {
                progressBarRegister = null;
            }
        }
    }
}
