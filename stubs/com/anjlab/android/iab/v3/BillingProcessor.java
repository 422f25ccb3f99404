// Stand-in for the in-app billing library: the Play Store's billing service is not on this
// machine. It answers unpaid: nothing is owned and no payment is approved until a test's
// own call to approvePayments says so. What it sells stays owned on the device.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class BillingProcessor {
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static boolean paymentsApproved = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SharedPreferences owned;
    private IBillingHandler eventHandler;

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /** Tests only: whether the payments that follow go through. */
    public static void approvePayments(boolean approved) {
        paymentsApproved = approved;
    }

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        owned = context.getApplicationContext().getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
        eventHandler = handler;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (eventHandler != null) {
                    eventHandler.onBillingInitialized();
                }
            }
        });
    }

    public boolean isPurchased(String productId) {
        return owned.getBoolean(productId, false);
    }

    /**
     * The activity is ignored and no purchase screen shows, unlike the library, which opens Play's
     * purchase flow.
     */
    public boolean purchase(Activity activity, final String productId) {
        final boolean approved = paymentsApproved;
        if (approved) {
            owned.edit().putBoolean(productId, true).apply();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (eventHandler == null) {
                    return;
                }
                if (approved) {
                    eventHandler.onProductPurchased(productId, new PurchaseInfo());
                } else {
                    eventHandler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
                }
            }
        });
        return true;
    }

    public void release() {
        eventHandler = null;
    }
}
