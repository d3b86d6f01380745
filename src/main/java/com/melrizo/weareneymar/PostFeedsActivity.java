/*
 * Lets the user write a post and send it. The trimmed text is passed to PostFeedAsyncTask, which
 * builds a GET request from the session's user id and the URL-encoded text and sends it through
 * the shared HttpConnectRequest off the main thread. The activity finishes once the answer's
 * Success is anything but false. A null reply, an answer that does not parse, or a Success of
 * false shows a retry toast and keeps the text.
 */
package com.melrizo.weareneymar;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melrizo.weareneymar.SharedData.SessionClass;
import com.melrizo.weareneymar.rss.HttpConnectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Writes a new fan post and sends it to the feed; closes once the backend takes it.
 */
public class PostFeedsActivity extends AppCompatActivity {
	private EditText postEditText;
	private SessionClass sessionClass;
	/**
	 * The app-wide HttpConnectRequest instance, obtained once in onCreate and used by the
	 * background task.
	 */
	HttpConnectRequest mhttpConnectRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_feeds_layout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("New post");
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_18dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		sessionClass = new SessionClass(this);
		mhttpConnectRequest = HttpConnectRequest.getInstanceOfHttpConnectRequest(this);
		postEditText = (EditText) findViewById(R.id.postEditText);
		findViewById(R.id.post_feed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = postEditText.getText().toString().trim();
				// Text made only of spaces trims to empty, so it is refused with a toast and no
				// request is sent.
				if (!TextUtils.isEmpty(text)) {
					new PostFeedAsyncTask().execute(text);
				} else {
					Toast.makeText(PostFeedsActivity.this, "Please add post..", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public class PostFeedAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// URLEncoder.encode turns spaces into + and escapes &, so "Hi & bye" is sent as
			// Hi+%26+bye and cannot split the query.
			String finalURL = "http://feeds.example/api/messi/" + "AddMessiPost?" + "userid=" + sessionClass.getUserId()
					+ "&content=" + URLEncoder.encode(params[0]);
			return mhttpConnectRequest.makeHttpGetRequest(finalURL);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Any Success value except false, in any letter case, counts as accepted, for
				// example "True". A reply without a Success key throws JSONException and ends at
				// the toast.
				if (result != null && !new JSONObject(result).getString("Success").equalsIgnoreCase("false")) {
					finish();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Toast.makeText(PostFeedsActivity.this, "Please try after sometime.", Toast.LENGTH_SHORT).show();
		}
	}
}
