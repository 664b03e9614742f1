// Stand-in for the Facebook Audience Network's RewardedVideoAdListener, with the callbacks that
// the RewardedVideoAd stand-in makes.
package com.facebook.ads;

public interface RewardedVideoAdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
