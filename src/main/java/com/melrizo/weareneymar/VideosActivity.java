/*
 * Shows a toolbar with a back arrow and takes the video list of the first entry in
 * ArrayConstants.LiveArrayList. Each video's Image_path is parsed as a tweet id, and Twitter's
 * TweetUtils loads that tweet in the background. Each loaded tweet is added to the layout as a
 * TweetView. Loads finish independently, so the order on screen may differ from the video order.
 */
package com.melrizo.weareneymar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.model.StatsDetail;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.TweetView;

/**
 * Lists the tweets of the live page's videos; each video's Image_path is a tweet id.
 */
public class VideosActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videos_layout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Videos");
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_18dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		final LinearLayout videoLayout = (LinearLayout) findViewById(R.id.video_list);
		// An empty live list, or a first entry without videos, leaves the screen empty.
		if (ArrayConstants.LiveArrayList.size() > 0 && ArrayConstants.LiveArrayList.get(0).getVideos() != null) {
			for (StatsDetail video : ArrayConstants.LiveArrayList.get(0).getVideos()) {
				// Image_path must be decimal digits here, for example "123456789"; Long.parseLong
				// throws on anything else.
				TweetUtils.loadTweet(Long.parseLong(video.getImage_path()), new Callback<Tweet>() {
					@Override
					public void success(Result<Tweet> result) {
						videoLayout.addView(new TweetView(VideosActivity.this, result.data));
					}

					@Override
					public void failure(TwitterException exception) {
					}
				});
			}
		}
	}
}
