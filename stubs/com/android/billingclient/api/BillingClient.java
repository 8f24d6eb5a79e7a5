// Stand-in for the Google Play Billing Library 4.x (com.android.billingclient:billing): Google Play
// cannot be reached here. It connects, describes any product asked for and answers a purchase flow
// from PlayStore, whose checkout pays nothing (BILLING_UNAVAILABLE) unless a test has put in one
// that pays; consumption and purchase history come from PlayStore too. Listeners are called on the
// main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Billing client that never reaches Google Play: startConnection always succeeds,
 * onBillingServiceDisconnected is never called, and launchBillingFlow shows no screen and does not
 * use its activity argument.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            // Unlike the library, which in 4.x also throws here when enablePendingPurchases was
            // not called, this build checks only the listener.
            if (listener == null) throw new IllegalArgumentException("a purchases-updated listener is needed");
            return new BillingClient(context.getPackageName(), listener);
        }
    }

    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK, "");
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String packageName;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(String packageName, PurchasesUpdatedListener listener) {
        this.packageName = packageName;
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(OK);
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) details.add(new SkuDetails(sku));
        main.post(() -> detailsListener.onSkuDetailsResponse(OK, details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = PlayStore.buy(packageName, params.skuDetails.getSku());
        BillingResult result = purchase != null ? OK
                : new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play billing is not available: nothing was paid");
        main.post(() -> listener.onPurchasesUpdated(result, purchase == null ? null : Collections.singletonList(purchase)));
        return result;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        String token = params.getPurchaseToken();
        BillingResult result = PlayStore.consume(token) ? OK : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "not owned");
        main.post(() -> consumeListener.onConsumeResponse(result, token));
    }

    /**
     * skuType is ignored here: the history holds every product of the app, while the library
     * returns only the type asked for.
     */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        List<PurchaseHistoryRecord> history = PlayStore.history(packageName);
        main.post(() -> historyListener.onPurchaseHistoryResponse(OK, history));
    }
}
