// Stand-in for the Twitter kit's TweetView: it shows the tweet's id.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

public class TweetView extends TextView {
    public TweetView(Context context, Tweet tweet) {
        super(context);
        setText("Tweet " + tweet.id);
    }
}
