/*
 * Tests SplashActivity: the loading image spins; after five seconds the splash finishes and starts
 * MainInapp if nothing is owned, or MainActivity if a product is owned; pausing first cancels the
 * switch. The static helpers own, launch and afterSplash are also used by MainInappTest.
 */
package com.talravan.playtime2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void unpaid() {
        // Payment approval is a static switch shared by every test, so it is turned off after each
        // one.
        BillingProcessor.approvePayments(false);
    }

    /** Owns a product as an approved purchase from an earlier run would. */
    static void own(String productId) {
        // Approval is on just for this one purchase and then turned off, so later purchases in the
        // test are still refused. The null activity and null handler mean only the stored
        // ownership remains; no result callback runs.
        BillingProcessor.approvePayments(true);
        new BillingProcessor(RuntimeEnvironment.getApplication(), "YOUR_LICENSE_KEY", null, null)
                .purchase(null, productId);
        BillingProcessor.approvePayments(false);
    }

    static SplashActivity launch() {
        // The package's launcher intent starts the splash the way a home-screen tap would.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talravan.playtime2");
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    static Intent afterSplash(SplashActivity splash) {
        assertFalse(splash.isFinishing());
        // The splash waits five seconds: it must not be finishing before that time and must be
        // finishing after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherSpinsThenOpensPurchaseScreenWhenNothingIsOwned() {
        SplashActivity splash = launch();
        assertNotNull(splash.findViewById(R.id.img_loading).getAnimation());
        Intent next = afterSplash(splash);
        assertEquals(MainInapp.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, next.getFlags());
    }

    @Test
    public void anyOwnedProductOpensMainScreen() {
        // Product .3 is the one only the second offer sells; owning it alone is enough.
        own("iap.mobplaytime.3");
        Intent next = afterSplash(launch());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leavingBeforeFiveSecondsCancelsTheNextScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pausing before the five seconds run out and then idling past them (six seconds) must
        // neither finish the splash nor start anything.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
