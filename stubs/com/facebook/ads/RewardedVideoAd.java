// Stand-in for the Facebook Audience Network's RewardedVideoAd. No ad network is here: loading
// succeeds, and show() plays the video to its end (completed, then closed).
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public void show() {
        if (!loaded) {
            listener.onError(this, new AdError("Ad not loaded"));
            return;
        }
        loaded = false;
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
