/*
 * Fetches a league table as JSON and shows it in an ExpandableListView. onCreateView inflates the
 * layout, gets the shared HttpConnectRequest and starts getPostAsyncTask. The task shows a
 * progress dialog, runs the GET on a worker thread, parses the "Data" array into Tables objects,
 * puts them in ArrayConstants.tablesArrayList and attaches a new MyExpandableAdapter. Each group
 * row shows rank number, team, games played, points and an icon, colored by row index. Each group
 * has exactly one child row with wins, draws, losses and goal figure. mActivity, set in onAttach,
 * must be present before the adapter and dialog are built.
 */
package com.melrizo.weareneymar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.model.GroupRSS;
import com.melrizo.weareneymar.model.Tables;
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

public class TableFrament extends Fragment{
    View rootView;
    private ExpandableListView recyclerView;
    /**
     * Set in onAttach. The HTTP helper, the progress dialog and the adapter all use it as their
     * context.
     */
    Activity mActivity;
    private UserTimeline userTimeline;
    HttpConnectRequest mhttpConnectRequest;
    /**
     * Holds the shared ArrayConstants.postDataList, assigned in onCreateView.
     */
    ArrayList<GroupRSS> postDataList;

    /**
     * The activity argument is not stored. The fragment gets its Activity later through onAttach.
     */
    public static TableFrament newInstance(Activity activity) {
        TableFrament fragment = new TableFrament();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context is not an Activity, mActivity stays null and the adapter constructor
        // skips its setup.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.table_listview, container, false);
        // Views in this fragment are looked up with findViewById after this call.
        ButterKnife.inject(this, rootView);
        mhttpConnectRequest = HttpConnectRequest.getInstanceOfHttpConnectRequest(mActivity);
        postDataList = ArrayConstants.postDataList;
        recyclerView = (ExpandableListView) rootView.findViewById(R.id.recycler_view);
        // Runs on every onCreateView, so recreating the view fetches the table again.
        new getPostAsyncTask().execute();


        return rootView;
    }

    /**
     * Builds a Header holding a fixed label string.
     */
    public Header getHeader() {
        Header header = new Header();
        header.setHeader("I'm header");
        return header;
    }
    /**inner class*/
    public class MyExpandableAdapter extends BaseExpandableListAdapter {// ExpandableListAdapter

        private ArrayList<Object> childtems;
        private LayoutInflater layoutInflater;
        /**
         * One group per entry. Row 0 shows parentItems.get(0), and so on.
         */
        private ArrayList<Tables> parentItems;
        private ImageLoader imageLoader;
        private File cacheDir;
        private ImageLoaderConfiguration config;
        private LayoutInflater inflater;
        private DisplayImageOptions options;


