/*
 * Runs one-time in-app purchases through the Play Billing client for the JavaScript bridge, with a
 * static client and a static product-details cache shared by every method. initPay must run first,
 * since it builds the client that every other method uses. startContect launches checkout right
 * away when the client is connected; otherwise it connects, queryGoods fetches product details
 * into the cache, and getPayView then launches checkout. Finished purchases reach the listener set
 * in initPay, handlePurchase consumes each one, and after a successful consume the receipt is
 * passed to JSBridge.BuyCallBack.
 */
package demo.googlePay;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import demo.JSBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class GooglePay {
    /**
     * Product details keyed by product ID. Only the queryGoods callback fills it, and getPayView
     * and handlePurchase read it, so a product must be queried before it can be bought or
     * reported.
     */
    private static Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    private static PurchasesUpdatedListener purchasesUpdatedListener;
    private static BillingClient billingClient;
    private ConsumeResponseListener acknowledgePurchaseResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String s) {

        }
    };
    //初始化
    public static void initPay() {
        Log.e("Naphalem","pay init" );
        // Each purchase in an update is consumed only when the update's response code is OK;
        // cancelled or failed updates stop at the log.
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                int responseCode = billingResult.getResponseCode();
                billingResult.getDebugMessage();
                Log.d("GooglePay","responseCode: $responseCode, debugMsg: $debugMsg");
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            handlePurchase(purchase);
                        }
                    }
                }
            }
        };

        // The client is built on the activity held by JSBridge, so that activity must be set
        // before initPay runs; pending purchases must be enabled before build.
        billingClient = BillingClient.newBuilder(JSBridge.mMainActivity).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
    }

    //开启谷歌商城连接
    public static void startContect(final String pID, final String orderId, final String goods) {
        // When the client is already connected, checkout uses the cache without a new query, and
        // goods is ignored on this path.
        if (billingClient.isReady()) {
            Log.e("Naphalem","pay connect ready" );
            getPayView(pID,orderId);
        } else {
            Log.e("Naphalem","pay connect not ready" );
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Only a successful setup goes on to query and launch checkout; a failed setup
                    // or a disconnect ends the request after a log.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // 如果有要查询的商品，此时连接成功了加在这里
                        queryGoods(pID,orderId,goods);
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                    Log.e("Naphalem","pay disconnect" );
                }
            });
        }

    }
    //启动谷歌商城结账页
    public static void getPayView(String pID,String orderId) {

        Log.e("Naphalem","pay getPayView:"+orderId+"-pid:"+pID );
        // Details come from the cache that queryGoods filled for this product ID.
        SkuDetails skuDetails = skuDetailsMap.get(pID);
        Log.e("Naphalem","pay getPayView skuDetails:"+skuDetails );
        // orderId goes in as both the account and the profile identifier, so the purchase carries
        // the order it belongs to.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(orderId)
                .setObfuscatedProfileId(orderId)
                .build();
        Log.e("Naphalem","pay getPayView billingFlowParams:"+flowParams );
        // Only the launch result is logged here; the purchase outcome arrives later on the
        // listener built in initPay.
        int responseCode = billingClient.launchBillingFlow(JSBridge.mMainActivity, flowParams).getResponseCode();
        Log.e("Naphalem","pay getPayView responseCode:"+responseCode );
    }
    //查询商品详情
    public static void  queryGoods(final String pID, final String orderId, String goods) {
        Log.e("Naphalem","pay queryGoods" );
        // 如果之前查询过，可以不用查了
        if (skuDetailsMap.containsKey("sku_id")) {
            return;
        } else {
            Log.e("Naphalem","pay queryGoods start" );

            List<String> skuList = new ArrayList<String>();
            // 在此添加支持的商品ID，如果有多个，全部放进去
            String[] split = goods.split(",");
            if(null != split && 0 != split.length){
                for (int i = 0; i < split.length; i++) {
                    skuList.add(split[i]);
                }
            }
            // 查询商品信息
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // INAPP limits the query to one-time products, which is the same type that remedy
            // checks.
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {


                    Log.e("Naphalem","queryCancel Code:" +billingResult.getResponseCode()+"msg:"+billingResult.getDebugMessage() );
                    Log.e("Naphalem","pay queryGoods OK:" +list);
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (SkuDetails skuDetails : list) {
                            // An ID that is already cached keeps its first details, and a later
                            // result never replaces it.
                            if (!skuDetailsMap.containsKey(skuDetails.getSku())) {
                                skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                            }
                        }
                        Log.e("Naphalem","pay queryGoods OK:" +skuDetailsMap);
                        // Checkout starts only after the cache holds the returned details, so the
                        // lookup in getPayView can find them.
                        getPayView(pID,orderId);
                    }

                }
            });
        }

    }
    // 确认收货
    public static void handlePurchase(final Purchase purchase) {
        // The purchase is consumed rather than only acknowledged, so the same product can be
        // bought again.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                // Nothing is passed to the bridge unless the consume succeeds.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    //数据依次为收据，签名，空值，货币
                    JSONArray jsonArray=new JSONArray();
                    jsonArray.put(purchase.getOriginalJson());
                    jsonArray.put(purchase.getSignature());
                    ArrayList<String> skus = purchase.getSkus();
                    Log.e("Naphalem","pid:"+skus );
                    // Only the first product ID of the purchase is used to look up the currency in
                    // the cache.
                    SkuDetails skuDetails = skuDetailsMap.get(skus.get(0));

                    Log.e("Naphalem","skuDetails:"+skuDetails );
                    jsonArray.put(null);
                    jsonArray.put(skuDetails.getPriceCurrencyCode());//币别
                    JSBridge.BuyCallBack(jsonArray);

                }
            }
        };
        // The consume result arrives asynchronously on the listener above.
        billingClient.consumeAsync(consumeParams, listener);
    }


    //查询已购买的商品
    public static void remedy() {
        // Queries the current one-time purchases synchronously; an OK code is required before the
        // list is read.
        Purchase.PurchasesResult queryAlreadyPurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

        if(queryAlreadyPurchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            for(Purchase purchase : queryAlreadyPurchasesResult.getPurchasesList()){
                purchase.getPurchaseState();
            }
        }

    }
    private static class ResultBy{
        String json;
        String sign;
    }

}
