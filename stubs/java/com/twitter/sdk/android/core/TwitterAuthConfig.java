// Stand-in for the Twitter kit's TwitterAuthConfig: the stand-in kit signs in without keys.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
