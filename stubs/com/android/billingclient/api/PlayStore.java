// Part of the billing stand-in (see BillingClient.java): the Google Play side. Its checkout answers a
// purchase flow; here Google Play cannot take payment, so it pays nothing, and only a test may put
// in one that pays. It keeps the purchases made and which of them are consumed, and a server asks it
// whether a purchase token is real.
package com.android.billingclient.api;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlayStore {
    /** Takes payment for one product of an app: the purchase made, or null when nothing was paid. */
    public interface Checkout {
        Purchase pay(String packageName, String sku) throws JSONException;
    }

    public static final Checkout UNPAID = (packageName, sku) -> null;

    public static volatile Checkout checkout = UNPAID;

    private static final List<Purchase> purchases = new ArrayList<>();
    private static final Set<String> consumed = new HashSet<>();

    private PlayStore() {
    }

    /** A purchase flow of the product: the purchase, or null when the checkout took no payment. */
    public static synchronized Purchase buy(String packageName, String sku) {
        try {
            Purchase purchase = checkout.pay(packageName, sku);
            if (purchase != null) purchases.add(purchase);
            return purchase;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The purchase the token was issued for, or null. */
    public static synchronized Purchase purchase(String token) {
        for (Purchase purchase : purchases) if (purchase.getPurchaseToken().equals(token)) return purchase;
        return null;
    }

    public static synchronized boolean isConsumed(String token) {
        return consumed.contains(token);
    }

    static synchronized boolean consume(String token) {
        return purchase(token) != null && consumed.add(token);
    }

    /** The newest purchase of each product of the app, consumed or not. */
    static synchronized List<PurchaseHistoryRecord> history(String packageName) {
        Map<String, Purchase> newest = new LinkedHashMap<>();
        for (Purchase purchase : purchases) {
            if (purchase.getPackageName().equals(packageName)) newest.put(purchase.getSkus().toString(), purchase);
        }
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : newest.values()) records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
        return records;
    }
}
