/*
 * Follows MainActivity's timed intro: the background starts as img_1 and switches to img_2 by 2.5
 * s. The download button stays invisible until somewhere after that point and by 5.1 s in all.
 * Clicking the button then starts DownLoadActivity.
 */
package com.talravan.playtime2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void backgroundSwitchesThenDownloadButtonShowsAndOpensDownloadScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View background = main.findViewById(R.id.img_bg_main);
        View download = main.findViewById(R.id.btn_download);
        assertEquals(R.drawable.img_1, shadowOf(background.getBackground()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, download.getVisibility());

        // idleFor moves the main looper's clock forward and runs every delayed post falling due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(R.drawable.img_2, shadowOf(background.getBackground()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, download.getVisibility());

        // Together with the earlier 2500 ms, the clock is now at 5100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        assertEquals(DownLoadActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
