/*
 * Shows the comments of one post, chosen by the "postId" intent extra, and lets the signed-in user
 * add or delete comments. onCreate sets up the toolbar, the image loader and the list, then starts
 * getPostAsyncTask. That task fetches the first page of comments, reverses them, stores them in
 * the shared ArrayConstants.commentsArrayList and installs a fresh CommentListAdapter over that
 * list. Posting runs PostCommentAsyncTask, which on success clears the input and reloads through
 * getPostAsyncTask. Deleting runs DeleteCommentAsyncTask, which removes the matching comments from
 * the same shared list and refreshes the adapter. Requests run in doInBackground, while parsing
 * and view updates happen in onPostExecute on the UI thread.
 */
package com.melrizo.weareneymar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.SharedData.SessionClass;
import com.melrizo.weareneymar.adapter.TimeFormatInfo;
import com.melrizo.weareneymar.model.CommentDetails;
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

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends ActionBarActivity {

    private static boolean isLike = false;
    private static boolean isDisLike = false;

    /**
     * Obtained once in onCreate; the load, post and delete tasks all call makeHttpGetRequest on it
     * from doInBackground.
     */
    HttpConnectRequest mhttpConnectRequest;

    private TextView totCountTextView;


    private RecyclerView recyclerView;

    /**
     * Replaced by a new instance on every load that returns at least one comment;
     * DeleteCommentAsyncTask refreshes whichever instance is current.
     */
    CommentListAdapter adapter;

    /**
     * Assigned by CommentListAdapter's constructor and setNewList rather than by the activity
     * itself; the adapter has no list field of its own, so its row count and bindings read this
     * field.
     */
    private ArrayList<CommentDetails> userCommentInfoList;

    private Toolbar toolbar;

    /**
     * Set to this activity in onCreate and used as the context for dialogs, toasts and the image
     * loader, including from the inner classes.
     */
    public Context myContext;

    ImageLoader imageLoader;


    DisplayImageOptions options;

    ImageLoaderConfiguration config;

    private EditText commentEditText;
    RecyclerView.LayoutManager linearLayoutManager;
    SessionClass sessionClass;

    private ImageView sendImageView;


    private String postId;
    private String galleryId;
    private String userId;
    private int imagePosition;
    private int pageSelected;
    private int position;
    private int totGallerySize;
    /**
     * Held at activity level rather than per task: each DeleteCommentAsyncTask.onPreExecute stores
     * a new dialog here, and its onPostExecute dismisses the one stored here when it finishes.
     */
    ProgressDialog deleteprogressBar;

    /**
     * One builder serves every delete confirmation; each tap on a row's button overwrites its
     * title, message and both buttons before show() builds a new dialog, so Yes acts on the row
     * tapped last.
     */
    AlertDialog.Builder alertDialog;
    /**
     * Sent with the list request; since only page index 0 is ever asked for, each load requests at
     * most this many comments, 10.
     */
    int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_layout);

        myContext = this;
        alertDialog = new AlertDialog.Builder(myContext);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);

        setSupportActionBar(toolbar);

        // The green layer is drawn under a transparent one, so the action bar background comes out
        // plain green.
        Drawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.green));
        Drawable bottomDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        LayerDrawable ld = new LayerDrawable(new Drawable[]{colorDrawable, bottomDrawable});
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(ld);
        getSupportActionBar().setTitle("Comments");

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_18dp);
        // Colour the status bar on Lollipop and above
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // The system-bar-backgrounds flag must be set and translucent status cleared, or
            // setStatusBarColor has no visible effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.green));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                onBackPressed();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {

            // Read only from the launching intent, then placed into both the load and the post
            // request URLs.
            postId = intent.getStringExtra("postId");

        }
        int PERMISSION_ALL = 1;

        String[] PERMISSIONS = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,

        };
        // hasPermissions returns true below Android 6.0, so the runtime request is made only on
        // 6.0 and above when one of the three is missing; the request is asynchronous and the load
        // below starts without waiting for the answer.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);

        }

        mhttpConnectRequest = HttpConnectRequest.getInstanceOfHttpConnectRequest(this);

        sessionClass = new SessionClass(this);
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        config = new ImageLoaderConfiguration.Builder(myContext).defaultDisplayImageOptions(options).build();
        imageLoader.init(config);


        totCountTextView = (TextView) findViewById(R.id.totcountTxt);

        recyclerView = (RecyclerView) findViewById(R.id.commentList);

        commentEditText = (EditText) findViewById(R.id.txtcomments);
        sendImageView = (ImageView) findViewById(R.id.post_comment);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The first load starts before the send listener is attached; the list shows nothing until
        // its onPostExecute installs an adapter.
        new getPostAsyncTask().execute();

        sendImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Whitespace-only input counts as empty and only shows a toast; nothing is sent.
                if (!TextUtils.isEmpty(commentEditText.getText().toString().trim())) {

                    CommentDetails commentDetails = new CommentDetails();
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // From API 11 the task goes explicitly onto the serial executor, so posts
                        // queued by repeated taps run one after another in tap order; older
                        // versions use plain execute().
                        new PostCommentAsyncTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                    } else {
                        new PostCommentAsyncTask().execute();
                    }

                } else {

                    Toast.makeText(myContext, "Please add comment..", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();


        finish();
    }

    /**
     * Returns false as soon as any permission is not granted, true otherwise. Below API 23, or
     * when the context or the array is null, the loop is skipped: on API 22 with nothing granted
     * the answer is still true. An empty array also yields true.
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
     * Binds the shared comment list to rows. Its constructor builds its own ImageLoader
     * configuration, with an unlimited disc cache in the app's own cache directory and hash-code
     * file names, plus the display options used for profile pictures.
     */
    class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count = 0;
        View view;
        private LayoutInflater layoutInflater;
        private ImageLoader imageLoader;
        private ImageLoaderConfiguration config;
        private File cacheDir;
        private DisplayImageOptions options;
        private final int VIEW_ITEM = 1;
        private final int VIEW_PROG = 0;
        private int totalItemCount;
        private int lastVisibleItem;
        private boolean loading;
        private int visibleThreshold = 5;


        public CommentListAdapter(ArrayList<CommentDetails> arrayListPostUpdate) {
            // Writes into the activity's userCommentInfoList, so creating an adapter also changes
            // what that activity field points to.
            userCommentInfoList = arrayListPostUpdate;
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cacheDir = StorageUtils.getOwnCacheDirectory(myContext, getPackageName());
            imageLoader = ImageLoader.getInstance();
            config = new ImageLoaderConfiguration.Builder(myContext)
                    .discCache(new UnlimitedDiscCache(cacheDir))
                    .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .build();

            options = new DisplayImageOptions.Builder()
                    .cacheInMemory()
                    .cacheOnDisc()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            imageLoader.init(config);

        }

        public void setNewList(ArrayList<CommentDetails> arrayList) {

            userCommentInfoList = arrayList;
            // Swaps the list that rows read from and rebinds every visible row, with no diffing
            // between the old and new lists.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            // Only view type 1 is inflated and anything else returns null; getItemViewType always
            // reports VIEW_ITEM (1), so every row gets the comment_list_items layout.
            if (viewType == 1) {

                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list_items, parent, false);

                vh = new MyViewHolder(v);
            }
            return vh;
        }


        @Override
        public int getItemViewType(int position) {
            return VIEW_ITEM;

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setLoaded() {
            loading = false;
        }


        @Override
        public int getItemCount() {
            // Reads the activity's userCommentInfoList, so the row count follows whatever list
            // that field last held.
            return userCommentInfoList.size();
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            if (position > 0) {
                int previousPosition = position - 1;
            }


            ((MyViewHolder) viewHolder).txtName.setText(userCommentInfoList.get(position).getDisplayname());
            // Turns the comment's created string into the text shown as its time, through the
            // shared TimeFormatInfo instance.
            TimeFormatInfo timeFormatInfo = TimeFormatInfo.getTimeFormatInstance();

            String updateSince = timeFormatInfo.getTimeStatus(userCommentInfoList.get(position)
                    .getCreated());

            ((MyViewHolder) viewHolder).txtTime.setText(updateSince);

            ((MyViewHolder) viewHolder).txtContnt.setText(userCommentInfoList.get(position).getText());

            // The delete button shows only on comments whose userid matches the session user,
            // ignoring case. The else branch is needed because holders are recycled; a row reused
            // from the user's own comment would otherwise keep its button visible.
            if (sessionClass.getUserId().
                    equalsIgnoreCase(userCommentInfoList.get(position).getUserid())) {

                ((MyViewHolder) viewHolder).editButton.setVisibility(View.VISIBLE);

            } else {
                ((MyViewHolder) viewHolder).editButton.setVisibility(View.GONE);
            }


            // The profile picture loads with this adapter's options; all three listener callbacks
            // are empty, so success or failure adds nothing beyond what the loader itself
            // displays.
            imageLoader.displayImage(userCommentInfoList.get(position).getProfilepic(),
                    ((MyViewHolder) viewHolder).profileImage, options, new SimpleImageLoadingListener() {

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


            ((MyViewHolder) viewHolder).editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap rewrites the shared builder before showing it; position is the one
                    // captured when this row was bound.
                    alertDialog.setTitle("Delete comment");
                    alertDialog.setMessage("Are you sure you want to delete this comment?");

                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                // The id is read from the list at the bound position when Yes is
                                // pressed, and the task later removes entries by that id, not by
                                // position.
                                new DeleteCommentAsyncTask(userCommentInfoList.get(position).getId(), position).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                            } else {
                                new DeleteCommentAsyncTask(userCommentInfoList.get(position).getId(), position).execute();
                            }

                            // This rebind happens at once, before the delete request completes;
                            // the row disappears only when DeleteCommentAsyncTask.onPostExecute
                            // removes it from the list.
                            notifyDataSetChanged();
                        }
                    });

                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    alertDialog.show();
                }
            });
            ((MyViewHolder) viewHolder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtName;
            ImageView profileImage;
            TextView txtTime;
            TextView txtContnt;

            ImageButton editButton;
            private final View rootView;


            public MyViewHolder(View view) {
                super(view);

                rootView = view;
                txtName = (TextView) view.findViewById(R.id.txtUserName_comment);

                profileImage = (ImageView) view.findViewById(R.id.imgUserProfile_comment);
                txtTime = (TextView) view.findViewById(R.id.txtTime_comment);
                txtContnt = (TextView) view.findViewById(R.id.txtUpdateMessage_comment);
                editButton = (ImageButton) view.findViewById(R.id.imgBtnModifyComment);

            }
        }

    }

    /**
     * Loads the first page of comments for postId and rebuilds the list. The progress dialog opens
     * before the request and is dismissed in onPostExecute whatever the outcome.
     */
    public class getPostAsyncTask extends AsyncTask<String, String, String> {

        Dialog progressBarRegister;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBarRegister = new Dialog(CommentActivity.this, R.style.NewDialog);
            try {
                // show() can throw BadTokenException when the activity's window token is no longer
                // valid; the exception is swallowed so the load still runs.
                progressBarRegister.show();
            } catch (WindowManager.BadTokenException e) {
            }
            progressBarRegister.setCancelable(true);
            progressBarRegister.setContentView(R.layout.dialog_progress);
        }

        @Override
        protected String doInBackground(String... params) {

            // Asks for page index 0 with pageSize entries for the current postId; the response
            // string, or null, goes to onPostExecute.
            String finalURL = "http://fanapp.example/api/player/GetPlayerPostComment?pageindex=0&pagesize=" + pageSize + "&postid=" + postId;
            String response = mhttpConnectRequest.makeHttpGetRequest(finalURL);
            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null result skips parsing and only dismisses the dialog below.
            if (result != null) {
                ArrayList<CommentDetails> userUpdateInfosList = new ArrayList<CommentDetails>();
                try {
                    JSONObject jsonObj = new JSONObject(result);


                    // getJSONArray throws JSONException when Data is missing or is not an array,
                    // which lands in the catch and shows the retry toast.
                    JSONArray updateArray = jsonObj.getJSONArray("Data");


                    // With an empty Data array nothing below runs: the shared list and the adapter
                    // keep what they held before.
                    if (updateArray != null && updateArray.length() > 0) {

                        for (int j = 0; j < updateArray.length(); j++) {
                            CommentDetails userPostInfo = new CommentDetails();

                            JSONObject jsonObject = updateArray.getJSONObject(j);

                            String Id;
                            String text;
                            String displayname;
                            String created;
                            String userid;
                            String postId;

                            String profilepic;
                            // getString throws if any of these seven keys is missing, so one
                            // incomplete comment aborts the whole load through the catch.
                            Id = jsonObject.getString("Id");
                            text = jsonObject.getString("text");
                            displayname = jsonObject.getString("displayname");
                            created = jsonObject.getString("created");
                            userid = jsonObject.getString("userid");
                            postId = jsonObject.getString("postId");
                            profilepic = jsonObject.getString("profilepic");
                            userPostInfo.setId(Id);
                            userPostInfo.setText(text);
                            userPostInfo.setDisplayname(displayname);
                            userPostInfo.setCreated(created);
                            userPostInfo.setUserid(userid);
                            userPostInfo.setPostId(postId);
                            userPostInfo.setProfilepic(profilepic);
                            userUpdateInfosList.add(userPostInfo);
                        }
                        // The server order is reversed before display: a response of [A, B, C] is
                        // shown as C, B, A.
                        Collections.reverse(userUpdateInfosList);
                        if (ArrayConstants.commentsArrayList.size() >= 0) {
                            // clear() empties the previous list object in place before the field
                            // is pointed at the new one; anything still holding the old list, such
                            // as an older adapter, then sees zero items.
                            ArrayConstants.commentsArrayList.clear();
                            ArrayConstants.commentsArrayList = userUpdateInfosList;

                        }

                        // The new adapter is built on the shared list object itself, so removals
                        // that DeleteCommentAsyncTask makes in ArrayConstants.commentsArrayList
                        // show up in this adapter.
                        adapter = new CommentListAdapter(ArrayConstants.commentsArrayList);
                        recyclerView.setAdapter(adapter);


                    }

                } catch (JSONException e) {
                    // Dismissing here and again in the block below does no harm, because the
                    // second check finds isShowing() false.
                    if (progressBarRegister != null && progressBarRegister.isShowing()) {
                        progressBarRegister.dismiss();
                    }
                    e.printStackTrace();
                    Toast.makeText(myContext, "Please try after sometime.", Toast.LENGTH_SHORT).show();

                }

            }
            try {
                if (progressBarRegister != null && progressBarRegister.isShowing()) {
                    progressBarRegister.dismiss();
                }
            } catch (final IllegalArgumentException e) {
            } catch (final Exception e) {
            } finally {
                // Set to null in finally, so the dialog reference is dropped even when dismiss
                // throws.
                progressBarRegister = null;
            }
        }
    }

    /**
     * Sends the typed comment for postId as the session user. On a successful reply it clears the
     * input and starts a fresh getPostAsyncTask, so the new comment appears after the reload.
     */
    public class PostCommentAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog progressBarRegister;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBarRegister = new ProgressDialog(CommentActivity.this);
            progressBarRegister.setMessage("Loading...");
            progressBarRegister.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBarRegister.setCancelable(true);
            progressBarRegister.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // The text is trimmed, then URL-encoded so spaces and symbols survive the query
            // string; "nice goal!" is sent as nice+goal%21.
            String finalURL = "https://fanapp.example/api/player/Postcomment?postid=" + postId + "&userid=" + sessionClass.getUserId()
                    + "&text=" + URLEncoder.encode(commentEditText.getText().toString().trim())
                    + "&devicetype=android";
            String response = mhttpConnectRequest.makeHttpGetRequest(finalURL);
            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressBarRegister != null && progressBarRegister.isShowing()) {
                progressBarRegister.dismiss();
            }
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // The raw-text check guards the getString below, which throws if the Success
                    // key is absent. Any Success value other than "false", ignoring case, counts
                    // as success, and a reply without the word does nothing.
                    if (result.contains("Success")) {


                        if (!jsonObject.getString("Success").equalsIgnoreCase("false")) {

                            // The input is cleared only on success, so after a failure the typed
                            // text stays for another try.
                            commentEditText.setText("");
                            new getPostAsyncTask().execute();

                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(myContext, "Please try after sometime.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(myContext, "Please try after sometime.", Toast.LENGTH_SHORT).show();
                    if (progressBarRegister != null && progressBarRegister.isShowing()) {
                        progressBarRegister.dismiss();
                    }
                }
            }

        }
    }

    /**
     * Deletes one comment by id on the server. If the reply reports success, it removes that
     * comment from the shared list and refreshes the current adapter.
     */
    public class DeleteCommentAsyncTask extends AsyncTask<String, String, String> {
        String commentIdString;
        int pos;

        public DeleteCommentAsyncTask(String comentId, int position) {
            this.commentIdString = comentId;
            this.pos = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            deleteprogressBar = new ProgressDialog(myContext);
            deleteprogressBar.setMessage("Please wait...");
            deleteprogressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            deleteprogressBar.setCancelable(true);
            deleteprogressBar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // commID carries the id captured when the user confirmed; the response is logged
            // together with that id.
            String finalURL = "http://fanapp.example/api/player/deletecomment?commID=" + commentIdString;


            String response = mhttpConnectRequest.makeHttpGetRequest(finalURL);

            Log.i("likePost", "Response of DeleteComment :-" + response +
                    "Parameters::" + commentIdString);
            return response;

        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (deleteprogressBar != null && deleteprogressBar.isShowing()) {
                deleteprogressBar.dismiss();
            }
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // Success is decided the same way as for posting: the word must appear in the
                    // reply and its value must not be "false", ignoring case.
                    if (result.contains("Success")) {


                        if (!jsonObject.getString("Success").equalsIgnoreCase("false")) {

                            // By id: the list may have been reloaded or shortened since the tap.
                            for (int i = ArrayConstants.commentsArrayList.size() - 1; i >= 0; i--) {
                                // The loop runs backward so remove(i) never shifts an index still
                                // to be visited, and every entry with this id is removed;
                                // duplicates at 1 and 3 would both go.
                                if (ArrayConstants.commentsArrayList.get(i).getId().equals(commentIdString)) {
                                    ArrayConstants.commentsArrayList.remove(i);
                                }
                            }
                            // This is the adapter last installed by getPostAsyncTask, which reads
                            // this same list object, so the removal shows here.
                            adapter.notifyDataSetChanged();

                        }

                    }


                } catch (JSONException e) {
                    // A reply that isn't valid JSON is only logged here; unlike the other failures
                    // it shows no toast.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(myContext, "Please try after sometime.", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

}
