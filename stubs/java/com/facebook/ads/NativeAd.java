// Stand-in for Facebook Audience Network's native ad: it loads nothing.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void setAdListener(AdListener listener) {
    }
}
