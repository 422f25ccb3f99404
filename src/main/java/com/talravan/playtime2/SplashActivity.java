/*
 * Splash screen that spins a loading image and, on each resume, schedules a 5 s delayed move to
 * the next screen: MainActivity if any of three products is owned, otherwise MainInapp. onPause
 * removes the pending callback, so leaving and returning restarts the full 5 s wait. A
 * BillingProcessor with empty callbacks supplies the ownership check and is released in onDestroy.
 */
package com.talravan.playtime2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.talravan.playtime2.inapp.Config;

public class SplashActivity extends AppCompatActivity {
    Handler handler;
    ImageView img_loading;
    Animation rotateAnimation;
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", Config.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, PurchaseInfo details) {

                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {

                }

                @Override
                public void onBillingInitialized() {

                }

                @Override
                public void onPurchaseHistoryRestored() {

                }
            });
            // Also created in onResume if still null, because this block sits in a try that may
            // exit early.
            handler = new Handler();

            img_loading = findViewById(R.id.img_loading);
            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.spin_anim);
            img_loading.startAnimation(rotateAnimation);
        } catch (Exception e) {
        }
    }

    private void nextActivity() {
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Ownership is read when the delay ends, not when the callback is scheduled.
                    if (bp.isPurchased("iap.mobplaytime.1") || bp.isPurchased("iap.mobplaytime.2") || bp.isPurchased("iap.mobplaytime.3")) {
                        // The splash finishes itself before starting the next screen.
                        // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition.
                        finish();
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    }else {
                        finish();
                        Intent intent = new Intent(SplashActivity.this, MainInapp.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    }

                }
            }, 5000);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (handler == null) {
                handler = new Handler();
            }
            // Runs on every resume; because onPause clears the handler, at most one move is
            // pending at a time.
            nextActivity();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (bp != null) {
                bp.release();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (handler != null) {
                // A null token removes every pending callback and message, cancelling the
                // scheduled move.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
        }
    }
}
