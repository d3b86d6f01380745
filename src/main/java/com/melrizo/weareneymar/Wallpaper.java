/*
 * Shows a grid of wallpaper images fetched from a remote service and opens a swipeable full view
 * on tap. onCreateView inflates the grid, shows a progress dialog and starts an asynchronous
 * Retrofit request. When Success is "true", the returned list is stored in
 * ArrayConstants.wallpaperArrayList and wrapped in ImageAdapter. The adapter sizes each cell as a
 * square half the screen width, loads images through Universal Image Loader with memory and disk
 * caching, and sends the tapped position and the whole list to PhotoSwipeActivity. The dialog is
 * dismissed on both success and failure.
 */
package com.melrizo.weareneymar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.model.DetailData;
import com.melrizo.weareneymar.model.StatsDetail;
import com.melrizo.weareneymar.retrofit.RestClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.twitter.sdk.android.tweetui.UserTimeline;

import java.io.File;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Wallpaper extends Fragment {
    Activity myActivity;
    private static final String ARG_POSITION = "position";
    private int position;
    private UserTimeline userTimeline;
    private Activity activity;
    private GridView gridView;
    ImageAdapter adapter;
    InterstitialAd mInterstitialAd;
    Dialog progressBarRegister;

    public static Wallpaper newInstance() {
        // Builds the fragment with no arguments bundle.
        Wallpaper fragment = new Wallpaper();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is kept only when the context is an Activity; the progress dialog and the
        // failure toast both use it.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.wallpaper, container, false);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);

        // A new client and request are made on each view creation, so the photo list is fetched
        // again whenever the view is recreated.
        RestClient restClient = new RestClient("http://www.service.example/api/rapi");
        try {
            progressBarRegister = new Dialog(activity, R.style.NewDialog);
            // show() can throw BadTokenException if the activity window is not ready; it is
            // ignored and the request still goes out.
            try {
                progressBarRegister.show();
            } catch (WindowManager.BadTokenException e) {
            }

            progressBarRegister.setCancelable(true);
            progressBarRegister.setContentView(R.layout.dialog_progress);

            restClient.getService().getGetGetPhotosNewObject(new Callback<DetailData>() {
                @Override
                public void success(DetailData detailData, Response response) {
                    // Only a Success value of "true", in any letter case, fills the grid; any
                    // other value leaves it empty but still dismisses the dialog.
                    if (detailData.Success.equalsIgnoreCase("true")) {
                        ArrayList<StatsDetail> Data = detailData.Data;
                        // The shared list is replaced, not copied into, so the static field and
                        // the adapter hold the same list object.
                        ArrayConstants.wallpaperArrayList = Data;
                        // getActivity() is null if the fragment has detached before the response,
                        // and the adapter then skips its inflater, loader and display setup.
                        ImageAdapter adapter = new ImageAdapter(getActivity(), ArrayConstants.wallpaperArrayList);
                        gridView.setAdapter(adapter);
                    }

                    try {
                        if (progressBarRegister != null) {
                            if (progressBarRegister.isShowing()) {
                                progressBarRegister.dismiss();
                            }
                        }
                    } catch (final IllegalArgumentException e) {
                    } catch (final Exception e) {
                    } finally {
                        // Clearing the field in finally means a later callback finds no dialog to
                        // dismiss.
                        progressBarRegister = null;
                    }

                    Log.d("StatsData", "Done with StatsData");
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure the dialog is dismissed, but the field keeps its reference,
                    // unlike on the success path.
                    Toast.makeText(activity, "Please try after sometime.", Toast.LENGTH_SHORT).show();
                    if (progressBarRegister != null) {
                        if (progressBarRegister.isShowing()) {
                            progressBarRegister.dismiss();
                        }
                    }
                }
            });
        } catch (Exception e) {
        }

        return rootView;
    }

    public class ImageAdapter extends BaseAdapter {
        ArrayList<StatsDetail> photosListArray;
        View view;
        private Context mContext;
        private ImageLoader imageLoader;
        private DisplayImageOptions options;
        private File cacheDir;
        private ImageLoaderConfiguration config;
        Display display;
        private LayoutInflater layoutInflater;

        public ImageAdapter(Context c, ArrayList<StatsDetail> photosList) {
            mContext = c;
            photosListArray = photosList;

            imageLoader = ImageLoader.getInstance();
            // Shared display options: cache in memory and on disk, honour EXIF rotation, scale to
            // the exact target size, and decode as RGB_565 to halve pixel memory against
            // ARGB_8888.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            if (mContext != null) {
                cacheDir = StorageUtils.getOwnCacheDirectory(mContext, mContext.getPackageName());
                layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // ImageLoader is a singleton, so init runs each time an adapter is built, and the
                // library keeps only the first configuration.
                config = new ImageLoaderConfiguration.Builder(mContext)
                        .defaultDisplayImageOptions(options)
                        .build();
                imageLoader.init(config);

                WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                // getView needs display to size cells; it is set only when a non-null context was
                // given.
                display = windowManager.getDefaultDisplay();
            }
        }

        public int getCount() {
            // The count follows the passed list, the same object as the shared wallpaperArrayList.
            return photosListArray.size();
        }

        public Object getItem(int position) {
            // Returns no item and a constant id; getView reads photosListArray by position
            // directly.
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // create a new ImageView for each item referenced by the Adapter
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh item view is inflated for every position; convertView is not reused.
            view = layoutInflater.inflate(R.layout.wallpaper_items_list, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.gallery_image_imageView);
            TextView albumTextView = (TextView) view.findViewById(R.id.albumText);

            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);


            // Each cell is a square of half the screen width: a 1081 px wide screen gives 540.5,
            // cut by the int cast to 540 × 540.
            float width = outMetrics.widthPixels / 2f;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams((int) width, (int) width));
            albumTextView.setVisibility(View.GONE);
            // Loads the URL in Image_path with the options above, so a cached copy is shown
            // without a new download.
            imageLoader.displayImage(photosListArray.get(position).Image_path, imageView, options);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the tapped index and the entire list so the next screen can start at
                    // that image; the ArrayList goes as a Serializable extra, so its StatsDetail
                    // items must be serializable too.
                    Intent intent = new Intent(getActivity(), PhotoSwipeActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("arrayList", photosListArray);
                    startActivity(intent);
                }
            });

            return view;
        }
    }
}
