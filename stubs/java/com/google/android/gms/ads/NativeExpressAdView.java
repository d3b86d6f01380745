// Stand-in for Google Mobile Ads' native express view: it loads nothing and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoOptions(VideoOptions options) {
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    public void loadAd(AdRequest request) {
    }

    public static class VideoController {
    }
}
