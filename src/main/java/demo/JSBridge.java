/*
 * Exposes static methods that the game's JavaScript side calls through the LayaAir runtime, and
 * sends results back with ExportJavaFunction.CallBackToJS. Splash-screen updates and callbacks to
 * JavaScript are posted onto m_Handler so they run on the main thread. Facebook queries read the
 * SDK's current AccessToken and Profile, and analytics calls pass event names and parsed revenues
 * to AppsFlyer or Umeng. Many methods use mMainActivity as their Context, so it has to be set
 * before they are called.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.umeng.analytics.MobclickAgent;

import demo.googlePay.GooglePay;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

	/**
	 * Bound to the main looper, so every Runnable posted here runs on the UI thread, where the
	 * splash dialog views can be touched.
	 */
	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	/**
	 * Context for Settings, AppsFlyer, Umeng and starting activities; methods that read it throw
	 * NullPointerException while it is still null.
	 */
	public static Activity mMainActivity = null;
	/**
	 * Holds the last object passed to ValueCfg(JSONObject); each later call replaces it.
	 */
	public static JSONObject ValueCfg = null;
	public static String PlatForm = "fb";

	/**
	 * Has an empty body, so a call changes nothing and Callback is never invoked.
	 */
	public static void CostGoods(String cost, String Callback) {

	}

	/**
	 * Posted so the dismissal runs on the main thread whatever thread calls it;
	 * MainActivity.mSplashDialog is read only when the Runnable runs.
	 */
	public static void hideSplash() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.dismissSplash();
			}
		});
	}

	/**
	 * fs must be a form Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB"; anything else
	 * throws IllegalArgumentException inside the posted Runnable on the main thread.
	 */
	public static void setFontColor(final String fs) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.setFontColor(Color.parseColor(fs));
			}
		});
	}

	/**
	 * Copies the JSON array into a String[] on the main thread, where getString turns numbers into
	 * their text; a JSONException skips setTips, so the dialog keeps its old tips.
	 */
	public static void setTips(final JSONArray tips) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					String[] arr = new String[tips.length()];
					for (int i = 0; i < tips.length(); i++) {
						arr[i] = tips.getString(i);
					}
					MainActivity.mSplashDialog.setTips(arr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Same parsing rules as setFontColor: the colour string must be one Color.parseColor accepts.
	 */
	public static void bgColor(final String c) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(c));
			}
		});

	}

	/**
	 * The int cast truncates toward zero, so 99.9 shows as 99 and 0.5 as 0.
	 */
	public static void loading(final double percent) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.setPercent((int) percent);
			}
		});


	}

	public static void showTextInfo(final boolean flag) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.showTextInfo(flag);
			}
		});

	}

	/**
	 * Reads ANDROID_ID from secure settings on each call instead of caching it.
	 */
	public static String GetDeviceID() {
		String androidID = Settings.Secure.getString(mMainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.d("Naphalem : ", "GetDeviceID: " + androidID);
		return androidID;
	}

	/**
	 * 判断是否登录成功，accessToken为空或已过期 定义为登录失败
	 */
	public static boolean IsFaceBookLogged() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		Log.d("Naphalem : ", "IsFaceBookLogged: " + accessToken);
		return accessToken != null && !accessToken.isExpired();
	}

	/**
	 * Returns the literal "newUser" both when there is no valid token and when the profile is
	 * missing, so callers can't tell those cases apart.
	 */
	public static String GetFaceBookUserName() {
		// The profile loads after the token, so it can still be null just after login.
		if (IsFaceBookLogged() && Profile.getCurrentProfile() != null) {
			String userName = Profile.getCurrentProfile().getName();
			Log.d("Naphalem : ", "getFbIsLogged,getFbUserName: " + userName);
			return userName;
		}
		return "newUser";
	}

	/**
	 * facebook提供的SDK中，有封装一个Profile的类来提供用户的最终登录信息
	 * 通过上面获取的Profile实例，即profile
	 * 再通过getProfilePictureUri(180,180)方法
	 * 传入头像的宽高，返回Uri对象
	 */
	//Uri上使用toString方法，可以拿到圖片的Url。
	public static Uri GetFaceBookHead() {
		if (IsFaceBookLogged() && Profile.getCurrentProfile() != null) {
			Uri ur = Profile.getCurrentProfile().getProfilePictureUri(180, 180);
			Log.d("Naphalem : ", "getFbIsLogged,getFbUserHead: " + ur);
			return ur;
		}
		// Returns null when not logged in or before the profile loads, so callers must handle a null Uri.
		return null;
	}

	/**
	 * Reads the id straight from the current AccessToken without the IsFaceBookLogged check, so a
	 * token has to exist when this is called.
	 */
	public static String GetFaceBookUserId() {
		// 拿到用户的ID
		String userId = AccessToken.getCurrentAccessToken().getUserId();
		Log.d("Naphalem : ", "getFbIsLogged,getFbUserId: " + userId);
		return userId;
	}

	/**
	 * Sends a status code to JavaScript's FBIDCallBack: -1 passes through unchanged, any other
	 * value becomes 1 with a valid unexpired token, else 0. For example, value 5 with an expired
	 * token sends 0.
	 */
	public static void FBIDCallBack(Integer value) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				Integer ret = 1;
				if (value == -1) {
					ret = -1;
				} else {
					if (IsFaceBookLogged()) {
						ret = 1;
					} else {
						ret = 0;
					}
				}
				JSONObject obj = new JSONObject();
				try {
					obj.put("value", "Hello JS!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//设置回调函数并将js函数返回值传回
				Log.d("Naphalem : ", "FBIDCallBack:" + ret);
				ExportJavaFunction.CallBackToJS(JSBridge.class, "FBIDCallBack", ret);

			}
		});
	}

	//打开FaceBookLogin页面
	public static void LoginFaceBook() {
		Log.d("Naphalem : ", "LoginFaceBook");
		// Returns right after starting FbLoginActivity; nothing here waits for the login result.
		Intent intent = new Intent(mMainActivity, FbLoginActivity.class);
		mMainActivity.startActivity(intent);
	}

	//AppsFlyerManager
	public static void AFLoginEvent() {
		Log.d("Naphalem : ", "AFLoginEvent");
		AppsFlyerLib.getInstance().trackEvent(mMainActivity, "af_login", null);
	}

	/**
	 * revenue must parse as a double, so "0.25" is tracked as 0.25 under af_revenue; a non-numeric
	 * string throws NumberFormatException before any event is tracked.
	 */
	public static void AFAdView(String revenue) {
		Log.d("Naphalem : ", "AFAdView:" + revenue);
		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("af_revenue", Double.parseDouble(revenue));
		AppsFlyerLib.getInstance().trackEvent(mMainActivity, "af_ad_view", eventValue);

	}

	//LtvCallBack
	public static void AFLtv(JSONArray args) throws JSONException {
		// Index 0 is the event name and index 1 the revenue string; either cast throws
		// ClassCastException if JavaScript sends a number there.
		String eventName = (String) args.get(0);
		String revenue = (String) args.get(1);
		Log.d("Naphalem : ", "AFLtv:" + eventName + "---price:" + revenue);
		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("af_revenue", Double.parseDouble(revenue));
		AppsFlyerLib.getInstance().trackEvent(mMainActivity, eventName, eventValue);
	}

	public static void AFDouble(String level) {
		Log.d("Naphalem : ", "AFDouble:" + level);
		// The level string itself is the AppsFlyer event name, sent with no event values; AFBox
		// and AFRankExp work the same way.
		AppsFlyerLib.getInstance().trackEvent(mMainActivity, level, null);

	}

	public static void AFBox(String boxName) {
		Log.d("Naphalem : ", "AFBox:" + boxName);
		AppsFlyerLib.getInstance().trackEvent(mMainActivity, boxName, null);

	}

	//RankExpCallBack
	public static void AFRankExp(String rankExp) {
		Log.d("Naphalem : ", "AFRankExp:" + rankExp);
		AppsFlyerLib.getInstance().trackEvent(mMainActivity, rankExp, null);

	}

	//PurchaseCallBack
	public static void AFPurchase(String revenue) {
		// Parses revenue like AFAdView and tracks it under af_purchase.
		Log.d("Naphalem : ", "af_purchase:" + revenue);
		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("af_revenue", Double.parseDouble(revenue));
		AppsFlyerLib.getInstance().trackEvent(mMainActivity, "af_purchase", eventValue);

	}

	public static void LoadFbRewardVideo(String placementId) {
		Log.e("Nephalem", "LoadFbRewardVideo:" + placementId);
		// placementId is only logged; which ad is shown is up to MainActivity.ShowAd.
		MainActivity.ShowAd();
	}

	public static String getLanguage() {

		// Chinese locales are split by country: zh-CN gives "zh", while zh-TW or zh-HK gives
		// "cn_tw". Other languages return the bare language code, such as "en" for en-US.
		String language = Locale.getDefault().getLanguage();
		if (language.equals("zh")) {
			String country = Locale.getDefault().getCountry();
			Log.e("Naphalem", "con：" + country);
			if (country.equals("CN")) {
				return "zh";
			} else {
				return "cn_tw";
			}

		} else {
			Log.e("Naphalem", "con2：" + language);
			return language;
		}
	}

	/**
	 * Forwards result unchanged to the JavaScript function RewardVideoENDCallback, a different
	 * name from this method.
	 */
	public static void FbRewardVideoENDCallback(final Integer result) {
		Log.e("Nephalem", "FbRewardVideoENDCallback：" + result);
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				JSONObject obj = new JSONObject();
				try {
					obj.put("value", "Hello JS!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//设置回调函数并将js函数返回值传回
				ExportJavaFunction.CallBackToJS(JSBridge.class, "RewardVideoENDCallback", result);
			}
		});
	}

	/**
	 * actName is passed as the Umeng event id with no attributes.
	 */
	public static void UmCustomEvent(String actName) {
		Log.e("Naphalem", "umeng：" + actName);
		MobclickAgent.onEvent(mMainActivity, actName);
	}


	public static void gameAction(String action) {
		// Only "pause" and "resume" run JavaScript; any other string is ignored.
		switch (action) {

			case "pause":
				//ActionCallback
				ConchJNI.RunJS("PlatformUtil.inst.gameActionPause()");
				break;
			case "resume":
				ConchJNI.RunJS("PlatformUtil.inst.gameActionResume()");
			default:
				break;
		}
	}

	public static void BuyGoods(JSONArray args) throws JSONException {

		Log.e("Naphalem", "pay buyGoods:" + args.get(0) + ":" + args.get(1));
		// args needs at least three strings; a shorter array throws JSONException from get, and
		// index 2 goes to GooglePay without being logged.
		GooglePay.startContect((String) args.get(0), (String) args.get(1), (String) args.get(2));
	}

	/**
	 * Posts args to JavaScript's BuyCallBack on the main thread without reading them.
	 */
	public static void BuyCallBack(final JSONArray args) {

		Log.e("Naphalem", "buyResult:" + args);
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				JSONObject obj = new JSONObject();
				try {
					obj.put("value", "Hello JS!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//设置回调函数并将js函数返回值传回
				ExportJavaFunction.CallBackToJS(JSBridge.class, "BuyCallBack", args);
			}
		});
	}

	/**
	 * Sends args unchanged to the JavaScript function recordAD.
	 */
	public static void recordAD(final JSONArray args) {
		//CallbackFunctionName("recordAD")
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				JSONObject obj = new JSONObject();
				try {
					obj.put("value", "Hello JS!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//设置回调函数并将js函数返回值传回
				ExportJavaFunction.CallBackToJS(JSBridge.class, "recordAD", args);
			}
		});
	}

	/**
	 * Reports result to JavaScript under the name CostCallback, not CostResult.
	 */
	public static void CostResult(final Integer result) {

		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				JSONObject obj = new JSONObject();
				try {
					obj.put("value", "Hello JS!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//设置回调函数并将js函数返回值传回
				ExportJavaFunction.CallBackToJS(JSBridge.class, "CostCallback", result);
			}
		});
	}

	public static String AFGetAppsFlyerId() {
		return AppsFlyerLib.getInstance().getAppsFlyerUID(mMainActivity);
	}

	/**
	 * Stores the reference, not a copy, so later changes to jsonBean are visible through ValueCfg.
	 */
	public static void ValueCfg(JSONObject jsonBean) {
		ValueCfg = jsonBean;
		Log.e("Naphalem", "ValueCfg:" + ValueCfg);
	}

	/**
	 * Each test uses find(), so one matching character anywhere in txt decides the result; for
	 * example, "abc好" gives "zh_CN".
	 */
	public static String languageType(String txt) {
		// 正則表達式 中文、澳門和香港
		Pattern ZH_CN = Pattern.compile("[\u4E00-\u9FA5]+");

		// 獲取日文和香港字
		Pattern ZH_JPHK1 = Pattern.compile("[\uFF00-\uFFEF]+");
		Pattern ZH_JPHK2 = Pattern.compile("[\u2E80-\u2EFF]+");
		Pattern ZH_JPHK3 = Pattern.compile("[\u3000-\u303F]+");

		Pattern TH = Pattern.compile("[\u0E00-\u0E7F]+");
		Pattern ZH_STROKES = Pattern.compile("[\u31C0-\u31EF]+");

		// 越南文
		Pattern VI = Pattern.compile("[\uAB00-\uAB5F]+");

		// 基於中文中往往會夾雜大量英文字母
		// 需要提前對是否符合中文按正則表達式過濾
		Matcher m_1 = ZH_CN.matcher(txt);
		Matcher m_2 = ZH_JPHK1.matcher(txt);
		Matcher m_3 = ZH_JPHK2.matcher(txt);
		Matcher m_4 = ZH_JPHK3.matcher(txt);

		Matcher m_7 = TH.matcher(txt);
		Matcher m_8 = ZH_STROKES.matcher(txt);
		Matcher m_9 = VI.matcher(txt);

		// Any match in the CJK ideograph, full-width form, CJK radical, CJK punctuation or
		// U+31C0–U+31EF ranges returns "zh_CN". It is tested first because such text often mixes
		// in Latin letters. Thai text gives "th_TH"; empty or unmatched text also ends as "zh_CN".
		if (m_1.find() || m_2.find() || m_3.find() || m_4.find() || m_8.find()) {
			return "zh_CN";
		} else if (m_7.find()) {
			return "th_TH";
		} else if (m_9.find()) {
			// Reached only when no Chinese-group or Thai character is present; a character in
			// U+AB00–U+AB5F then gives "vi_VN".
			return "vi_VN";
		}

		return "zh_CN";
	}

	public static void refreshGame() {
		// Calls MainActivity.refresh on the calling thread; unlike the splash methods, it is not
		// posted to m_Handler.
		MainActivity.refresh();

	}
}
