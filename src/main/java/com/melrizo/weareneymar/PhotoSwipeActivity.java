/*
 * Shows a full-screen, swipeable gallery of photos passed in through the launching Intent, with a
 * page counter, a dot indicator, a banner ad and like and favorite controls for the photo on
 * screen. onCreate reads the start index and the list of StatsDetail records, builds the ViewPager
 * over that list through FullScreenImageAdapter, and keeps the visible index in pageSelected,
 * which every other handler reads. Tapping like or favorite runs an AsyncTask that sends a GET
 * request, parses the returned record, writes it back into detailsArrayList at the tapped index
 * and repaints the counter and icons. The menu's download item fetches the current image through
 * the image loader, saves it as a JPEG on external storage and registers it with the media store.
 */
package com.melrizo.weareneymar;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melrizo.weareneymar.SharedData.SessionClass;
import com.melrizo.weareneymar.model.StatsDetail;
import com.melrizo.weareneymar.rss.HttpConnectRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoSwipeActivity extends ActionBarActivity{

	public ViewPager viewPager;
	/**
	 * pageSelected is the index of the page on screen. It is seeded from the intent in onCreate
	 * and updated in onPageSelected. The like, favorite and download handlers use it as a list
	 * index, and the download handler also uses it as the saved file name.
	 */
	private int pageSelected,position;
	private String galleryId,postId,userId;
	private int totGallerySize;
	private TextView totCountTextView;
	private String content;
	private Toolbar toolbar;
	Bitmap bmImg;
	 ImageLoaderConfiguration config;
	DisplayImageOptions options;
	ImageLoader imageLoader;
	/**
	 * Index of the photo to open first, read from the "position" extra; it stays 0 when the extra
	 * is absent.
	 */
	private int imagePosition=0;
	private boolean isVideo=false;
	private boolean isFromPAges=false;
	/**
	 * Backing list for the pager and for both tasks. onCreate replaces this empty list with the
	 * "arrayList" extra before building the adapter, and the adapter keeps a reference to that
	 * same list object.
	 */
	ArrayList<StatsDetail>detailsArrayList=new ArrayList<>();
	public CirclePageIndicator indicator;
	LinearLayout likeLinearLayout;
	TextView likeTxtTextView,favTxtTextView;
	private static boolean isLike=false;
	private static boolean isDisLike=false;
	private static String likeCounter="1";
	public Context myContext;

	private AdView mAdView;

	HttpConnectRequest mhttpConnectRequest;
	SessionClass sessionClass;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_swip_layout);
		myContext=PhotoSwipeActivity.this;

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		setSupportActionBar(toolbar);
		// Two-layer background: the green colour is drawn first and the transparent layer over it,
		// so the bar shows as solid green.
		Drawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.green));
		Drawable bottomDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
		LayerDrawable ld = new LayerDrawable(new Drawable[]{colorDrawable, bottomDrawable});
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		getSupportActionBar().setBackgroundDrawable(ld);
		getSupportActionBar().setTitle("#WeAreNeymar");
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_18dp);


		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
        // From API 21 the window must draw the system bar backgrounds, and FLAG_TRANSLUCENT_STATUS
        // must be cleared, before setStatusBarColor can tint the status bar green.
        if (Build.VERSION.SDK_INT >= 21) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.green));
        }

		// The caller must supply a serialized ArrayList of StatsDetail under "arrayList". The
		// later calls to size() and get() on this list have no null check.
		Intent intent=getIntent();
		if (intent!=null)
		{
			imagePosition=intent.getIntExtra("position", 0);
			detailsArrayList=(ArrayList<StatsDetail>) intent.getSerializableExtra("arrayList");
		}

		// Location and both storage permissions are requested together under request code 1. Write
		// access is what the download action needs to save into external storage. The request does
		// not block, so onCreate carries on while the system dialog is shown.
		String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
		int PERMISSION_ALL = 1;

		if(!hasPermissions(this, PERMISSIONS)){
			ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
		}
		// Look up the AdView as a resource and load a request.
		mAdView = (AdView) this.findViewById(R.id.adViewConnectetails);
		// Loads the first ad; onPageSelected loads a new request on each page change.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// One request helper, obtained here, carries the GET calls of both AsyncTasks.
		mhttpConnectRequest=HttpConnectRequest.getInstanceOfHttpConnectRequest(myContext);

		sessionClass=new SessionClass(myContext);

		// The loader is a process-wide singleton. These defaults cache in memory and on disk,
		// honour EXIF orientation, scale images exactly and decode to RGB_565, which takes 2 bytes
		// per pixel instead of 4.
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		config = new ImageLoaderConfiguration.Builder(myContext)
				.defaultDisplayImageOptions(options)
				.build();
		imageLoader.init(config);

		totCountTextView=(TextView)findViewById(R.id.totcountTxt);
		viewPager = (ViewPager) findViewById(R.id.pager1);
		// The pager opens at imagePosition, and pageSelected is set to the same index directly, so
		// the handlers have the right index before the user swipes.
		viewPager.setAdapter(new FullScreenImageAdapter(myContext));
		viewPager.setCurrentItem(imagePosition);
		pageSelected=imagePosition;
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		indicator.setCurrentItem(imagePosition);


		likeLinearLayout=(LinearLayout)findViewById(R.id.likelayout);
		likeTxtTextView=(TextView)findViewById(R.id.likeTxt);
		favTxtTextView=(TextView)findViewById(R.id.favTxt);
		likeLinearLayout.setVisibility(View.VISIBLE);
		// The counter is 1-based. For example, opening at position 2 of a 5-item list shows "3 of
		// 5".
		totCountTextView.setText((pageSelected+1)+" of "+detailsArrayList.size());
		// A flag equal to "No" in any letter case shows the plain icon. Any other value, such as
		// "Yes", shows the selected icon. If an exception is thrown here, such as an index out of
		// range or a null field, the views keep their layout defaults.
		try
		{
			likeTxtTextView.setText(detailsArrayList.get(imagePosition).LikeCount.toString());
			likeTxtTextView.setCompoundDrawablesWithIntrinsicBounds(detailsArrayList.get(imagePosition).IsLike.equalsIgnoreCase("No") ? R.drawable.like : R.drawable.likeselect, 0, 0, 0);
			favTxtTextView.setCompoundDrawablesWithIntrinsicBounds(detailsArrayList.get(imagePosition).IsFavorite.equalsIgnoreCase("No") ? R.drawable.unfav : R.drawable.fav, 0, 0, 0);

		}
		catch(Exception e)
		{
		}


		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Each page change loads a fresh banner ad, records the new index and then
				// repaints the counter and the like and favorite state with the same rules as
				// onCreate.
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
				pageSelected=arg0;

				totCountTextView.setText((pageSelected+1)+" of "+detailsArrayList.size());
				try
				{
					likeTxtTextView.setText(detailsArrayList.get(pageSelected).LikeCount.toString());
					likeTxtTextView.setCompoundDrawablesWithIntrinsicBounds(detailsArrayList.get(pageSelected).IsLike.equalsIgnoreCase("No") ? R.drawable.like : R.drawable.likeselect, 0, 0, 0);
					favTxtTextView.setCompoundDrawablesWithIntrinsicBounds(detailsArrayList.get(pageSelected).IsFavorite.equalsIgnoreCase("No") ? R.drawable.unfav : R.drawable.fav, 0, 0, 0);

				}
				catch(Exception e)
				{
				}

				// The indicator is attached again and the adapter is notified so the dots redraw.
				// The adapter keeps PagerAdapter's default getItemPosition, so pages that already
				// exist are not rebuilt.
				indicator.setViewPager(viewPager);
				viewPager.getAdapter().notifyDataSetChanged();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});




		likeTxtTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty session user id means nobody is logged in, so the tap opens
				// LoginActivity instead of sending the request.
				if(sessionClass.getUserId().equalsIgnoreCase(""))
				{
					Intent intent = new Intent(myContext,
							LoginActivity.class);
					startActivity(intent);

				}
				else
				{
					// The task captures the post id and the page index at tap time, so the
					// response is written back to that index even if the user swipes before it
					// returns.
					new getLikePostAsyncTask(detailsArrayList.get(pageSelected).getId(), pageSelected).execute();
				}
			}
		});

		favTxtTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same login check as the like button; only the task differs.
				if(sessionClass.getUserId().equalsIgnoreCase(""))
				{
					Intent intent = new Intent(myContext,
							LoginActivity.class);
					startActivity(intent);

				}
				else
				{
					new getFavPostAsyncTask(detailsArrayList.get(pageSelected).getId(), pageSelected).execute();
				}
			}
		});

		
	}

	/**
	 * Returns true without checking when the API level is below 23 or when context or permissions
	 * is null. Otherwise it returns false at the first permission not granted. For example,
	 * storage granted but location denied gives false.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the menu that holds the download item handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.download, menu);
		return true;
	}



	/**
	 * Opens the URL and decodes the stream on the calling thread, so the caller must be off the
	 * main thread. It returns null when opening or decoding throws.
	 */
	private Bitmap loadBitmap(String url)
	{
		Bitmap bitmap = null;
		try {


			InputStream in = new URL(url).openStream();
			bitmap = BitmapFactory.decodeStream(in);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}





	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// isTrue is the handled flag returned to the framework. Home finishes the activity. The
		// download item returns false while its save runs later in the loader callback.
		boolean isTrue;
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				isTrue=true;
				break;

			case R.id.action_contact:
				isTrue=false;
				// loadImage fetches asynchronously and uses the loader's caches. Saving happens
				// only in onLoadingComplete, and the file name reads pageSelected at the time that
				// callback runs.
				imageLoader.loadImage(detailsArrayList.get(pageSelected).Image_path, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						bmImg=loadedImage;
						try {
							String path =Environment.getExternalStorageDirectory().toString();
							OutputStream fOut = null;
							// A fixed folder under the external storage root is created with
							// mkdirs if it is missing. Files are named by page index, so page 4 is
							// saved as "4.jpg", and saving the same index again overwrites that
							// file.
							File file = new File(path,"/"+"Evented"+"/");
							if (!file.exists()) {
								file.mkdirs();
							}

							File fileFile = new File(file.getAbsolutePath(), pageSelected  + ".jpg");
							fOut = new FileOutputStream(fileFile);

							// Compresses at JPEG quality 30 out of 100, which trades detail for a
							// small file.
							bmImg.compress(Bitmap.CompressFormat.JPEG, 30, fOut);

							fOut.flush();
							fOut.close();

							// Register the saved file with the media store so it shows up in the gallery
							ContentValues image = new ContentValues();
							image.put(MediaStore.Images.Media.TITLE, "WEARENEYMAR");
							image.put(MediaStore.Images.Media.DISPLAY_NAME,pageSelected  + ".jpg");
							image.put(MediaStore.Images.Media.DESCRIPTION, "App Image");
							image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
							image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
							image.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
							// BUCKET_ID is the hash code of the lowercased parent folder path, and
							// BUCKET_DISPLAY_NAME is its lowercased name. The media store groups
							// images into folders by these two columns.
							File parent = fileFile.getParentFile();
							String path2 = parent.toString().toLowerCase();
							String name = parent.getName().toLowerCase();
							image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path2.hashCode());
							image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
							// "_size" and "_data" are the raw columns for byte length and absolute
							// path. The insert has its own try block, so a media-store failure
							// still leaves the written file on disk.
							image.put("_size", fileFile.length());
							image.put("_data", fileFile.getAbsolutePath());
							try {
								getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
							} catch (Exception e) {
								e.printStackTrace();
							}


						}
						catch(Exception e)
						{
							// Any failure while creating or writing the file logs the error and
							// shows a retry toast. No media-store entry is made in that case.
							e.printStackTrace();
							Toast.makeText(myContext, "Please try after sometime.", Toast.LENGTH_SHORT).show();
						}
					}
				});

				break;


			default:
				isTrue=true;
				break;
		}
		return isTrue;
	}



	/**
	 * Pager adapter that shows one zoomable image per StatsDetail. It holds the activity's list by
	 * reference, so the tasks' set() calls are seen on the next lookup.
	 */
	public class FullScreenImageAdapter extends PagerAdapter {

		private ArrayList<StatsDetail> imageUrls;

		private LayoutInflater inflater;
		private File cacheDir;
		DisplayImageOptions options;
		ImageLoader imageLoader;
		private Context mContext;
		ImageLoaderConfiguration config;

		public FullScreenImageAdapter(Context context) {
			mContext = context;
			this.imageUrls = detailsArrayList;

			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			cacheDir = StorageUtils.getOwnCacheDirectory(mContext, mContext.getPackageName());

			imageLoader = ImageLoader.getInstance();
			// The banner drawable is shown while an image loads, when its path is empty and when
			// loading fails.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.banner)
					.showImageForEmptyUri(R.drawable.banner)
					.showImageOnFail(R.drawable.banner)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			config = new ImageLoaderConfiguration.Builder(myContext)
					.defaultDisplayImageOptions(options)
					.build();
			imageLoader.init(config);

		}

		@Override
		public int getCount() {
			// The page count follows the list size at each call.
			return imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page key is the root view that instantiateItem returns, so an identity check is
			// enough. The cast requires the root of R.layout.zoom to be a RelativeLayout.
			return view == ((RelativeLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page is inflated without a parent and added to the container explicitly.
			// displayImage then fills the image view asynchronously from the record's Image_path.
			final View imageLayout = inflater.inflate(R.layout.zoom, null);
			final TouchPhotos imageView = (TouchPhotos) imageLayout.findViewById(R.id.img_zoom_Display);


			imageLoader.displayImage(imageUrls.get(position).Image_path, imageView, options);


			((ViewPager) container).addView(imageLayout);
			return imageLayout;
		}

		/**
		 * Removes the same root view that instantiateItem added for this position.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((RelativeLayout) object);
		}
	}

	/**
	 * Scrolls one page forward with animation. ViewPager clamps the target into range, so on the
	 * last page the pager stays where it is.
	 */
	private void nextPage() {
		final int current = viewPager.getCurrentItem();
		final int size = viewPager.getAdapter().getCount();

		viewPager.setCurrentItem(current + 1, true);
	}

	/**
	 * Scrolls one page back with animation; on page 0 the clamp keeps the pager at index 0.
	 */
	private void previousPage() {
		final int current = viewPager.getCurrentItem();
		final int size = viewPager.getAdapter().getCount();

		viewPager.setCurrentItem(current - 1, true);
	}



	@Override
	public void onPause() {
		// The banner ad follows the activity lifecycle: it is paused before super.onPause, resumed
		// after super.onResume and destroyed before super.onDestroy.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Sends the favorite request for one photo on a background thread and applies the record the
	 * server returns to the list and the views.
	 */
	public class getFavPostAsyncTask extends
			AsyncTask<String, String, String> {
		String postIdStr;
		Dialog progressBarRegister;
		int pos;

		public getFavPostAsyncTask(String postId,int position) {

			postIdStr = postId;
			pos=position;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The progress dialog is created before the request starts. BadTokenException is
			// caught when the window can no longer show it, and the dialog is still configured
			// afterwards.
			progressBarRegister = new Dialog(PhotoSwipeActivity.this, R.style.NewDialog);
			try {
				progressBarRegister.show();
			}
			catch (WindowManager.BadTokenException e) {
			}
			progressBarRegister.setCancelable(true);
			progressBarRegister.setContentView(R.layout.dialog_progress);
		}


		/**
		 * Runs off the main thread. It builds the GET URL from the photo id and the session user
		 * id and returns the raw response, which may be null.
		 */
		protected String doInBackground(String... params) {

			String jsonResult;
			String finalURL = "http://api.example/api/messi/FovoritePhoto" + "?photoid="
					+ postIdStr + "&userid="+sessionClass.getUserId();
			jsonResult = mhttpConnectRequest.makeHttpGetRequest(finalURL);
			return jsonResult;
		}

		/**
		 * Runs on the main thread. It expects a "Data" object holding all seven keys; if any key
		 * is missing, getString throws JSONException and the list and views stay unchanged.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			ArrayList<StatsDetail> arrayList=new ArrayList<>();
			if (result != null) {
				try {

					JSONObject jsonObject = new JSONObject(result).getJSONObject("Data");


					StatsDetail userPostInfo=new StatsDetail();
					String Id=jsonObject.getString("id");
					String goals=jsonObject.getString("goals");
					String Name=jsonObject.getString("Name");
					String Image_path=jsonObject.getString("Image_path");
					String IsLike=jsonObject.getString("IsLike");
					String LikeCount=jsonObject.getString("LikeCount");
					String IsFavorite=jsonObject.getString("IsFavorite");

					userPostInfo.setId(Id);
					userPostInfo.setGoals(goals);
					userPostInfo.setName(Name);
					userPostInfo.setImage_path(Image_path);
					userPostInfo.setIsLike(IsLike);
					userPostInfo.setLikeCount(LikeCount);
					userPostInfo.setIsFavorite(IsFavorite);



					// Replaces the record at the captured index. The only guard is that the list
					// is not empty.
					if(detailsArrayList.size()>0)
					{
						detailsArrayList.set(pos, userPostInfo);
					}


					// Repainting uses pageSelected, not pos, so the views show the page now on
					// screen. If the user has swiped away, that page keeps its old state while pos
					// gets the new record.
					totCountTextView.setText((pageSelected+1)+" of "+detailsArrayList.size());
					try
					{
						likeTxtTextView.setText(detailsArrayList.get(pageSelected).LikeCount.toString());

					}
					catch(Exception e)
					{
					}


					if(detailsArrayList.get(pageSelected).IsLike.equalsIgnoreCase("No"))
					{
						likeTxtTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like,0,0,0);

					}
					else
					{
						likeTxtTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.likeselect,0,0,0);

					}
					if(detailsArrayList.get(pageSelected).IsFavorite.equalsIgnoreCase("No"))
					{

						favTxtTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unfav,0,0,0);

					}
					else
					{

						favTxtTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav,0,0,0);

					}




				} catch (JSONException e) {

					if (progressBarRegister != null
							&& progressBarRegister.isShowing()) {
						progressBarRegister.dismiss();
					}
					e.printStackTrace();

				}

			}

			// The dialog is dismissed on every path, including a null result. The finally block
			// clears the reference.
			try {

				if (progressBarRegister != null
						&& progressBarRegister.isShowing()) {
					progressBarRegister.dismiss();
				}
			} catch (final IllegalArgumentException e) {
			} catch (final Exception e) {
			} finally {
				progressBarRegister = null;
			}


		}

	}



	/**
	 * Same flow as the favorite task; only the endpoint and the "photoID" query key differ.
	 */
	public class getLikePostAsyncTask extends
			AsyncTask<String, String, String> {
		String postIdStr;
		Dialog progressBarRegister;
		int pos;

		public getLikePostAsyncTask(String postId,int position) {

			postIdStr = postId;
			pos=position;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressBarRegister = new Dialog(PhotoSwipeActivity.this, R.style.NewDialog);
			try {
				progressBarRegister.show();
			}
			catch (WindowManager.BadTokenException e) {
			}
			progressBarRegister.setCancelable(true);
			progressBarRegister.setContentView(R.layout.dialog_progress);
		}


		/**
		 * Runs off the main thread and returns the raw response string for onPostExecute to parse.
		 */
		protected String doInBackground(String... params) {

			String jsonResult;
			String finalURL = "http://api.example/api/messi/LikePhoto" + "?photoID="
					+ postIdStr + "&userid="+sessionClass.getUserId();
			jsonResult = mhttpConnectRequest.makeHttpGetRequest(finalURL);
			return jsonResult;
		}

		/**
		 * Parses and applies the returned record under the same rules as the favorite task. A
		 * missing key leaves the list and views untouched.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			ArrayList<StatsDetail> arrayList=new ArrayList<>();
			if (result != null) {
				try {

					JSONObject jsonObject = new JSONObject(result).getJSONObject("Data");


							StatsDetail userPostInfo=new StatsDetail();
							String Id=jsonObject.getString("id");
							String goals=jsonObject.getString("goals");
							String Name=jsonObject.getString("Name");
							String Image_path=jsonObject.getString("Image_path");
							String IsLike=jsonObject.getString("IsLike");
							String LikeCount=jsonObject.getString("LikeCount");
							String IsFavorite=jsonObject.getString("IsFavorite");

											userPostInfo.setId(Id);
											userPostInfo.setGoals(goals);
											userPostInfo.setName(Name);
											userPostInfo.setImage_path(Image_path);
											userPostInfo.setIsLike(IsLike);
											userPostInfo.setLikeCount(LikeCount);
											userPostInfo.setIsFavorite(IsFavorite);



								// Writes the server's record back at the index captured when the
								// like was tapped.
								if(detailsArrayList.size()>0)
								{
								detailsArrayList.set(pos, userPostInfo);
								}


							totCountTextView.setText((pageSelected+1)+" of "+detailsArrayList.size());
							try
							{
								likeTxtTextView.setText(detailsArrayList.get(pageSelected).LikeCount.toString());

							}
							catch(Exception e)
							{
							}


									if(detailsArrayList.get(pageSelected).IsLike.equalsIgnoreCase("No"))
									{
										likeTxtTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like,0,0,0);

									}
									else
									{
										likeTxtTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.likeselect,0,0,0);

									}
									if(detailsArrayList.get(pageSelected).IsFavorite.equalsIgnoreCase("No"))
									{

										favTxtTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unfav,0,0,0);

									}
									else
									{

										favTxtTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav,0,0,0);

									}




				} catch (JSONException e) {

					if (progressBarRegister != null
							&& progressBarRegister.isShowing()) {
						progressBarRegister.dismiss();
					}
					e.printStackTrace();

				}

			}

			// Dismisses the dialog on every path and clears the reference in finally, so one task
			// instance never reuses it.
			try {

				if (progressBarRegister != null
						&& progressBarRegister.isShowing()) {
					progressBarRegister.dismiss();
				}
			} catch (final IllegalArgumentException e) {
			} catch (final Exception e) {
			} finally {
				progressBarRegister = null;
			}


		}

	}

}