        // constructor
        public MyExpandableAdapter(ArrayList<Tables> arrayListPostUpdate) {
            // Setup happens only when the fragment is attached. Otherwise every field, parentItems
            // included, stays null.
            if (mActivity != null) {
                inflater = (LayoutInflater) mActivity.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                this.parentItems = arrayListPostUpdate;
                imageLoader = ImageLoader.getInstance();
                cacheDir = StorageUtils.getOwnCacheDirectory(mActivity, mActivity.getPackageName());
                config = new ImageLoaderConfiguration.Builder(mActivity)
                        .discCache(new UnlimitedDiscCache(cacheDir)).
                                discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
                options = new DisplayImageOptions.Builder()
                        .cacheInMemory()
                        .cacheOnDisc()
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                // Same shared singleton init as elsewhere. If ImageLoader is already initialized,
                // Universal Image Loader keeps the first configuration.
                imageLoader.init(config);

            }
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Child rows read their data from parentItems by group index, so no child object is
            // returned.
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // The ids are constant. hasStableIds returns false, so the list does not rely on them.
            return 0;
        }
        @Override
        public View getChildView(final int groupPosition, int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {

            // A new row is inflated only when no recycled view is passed in. The text is set on
            // every call, so reused rows never keep old values.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.table_child_items, null);
            }
            TextView textWonView = (TextView) convertView.findViewById(R.id.wonTxt);
            TextView textLostView = (TextView) convertView.findViewById(R.id.lostTxt);
            TextView textDrewView = (TextView) convertView.findViewById(R.id.drewTxt);
            TextView textGoalsView = (TextView) convertView.findViewById(R.id.goalsTxt);
            /**setText here*/
            textDrewView.setText("Draws - "+parentItems.get(groupPosition).getDraw());
            textWonView.setText("Wins - "+parentItems.get(groupPosition).getWin());
            textLostView.setText("Losses - "+parentItems.get(groupPosition).getLoss());
            textGoalsView.setText("Goals - "+parentItems.get(groupPosition).getGD());
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            });
            return convertView;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Fixes every group at one child row.
            return 1;
        }

        @Override
        public int getGroupCount() {
            // One row per parsed team. A 20-entry "Data" array gives rows 0 to 19.
            return parentItems.size();
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            super.onGroupCollapsed(groupPosition);
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {
            if (convertView == null) {
                            convertView = inflater.inflate(R.layout.table_parent_items, null);
            }
            TextView textIdView = (TextView) convertView.findViewById(R.id.numberTxt);
            TextView textNameView = (TextView) convertView.findViewById(R.id.parentTxt);
            TextView textPlayedView = (TextView) convertView.findViewById(R.id.playedTxt);
            TextView textPointsView = (TextView) convertView.findViewById(R.id.pointsTxt);
            ImageView teamImageView = (ImageView) convertView.findViewById(R.id.teamImage);
            /**setText here*/
            textIdView.setText(parentItems.get(groupPosition).getNumber());
            textNameView.setText(parentItems.get(groupPosition).getTeamName());
            textPlayedView.setText(parentItems.get(groupPosition).getPlayed());
            textPointsView.setText(parentItems.get(groupPosition).getPoints());

            // The icon URL is the fixed image base path plus the team's icon file name, loaded
            // asynchronously into the row's ImageView.
            imageLoader.displayImage("http://www.image-host.example/images/messi/"+parentItems.get(groupPosition).getIcon(), teamImageView, options, new SimpleImageLoadingListener() {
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

            // Background by row index: 0 to 3 greenish, 4 and 5 sky blue, 17 to 19 reddish, all
            // others white. The final white branch matters because recycled rows keep their old
            // color. A view last used for row 2 and reused for row 10 would otherwise stay
            // greenish.
            if( (groupPosition == 0 )||
                    (groupPosition == 1 )||
                    (groupPosition == 2 )||
                    (groupPosition == 3 )) {
                convertView.setBackgroundColor(mActivity.getResources().getColor(R.color.greenish));
            } else if(((groupPosition == 4 )) || (groupPosition == 5 )) {
                convertView.setBackgroundColor(mActivity.getResources().getColor(R.color.skyblue));
            }else if(((groupPosition == 17)) || (groupPosition == 18 )|| (groupPosition == 19 )) {
                convertView.setBackgroundColor(mActivity.getResources().getColor(R.color.reddidsh));
            }else {
                convertView.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            }

            return convertView; }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows cannot be selected.
            return false;
        }



    }

    /**
     * Loads the table in the background. The String params are not read, and the result is the raw
     * response body, or null from the HTTP helper.
     */
    public class getPostAsyncTask extends AsyncTask<String, String, String> {
        Dialog progressBarRegister;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built on mActivity with the NewDialog style. show() can throw
            // BadTokenException when the activity's window is no longer valid, so that case is
            // swallowed and the task continues.
            progressBarRegister= new Dialog(mActivity, R.style.NewDialog);
            try{
                progressBarRegister.show();
            }
            catch(WindowManager.BadTokenException e){}
            progressBarRegister.setCancelable(true);
            // Content is set after show(). Cancelable lets back dismiss the dialog without
            // stopping the task.
            progressBarRegister.setContentView(R.layout.dialog_progress);
         }

        @Override
        protected String doInBackground(String... params) {
            String finalURL = "http://api-host.example/api/messi/GetPlayerTeamNew";
            // Runs on the worker thread, so the network call never blocks the UI.
            return mhttpConnectRequest.makeHttpGetRequest(finalURL);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null response skips parsing but still reaches the dismissal below.
            if (result != null) {
                ArrayList<Tables> userUpdateInfosList = new ArrayList<>();
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // getJSONArray throws JSONException if "Data" is missing or not an array. Any
                    // missing field below also throws, and the catch then drops the whole parsed
                    // batch without touching the list view. The keys are case-sensitive, with
                    // "draw" in lowercase.
                    JSONArray updateArray = jsonObj.getJSONArray("Data");
                    // An empty array sets no adapter and leaves the shared list as it was.
                    if (updateArray != null && updateArray.length() > 0) {
                        for (int j = 0; j < updateArray.length(); j++) {
                            Tables userPostInfo = new Tables();
                            JSONObject jsonObject = updateArray.getJSONObject(j);
                            String Id = jsonObject.getString("Id");
                            String TeamName = jsonObject.getString("TeamName");
                            String Number = jsonObject.getString("Number");
                            String Played = jsonObject.getString("Played");
                            String Points = jsonObject.getString("Points");
                            String Win = jsonObject.getString("Win");
                            String draw = jsonObject.getString("draw");
                            String Loss = jsonObject.getString("Loss");
                            String GD = jsonObject.getString("GD");
                            String Icon = jsonObject.getString("Icon");
                            userPostInfo.setId(Id);
                            userPostInfo.setTeamName(TeamName);
                            userPostInfo.setNumber(Number);
                            userPostInfo.setPlayed(Played);
                            userPostInfo.setPoints(Points);
                            userPostInfo.setWin(Win);
                            userPostInfo.setDraw(draw);
                            userPostInfo.setLoss(Loss);
                            userPostInfo.setGD(GD);
                            userPostInfo.setIcon(Icon);
                            userUpdateInfosList.add(userPostInfo);
                        }
                        if (ArrayConstants.tablesArrayList.size() >= 0) {
                            // clear() empties the old list object for anything still holding it.
                            // The shared reference then points at the newly parsed list.
                            ArrayConstants.tablesArrayList.clear();
                            ArrayConstants.tablesArrayList = userUpdateInfosList;
                        }
                        // onPostExecute runs on the main thread, so the adapter can be set on the
                        // list view directly.
                        adapter = new MyExpandableAdapter(ArrayConstants.tablesArrayList);
                        recyclerView.setAdapter(adapter);
                    }

                } catch (JSONException e) {
                    // On a parse failure the dialog is closed here, and the later check then finds
                    // it not showing.
                    if(progressBarRegister != null && progressBarRegister.isShowing()){
                        progressBarRegister.dismiss();
                    }
                    e.printStackTrace();
                }
            }
            try {
                // The isShowing guard stops a second dismiss when the catch block above already
                // closed it.
                if(progressBarRegister != null && progressBarRegister.isShowing()){
                    progressBarRegister.dismiss();
                }



            } catch (IllegalArgumentException e) {

            } catch(final Exception e){


            } finally {

                // Clearing the reference means any later check in this task sees null rather than
                // a dismissed dialog.
                progressBarRegister = null;
            }
        }
    }

    /**
     * Latest adapter, replaced after each successful fetch with a non-empty "Data" array.
     */
    MyExpandableAdapter adapter;
}
