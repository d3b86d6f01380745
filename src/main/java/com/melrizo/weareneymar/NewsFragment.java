/*
 * Fetches a JSON list of shop entries over HTTP each time the view is created and shows them as
 * image cards in a RecyclerView. onCreateView sets up the list and the shared fields, then starts
 * getPostLiveAsyncTask, which shows a progress dialog, runs the GET off the main thread, parses
 * the reply into NewsModel objects and installs a new PostListAdapter. The adapter loads pictures
 * through Universal Image Loader and opens TermsAndConditions with an entry's URL when its image
 * is tapped. The adapter constructor reads activity and recyclerView and writes photosListArray,
 * so onCreateView must run first.
 */
package com.melrizo.weareneymar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.adapter.OnLoadMoreListener;
import com.melrizo.weareneymar.model.GroupRSS;
import com.melrizo.weareneymar.model.NewsModel;
import com.melrizo.weareneymar.rss.HandleXML;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {

	View rootView;
	Activity activity;
	/**
	 * Backing list for the adapter; the PostListAdapter constructor assigns it, so it stays null
	 * until a reply has been parsed.
	 */
	ArrayList<NewsModel> photosListArray;
	ArrayList<GroupRSS> postDataList;
	private HandleXML obj;
	private String finalUrl = "http://tutorialspoint.com/android/sampleXML.xml";
	Dialog progressBarRegister;

	private RecyclerView recyclerView;
	PostListAdapter adapter;
	RecyclerView.LayoutManager linearLayoutManager;

	/**
	 * Shared HTTP helper from HttpConnectRequest's factory; the background task uses it for its
	 * GET.
	 */
	HttpConnectRequest mhttpConnectRequest;

	private UserTimeline userTimeline;

	public static NewsFragment newInstance() {
		NewsFragment f = new NewsFragment();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.news, container, false);
		ButterKnife.inject(this, rootView);
		
		linearLayoutManager = new LinearLayoutManager(getContext());
		mhttpConnectRequest = HttpConnectRequest.getInstanceOfHttpConnectRequest(getActivity());
		// Must be set before the task starts, because onPreExecute builds its dialog from it and
		// the adapter constructor uses it for system services and the cache directory.
		activity = getActivity();

		postDataList = ArrayConstants.postDataList;

		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		linearLayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(linearLayoutManager);
		// On first creation adapter is still null, so the list stays empty until onPostExecute
		// installs one.
		recyclerView.setAdapter(adapter);

		// From API 11, plain execute runs AsyncTasks one at a time, so the thread pool lets this
		// fetch run alongside other tasks.
		if (Build.VERSION.SDK_INT >= 11) {
			new getPostLiveAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new getPostLiveAsyncTask().execute();
		}

		return rootView;
	}	

	/**
	 * screenInt is turned into a String by concatenation, so 2 is sent as "2"; the three extra
	 * keys are what the receiving screen reads.
	 */
	private void moveToTermsAndConditionsScreen(int screenInt, String url, String screenName) {
		Intent termsConditions = new Intent(getContext(), TermsAndConditions.class);
		termsConditions.putExtra("PRIVACY_POLICY", "" + screenInt);
		termsConditions.putExtra("WEB_APP_URL", url);
		termsConditions.putExtra("SCREEN_NAME", screenName);
		startActivity(termsConditions);
	}

	/**
	 * Shows one card per NewsModel, and one loading row for each null entry.
	 */
	public class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		View view;
		int count = 0;
		private final int VIEW_TYPE_ITEM = 0;
		private final int VIEW_TYPE_LOADING = 1;
		private OnLoadMoreListener mOnLoadMoreListener;
		/**
		 * Stops onLoadMore from firing on every scroll event; it stays true until setLoaded is
		 * called.
		 */
		private boolean isLoading;
		/**
		 * With 20 items and last visible position 15, 20 <= 15 + 5 holds, so more items are
		 * requested.
		 */
		private int visibleThreshold = 5;
		private int lastVisibleItem, totalItemCount;

		private boolean loading;
		private LayoutInflater layoutInflater;
		private DisplayImageOptions options;
		private ImageLoaderConfiguration config;
		private ImageLoader imageLoader;
		private File cacheDir;

		/**
		 * Points the fragment's photosListArray at the given list, so the fragment and adapter
		 * share it. It also sets up the process-wide image loader and adds a scroll listener to
		 * recyclerView.
		 */
		public PostListAdapter(ArrayList<NewsModel> arrayListPostUpdate) {
			photosListArray = arrayListPostUpdate;
			layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			cacheDir = StorageUtils.getOwnCacheDirectory(activity, activity.getPackageName());

			imageLoader = ImageLoader.getInstance();

			config = new ImageLoaderConfiguration.Builder(activity)
					.discCache(new UnlimitedDiscCache(cacheDir))
					.discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();

			// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap
			// memory because it drops alpha.
			options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

			imageLoader.init(config);

			// Reads the manager from the view, so the layout manager must already be set;
			// onCreateView sets it before the task can run.
			final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);

					totalItemCount = linearLayoutManager.getItemCount();
					lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
					// Ask for more items once the end of the list comes within the threshold
					if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
						if (mOnLoadMoreListener != null) {
							mOnLoadMoreListener.onLoadMore();
						}
						// Set even when no listener is registered, so after the first trigger
						// nothing fires again until setLoaded.
						isLoading = true;
					}

				}
			});

		}

		public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
			this.mOnLoadMoreListener = mOnLoadMoreListener;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// getItemViewType yields only these two types, so one branch always assigns the
			// holder.
			RecyclerView.ViewHolder holder = null;
			if (viewType == VIEW_TYPE_ITEM) {
				View v;
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_item, parent, false);
				holder = new MyViewHolder(v);

			} else if (viewType == VIEW_TYPE_LOADING) {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent,
						false);
				holder = new LoadingViewHolder(view);
			}

			return holder;
		}

		// A null entry stands for the loading row
		@Override
		public int getItemViewType(int position) {
			return photosListArray.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setLoaded() {
			isLoading = false;
		}

		@Override
		public int getItemCount() {
			// Returns 0 while no list has been assigned yet.
			return photosListArray == null ? 0 : photosListArray.size();
		}

		@Override
		@SuppressLint("ResourceAsColor")
		public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
			if (viewHolder instanceof MyViewHolder) {
				int userPostInfo;
				if (position > 0) {
					userPostInfo = position - 1;
				}

				
				((MyViewHolder) viewHolder).likeTxtTextView.setText(photosListArray.get(position).getName());
				
				((MyViewHolder) viewHolder).groupPrice.setText(photosListArray.get(position).getPrice());

				// Loads asynchronously and uses the memory and disc caches set in options, so
				// scrolling back does not fetch again.
				imageLoader.displayImage(photosListArray.get(position).getPhotoLink(),
						((MyViewHolder) viewHolder).imageView, options);

				((MyViewHolder) viewHolder).imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is final and captured, so each card opens the URL of the entry
						// it was bound to.
						moveToTermsAndConditionsScreen(2, photosListArray.get(position).getUrl(), "News");

					}
				});

			} else if (viewHolder instanceof LoadingViewHolder) {
				LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
				loadingViewHolder.progressBar.setIndeterminate(true);

			}

		}

		/**
		 * Looks up the three views once per holder, so binding only sets their contents.
		 */
		public class MyViewHolder extends RecyclerView.ViewHolder {
			private final View rootView;

			ImageView imageView;
			TextView likeTxtTextView;
			TextView groupPrice;
			ImageButton editButton;

			ImageView profileImage;
			ImageView contentImage;
			private final int VIEW_TYPE_ITEM = 0;
			private final int VIEW_TYPE_LOADING = 1;

			public MyViewHolder(View v) {
				super(v);

				rootView = v;
				imageView = (ImageView) rootView.findViewById(R.id.groupImg);
				likeTxtTextView = (TextView) rootView.findViewById(R.id.groupTitleTxt);
				groupPrice = (TextView) rootView.findViewById(R.id.groupPrice);

			}

		}

		/**
		 * Holds the spinner shown for a null entry.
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
	 * Runs the request on a worker thread, then parses the reply and updates the list on the main
	 * thread.
	 */
	public class getPostLiveAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * The task's own dialog, separate from the fragment field of the same name; it is created
		 * in onPreExecute and cleared in onPostExecute.
		 */
		Dialog progressBarRegister;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressBarRegister = new Dialog(activity, R.style.NewDialog);
			// show throws BadTokenException if the activity window is gone; that is ignored and
			// the dialog is still configured.
			try {
				progressBarRegister.show();
			} catch (WindowManager.BadTokenException be) {
			}
			progressBarRegister.setCancelable(true);
			progressBarRegister.setContentView(R.layout.dialog_progress);

		}

		@Override
		protected String doInBackground(String... params) {

			String finalURL = "https://shop-api.example/api/store/GetShopUrlsNeymar?country=USA";

			// Whatever the helper returns becomes the result; a null skips parsing in
			// onPostExecute.
			return mhttpConnectRequest.makeHttpGetRequest(finalURL);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (result != null) {

				ArrayList<NewsModel> mainUpdateInfosList = new ArrayList<NewsModel>();

				try {
					// Expects an object whose Data member holds a Urls array; a missing key throws
					// JSONException, which is caught below and leaves the current adapter in
					// place.
					JSONArray updateArray = new JSONObject(result).getJSONObject("Data").getJSONArray("Urls");

					// An empty array leaves the current adapter unchanged.
					if (updateArray != null && updateArray.length() > 0) {
						for (int j = 0; j < updateArray.length(); j++) {
							NewsModel userPostInfo = new NewsModel();
							JSONObject jsonObject = updateArray.getJSONObject(j);
							// getString throws on any missing key. If 3 entries arrive and the
							// second lacks "price", parsing stops and none of them are shown.
							String Id = jsonObject.getString("Id");
							String Name = jsonObject.getString("Name");
							String PhotoLink = jsonObject.getString("PhotoLink");
							String price = jsonObject.getString("price");
							String url = jsonObject.getString("Url");
														
							userPostInfo.setId(Id);							
							userPostInfo.setName(Name);
							userPostInfo.setPhotoLink(PhotoLink);
							userPostInfo.setPrice(price);
							userPostInfo.setUrl(url);							
							
							mainUpdateInfosList.add(userPostInfo);
						}

						// Each successful reply builds a fresh adapter, and its constructor
						// repoints photosListArray at this list.
						adapter = new PostListAdapter(mainUpdateInfosList);
						recyclerView.setAdapter(adapter);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Runs whether or not parsing succeeded, so the dialog is closed on every path; errors
			// while dismissing are ignored.
			try {
				if (progressBarRegister != null && progressBarRegister.isShowing()) {
					progressBarRegister.dismiss();
				}
			} catch (IllegalArgumentException e) {
				// Failure to dismiss is ignored
			} catch (Exception e) {
				// Failure to dismiss is ignored
			} finally {
				// Cleared in finally so later checks never see a stale dialog.
				progressBarRegister = null;
			}
		}
	}

}
