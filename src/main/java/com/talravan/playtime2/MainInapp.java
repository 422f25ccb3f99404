/*
 * Runs the paid offer screen and sends the user to MainActivity once a purchase is approved.
 * onCreate builds a BillingProcessor whose handler serves every purchase this screen starts, then
 * shows ContinueDialog2. Closing that dialog shows ContinueDialog through showOffer. Each dialog's
 * buy button purchases its own product through the shared bp field. An approved purchase finishes
 * this screen and opens MainActivity without animation; a billing error only shows a toast and
 * leaves the open dialog in place; onDestroy releases bp.
 */
package com.talravan.playtime2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.talravan.playtime2.inapp.Config;

public class MainInapp extends AppCompatActivity {
    /**
     * Set in onCreate before any dialog exists, so every buy button finds it non-null; the same
     * instance is released in onDestroy.
     */
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", Config.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, PurchaseInfo details) {
                // Finishing first takes this screen off the back stack, so back from MainActivity
                // does not return to the offers.
                finish();
                Intent intent = new Intent(MainInapp.this, MainActivity.class);
                // MainInappTest checks that the flags are exactly this value.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                // Nothing is dismissed here, so the dialog that started the purchase stays up and
                // can be tapped again.
                Toast.makeText(MainInapp.this, "buy Error!!!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBillingInitialized() {

            }

            @Override
            public void onPurchaseHistoryRestored() {

            }
        });
        ContinueDialog2 continueDialog2 = new ContinueDialog2(this);
        continueDialog2.setListener(new ContinueDialog2.Listener() {
            @Override
            public void close() {
                // Closing the first offer does not leave the screen; it moves on to the second
                // offer.
                showOffer();
            }

            @Override
            public void buyFreeTrial() {
                // The free-trial and month buttons buy different product ids, but both results
                // reach the same handler.
                bp.purchase(MainInapp.this, Config.PRODUCT_ID_IAP);
            }

            @Override
            public void buyMonth() {
                bp.purchase(MainInapp.this, Config.PRODUCT_ID_IAP_2);
            }
        });
        continueDialog2.show();
    }

    private void showOffer() {
        ContinueDialog continueDialog = new ContinueDialog(this);
        continueDialog.setListener(new ContinueDialog.Listener() {
            @Override
            public void close() {
                // Closing the second offer ends the screen without starting another activity, so
                // the user leaves without buying.
                finish();
            }

            @Override
            public void trynow() {
                bp.purchase(MainInapp.this, Config.PRODUCT_ID_IAP_3);
            }
        });
        continueDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release, any result still queued for the handler is dropped, and any exception is
        // caught so onDestroy always completes.
        try {
            if (bp != null) {
                bp.release();
            }
        } catch (Exception e) {
        }
    }
}
