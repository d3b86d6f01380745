/*
 * Shows a list of match fixtures fetched as JSON from a remote endpoint, with a header row of five
 * result markers and a banner ad. onCreateView sets up the RecyclerView, starts getPostAsyncTask
 * and loads the ad. The task shows a progress dialog and downloads the JSON off the main thread.
 * It then parses each entry of the "Data" array into a Matches object, publishes the list in
 * ArrayConstants.matchesArrayList and hands it to a new PostListAdapter. The adapter keeps its
 * list in the fragment's userUpdateInfoListForAdapter field, uses the first entry only for the
 * header markers, binds each later entry as a match row, and opens MatchDetailsActivity on a tap.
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
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.model.GroupRSS;
import com.melrizo.weareneymar.model.Matches;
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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchesFragment extends Fragment {
	View rootView;
	RecyclerView.LayoutManager linearLayoutManager;
	private HandleXML obj;
	private RecyclerView recyclerView;
	private String finalUrl = "http://tutorialspoint.com/android/sampleXML.xml";
	private ArrayList<Matches> userUpdateInfoListForAdapter;
	PostListAdapter adapter;
	HttpConnectRequest mhttpConnectRequest;
	private Activity activity;
	ArrayList<GroupRSS> postDataList;
	/**
	 * Static, so it is shared by every instance and set only by newInstance, unlike activity,
	 * which onAttach sets per instance.
	 */
	static Activity _activity;

	private UserTimeline userTimeline;

	/**
	 * Records the given activity in the static _activity field; no arguments bundle is attached to
	 * the new fragment.
	 */
	public static MatchesFragment newInstance(Activity activit) {
		MatchesFragment f = new MatchesFragment();
		_activity = activit;
		return f;
	}

	/**
	 * Keeps the context when it is an Activity. The adapter constructor uses this field for its
	 * inflater, cache directory and image loader setup, so the fragment must be attached by the
	 * time the task's result arrives.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Activity) {
			this.activity = (Activity) context;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.matches_listview, container, false);
		ButterKnife.inject(this, rootView);

		this.linearLayoutManager = new LinearLayoutManager(getContext());

		// Shared HTTP helper from its factory method; doInBackground calls it on the worker
		// thread.
		mhttpConnectRequest = HttpConnectRequest
				.getInstanceOfHttpConnectRequest(getActivity());
		postDataList = ArrayConstants.postDataList;

		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

		// Replaces the manager built just above with a vertical, non-reversed one; this is the
		// instance the recycler uses and the task later scrolls.
		linearLayoutManager = new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false);

		recyclerView.setLayoutManager(linearLayoutManager);

		// recyclerView and linearLayoutManager are assigned above this call because onPostExecute
		// reads both of them.
		new getPostAsyncTask().execute();
		AdView adViewStat = (AdView) rootView.findViewById(R.id.adViewmatches);
		AdRequest adRequest = new AdRequest.Builder().build();
		adViewStat.loadAd(adRequest);
		return rootView;
	}

	/**
	 * Fetches the fixtures, parses them and installs the adapter. The dialog is created in
	 * onPreExecute and dismissed in onPostExecute, both on the main thread.
	 */
	public class getPostAsyncTask extends AsyncTask<String, String, String> {
		Dialog progressBarRegister;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBarRegister = new Dialog(getActivity(),
					R.style.NewDialog);
			// show() throws BadTokenException when the activity window can no longer host a
			// dialog; that case is ignored and the task still runs.
			try {
				progressBarRegister.show();
			} catch (WindowManager.BadTokenException e) {

			}
			// Cancelable, so the back key can close the dialog while the download continues.
			progressBarRegister.setCancelable(true);
			progressBarRegister.setContentView(R.layout.dialog_progress);

		}

		@Override
		protected String doInBackground(String... params) {
			// The endpoint is fixed here, and the execute() arguments are ignored.
			String finalURL = "http://fixtures.example/api/messi/getfixturesdatanew";
			return mhttpConnectRequest.makeHttpGetRequest(finalURL);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null body skips parsing and goes straight to dismissing the dialog, leaving the
			// list without an adapter.
			if (result != null) {

				ArrayList<Matches> userUpdateInfosList = new ArrayList<Matches>();

				try {
					JSONObject jsonObj = new JSONObject(result);

					// getJSONArray throws JSONException when "Data" is missing or is not an array,
					// which jumps to the catch block.
					JSONArray updateArray = jsonObj.getJSONArray("Data");
					if (updateArray != null && updateArray.length() > 0) {
						// Each getString below throws when its key is absent, so one incomplete
						// entry aborts the whole parse and no rows are shown.
						for (int j = 0; j < updateArray.length(); j++) {
							Matches userPostInfo = new Matches();
							JSONObject jsonObject;

							jsonObject = updateArray.getJSONObject(j);

							String Id = jsonObject.getString("Id");
							String Team1 = jsonObject.getString("Team1");
							String Team2 = jsonObject.getString("Team2");
							String Date = jsonObject.getString("Date");

							String Time = jsonObject.getString("Time");
							String Legues = jsonObject.getString("Legues");
							String result1 = jsonObject.getString("result1");
							String result2 = jsonObject.getString("result2");
							String icon1 = jsonObject.getString("icon1");
							String icon2 = jsonObject.getString("icon2");
							String Status = jsonObject.getString("Status");
							String number = jsonObject.getString("number");
							String Stadium = jsonObject.getString("Stadium");
							String ActiveOne = jsonObject
									.getString("ActiveOne");
							String ActiveTwo = jsonObject
									.getString("ActiveTwo");

							userPostInfo.setActiveOne(ActiveOne);
							userPostInfo.setActiveTwo(ActiveTwo);
							userPostInfo.setId(Id);
							userPostInfo.setStadium(Stadium);
							userPostInfo.setTeam1(Team1);
							userPostInfo.setTeam2(Team2);
							userPostInfo.setDateStr(Date);
							userPostInfo.setTime(Time);
							userPostInfo.setLegues(Legues);
							userPostInfo.setResult1(result1);
							userPostInfo.setResult2(result2);
							userPostInfo.setIcon1(icon1);
							userPostInfo.setIcon2(icon2);
							userPostInfo.setStatus(Status);
							userPostInfo.setNumber(number);

							userUpdateInfosList.add(userPostInfo);

						}

						// size() is never negative, so this branch always runs. The old shared
						// list is emptied and the static field is then pointed at the new list, so
						// any holder of the old list object sees it empty.
						if (ArrayConstants.matchesArrayList.size() >= 0) {
							ArrayConstants.matchesArrayList.clear();
							ArrayConstants.matchesArrayList = userUpdateInfosList;

						}

						// Requests a scroll to every entry whose ActiveOne and ActiveTwo are both
						// "true", ignoring case. With flagged entries at 3 and 7, the last request
						// targets 7.
						for (int i = 0; i < userUpdateInfosList.size(); i++) {
							if (userUpdateInfosList.get(i).getActiveOne()
									.equalsIgnoreCase("true")) {
								if (userUpdateInfosList.get(i).getActiveTwo()
										.equalsIgnoreCase("true")) {
									linearLayoutManager.scrollToPosition(i);
									recyclerView.smoothScrollToPosition(i);
								}
							}
						}
						// finally after parsing and updating the list, set
						// the adapter

						adapter = new PostListAdapter(
								ArrayConstants.matchesArrayList);
						// Setting the adapter makes the rows appear. This happens only when "Data"
						// held at least one entry.
						recyclerView.setAdapter(adapter);

					}
				} catch (JSONException e) {

					// Closes the dialog early on a parse error; the block below then finds it not
					// showing and only clears the field.
					if (progressBarRegister != null
							&& progressBarRegister.isShowing()) {
						progressBarRegister.dismiss();
					}
					e.printStackTrace();
				}

			}
			// Runs on every path. Exceptions from dismiss are swallowed, and the field is nulled
			// so this dialog is not touched again.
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
	 * Row 0 is a header built from the first entry's Status, and every later row is a match card
	 * for the entry at the same index.
	 */
	public class PostListAdapter extends RecyclerView.Adapter {
		View view;
		int count = 0;
		/**
		 * View type 1 is a match row and 0 (VIEW_PROG) is the header; getItemViewType returns
		 * VIEW_PROG only for position 0.
		 */
		private final int VIEW_ITEM = 1;
		private final int VIEW_PROG = 0;

		private int visibleThreshold = 5;
		private int lastVisibleItem, totalItemCount;
		private boolean loading;

		private LayoutInflater layoutInflater;
		private File cacheDir;
		private ImageLoader imageLoader;
		private ImageLoaderConfiguration config;
		private DisplayImageOptions options;

		/**
		 * Also stores the list in the fragment's field, which getItemCount and onBindViewHolder
		 * read. Requires the fragment to be attached, because activity must be non-null here.
		 */
		public PostListAdapter(ArrayList<Matches> arrayListPostUpdate) {
			userUpdateInfoListForAdapter = arrayListPostUpdate;
			layoutInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			cacheDir = StorageUtils.getOwnCacheDirectory(activity,
					activity.getPackageName());
			imageLoader = ImageLoader.getInstance();
			// Disk cache lives in the app's own cache directory, with file names derived from hash
			// codes of the image URIs.
			config = new ImageLoaderConfiguration.Builder(activity)
					.discCache(new UnlimitedDiscCache(cacheDir))
					.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.build();
			// Images are cached in memory and on disk and scaled exactly to the view; RGB_565
			// stores two bytes per pixel.
			options = new DisplayImageOptions.Builder()
					.cacheInMemory()
					.cacheOnDisc()
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			// Initialises the process-wide ImageLoader singleton with this configuration each time
			// an adapter is built.
			imageLoader.init(config);
		}

		/**
		 * Swaps the backing list and redraws all rows; the ArrayConstants list is left as it is.
		 */
		public void setNewList(ArrayList<Matches> arrayList) {
			userUpdateInfoListForAdapter = arrayList;
			notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			RecyclerView.ViewHolder vh = null;
			// Match rows inflate matches_items_layout, and any other type gets matches_header.
			if (viewType == VIEW_ITEM) {
				View v = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.matches_items_layout, parent, false);
				vh = new MyViewHolder(v);
			} else {
				View v = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.matches_header, parent, false);
				vh = new HeaderViewHolder(v);

			}
			return vh;
		}

		// Returns the view type of the item at position for the purposes of view
		// recycling.
		@Override
		public int getItemViewType(int position) {
			return isPositionHeader(position)
					? VIEW_PROG
					: VIEW_ITEM;
		}

		private boolean isPositionHeader(int position) {
			return position == 0;
		}

		/**
		 * Every row reports id 0.
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setLoaded() {
			loading = false;
		}

		@Override
		public int getItemCount() {
			// Count equals the list size because entry 0 appears as the header. For example, 10
			// entries give one header plus match rows for entries 1 to 9.
			return userUpdateInfoListForAdapter.size();
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
				int position) {
			if (viewHolder instanceof MyViewHolder) {
				int cnt = 0;

				// Match rows never sit at position 0, so cnt always equals position here.
				if (position > 0) {
					cnt = position;
				}

				((MyViewHolder) viewHolder).txtteam1Name
						.setText(userUpdateInfoListForAdapter.get(cnt)
								.getTeam1());

				((MyViewHolder) viewHolder).txtteam2Name
						.setText(userUpdateInfoListForAdapter.get(cnt)
								.getTeam2());

				// The image URL is a fixed base plus the entry's icon name; the listener callbacks
				// do nothing.
				imageLoader
						.displayImage(
								"http://fixtures.example/images/messi/"
										+ userUpdateInfoListForAdapter
												.get(cnt).getIcon1(),
								((MyViewHolder) viewHolder).team1Image,
								options, new SimpleImageLoadingListener() {
									@Override
									public void onLoadingStarted(
											String imageUri, View view) {
									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
									}
								});

				imageLoader
						.displayImage(
								"http://fixtures.example/images/messi/"
										+ userUpdateInfoListForAdapter
												.get(cnt).getIcon2(),
								((MyViewHolder) viewHolder).team2Image,
								options, new SimpleImageLoadingListener() {
									@Override
									public void onLoadingStarted(
											String imageUri, View view) {
									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
									}
								});

				// An empty result1 shows date, time and league. Otherwise the score is shown, e.g.
				// result1 "2" and result2 "1" give "2 : 1", and the date moves after the league
				// name.
				if (userUpdateInfoListForAdapter.get(cnt).getResult1()
						.equalsIgnoreCase("")) {

					((MyViewHolder) viewHolder).txtDate.setVisibility(View.VISIBLE);
					((MyViewHolder) viewHolder).txtTime.setVisibility(View.VISIBLE);
					((MyViewHolder) viewHolder).txtResult.setVisibility(View.GONE);

					((MyViewHolder) viewHolder).txtTime.setText(userUpdateInfoListForAdapter
							.get(cnt).getTime());

					((MyViewHolder) viewHolder).txtDate
							.setText(userUpdateInfoListForAdapter.get(cnt)
									.getDateStr());

					((MyViewHolder) viewHolder).txtLeagueTitle
							.setText(userUpdateInfoListForAdapter.get(cnt)
									.getLegues());

				} else {

					((MyViewHolder) viewHolder).txtResult.setVisibility(View.VISIBLE);
					((MyViewHolder) viewHolder).txtDate.setVisibility(View.GONE);
					((MyViewHolder) viewHolder).txtTime.setVisibility(View.GONE);

					((MyViewHolder) viewHolder).txtLeagueTitle
							.setText(userUpdateInfoListForAdapter.get(cnt)
									.getLegues()
									+ " "
									+ userUpdateInfoListForAdapter.get(cnt)
											.getDateStr());

					((MyViewHolder) viewHolder).txtResult
							.setText(userUpdateInfoListForAdapter.get(cnt)
									.getResult1()
									+ " : "
									+ userUpdateInfoListForAdapter.get(cnt)
											.getResult2());

				}

				// Copied into a final local so the click listener keeps the index of this bind; a
				// rebind replaces the listener.
				final int finalCnt = cnt;

				((MyViewHolder) viewHolder).rootView
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// Sends the entry id, its list index and isLive set to false to
								// the details screen.
								Intent intent = new Intent(
										getActivity(),
										MatchDetailsActivity.class);
								intent.putExtra("id",
										userUpdateInfoListForAdapter.get(
												finalCnt).getId());
								intent.putExtra("position", finalCnt);
								intent.putExtra("isLive", false);
								startActivity(intent);

							}
						});

			} else {
				// The first entry's Status must hold at least five comma-separated codes.
				// "W,D,L,W,W" works, but a shorter value throws ArrayIndexOutOfBoundsException
				// below.
				String statusStrings[] = userUpdateInfoListForAdapter
						.get(position).getStatus().split(",");

				// Each code D, W or L, in any case, picks the round, wround or lround background.
				// Any other code leaves that marker's background unchanged.
				if (statusStrings[0].equalsIgnoreCase("D")) {
					((HeaderViewHolder) viewHolder).button0ImageButton
							.setBackgroundResource(R.drawable.round);
				} else if (statusStrings[0].equalsIgnoreCase("W")) {
					((HeaderViewHolder) viewHolder).button0ImageButton
							.setBackgroundResource(R.drawable.wround);
				} else if (statusStrings[0].equalsIgnoreCase("L")) {
					((HeaderViewHolder) viewHolder).button0ImageButton
							.setBackgroundResource(R.drawable.lround);
				}

				if (statusStrings[1].equalsIgnoreCase("D")) {
					((HeaderViewHolder) viewHolder).button1ImageButton
							.setBackgroundResource(R.drawable.round);
				} else if (statusStrings[1].equalsIgnoreCase("W")) {
					((HeaderViewHolder) viewHolder).button1ImageButton
							.setBackgroundResource(R.drawable.wround);
				} else if (statusStrings[1].equalsIgnoreCase("L")) {
					((HeaderViewHolder) viewHolder).button1ImageButton
							.setBackgroundResource(R.drawable.lround);
				}

				if (statusStrings[2].equalsIgnoreCase("D")) {
					((HeaderViewHolder) viewHolder).button2ImageButton
							.setBackgroundResource(R.drawable.round);
				} else if (statusStrings[2].equalsIgnoreCase("W")) {
					((HeaderViewHolder) viewHolder).button2ImageButton
							.setBackgroundResource(R.drawable.wround);
				} else if (statusStrings[2].equalsIgnoreCase("L")) {
					((HeaderViewHolder) viewHolder).button2ImageButton
							.setBackgroundResource(R.drawable.lround);
				}

				if (statusStrings[3].equalsIgnoreCase("D")) {
					((HeaderViewHolder) viewHolder).button3ImageButton
							.setBackgroundResource(R.drawable.round);
				} else if (statusStrings[3].equalsIgnoreCase("W")) {
					((HeaderViewHolder) viewHolder).button3ImageButton
							.setBackgroundResource(R.drawable.wround);
				} else if (statusStrings[3].equalsIgnoreCase("L")) {
					((HeaderViewHolder) viewHolder).button3ImageButton
							.setBackgroundResource(R.drawable.lround);
				}

				if (statusStrings[4].equalsIgnoreCase("D")) {
					((HeaderViewHolder) viewHolder).button4ImageButton
							.setBackgroundResource(R.drawable.round);
				} else if (statusStrings[4].equalsIgnoreCase("W")) {
					((HeaderViewHolder) viewHolder).button4ImageButton
							.setBackgroundResource(R.drawable.wround);
				} else if (statusStrings[4].equalsIgnoreCase("L")) {
					((HeaderViewHolder) viewHolder).button4ImageButton
							.setBackgroundResource(R.drawable.lround);
				}
			}

		}

		/**
		 * Only the team, score, date, time and league views are looked up; the other image fields
		 * stay null.
		 */
		public class MyViewHolder extends RecyclerView.ViewHolder {
			ImageView imgComment_pitnitListRow;
			ImageView imgAddCommentProfile;
			ImageView imgLike, imgDislike, team1Image, team2Image;
			ImageView tempimgLike;
			TextView txtLeagueTitle, txtteam1Name, txtteam2Name, txtResult,
					txtDate, txtTime;

			ImageView tempimgDislike;

			ImageView deletePostImageView;
			private final View rootView;

			public MyViewHolder(View view) {
				super(view);
				rootView = view;

				txtLeagueTitle = (TextView) view.findViewById(R.id.lequestxt);
				team1Image = (ImageView) view.findViewById(R.id.team1Image);
				txtteam1Name = (TextView) view.findViewById(R.id.team1Name);
				team2Image = (ImageView) view.findViewById(R.id.team2Image);
				txtteam2Name = (TextView) view.findViewById(R.id.team2Name);
				txtResult = (TextView) view.findViewById(R.id.resultTxt);
				txtDate = (TextView) view.findViewById(R.id.dateTxt);
				txtTime = (TextView) view.findViewById(R.id.timeTxt);
			}
		}

		/**
		 * Holds the five marker images at indices 0 to 4 of the Status codes.
		 */
		public class HeaderViewHolder extends RecyclerView.ViewHolder {
			public ImageView button0ImageButton;
			public ImageView button1ImageButton;
			public ImageView button2ImageButton;
			public ImageView button3ImageButton;
			public ImageView button4ImageButton;

			private final View rootView;

			public HeaderViewHolder(View v) {
				super(v);
				rootView = v;

				button0ImageButton = (ImageView) v.findViewById(R.id.button0);
				button1ImageButton = (ImageView) v.findViewById(R.id.button1);
				button2ImageButton = (ImageView) v.findViewById(R.id.button2);
				button3ImageButton = (ImageView) v.findViewById(R.id.button3);
				button4ImageButton = (ImageView) v.findViewById(R.id.button4);
			}
		}
	}
}
