/*
 * Robolectric tests of JSBridge's Facebook login and profile calls, device id, AppsFlyer and Umeng
 * events, language detection and plain answers to JS. The Facebook token and profile are static
 * and set only by these tests. Each answer to JS is checked as a name:value log line through
 * MainActivityTest.js.
 */
package demo;

import static demo.MainActivityTest.js;
import static demo.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.facebook.AccessToken;
import com.facebook.Profile;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {

	/**
	 * Token and profile are static, so clearing them keeps one test's login out of the next.
	 */
	@After
	public void signOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}

	/** LoginFaceBook starts FbLoginActivity; Android would then build it, as this does. */
	private static void loginFaceBook(MainActivity activity) {
		JSBridge.LoginFaceBook();
		// Robolectric only records the start, so the intent is read back and the activity is built
		// by hand. setup runs its onCreate, which logs in at once.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FbLoginActivity.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(FbLoginActivity.class, intent).setup();
	}

	@Test
	public void faceBookLoginWithTokenAnswersOneAndGivesProfile() {
		MainActivity activity = start();
		// Valid for another 60 seconds, so the login succeeds and JS gets 1.
		AccessToken.setCurrentAccessToken(new AccessToken("42", new Date(System.currentTimeMillis() + 60000)));
		loginFaceBook(activity);
		assertEquals(List.of("FBIDCallBack:1"), js());
		// The profile is still loading just after login.
		assertEquals("newUser", JSBridge.GetFaceBookUserName());
		assertNull(JSBridge.GetFaceBookHead());
		Profile.setCurrentProfile(new Profile("42", "Ann"));
		assertEquals("Ann", JSBridge.GetFaceBookUserName());
		assertEquals("https://graph.facebook.com/42/picture?width=180&height=180", JSBridge.GetFaceBookHead().toString());
		assertEquals("42", JSBridge.GetFaceBookUserId());
	}

	@Test
	public void faceBookLoginWithoutTokenAnswersZero() {
		MainActivity activity = start();
		// With no token the login cancels and JS gets 0. The -1 is sent by hand so both codes are
		// checked in order.
		loginFaceBook(activity);
		JSBridge.FBIDCallBack(-1);
		assertEquals(List.of("FBIDCallBack:0", "FBIDCallBack:-1"), js());
		// With no profile the name falls back to newUser and the head is null.
		assertEquals("newUser", JSBridge.GetFaceBookUserName());
		assertNull(JSBridge.GetFaceBookHead());
	}

	@Test
	public void expiredTokenIsNotLoggedIn() {
		// Expired one second ago, so it counts as not logged in.
		AccessToken.setCurrentAccessToken(new AccessToken("42", new Date(System.currentTimeMillis() - 1000)));
		assertFalse(JSBridge.IsFaceBookLogged());
	}

	@Test
	public void deviceIdIsTheAndroidId() {
		MainActivity activity = start();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", JSBridge.GetDeviceID());
	}

	@Test
	public void appsFlyerEventsNeedNumericRevenue() throws Exception {
		start();
		JSBridge.AFAdView("0.25");
		JSBridge.AFLtv(new JSONArray().put("af_ltv").put("1.5"));
		// Revenue arrives as text and must parse as a number.
		assertThrows(NumberFormatException.class, () -> JSBridge.AFAdView("abc"));
		// AFLtv's second element must be a String; a JSON number gives ClassCastException.
		assertThrows(ClassCastException.class, () -> JSBridge.AFLtv(new JSONArray().put("af_ltv").put(1.5)));
	}

	@Test
	public void appsFlyerIdIsStable() {
		start();
		String id = JSBridge.AFGetAppsFlyerId();
		assertTrue(id.length() > 0);
		assertEquals(id, JSBridge.AFGetAppsFlyerId());
	}

	@Test
	public void umengEventRuns() {
		start();
		// Passes as long as the call throws nothing.
		JSBridge.UmCustomEvent("level_up");
	}

	@Test
	public void languageFollowsDefaultLocale() {
		// The default locale is global, so it is restored in finally for the other tests.
		Locale before = Locale.getDefault();
		try {
			Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
			assertEquals("zh", JSBridge.getLanguage());
			Locale.setDefault(Locale.TRADITIONAL_CHINESE);
			assertEquals("cn_tw", JSBridge.getLanguage());
			Locale.setDefault(Locale.ENGLISH);
			assertEquals("en", JSBridge.getLanguage());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void languageTypeFollowsScript() {
		assertEquals("zh_CN", JSBridge.languageType("你好"));
		assertEquals("vi_VN", JSBridge.languageType("\uAB30"));
		assertEquals("th_TH", JSBridge.languageType("สวัสดี"));
		// Plain Latin text gives zh_CN, the same as Chinese text.
		assertEquals("zh_CN", JSBridge.languageType("hello"));
	}

	@Test
	public void answersReachJsUnderTheirNames() {
		start();
		JSBridge.recordAD(new JSONArray().put("ad1"));
		JSBridge.CostResult(3);
		assertEquals(List.of("recordAD:[\"ad1\"]", "CostCallback:3"), js());
	}

	@Test
	public void valueCfgIsStored() throws Exception {
		JSONObject cfg = new JSONObject().put("speed", 2);
		JSBridge.ValueCfg(cfg);
		// The very object is kept, not a copy.
		assertSame(cfg, JSBridge.ValueCfg);
	}
}
