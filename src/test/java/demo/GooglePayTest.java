/*
 * Robolectric tests of JSBridge.BuyGoods over the in-memory billing client. While
 * BillingClient.testPays is false a checkout sends no answer to JS, and while it is true the
 * purchase reaches JS as a BuyCallBack array. Answers are read back from the log with
 * MainActivityTest.js.
 */
package demo;

import static demo.MainActivityTest.js;
import static demo.MainActivityTest.logged;
import static demo.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import demo.googlePay.GooglePay;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

	/**
	 * testPays is static, so it is reset after each test.
	 */
	@After
	public void unpaid() {
		BillingClient.testPays = false;
	}

	@Test
	public void unpaidStoreGivesNoBuyCallBack() throws Exception {
		start();
		JSBridge.BuyGoods(new JSONArray().put("gem").put("order1").put("gem,coin"));
		assertEquals(List.of(), js());
		// Without the third element BuyGoods throws JSONException.
		assertThrows(JSONException.class, () -> JSBridge.BuyGoods(new JSONArray().put("gem").put("order1")));
	}

	@Test
	public void paidPurchaseIsConsumedAndReachesJs() throws Exception {
		start();
		BillingClient.testPays = true;
		JSBridge.BuyGoods(new JSONArray().put("gem").put("order1").put("gem,coin"));
		List<String> answers = js();
		assertEquals(1, answers.size());
		// The answer is BuyCallBack: followed by a JSON array of the receipt JSON, an empty
		// signature, a null entry and the currency code.
		JSONArray result = new JSONArray(answers.get(0).substring("BuyCallBack:".length()));
		JSONObject receipt = new JSONObject(result.getString(0));
		assertEquals("gem", receipt.getString("productId"));
		assertEquals("order1", receipt.getString("obfuscatedAccountId"));
		assertEquals("", result.getString(1));
		assertTrue(result.isNull(2));
		assertEquals("USD", result.getString(3));

		// The client is ready now: checkout opens from the cached details.
		JSBridge.BuyGoods(new JSONArray().put("coin").put("order2").put(""));
		assertTrue(logged("Naphalem").contains("pay connect ready"));
		// js() keeps every answer of the test, so the second purchase is at index 1.
		result = new JSONArray(js().get(1).substring("BuyCallBack:".length()));
		assertEquals("coin", new JSONObject(result.getString(0)).getString("productId"));
		GooglePay.remedy();
	}
}
