/*
 * Static helpers that convert dp to pixels as densityDpi * dp / 160 with integer truncation,
 * falling back to the raw dp value if the display metrics cannot be read.
 */
package com.talravan.playtime2;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class Utils {
    /**
     * Short alias that ContinueDialog2 uses through a static import; for example, 30 dp at 440 dpi
     * gives 13200 / 160 = 82 px (82.5 truncated).
     */
    public static int dpToPx(Context c, int dp) {
        return convertDpToPixel(c, dp);
    }

    public static int convertDpToPixel(Context appContext, int dp) {
        try {
            Resources r = appContext.getResources();
            DisplayMetrics metrics = r.getDisplayMetrics();
            return (metrics.densityDpi * dp) / DisplayMetrics.DENSITY_DEFAULT;
        } catch (Exception e) {
            e.printStackTrace();
            return dp;
        }
    }
}
