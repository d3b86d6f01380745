// Stand-in for the Twitter kit's UserTimeline: the app only declares fields of this type.
package com.twitter.sdk.android.tweetui;

public class UserTimeline {
}
