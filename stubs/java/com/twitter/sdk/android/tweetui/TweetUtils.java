// Stand-in for the Twitter kit's TweetUtils: no Twitter API is reachable, so a tweet "loads" as
// a Tweet of the id asked for.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.models.Tweet;

public class TweetUtils {
    public static void loadTweet(long tweetId, Callback<Tweet> callback) {
        callback.success(new Result<>(new Tweet(tweetId)));
    }
}
