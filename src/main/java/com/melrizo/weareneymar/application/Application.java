/*
 * Application subclass that runs at process start. It installs MultiDex, then registers the
 * Twitter, TweetUi, Answers and Crashlytics kits with Fabric in one call, with the Twitter kit
 * built from the two key constants.
 */
package com.melrizo.weareneymar.application;

import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.tweetui.TweetUi;

import io.fabric.sdk.android.Fabric;

public class Application  extends android.app.Application{

	private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
	private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";
	    @Override
	    public void onCreate() {
	    	// This runs before any kit is created, so classes packed in secondary dex files can
	    	// load.
	    	MultiDex.install(this);
	        super.onCreate();
	        TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
	        Fabric.with(new Fabric.Builder(this)
	                        .kits(new Twitter(authConfig),new TweetUi(),new Answers(),new Crashlytics())
	                        .build());
	    }
	}
