/*
 * Runs one Facebook login per launch. onCreate makes a callback manager, registers a login
 * callback on the shared LoginManager and starts a read-permission login at once. The SDK's result
 * comes back through onActivityResult into that manager, which calls the callback. Each of the
 * three outcomes reports its code to JSBridge.FBIDCallBack and then finishes the activity.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Runs the Facebook login and answers JS through FBIDCallBack: 1 on success, 0 on cancel, -1 on
 * error.
 */
public class FbLoginActivity extends Activity {

	private CallbackManager callbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onActivityResult must forward to this same instance, or the callback below is never
		// reached.
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				Log.d("Naphalem : ", "FbLogin onSuccess: " + loginResult.getAccessToken().getUserId());
				JSBridge.FBIDCallBack(1);
				finish();
			}

			@Override
			public void onCancel() {
				Log.d("Naphalem : ", "FbLogin onCancel");
				JSBridge.FBIDCallBack(0);
				finish();
			}

			@Override
			public void onError(FacebookException error) {
				Log.d("Naphalem : ", "FbLogin onError: " + error);
				JSBridge.FBIDCallBack(-1);
				finish();
			}
		});
		// Runs only after the callback is registered, so an answer that arrives at once is not
		// lost.
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
}
