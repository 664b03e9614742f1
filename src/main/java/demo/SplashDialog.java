/*
 * Full-screen loading dialog with a percent line over a tip line at the bottom center, changed
 * through its setters and closed by dismissSplash. Tips rotate on a main-looper Handler. setTips
 * cancels the pending tip, shows the first tip at once and schedules the rest every three seconds.
 * dismissSplash cancels the pending tip before closing.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The loading screen over the game, with the loading percent and a tip under it, until JS hides it.
 */
public class SplashDialog extends Dialog {

	private static final long TIP_INTERVAL_MS = 3000;

	final LinearLayout mLayout;
	final TextView mPercent;
	final TextView mTip;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Empty until setTips, so the runnable shows and schedules nothing.
	 */
	private String[] mTips = new String[0];
	private int mTipIndex = 0;

	/**
	 * Shows the next tip, then again every few seconds.
	 */
	private final Runnable mNextTip = new Runnable() {
		@Override
		public void run() {
			if (mTips.length > 0) {
				// The index keeps counting and the modulo wraps it: with three tips, index 4 shows
				// tips[1].
				mTip.setText(mTips[mTipIndex % mTips.length]);
				mTipIndex++;
				mHandler.postDelayed(this, TIP_INTERVAL_MS);
			}
		}
	};

	public SplashDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// The back key does not close it.
		setCancelable(false);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		mPercent = new TextView(context);
		mTip = new TextView(context);
		mLayout.addView(mPercent);
		mLayout.addView(mTip);
		setContentView(mLayout);
	}

	public void showSplash() {
		show();
	}

	public void dismissSplash() {
		mHandler.removeCallbacks(mNextTip);
		dismiss();
	}

	public void setBackgroundColor(int color) {
		mLayout.setBackgroundColor(color);
	}

	public void setFontColor(int color) {
		mPercent.setTextColor(color);
		mTip.setTextColor(color);
	}

	public void setPercent(int percent) {
		mPercent.setText(percent + "%");
	}

	public void setTips(String[] tips) {
		// Cancels the pending tip first so two cycles never run side by side.
		mHandler.removeCallbacks(mNextTip);
		mTips = tips;
		mTipIndex = 0;
		mNextTip.run();
	}

	public void showTextInfo(boolean show) {
		int visibility = show ? View.VISIBLE : View.GONE;
		mPercent.setVisibility(visibility);
		mTip.setVisibility(visibility);
	}
}
