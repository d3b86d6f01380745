/*
 * Builds a live-match screen: a pager of fixture cards with a running match clock, horizontal
 * strips of photos, wallpapers and news, one embedded tweet, and ad views. onCreateView starts
 * getPostLiveAsyncTask, getWallpaperData and an RSS task. The fixture task parses the active
 * fixtures and installs a new FullScreenImageAdapter; when a half is in progress it also starts a
 * one-second clock tick (timerRunnable or timerRunnable1) and a 30-second repoll through
 * scheduleTimer and getMatchLiveAsyncTask. The tick and the adapter share countdownPeriod, minutes
 * and startTimerString, and every tick re-sets the adapter so instantiateItem rebuilds each card
 * from that text. activePosition and pageSelected are static, so all instances share them, and the
 * host activity must implement CommunicationChannel.
 */
package com.melrizo.weareneymar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoOptions;
import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.model.DetailData;
import com.melrizo.weareneymar.model.LiveModel;
import com.melrizo.weareneymar.model.MatchDetails;
import com.melrizo.weareneymar.model.Matches;
import com.melrizo.weareneymar.model.StatsDetail;
import com.melrizo.weareneymar.retrofit.RestClient;
import com.melrizo.weareneymar.rss.HttpConnectRequest;
import com.melrizo.weareneymar.rss.RSSAsynckTask;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.TweetView;
import com.twitter.sdk.android.tweetui.UserTimeline;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveFragment extends Fragment {
	/**
	 * Static, so the last activity passed to newInstance or onAttach is shared by all instances;
	 * it is the context for the pager adapter, the tweet view and the wallpaper error toast.
	 */
	private static Activity activity;
	/**
	 * Set in onAttach; the "view more" news and photo clicks and each news card send their ids
	 * through it.
	 */
	CommunicationChannel mCommChListner = null;
	/**
	 * The fixtures the pager shows. Each FullScreenImageAdapter constructor points this field at
	 * the list it was given, so the page listener and the cards read the list of the most recently
	 * built adapter.
	 */
	ArrayList<Matches> userMAtchesInfosList = new ArrayList<Matches>();
	HorizontalScrollView horizontalPhotoScrollView,horizontalWallpaperScrollView,horizontalNewsScrollView;
	private DisplayImageOptions activityImageOptions;
	private AdView mAdView;
	/**
	 * Kept from onCreateView for the photo and wallpaper strips. The adapter has its own field of
	 * this name, which its methods use instead.
	 */
	LayoutInflater inflater;
	private static final String ARG_POSITION = "position";
	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	/**
	 * Index of the fixture whose ActiveOne and ActiveTwo are both "true"; with several, the last
	 * one wins. It keeps its previous value, 0 at first, when no fixture is active.
	 */
	private static int activePosition;
	private int position;
	TextView txtLeagueTitle, txtResult, txtDate, txtteam1Name, txtteam2Name;
	// The date view of the live fixture's card, which shows its clock.
	TextView liveDate;
	ImageView team1Image, team2Image;
	/**
	 * The page the user last landed on; clock ticks and repolls move the pager back to it after
	 * re-setting the adapter.
	 */
	private static int pageSelected;
	private LinearLayout photolinearLayout,wallpaperLinearLayout,newslinearLayout;
	private TextView viewMoreVideo,viewMoreNews,viewMorePhoto;
	private LinearLayout myTweetLayout;
	private UserTimeline userTimeline;
	ImageView imgDislike, imgLike,imgAddCommentProfile,imgComment_pitnitListRow,deletePostImageView;
	ImageView tempimgDislike, tempimgLike;
	HttpConnectRequest mhttpConnectRequest;
	private CardView photoCardView,wallpaperCardView;
	private RelativeLayout photoRelativeLayout,wallpaperRelativeLayout;

	InterstitialAd mInterstitialAd;
	// Instantiating the ImageLoader class
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * In milliseconds; scheduleTimer uses it both as the first delay and as the repeat interval.
	 */
	private final int THIRTY_SECONDS = 30000;

	/**
	 * No arguments bundle is set; the activity is only stored in the static field.
	 */
	public static LiveFragment newInstance(Activity acty) {
		LiveFragment f = new LiveFragment();


		activity = acty;
		return f;
	}

	/**
	 * An Activity context replaces the stored activity; any other context keeps the one from
	 * newInstance. A host that does not implement CommunicationChannel makes attaching fail with
	 * ClassCastException.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		if (activity instanceof CommunicationChannel) {
			mCommChListner = (CommunicationChannel) activity;
		} else {
			throw new ClassCastException();
		}
	}

	/**
	 * setHasOptionsMenu makes onCreateOptionsMenu run. Both AsyncTasks fetch through the
	 * HttpConnectRequest obtained here, and onCreate runs before onCreateView starts the first of
	 * them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		mhttpConnectRequest = HttpConnectRequest
				.getInstanceOfHttpConnectRequest(getActivity());

		mInterstitialAd = new InterstitialAd(getContext());
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}
		});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		inflater.inflate(R.menu.share, menu);

		super.onCreateOptionsMenu(menu, inflater);
	}


	/**
	 * Only action_contact does work: it shares both store links as plain text through a chooser.
	 * Every item, handled or not, is reported as consumed by returning true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_contact:
				String webUrl = "https://itunes.apple.com/us/app/news-photos-stats-for-neymar/id1253008502?mt=8";

                String webUrl1="https://play.google.com/store/apps/details?id=com.melrizo.weareneymar";
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, "Download the We Are Neymar app & catch all the latest updates, stats, photos, wallpapers & much more on Neymar.\n 1. iOS: "+webUrl+"\n 2. Android: "+webUrl1);
				startActivity(Intent.createChooser(intent, "Share"));
				break;
		}
		return true;
	}

	/**
	 * Callback into the host; the ids sent are 3 from the news views and 7 from the photo link,
	 * and their meaning lies with the host.
	 */
	interface CommunicationChannel {
		void handleClickeEvent(int id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.live_layout, container, false);
		ButterKnife.inject(this, rootView);
		this.inflater = inflater;
		// Set through ViewCompat so the call is accepted on all API levels; it only takes effect
		// where the platform supports elevation.
		ViewCompat.setElevation(rootView, 50);
		
		// Creating options for loading and showing image using Universal Image
		// Loader Library
		activityImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.dummy)
				.showImageForEmptyUri(R.drawable.dummy)
				.showImageOnFail(R.drawable.dummy)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();

		// Configuring the ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
				.defaultDisplayImageOptions(activityImageOptions)
				.build();
		// Initializes the shared ImageLoader before the strips or the adapter use it; the
		// adapter's constructor calls init again on the same instance.
		ImageLoader.getInstance().init(config);


		// The native ad and the banner both load the one AdRequest built below; the native ad's
		// video starts muted.
		NativeExpressAdView adViewStat = (NativeExpressAdView) rootView.findViewById(R.id.adViewFragmentCardDetails);

		AdRequest adRequest = new AdRequest.Builder().build();

		// Configure video options.
		adViewStat.setVideoOptions(new VideoOptions.Builder()
				.setStartMuted(true)
				.build());
		adViewStat.getVideoController();
		
		
		mAdView = (AdView) rootView.findViewById(R.id.adViewLiveFragment);
		mAdView.loadAd(adRequest);
		adViewStat.loadAd(adRequest);
		
		// Locate the ViewPager

		viewPager = (ViewPager) rootView.findViewById(R.id.pager1);
		indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
		viewMoreVideo=(TextView)rootView.findViewById(R.id.view_video_layout);
		viewMoreNews=(TextView)rootView.findViewById(R.id.view_news_layout);
		viewMorePhoto=(TextView)rootView.findViewById(R.id.view_photo_layout);
		
		horizontalPhotoScrollView=(HorizontalScrollView)rootView.findViewById(R.id.horizontalScrollView);
		photolinearLayout=(LinearLayout)rootView.findViewById(R.id.linearLayout);
		horizontalWallpaperScrollView=(HorizontalScrollView)rootView.findViewById(R.id.horizontalScrollViewWallpaper);
		wallpaperLinearLayout=(LinearLayout)rootView.findViewById(R.id.linearLayoutWallpaper);
		
		horizontalNewsScrollView=(HorizontalScrollView)rootView.findViewById(R.id.newshorizontalScrollView);
		newslinearLayout=(LinearLayout)rootView.findViewById(R.id.newslinearLayout);
		photoRelativeLayout=(RelativeLayout)rootView.findViewById(R.id.photoRelativeLayout);
		wallpaperRelativeLayout=(RelativeLayout)rootView.findViewById(R.id.wallpaperRelativeLayout);
		photoCardView=(CardView)rootView.findViewById(R.id.photoCardView);
		wallpaperCardView=(CardView)rootView.findViewById(R.id.wallpaperCardView);
		
		// Both branches start the same two loads. On API 11 and later the fixture task goes to
		// AsyncTask's thread pool instead of queuing on the default serial executor that the
		// repoll tasks use.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new getPostLiveAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			getWallpaperData();
		}else {
			new getPostLiveAsyncTask().execute();
			getWallpaperData();
			}
		

		// Pass results to the adapter
		adapter = new FullScreenImageAdapter(activity,userMAtchesInfosList);

		// Binds the Adapter to the ViewPager
		viewPager.setAdapter(adapter);

		// Binds the Indicator to the ViewPager
		indicator.setViewPager(viewPager);


		// getPostLiveAsyncTask appends the loaded tweet's view to this layout.
		myTweetLayout=(LinearLayout)rootView.findViewById(R.id.tweet_video_layout);

		viewMoreVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), VideosActivity.class);
				startActivity(intent);
			}
		});
		viewMoreNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCommChListner.handleClickeEvent(3);
			}
		});
		
		viewMorePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCommChListner.handleClickeEvent(7);
			}
		});
		
		// The listener acts only when the task reports "success", in any letter case, and the
		// activity is set. It then adds one news card per entry of ArrayConstants.postDataList.
		RSSAsynckTask get90min=new RSSAsynckTask();
		RSSAsynckTask.RSSAsynckTasktCompleted rss90minlistener= new RSSAsynckTask.RSSAsynckTasktCompleted() {
			@Override
			public void OnRSSAsynckTasktCompleted(String message) {
				if(message.equalsIgnoreCase("success") && activity != null){
					for (int i = 0; i < ArrayConstants.postDataList
							.size(); i++) {
						
								newsAddView(i,inflater,newslinearLayout);

					}
				}

			}
		};
		get90min.setListener(rss90minlistener);
		get90min.execute("http://www.90min.in/teams/barca.rss","1");

		// The listener is attached to the indicator, which is bound to the pager above.
		indicator
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					// Landing on the live page during the first half shows the current clock on
					// the live card immediately instead of waiting for the next tick. The clock is
					// capped at "45:00".
					@Override
					public void onPageSelected(int position) {
						pageSelected = position;
						
						if(pageSelected == activePosition && userMAtchesInfosList.get(pageSelected).getFirst_half_Start().equalsIgnoreCase("true")){
								if(minutes >= 45){
									liveDate.setText("45:00");
								}else{
									if(liveDate != null) {
										liveDate.setText(startTimerString);
									}
								}
							}
						adapter.notifyDataSetChanged();
						indicator.setViewPager(viewPager);
					}

					@Override
					public void onPageScrolled(int pos, float arg1, int arg2) {
						// Stops an enclosing scrolling parent from taking over the horizontal drag
						// while the pager moves.
						viewPager.getParent().requestDisallowInterceptTouchEvent(
								true);
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
		
		
	
			

		return rootView;
	}

	/**
	 * Inserts one photo thumbnail at index i of linearLayout. Callers loop i upward from 0, which
	 * keeps feed order, since an index above the current child count would throw. A click opens
	 * PhotoSwipeActivity at position i with ArrayConstants.detailsArrayList, not the list passed
	 * in; getPostLiveAsyncTask points that shared list at the same photos before it builds the
	 * strip.
	 */
	private void addView(int i, LinearLayout linearLayout, ArrayList<StatsDetail> photoInfosList) {
		
		View convertView=inflater.inflate(R.layout.horizontal_view_item, linearLayout, false);
		ImageView horizontalImg = (ImageView) convertView.findViewById(R.id.horizontalImg);
		TextView title_min = (TextView) convertView.findViewById(R.id.title_min);

		imageLoader.displayImage(photoInfosList.get(i).getImage_path(), horizontalImg, activityImageOptions);
		
		linearLayout.addView(convertView, i);

		horizontalImg.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),PhotoSwipeActivity.class);
				intent.putExtra("position", i);
				intent.putExtra("arrayList", ArrayConstants.detailsArrayList);
				
				startActivity(intent);
			
			}
		});
		}
	
	/**
	 * Builds one news card from ArrayConstants.postDataList at the given position and inserts it
	 * at that index, with the post title under the image; a null inflater adds nothing. A click on
	 * the image sends id 3 to the host.
	 */
	private void newsAddView(int position,LayoutInflater layoutInflater,LinearLayout linearLayout){
		if(layoutInflater != null) {
			View convertView = layoutInflater.inflate(R.layout.horizontal_view_item, linearLayout, false);
			ImageView horizontalImg = (ImageView) convertView.findViewById(R.id.horizontalImg);
			TextView title_min = (TextView) convertView.findViewById(R.id.title_min);

			imageLoader.displayImage(ArrayConstants.postDataList.get(position).getPostImage(), horizontalImg, activityImageOptions);

			linearLayout.addView(convertView, position);
			title_min.setText(ArrayConstants.postDataList.get(position).getPostTitle().toString());

			horizontalImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mCommChListner.handleClickeEvent(3);
				}
			});
		}

	}
	/**
	 * Works like addView, except that a click passes the given wallpaper list itself to
	 * PhotoSwipeActivity.
	 */
	private void addViewWallpaper(int i, LinearLayout linearLayout, ArrayList<StatsDetail> wallpaperInfosList) {
		
		View convertView=inflater.inflate(R.layout.horizontal_view_item, linearLayout, false);
		ImageView horizontalImg = (ImageView) convertView.findViewById(R.id.horizontalImg);
		TextView title_min = (TextView) convertView.findViewById(R.id.title_min);

		imageLoader.displayImage(wallpaperInfosList.get(i).getImage_path(), horizontalImg, activityImageOptions);
		
		linearLayout.addView(convertView, i);

		horizontalImg.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),PhotoSwipeActivity.class);
				intent.putExtra("position", i);
				intent.putExtra("arrayList", wallpaperInfosList);
				
				startActivity(intent);
			
			}
		});
		}

	/**
	 * Repoll task started every 30 seconds by scheduleTimer. It re-reads the fixtures with their
	 * half times, stops both clocks, restarts the clock of the half in progress from the server's
	 * time, installs a new adapter and returns the pager to pageSelected.
	 */
	public class getMatchLiveAsyncTask extends
			AsyncTask<String, String, String> {
		Dialog progressBarRegister;

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String finalURL = "http://www.fan-app.example/api/app/GetActivefixtureTime";
			// The request runs off the main thread; a null response skips all parsing and leaves
			// the pager as it was.
			String response = mhttpConnectRequest.makeHttpGetRequest(finalURL);

			return response;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result != null) {
				ArrayList<LiveModel> mainUpdateInfosList = new ArrayList<>();
				ArrayList<Matches> userUpdateInfosList = new ArrayList<>();
				MatchDetails mainbean = new MatchDetails();
				try {
					// Expects an object whose "Data" array holds one object per fixture with every
					// key read below. getString throws JSONException on a missing key, which
					// abandons the parse before the clocks are touched, so the old clock keeps
					// ticking.
					JSONObject jsonObj = new JSONObject(result);
					Matches matchesbean = new Matches();
					JSONArray updateArray = jsonObj.getJSONArray("Data");
					JSONObject jsonObject;
					Matches userPostInfo1;


					if (updateArray != null && updateArray.length() > 0) {
						for (int j = 0; j < updateArray.length(); j++) {
							userPostInfo1 = new Matches();
							jsonObject = updateArray.getJSONObject(j);
							String Id = jsonObject.getString("Id");
							String Team1 = jsonObject.getString("Team1");
							String Team2 = jsonObject.getString("Team2");
							String Date = jsonObject.getString("Date");
							String Time = jsonObject.getString("Time");
							String Legues =jsonObject.getString("Legues");
							String result1=jsonObject.getString("result1");
							String result2=jsonObject.getString("result2");
							String icon1=jsonObject.getString("icon1");
							String icon2=jsonObject.getString("icon2");
							String Status=jsonObject.getString("Status");
							String number=jsonObject.getString("number");
							String Stadium = jsonObject.getString("Stadium");
							String ActiveOne = jsonObject.getString("ActiveOne");
							String ActiveTwo = jsonObject.getString("ActiveTwo");
							String First_half_Start = jsonObject.getString("First_half_Start");
							String First_Half_End = jsonObject.getString("First_Half_End");
							String Second_half_Start = jsonObject.getString("Second_half_Start");
							String Second_Half_End = jsonObject.getString("Second_Half_End");
							String First_Half_Time = jsonObject.getString("First_half_Time");
							String Second_half_Time = jsonObject.getString("Second_half_time");


							userPostInfo1.setId(Id);
							userPostInfo1.setTeam1(Team1);
							userPostInfo1.setTeam2(Team2);
							userPostInfo1.setDateStr(Date);
							userPostInfo1.setTime(Time);
							userPostInfo1.setLegues(Legues);
							userPostInfo1.setResult1(result1);
							userPostInfo1.setResult2(result2);
							userPostInfo1.setIcon1(icon1);
							userPostInfo1.setIcon2(icon2);
							userPostInfo1.setStatus(Status);
							userPostInfo1.setNumber(number);
							userPostInfo1.setStadium(Stadium);
							userPostInfo1.setActiveOne(ActiveOne);
							userPostInfo1.setActiveTwo(ActiveTwo);
							userPostInfo1.setFirst_half_Start(First_half_Start);
							userPostInfo1.setFirst_Half_Time(First_Half_Time);
							userPostInfo1.setFirst_Half_End(First_Half_End);
							userPostInfo1.setSecond_half_Start(Second_half_Start);
							userPostInfo1.setSecond_Half_Time(Second_half_Time);
							userPostInfo1.setSecond_Half_End(Second_Half_End);
							

							userUpdateInfosList.add(userPostInfo1);

						}

					}

					// Both clocks are stopped before one is restarted. Posting a runnable that is
					// already queued would start a second chain, and the clock would then add two
					// seconds each second.
					timerHandler.removeCallbacksAndMessages(null);
					timerHandler1.removeCallbacksAndMessages(null);

					// With an empty array the old adapter stays, but it is still re-set on the
					// pager below.
					if(userUpdateInfosList.size()>0) {
						adapter = new FullScreenImageAdapter(activity, userUpdateInfosList);

						// Every fixture with both flags "true" overwrites activePosition, so the
						// last one wins.
						for (int i = 0; i < userUpdateInfosList.size(); i++) {
							if (userUpdateInfosList.get(i).getActiveOne().equalsIgnoreCase("true") && userUpdateInfosList.get(i).getActiveTwo().equalsIgnoreCase("true")) {
								activePosition = i;

								if (userUpdateInfosList.get(activePosition).getFirst_half_Start().equalsIgnoreCase("true")) {
                                   timerHandler.removeCallbacksAndMessages(null);
									timerHandler1.removeCallbacksAndMessages(null);

                                   // Half time arrives as "mm:ss". For example, "23:41" gives
                                   // minutes 23 and sec 41, so countdownPeriod = 41*1000 +
                                   // 23*60000 = 1,421,000 ms. A value without a colon or with
                                   // non-digits throws, and the handler below catches it.
                                   String s=userUpdateInfosList.get(activePosition).getFirst_Half_Time();
									String[] parts = s.split(":");
									minutes = Integer.parseInt(parts[0]);
									int sec = Integer.parseInt(parts[1]);


									// At or past 45 minutes the card's clock is fixed at "45:00"
									// and no tick is started.
									if(minutes >= 45){
										startTimerString = "45:00";
									}else{
									long alarmTime = TimeUnit.MINUTES.toMillis(minutes);

									countdownPeriod=sec*1000+alarmTime;
									timerHandler.postDelayed(timerRunnable, 0);
								}

								}else if(userUpdateInfosList.get(activePosition).getSecond_half_Start().equalsIgnoreCase("true")){
									timerHandler.removeCallbacksAndMessages(null);
									timerHandler1.removeCallbacksAndMessages(null);
									// The same parsing applies to the second half, with the clock
									// capped at "90:00".
									String s=userUpdateInfosList.get(activePosition).getSecond_Half_Time();
									String[] parts = s.split(":");
									minutes = Integer.parseInt(parts[0]);
									int sec = Integer.parseInt(parts[1]);

								if(minutes >= 90){
									startTimerString = "90:00";
								}else{
									long alarmTime = TimeUnit.MINUTES.toMillis(minutes);

									countdownPeriod=sec*1000+alarmTime;
									timerHandler1.postDelayed(timerRunnable1, 0);
								}

								}

							}
						}

					}
					// Re-setting the adapter rebuilds every card and moves the pager off its page,
					// so the pager is put back on pageSelected right after.
					viewPager.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					viewPager.setCurrentItem(pageSelected);
                    indicator.setCurrentItem(pageSelected);


				} catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
					if (progressBarRegister != null && progressBarRegister.isShowing())
						progressBarRegister.dismiss();
					e.printStackTrace();
				}
			}
			if (progressBarRegister != null && progressBarRegister.isShowing())
				progressBarRegister.dismiss();
		}
	}

	/**
	 * First load, started from onCreateView. Shows a progress dialog, then parses fixtures,
	 * photos, videos and the team name from one response. It fills the pager and the photo strip,
	 * seeds the clock and embeds one tweet.
	 */
	public class getPostLiveAsyncTask extends
			AsyncTask<String, String, String> {
		Dialog progressBarRegister;

		protected void onPreExecute() {
			super.onPreExecute();
			progressBarRegister = new Dialog(getActivity(),
					R.style.NewDialog);
			// Showing can fail with BadTokenException when the activity window is gone; that is
			// swallowed and the task carries on without a visible dialog.
			try {
				progressBarRegister.show();
			}catch (WindowManager.BadTokenException e) {
			}

			// A back press can close the dialog, but the task itself keeps running.
			progressBarRegister.setCancelable(true);

			progressBarRegister.setContentView(R.layout.dialog_progress);

		}

		@Override
		protected String doInBackground(String... params) {
			String finalURL = "http://www.fan-app.example/api/app/GetActivefixtureNew";
			String response = mhttpConnectRequest.makeHttpGetRequest(finalURL);

			return response;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result != null) {
				ArrayList<LiveModel> mainUpdateInfosList = new ArrayList<>();
				ArrayList<Matches> userUpdateInfosList = new ArrayList<>();
				ArrayList<StatsDetail> photoInfosList = new ArrayList<>();
				ArrayList<StatsDetail> wallpaperInfosList = new ArrayList<>();
				ArrayList<StatsDetail> videoInfosList = new ArrayList<>();

				LiveModel mainLiveModel = new LiveModel();
				try {
					JSONObject jsonbj = new JSONObject(result);
					// The response must be an object whose "Data" object holds
					// "ActiveFixturesRecord", "Photo" and "Videos" arrays and a "TeamName" string.
					// A missing key throws, so a missing "Photo" array skips the photos, videos,
					// team name and tweet but keeps the pager already set.
					JSONObject jsonObj = jsonbj.getJSONObject("Data");
					JSONArray updateArray = jsonObj.getJSONArray("ActiveFixturesRecord");

					JSONObject jsonObject;
					StatsDetail userPostInfo;
					Matches userPostInfo1;


					if (updateArray != null && updateArray.length() > 0) {
						for (int j = 0; j < updateArray.length(); j++) {
							userPostInfo1 = new Matches();
							jsonObject = updateArray.getJSONObject(j);
							String Id = jsonObject.getString("Id");
							String Team1 = jsonObject.getString("Team1");
							String Team2 = jsonObject.getString("Team2");
							String Date = jsonObject.getString("Date");
							String Time = jsonObject.getString("Time");
							String Legues =jsonObject.getString("Legues");
							String result1=jsonObject.getString("result1");
							String result2=jsonObject.getString("result2");
							String icon1=jsonObject.getString("icon1");
							String icon2=jsonObject.getString("icon2");
							String Status=jsonObject.getString("Status");
							String number=jsonObject.getString("number");
							String Stadium = jsonObject.getString("Stadium");
							String ActiveOne = jsonObject.getString("ActiveOne");
							String ActiveTwo = jsonObject.getString("ActiveTwo");
							String First_half_Start = jsonObject.getString("First_half_Start");
							String First_Half_End = jsonObject.getString("First_Half_End");
							String Second_half_Start = jsonObject.getString("Second_half_Start");
							String Second_Half_End = jsonObject.getString("Second_Half_End");
							String First_Half_Time = jsonObject.getString("First_half_Time");
							String Second_half_Time = jsonObject.getString("Second_half_time");


							userPostInfo1.setId(Id);
							userPostInfo1.setTeam1(Team1);
							userPostInfo1.setTeam2(Team2);
							userPostInfo1.setDateStr(Date);
							userPostInfo1.setTime(Time);
							userPostInfo1.setLegues(Legues);
							userPostInfo1.setResult1(result1);
							userPostInfo1.setResult2(result2);
							userPostInfo1.setIcon1(icon1);
							userPostInfo1.setIcon2(icon2);
							userPostInfo1.setStatus(Status);
							userPostInfo1.setNumber(number);
							userPostInfo1.setStadium(Stadium);
							userPostInfo1.setActiveOne(ActiveOne);
							userPostInfo1.setActiveTwo(ActiveTwo);
							userPostInfo1.setFirst_half_Start(First_half_Start);
							userPostInfo1.setFirst_Half_Time(First_Half_Time);
							userPostInfo1.setFirst_Half_End(First_Half_End);
							userPostInfo1.setSecond_half_Start(Second_half_Start);
							userPostInfo1.setSecond_Half_Time(Second_half_Time);
							userPostInfo1.setSecond_Half_End(Second_Half_End);


							userUpdateInfosList.add(userPostInfo1);

						}

						mainLiveModel.setActiveFixturesRecord(userUpdateInfosList);

					}

					// For the active fixture, the pager is moved to it and, if a half is running,
					// the 30-second repoll and the matching clock start.
					if(userUpdateInfosList.size()>0) {
						for (int i = 0; i < userUpdateInfosList.size(); i++) {
							if (userUpdateInfosList.get(i).getActiveOne().equalsIgnoreCase("true") && userUpdateInfosList.get(i).getActiveTwo().equalsIgnoreCase("true")) {

								// This moves a pager that still holds the old adapter; the same
								// index is set again after the new adapter is installed below.
								viewPager.setCurrentItem(i);
								indicator.setCurrentItem(i);
								activePosition = i;

								if (userUpdateInfosList.get(activePosition).getFirst_half_Start().equalsIgnoreCase("true")) {
									// The repoll starts here only while a half is running; a
									// fixture at half time starts it from its card instead.
									scheduleTimer();
									timerHandler.removeCallbacksAndMessages(null);
									timerHandler1.removeCallbacksAndMessages(null);
                                    String s=userUpdateInfosList.get(activePosition).getFirst_Half_Time();
									String[] parts = s.split(":");
									 minutes = Integer.parseInt(parts[0]);
									int sec = Integer.parseInt(parts[1]);


                                      // No clock is started at 45 minutes or later; the card then
                                      // shows the clock stopped at "45:00".
                                      if(minutes < 45){
										// For example, a first-half time of "12:05" gives
										// countdownPeriod 720,000 + 5,000 = 725,000 ms. The first
										// tick is posted with no delay, so "12:05" shows at once.
										long alarmTime = TimeUnit.MINUTES.toMillis(minutes);

										countdownPeriod=sec*1000+alarmTime;
										timerHandler.postDelayed(timerRunnable, 0);
									}else{
										startTimerString = "45:00";
									}


								}else if(userUpdateInfosList.get(activePosition).getSecond_half_Start().equalsIgnoreCase("true")){
									scheduleTimer();
									timerHandler.removeCallbacksAndMessages(null);
									timerHandler1.removeCallbacksAndMessages(null);
									String s=userUpdateInfosList.get(activePosition).getSecond_Half_Time();
									String[] parts = s.split(":");
									minutes = Integer.parseInt(parts[0]);
									int sec = Integer.parseInt(parts[1]);


									if(minutes < 90){
										long alarmTime = TimeUnit.MINUTES.toMillis(minutes);

										countdownPeriod=sec*1000+alarmTime;
										timerHandler1.postDelayed(timerRunnable1, 0);
									}else{
										startTimerString = "90:00";
									}

								}

							}
						}
						// The constructor also points userMAtchesInfosList at this list.
						adapter = new FullScreenImageAdapter(activity, userUpdateInfosList);

						viewPager.setAdapter(adapter);
						indicator.setViewPager(viewPager);

						viewPager.setCurrentItem(activePosition);
						indicator.setCurrentItem(activePosition);
					}

					// Each photo needs "id" and "Image_path". The photo header and card are made
					// visible only when at least one photo arrives.
					JSONArray photoArray = jsonObj.getJSONArray("Photo");
					if (photoArray != null && photoArray.length() > 0) {
						for (int j = 0; j < photoArray.length(); j++) {
							userPostInfo = new StatsDetail();
							jsonObject = photoArray.getJSONObject(j);
							String Id = jsonObject.getString("id");
							String Image_path = jsonObject.getString("Image_path");

							userPostInfo.setId(Id);
							userPostInfo.setImage_path(Image_path);

							photoInfosList.add(userPostInfo);

						}
						mainLiveModel.setPhoto(photoInfosList);

						// The size check holds for any list, so the shared reference is replaced
						// whenever photos arrive.
						if (ArrayConstants.detailsArrayList.size() >= 0) {
							ArrayConstants.detailsArrayList = photoInfosList;
						}

						photoRelativeLayout.setVisibility(View.VISIBLE);
						photoCardView.setVisibility(View.VISIBLE);
					}

					// Video entries carry the same two keys; only the first one is used below, as
					// a tweet id.
					JSONArray VideosArray = jsonObj.getJSONArray("Videos");
					if (VideosArray != null && VideosArray.length() > 0) {
						for (int j = 0; j < VideosArray.length(); j++) {
							userPostInfo = new StatsDetail();
							jsonObject = VideosArray.getJSONObject(j);
							String Id = jsonObject.getString("id");
							String Image_path = jsonObject.getString("Image_path");

							userPostInfo.setId(Id);
							userPostInfo.setImage_path(Image_path);

							videoInfosList.add(userPostInfo);

						}
						mainLiveModel.setVideos(videoInfosList);

					}

					// The shared list is emptied and left holding exactly this one team name.
					String teamName = jsonObj.getString("TeamName");
					if (ArrayConstants.twitterTeamNameArrayList.size() >= 0) {
						ArrayConstants.twitterTeamNameArrayList.clear();
						ArrayConstants.twitterTeamNameArrayList.add(teamName);
					}
					mainUpdateInfosList.add(mainLiveModel);

					// Clearing empties the old shared list for anyone still holding it; the field
					// is then pointed at a new list with the single LiveModel built here.
					if (ArrayConstants.LiveArrayList.size() >= 0) {
						ArrayConstants.LiveArrayList.clear();
						ArrayConstants.LiveArrayList = mainUpdateInfosList;
					}


					// The strip is built only after detailsArrayList was replaced above, so each
					// thumbnail's click passes these photos.
					if(photoInfosList.size()>0){
						for (int i = 0; i < photoInfosList
								.size(); i++) {

							addView(i,photolinearLayout,photoInfosList);

						}
					}

					if(wallpaperInfosList.size()>0){
						for (int i = 0; i < wallpaperInfosList
								.size(); i++) {

							addViewWallpaper(i,wallpaperLinearLayout,wallpaperInfosList);

						}
					}

					if(videoInfosList.size()>0){
						// Only the first video entry is used, and its Image_path is read as a
						// tweet id. A non-numeric value throws NumberFormatException, which the
						// handler below catches with the half times' parse errors.
						long tweetId = Long.parseLong(videoInfosList.get(0).getImage_path());
						// Loads the tweet asynchronously and appends its view to myTweetLayout on
						// success; a failure leaves the layout as it was.
						TweetUtils.loadTweet(tweetId, new com.twitter.sdk.android.core.Callback<Tweet>() {
							@Override
							public void success(com.twitter.sdk.android.core.Result<Tweet> tweetResult) {
								myTweetLayout.addView(new TweetView(activity, tweetResult.data));
							}

							@Override
							public void failure(TwitterException e) {

							}
						});
					}

				} catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
			// Dismiss can throw when the dialog's window is already gone; any exception is
			// swallowed, and the reference is cleared in every case.
			try {
				if (progressBarRegister != null && progressBarRegister.isShowing())
					progressBarRegister.dismiss();
			} catch (IllegalArgumentException ie) {

			} catch (Exception e) {

			}
			finally {
				progressBarRegister = null;
			}

		}
	}

	/**
	 * Replaced on every load; the ticks and the page listener notify whichever adapter is current.
	 */
	private FullScreenImageAdapter adapter;

	Runnable timerRunnable;
	/**
	 * new Handler() binds to the looper of the thread that constructs the fragment. The ticks
	 * update views, so that must be the main thread.
	 */
	private Handler timerHandler = new Handler();
    private Handler timerHandler1 = new Handler();
	Runnable timerRunnable1;

	/**
	 * Elapsed match time in milliseconds, seeded from the server's half time and raised by 1000 on
	 * each tick.
	 */
	long countdownPeriod;

	/**
	 * Carries only the 30-second repoll chain.
	 */
	public Handler handler = new Handler();

    /**
     * Runs the first poll 30 seconds after the call and again every 30 seconds, until onDestroy or
     * the next call clears the chain. Each run starts a new getMatchLiveAsyncTask on the default
     * executor.
     */
    public void scheduleTimer() {
        // One polling chain at a time: a chain started earlier is dropped first.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new getMatchLiveAsyncTask().execute();
                handler.postDelayed(this, THIRTY_SECONDS);
            }
        }, THIRTY_SECONDS);
    }

	/**
	 * Minutes of the running clock. The half-time parsing and every tick set it, and the page
	 * listener reads it against the 45-minute cap.
	 */
	private int minutes = 0;
	/**
	 * The "mm:ss" clock text. It stays empty until the first tick, or until a half time at or past
	 * the cap sets "45:00" or "90:00". Cards whose half is in progress show it.
	 */
	private String startTimerString = "";

	/**
	 * Each page is one fixture card built from userMAtchesInfosList; pages are rebuilt from
	 * scratch whenever the pager's adapter is re-set.
	 */
	public class FullScreenImageAdapter extends PagerAdapter {

	/**
	 * Points the fragment's list at the given one and sets up the adapter's own inflater. It also
	 * prepares a disk cache under the app's package name and RGB_565 decoding for the team icons,
	 * then initializes the shared ImageLoader with that configuration.
	 */
	public FullScreenImageAdapter(Context context, ArrayList<Matches> mainUpdateInfosList) {
			this.mContext = context;
       LiveFragment.this.userMAtchesInfosList=mainUpdateInfosList;

        if(mContext != null) {
            // Initialize the LayoutInflater Object
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

            // Initialize the Image Loader
            cacheDir = StorageUtils.getOwnCacheDirectory(mContext, mContext.getPackageName());

            imageLoader = ImageLoader.getInstance();
            config = new ImageLoaderConfiguration.Builder(mContext).discCache(new UnlimitedDiscCache(cacheDir)).discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();

            options = new DisplayImageOptions.Builder()
                    .cacheInMemory()
                    .cacheOnDisc()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            imageLoader.init(config);
	}
		@Override
		public int getCount() {
			return (userMAtchesInfosList.size()>0) ? userMAtchesInfosList.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are compared as LinearLayout, so the root of live_pager_data must be a
			// LinearLayout; destroyItem casts the same way.
			return view == ((LinearLayout) object);
		}

		
		private Context mContext;
		private LayoutInflater inflater;
		private File cacheDir;
		private ImageLoader imageLoader;
		private ImageLoaderConfiguration config;
		private DisplayImageOptions options;


		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Inflated without a parent; the card is added to the container at the end, once its
			// views and click listener are set.
			View imageLayout = inflater.inflate(R.layout.live_pager_data, null);

			txtLeagueTitle = (TextView) imageLayout.findViewById(R.id.lequestxt);
			team1Image = (ImageView) imageLayout.findViewById(R.id.team1Image);
			txtteam1Name = (TextView) imageLayout.findViewById(R.id.team1Name);
			team2Image = (ImageView) imageLayout.findViewById(R.id.team2Image);
			txtteam2Name = (TextView) imageLayout.findViewById(R.id.team2Name);
			txtResult = (TextView) imageLayout.findViewById(R.id.resultTxt);
			txtDate = (TextView) imageLayout.findViewById(R.id.Datetxt);
			// Only the active fixture's card hands its date view to liveDate, which the page
			// listener writes the clock into.
			if (position == activePosition) {
				liveDate = txtDate;
			}

			
			if (userMAtchesInfosList.size()>0) {
				// Two empty scores show the kick-off time; otherwise the score reads, for example,
				// "2 : 1".
				if (userMAtchesInfosList.get(position).getResult1()
						.equalsIgnoreCase("")
						&& userMAtchesInfosList.get(position)
								.getResult2()
								.equalsIgnoreCase("")) {
					txtResult.setText(userMAtchesInfosList
							.get(position)
							.getTime());
				} else {
					txtResult.setText(userMAtchesInfosList
							.get(position)
							.getResult1()
							+ " : "
							+ userMAtchesInfosList
									.get(position)
									.getResult2());
				}
				
				// The flags are compared as text. All four "false", or all four empty, means the
				// match has not begun. The card then shows the first half time if present, else
				// the second half time, else the date.
				if (userMAtchesInfosList.get(position).getFirst_half_Start().equalsIgnoreCase("false")
						&& userMAtchesInfosList.get(position).getFirst_Half_End().equalsIgnoreCase("false") &&
						userMAtchesInfosList.get(position).getSecond_half_Start().equalsIgnoreCase("false")
						&& userMAtchesInfosList.get(position).getSecond_Half_End().equalsIgnoreCase("false")) {
					if (!userMAtchesInfosList.get(position).getFirst_Half_Time()
							.equalsIgnoreCase("")) {
						txtDate.setText(userMAtchesInfosList
								.get(position)
								.getFirst_Half_Time());
					}else{
						if (!userMAtchesInfosList.get(position).getSecond_Half_Time()
								.equalsIgnoreCase("")) {
							txtDate.setText(userMAtchesInfosList
									.get(position)
									.getSecond_Half_Time());
						}
						else {
							txtDate.setText(userMAtchesInfosList
									.get(position)
									.getDateStr());
						}
					}
				} else if (userMAtchesInfosList.get(position).getFirst_half_Start().equalsIgnoreCase("")
                        && userMAtchesInfosList.get(position).getFirst_Half_End().equalsIgnoreCase("") &&
                        userMAtchesInfosList.get(position).getSecond_half_Start().equalsIgnoreCase("")
                        && userMAtchesInfosList.get(position).getSecond_Half_End().equalsIgnoreCase("")) {
                    if (!userMAtchesInfosList.get(position).getFirst_Half_Time()
                            .equalsIgnoreCase("")) {
                        txtDate.setText(userMAtchesInfosList
                                .get(position)
                                .getFirst_Half_Time());
                    }else{
                        if (!userMAtchesInfosList.get(position).getSecond_Half_Time()
                                .equalsIgnoreCase("")) {
                            txtDate.setText(userMAtchesInfosList
                                    .get(position)
                                    .getSecond_Half_Time());
                        }
                        else {
                            txtDate.setText(userMAtchesInfosList
                                    .get(position)
                                    .getDateStr());
                        }
                    }
                } else if(userMAtchesInfosList.get(position).getFirst_Half_End().equalsIgnoreCase("true")){
					// This test comes before the Second_Half_End test, so a fixture with both ends
					// "true" reads "Half Time".
					txtDate.setText("Half Time");
                    // Each build of this card restarts the repoll chain, so the next poll comes 30
                    // seconds after the latest rebuild.
                    scheduleTimer();
				}else if(userMAtchesInfosList.get(position).getSecond_Half_End().equalsIgnoreCase("true")){
					txtDate.setText("Full Time");
				} else {
					// Any other mix of flags, such as a half started and not ended, shows the
					// running clock text.
					txtDate.setText(startTimerString);
				}
				txtteam1Name.setText(userMAtchesInfosList.get(position)
						.getTeam1());
				txtteam2Name.setText(userMAtchesInfosList.get(position)
						.getTeam2());
				txtLeagueTitle.setText(userMAtchesInfosList
						.get(position).getLegues());
				
			// The icon names are appended to a fixed image base address; the listeners do nothing.
			imageLoader.displayImage("http://www.fan-app.example/images/app/" + userMAtchesInfosList
						.get(position).getIcon1(), team1Image, options,
				new SimpleImageLoadingListener() {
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
		imageLoader
				.displayImage("http://www.fan-app.example/images/app/" + userMAtchesInfosList
						.get(position).getIcon2(), team2Image, options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(
									String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
							}
						});
		
			}
			
			
			
			// A tap opens MatchDetailsActivity with the fixture's id, its page position and isLive
			// set to true.
			imageLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getActivity(),MatchDetailsActivity.class);
					intent.putExtra("id", userMAtchesInfosList.get(position).getId());
					intent.putExtra("position", position);
					intent.putExtra("isLive",true);
					startActivity(intent);
				
				}
			});

			((ViewPager) container).addView(imageLayout);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((LinearLayout) object);

		}


	}

	// First half timer runnable, ticks every second until 45 minutes
	{
		// First-half tick. It turns countdownPeriod into mm:ss: 1,421,000 ms becomes 1421 s, which
		// is 23 min 41 s, shown as "23:41". It stops reposting once minutes reaches exactly 45, so
		// the card stays at "45:00". Each tick re-sets the adapter so instantiateItem picks up the
		// new startTimerString, then restores pageSelected.
		timerRunnable = new Runnable() {
			@Override
			public void run() {
				

						long millis =  countdownPeriod;

				int seconds = (int) (millis / 1000);
				minutes= seconds / 60;
				seconds = seconds % 60;
				
				startTimerString = String.format("%02d:%02d", minutes,seconds);

				// Re-setting the adapter makes the pager drop and rebuild its cards, which is how
				// the new startTimerString reaches the visible card. It also moves the pager off
				// its page, hence the two calls after.
				adapter.notifyDataSetChanged();
				viewPager.setAdapter(adapter);

				viewPager.setCurrentItem(pageSelected);
				indicator.setCurrentItem(pageSelected);

				if(minutes != 45) {
					timerHandler.postDelayed(this, 1000);

					countdownPeriod+=1000;
				}
			}
		};
	}
	
	// Second half timer runnable, ticks every second until 90 minutes
	{
		// Second-half tick, with the same arithmetic as the first half. It stops once minutes
		// reaches exactly 90, so the card stays at "90:00".
		timerRunnable1 = new Runnable() {
			@Override
			public void run() {
				
				long millis =  countdownPeriod;

				int seconds = (int) (millis / 1000);
				minutes= seconds / 60;
				seconds = seconds % 60;
				startTimerString = String.format("%02d:%02d", minutes,seconds);
				
				adapter.notifyDataSetChanged();
				viewPager.setAdapter(adapter);

				viewPager.setCurrentItem(pageSelected);
				indicator.setCurrentItem(pageSelected);

				if(minutes != 90) {
					// Later ticks are posted on timerHandler rather than timerHandler1; every
					// place that stops the clocks clears both handlers together.
					timerHandler.postDelayed(this, 1000);

					countdownPeriod+=1000;
				}

			}
		};
	}

	/**
	 * Requests the wallpaper list through Retrofit. The callback adds one card per item and
	 * replaces ArrayConstants.wallpaperArrayList. A Success other than "true" or an empty list
	 * adds nothing, a failed request shows a toast, and an exception thrown while issuing the
	 * request is swallowed.
	 */
	private void getWallpaperData() {
	    RestClient restClient = new RestClient("http://www.gallery-service.example/api/rapi");

	    try {
	        restClient.getService().getGetGetPhotosNewObject(
	                new Callback<DetailData>() {
	                    @Override
	                    public void success(DetailData detailData,
	                            Response response) {

	                        if (detailData
	                                  .Success
	                                  .equalsIgnoreCase("true")) {
	                            ArrayList<StatsDetail> Data = detailData.Data;

								if (Data.size() > 0) {
									for(int i=0;i<Data.size();i++){
										addViewWallpaper(i,wallpaperLinearLayout,Data);
									}
									// Clearing first empties the old shared list for any other
									// holder; the field then points at the fetched list.
									if (ArrayConstants.wallpaperArrayList.size() >= 0) {
										ArrayConstants.wallpaperArrayList.clear();
										ArrayConstants.wallpaperArrayList = Data;
									}
								}

	                        }
	                        Log.d("StatsData", "Done with StatsData");
	                    }

	                    @Override
	                    public void failure(RetrofitError error) {
	                        Toast.makeText(activity, "Please try after sometime.", Toast.LENGTH_SHORT).show();

	                    }
	                });
	    } catch (Exception e) {
	    }
	}

	private void getPhotoLikeAPI() {
        RestClient restClient = new RestClient("http://www.fan-app.example/api/app/");

        try {
            restClient.getService().getGetPhotosObject(
                    new Callback<DetailData>() {
                        @Override
                        public void success(DetailData detailData,
                                            Response response) {

                            if (detailData != null && detailData
                                  .Success
                                  .equalsIgnoreCase("true")) {
                                ArrayList<StatsDetail> Data = detailData.Data;

                         if ( ArrayConstants.detailsArrayList.size() >= 0) {
							 ArrayConstants.detailsArrayList = Data;
						 }

                        }

                        Log.d("StatsData", "Done with StatsData");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(activity, "Please try after sometime.", Toast.LENGTH_SHORT).show();

                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
    		}

	}

	@Override
	public void onPause() {
		// The banner is paused here and resumed in onResume, so it follows the fragment's
		// visibility.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	/** Called when returning to the fragment */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/** Called before the fragment is destroyed */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		// The re-poll and the clock ticks stop with the fragment.
		handler.removeCallbacksAndMessages(null);
		timerHandler.removeCallbacksAndMessages(null);
		timerHandler1.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
