/*
 * Drives MainInapp from the launcher through the splash screen and taps dialog views found by
 * their text or type. ShadowDialog.getLatestDialog picks up each offer as it appears. The first
 * test walks both offers and leaves unpaid. The second checks that a refused purchase keeps the
 * screen open and an approved one opens MainActivity.
 */
package com.talravan.playtime2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class MainInappTest {

    @After
    public void unpaid() {
        BillingProcessor.approvePayments(false);
    }

    /**
     * Depth-first, parent before children, returning the first match or null; the close helper
     * takes the first ImageView found this way.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View text(Dialog dialog, String text) {
        // The whole label text must match exactly, line break included.
        return find(dialog.findViewById(android.R.id.content),
                v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static void tap(View view) {
        view.performClick();
        // Runs posted billing results and dialog changes before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void close(Dialog dialog) {
        tap(find(dialog.findViewById(android.R.id.content), v -> v instanceof ImageView));
        assertFalse(dialog.isShowing());
    }

    /** From the launcher with nothing owned, as the app gets there. */
    private static MainInapp purchaseScreen() {
        // afterSplash also asserts that the splash finished, and its intent carries the splash's
        // own target and flags.
        Intent next = SplashActivityTest.afterSplash(SplashActivityTest.launch());
        return Robolectric.buildActivity(MainInapp.class, next).setup().get();
    }

    @Test
    public void offersShowAndCloseInTurnThenLeaveUnpaid() {
        MainInapp inapp = purchaseScreen();
        Dialog offer2 = ShadowDialog.getLatestDialog();
        assertTrue(offer2 instanceof ContinueDialog2 && offer2.isShowing());
        assertNotNull(text(offer2, "MOD Menu,Unlock Full \nOpen All Level,Remove ADS"));
        // Back does not dismiss the first offer.
        offer2.onBackPressed();
        assertTrue(offer2.isShowing());

        close(offer2);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof ContinueDialog && offer.isShowing());
        // The isShowing check after the tap below shows that back left this dialog up too.
        offer.onBackPressed();
        tap(text(offer, "UNLOCK NOW"));
        // Payments are still refused, so buying the second offer's product fails.
        assertEquals("buy Error!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(offer.isShowing());
        assertFalse(inapp.isFinishing());

        close(offer);
        assertTrue(inapp.isFinishing());
        // Closing the last offer finishes the screen without starting anything.
        assertNull(shadowOf(inapp).getNextStartedActivity());
    }

    @Test
    public void refusedBuyStaysApprovedBuyOpensMainScreen() {
        MainInapp inapp = purchaseScreen();
        Dialog offer2 = ShadowDialog.getLatestDialog();
        // The tap goes to the label's parent view rather than to the label itself.
        tap((View) text(offer2, "TRY FOR FREE").getParent());
        assertEquals("buy Error!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(inapp.isFinishing());

        // Approval is read when purchase is called, so switching it mid-test affects only the next
        // tap.
        BillingProcessor.approvePayments(true);
        tap((View) text(offer2, "1 MONTH $14.99").getParent());
        assertTrue(inapp.isFinishing());
        Intent main = shadowOf(inapp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, main.getFlags());
    }
}
