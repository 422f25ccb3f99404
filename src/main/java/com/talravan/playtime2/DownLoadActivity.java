/*
 * Screen that opens a link only after an in-app purchase. A BillingProcessor is created in
 * onCreate, and each of the two buttons first checks whether any of three product IDs is already
 * owned. If one is, the link opens through an ACTION_VIEW intent. Otherwise the button starts a
 * purchase of its own product, but only after onBillingInitialized has set readyToPurchase. A
 * successful purchase also opens the link. The second button pulses continuously, the back key is
 * ignored, and the processor is released in onDestroy.
 */
package com.talravan.playtime2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.talravan.playtime2.inapp.Config;

public class DownLoadActivity extends AppCompatActivity {
    private BillingProcessor bp;
    /**
     * Set to true only by onBillingInitialized; until then, purchase taps show a toast instead of
     * starting a purchase.
     */
    private boolean readyToPurchase = false;
    Button btn_downloadapk_1, btn_downloadapk_2;
    /**
     * Target of every ACTION_VIEW intent on this screen, both for owners and after a purchase.
     */
    String link = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load);
        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", Config.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, PurchaseInfo details) {
                Toast.makeText(DownLoadActivity.this, "buy success", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(intent);
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                Toast.makeText(DownLoadActivity.this, "buy Error!!!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBillingInitialized() {
                readyToPurchase = true;
            }

            @Override
            public void onPurchaseHistoryRestored() {

            }
        });
        btn_downloadapk_1 = findViewById(R.id.btn_downloadapk_1);
        btn_downloadapk_2 = findViewById(R.id.btn_downloadapk_2);
        setAnimView(btn_downloadapk_2);

        btn_downloadapk_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Owning any of the three products unlocks both buttons. The third ID is only
                // checked here; neither button buys it.
                if (bp.isPurchased("iap.mobplaytime.1") || bp.isPurchased("iap.mobplaytime.2") || bp.isPurchased("iap.mobplaytime.3")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(intent);
                } else {
                    if (!readyToPurchase) {
                        Toast.makeText(DownLoadActivity.this, "Billing not initialized.", Toast.LENGTH_SHORT).show();
                    } else bp.purchase(DownLoadActivity.this, "iap.mobplaytime.1");
                }
            }
        });
        btn_downloadapk_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bp.isPurchased("iap.mobplaytime.1") || bp.isPurchased("iap.mobplaytime.2") || bp.isPurchased("iap.mobplaytime.3")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(intent);
                } else {
                    if (!readyToPurchase) {
                        Toast.makeText(DownLoadActivity.this, "Billing not initialized.", Toast.LENGTH_SHORT).show();
                    } else bp.purchase(DownLoadActivity.this, "iap.mobplaytime.2");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wrapped so that an error while releasing does not propagate out of onDestroy.
        try {
            if (bp != null) {
                bp.release();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scales the view from 90% to 100% and back without end, 1000 ms each way, with both axes
     * together so the view keeps its proportions. onCreate discards the returned set, so nothing
     * here stops it.
     */
    public final AnimatorSet setAnimView(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1.0f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
        AnimatorSet animatorSet = new AnimatorSet();
        // The duration set on the AnimatorSet applies to both child animators.
        animatorSet.setDuration(1000L);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * The empty override keeps the back key from leaving this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
