// Stand-in for the Play Billing Library 4 SkuDetails.
package com.android.billingclient.api;

/**
 * Holds only an id and currency code, set in-package rather than parsed from JSON as in the
 * library.
 */
public class SkuDetails {
    private final String sku;
    private final String currencyCode;

    SkuDetails(String sku, String currencyCode) {
        this.sku = sku;
        this.currencyCode = currencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getPriceCurrencyCode() {
        return currencyCode;
    }
}
