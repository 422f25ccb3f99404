/*
 * Checks DownLoadActivity's two download buttons under Robolectric: the second button pulses, back
 * does not finish the screen, and purchases either open a view link or show an error toast.
 * BillingProcessor's approval switch is static and so shared across tests; unpaid() turns it off
 * after each test. Ownership is kept in app-wide preferences, so a later activity instance, and
 * the owns helper's own processor, see what an earlier purchase stored.
 */
package com.talravan.playtime2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DownLoadActivityTest {

    @After
    public void unpaid() {
        // The switch is a static field, so leaving it on would approve payments in whichever test
        // runs next.
        BillingProcessor.approvePayments(false);
    }

    private static DownLoadActivity open() {
        // setup runs the full start-up, unlike the create() call in the last test, which is what
        // lets billing report ready before any click.
        return Robolectric.buildActivity(DownLoadActivity.class).setup().get();
    }

    private static void click(DownLoadActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Purchase results are posted to the main looper, so idling is needed before the toast and
        // started intent can be checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean owns(String productId) {
        // A fresh processor reads the same preferences the activity wrote; a null handler is
        // enough because only the stored flag is read.
        return new BillingProcessor(RuntimeEnvironment.getApplication(), "YOUR_LICENSE_KEY", null, null)
                .isPurchased(productId);
    }

    private static void assertOpensLink(DownLoadActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks one new start.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("", view.getDataString());
    }

    @Test
    public void secondButtonPulsesAndBackDoesNothing() {
        DownLoadActivity activity = open();
        View pulsing = activity.findViewById(R.id.btn_downloadapk_2);
        // Half a second in, the second button's scale must lie between 0.9 and 1, while the first
        // button stays at exactly 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(pulsing.getScaleX() < 1.0f && pulsing.getScaleX() >= 0.9f);
        assertEquals(1.0f, activity.findViewById(R.id.btn_downloadapk_1).getScaleX(), 0f);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void approvedPurchaseOpensTheLinkThenOwnedProductOpensItWithoutBuying() {
        BillingProcessor.approvePayments(true);
        DownLoadActivity activity = open();
        click(activity, R.id.btn_downloadapk_2);
        assertEquals("buy success", ShadowToast.getTextOfLatestToast());
        assertOpensLink(activity);
        // Only the product behind the second button is recorded as owned.
        assertTrue(owns("iap.mobplaytime.2"));
        assertFalse(owns("iap.mobplaytime.1"));

        // With payments refused, the link on the next screen can only come from the product
        // already owned.
        BillingProcessor.approvePayments(false);
        activity = open();
        click(activity, R.id.btn_downloadapk_1);
        assertOpensLink(activity);
        // The first button opened the link, yet product .1 was never bought, so ownership of .2
        // alone let it through.
        assertFalse(owns("iap.mobplaytime.1"));
    }

    @Test
    public void refusedPaymentShowsErrorAndOpensNothing() {
        DownLoadActivity activity = open();
        click(activity, R.id.btn_downloadapk_1);
        assertEquals("buy Error!!!", ShadowToast.getTextOfLatestToast());
        // A refused payment starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(owns("iap.mobplaytime.1"));
    }

    @Test
    public void buyingBeforeBillingIsReadyIsRefused() {
        BillingProcessor.approvePayments(true);
        // Only create() runs, so the posted billing-ready callback has not yet run.
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).create().get();
        // The looper is not idled, so the refusal toast comes straight from the click rather than
        // from a queued result.
        activity.findViewById(R.id.btn_downloadapk_2).performClick();
        assertEquals("Billing not initialized.", ShadowToast.getTextOfLatestToast());
        assertFalse(owns("iap.mobplaytime.2"));
    }
}
