/*
 * Launcher activity of the game: each creation publishes itself as JSBridge.mMainActivity, shows a
 * new SplashDialog and calls GooglePay.initPay. The static refresh and ShowAd post their work to
 * JSBridge.m_Handler. That work acts on whatever activity mMainActivity holds when it runs, so
 * onCreate must have run first.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import demo.googlePay.GooglePay;

public class MainActivity extends Activity {

	/**
	 * The app's rewarded-video placement id from the Audience Network dashboard. None is known yet.
	 */
	static final String REWARD_PLACEMENT_ID = "YOUR_PLACEMENT_ID";

	/**
	 * Replaced on each onCreate, so after a refresh it names the new activity's splash.
	 */
	public static SplashDialog mSplashDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSBridge.mMainActivity = this;
		mSplashDialog = new SplashDialog(this);
		mSplashDialog.showSplash();
		GooglePay.initPay();
	}

	/**
	 * Reloads the game: the activity is created anew, with a new splash.
	 */
	public static void refresh() {
		JSBridge.m_Handler.post(new Runnable() {
			@Override
			public void run() {
				JSBridge.mMainActivity.recreate();
			}
		});
	}

	public static void ShowAd() {
		JSBridge.m_Handler.post(new Runnable() {
			@Override
			public void run() {
				final RewardedVideoAd ad = new RewardedVideoAd(JSBridge.mMainActivity, REWARD_PLACEMENT_ID);
				ad.setAdListener(new RewardedVideoAdListener() {
					// Kept per ad, so a close after completion adds nothing to the 1 already sent.
					private boolean completed = false;

					@Override
					public void onError(Ad a, AdError error) {
						Log.e("Nephalem", "RewardVideo error:" + error.getErrorMessage());
						JSBridge.FbRewardVideoENDCallback(0);
					}

					@Override
					public void onAdLoaded(Ad a) {
						ad.show();
					}

					@Override
					public void onRewardedVideoCompleted() {
						completed = true;
						JSBridge.FbRewardVideoENDCallback(1);
					}

					@Override
					public void onRewardedVideoClosed() {
						// A close before completion means no reward, so JS gets 0.
						if (!completed) {
							JSBridge.FbRewardVideoENDCallback(0);
						}
					}
				});
				ad.loadAd();
			}
		});
	}
}
