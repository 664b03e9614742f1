/*
 * Robolectric tests of MainActivity and of the JSBridge calls that reach its splash, refresh,
 * rewarded video and script runner, plus helpers the other test classes share. start builds the
 * activity. logged and js first run work posted to the main looper, then read back what the
 * logging stubs wrote.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Builds MainActivity as Android starts the app. */
	static MainActivity start() {
		// setup runs onCreate, so the splash is showing and JSBridge.mMainActivity is set.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs what is posted to the main thread, then gives what was logged under the tag. */
	static List<String> logged(String tag) {
		// Runs posted work first, so messages from JSBridge calls handed to the main thread are
		// already logged.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** What the game's JavaScript was handed. */
	static List<String> js() {
		return logged("ExportJavaFunction");
	}

	@Test
	public void startShowsSplashAndSetsActivity() {
		MainActivity activity = start();
		assertSame(activity, JSBridge.mMainActivity);
		assertTrue(MainActivity.mSplashDialog.isShowing());
	}

	@Test
	public void splashCallsChangeTheSplash() {
		start();
		SplashDialog splash = MainActivity.mSplashDialog;
		// The fraction is dropped on the way: 42.9 shows as 42%.
		JSBridge.loading(42.9);
		JSBridge.setFontColor("#FF0000");
		JSBridge.bgColor("#00FF00");
		JSBridge.setTips(new JSONArray().put("first").put("second"));
		// Called only to run the posted calls; the result is ignored.
		logged("");
		assertEquals("42%", splash.mPercent.getText().toString());
		assertEquals(Color.RED, splash.mTip.getCurrentTextColor());
		assertEquals(Color.GREEN, ((ColorDrawable) splash.mLayout.getBackground()).getColor());
		assertEquals("first", splash.mTip.getText().toString());
		// Three seconds on the looper clock bring the next tip.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("second", splash.mTip.getText().toString());

		JSBridge.showTextInfo(false);
		JSBridge.hideSplash();
		logged("");
		assertEquals(View.GONE, splash.mPercent.getVisibility());
		assertFalse(splash.isShowing());
	}

	@Test
	public void refreshGameCreatesTheActivityAnew() {
		MainActivity first = start();
		SplashDialog firstSplash = MainActivity.mSplashDialog;
		JSBridge.refreshGame();
		logged("");
		// recreate gave a new activity, which set itself and a new splash in its onCreate.
		assertNotSame(first, JSBridge.mMainActivity);
		assertNotSame(firstSplash, MainActivity.mSplashDialog);
		assertTrue(MainActivity.mSplashDialog.isShowing());
	}

	@Test
	public void rewardedVideoEndsWithReward() {
		start();
		// The ad stub loads and plays to the end at once, so the only answer is 1.
		JSBridge.LoadFbRewardVideo("placement");
		assertEquals(List.of("RewardVideoENDCallback:1"), js());
	}

	@Test
	public void gameActionRunsScript() {
		start();
		JSBridge.gameAction("pause");
		JSBridge.gameAction("resume");
		// An unknown action runs no script, so only two scripts are logged.
		JSBridge.gameAction("other");
		assertEquals(List.of("PlatformUtil.inst.gameActionPause()", "PlatformUtil.inst.gameActionResume()"), logged("ConchJNI"));
	}
}
