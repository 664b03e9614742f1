// Stand-in for the Play Billing Library 4 Purchase. Nothing signs here, so the signature is empty.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String sku;
    private final String purchaseToken;
    private final String originalJson;

    Purchase(String sku, String purchaseToken, String accountId) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        try {
            // Only three fields; Google Play's purchase JSON also holds the order id, purchase
            // time and more.
            originalJson = new JSONObject().put("productId", sku).put("purchaseToken", purchaseToken)
                    .put("obfuscatedAccountId", accountId).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        // Always empty; Google Play signs the purchase JSON.
        return "";
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(sku);
        return skus;
    }

    /** 1 is PURCHASED: the stand-in holds no pending purchase. */
    public int getPurchaseState() {
        return 1;
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
