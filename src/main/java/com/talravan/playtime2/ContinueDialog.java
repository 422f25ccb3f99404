/*
 * Builds a dialog entirely in code: a centered RelativeLayout holds a fixed-size panel with an
 * asset image background, a rounded orange "UNLOCK NOW" button pinned near the panel's bottom, and
 * a small close icon near its top-right corner. Taps go to a caller-supplied Listener set through
 * setListener. The close icon dismisses the dialog before notifying, while the button only
 * notifies. The back key is swallowed. Any failure while loading the font or an asset stops the
 * build silently, leaving the dialog without a content view.
 */
package com.talravan.playtime2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.InputStream;

public class ContinueDialog extends Dialog {
    /**
     * Prefix added to every asset name; empty means the font and images are read from the assets
     * root.
     */
    private String path = "";
    private RelativeLayout rootView;
    private RelativeLayout popupBuy;
    private ImageView btnClose;
    private Button btn_continue;
    /**
     * May be null, so both click handlers check it first; taps made before setListener do nothing.
     */
    Listener listener;
    private Context mContext;

    /**
     * The whole view tree is built here in the constructor, so the dialog can be shown as soon as
     * it exists.
     */
    public ContinueDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        this.mContext = context;
        initViewDialog(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void initViewDialog(Context context) {
        try {
            // Loaded first, so a missing font file stops the build before any view is created.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), path + "rubik_bold.ttf");

            this.rootView = new RelativeLayout(context);
            this.rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            this.rootView.setGravity(Gravity.CENTER);

            this.popupBuy = new RelativeLayout(context);
            // Given in raw pixels, unlike the child sizes and margins, which are converted from dp
            // through size().
            this.popupBuy.setLayoutParams(new LinearLayout.LayoutParams(809, 1120));
            InputStream popupStream = context.getAssets().open(path + "bg_dialog_offer.png");
            Drawable popup = Drawable.createFromStream(popupStream, null);
            this.popupBuy.setBackground(popup);
            this.rootView.addView(this.popupBuy);

            this.btn_continue = new Button(context);
            // Spans the panel width minus the 25 dp side margins set below, and is 53 dp tall.
            RelativeLayout.LayoutParams btnContinueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, size(context, 53));
            btnContinueParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // The 55 dp bottom margin lifts the button above the panel's bottom edge.
            btnContinueParams.setMargins(size(context, 25), 0, size(context, 25), size(context, 55));
            this.btn_continue.setLayoutParams(btnContinueParams);
            this.btn_continue.setText("UNLOCK NOW");
            this.btn_continue.setTextColor(Color.parseColor("#ffffff"));
            this.btn_continue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            this.btn_continue.setTypeface(typeface);
            this.btn_continue.setBackground(bg_button_continue());
            this.btn_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ContinueDialog.this.listener != null) {
                        ContinueDialog.this.listener.trynow();
                    }
                }
            });
            this.popupBuy.addView(this.btn_continue);

            this.btnClose = new ImageView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size(context, 15), size(context, 15));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            // Places the 15 dp icon 70 dp down from the panel's top edge and 18 dp in from its
            // right edge.
            layoutParams.setMargins(0, size(context, 70), size(context, 18), 0);
            this.btnClose.setLayoutParams(layoutParams);
            InputStream btnCloseStream = context.getAssets().open(path + "ic_close.png");
            this.btnClose.setBackground(Drawable.createFromStream(btnCloseStream, null));
            this.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so close() is called with the dialog
                    // already hidden.
                    ContinueDialog.this.dismiss();
                    if (ContinueDialog.this.listener != null) {
                        ContinueDialog.this.listener.close();
                    }
                }
            });
            this.popupBuy.addView(this.btnClose);
            setContentView(this.rootView);
        } catch (Exception e) {
        }
    }

    /**
     * Converts dp to pixels as densityDpi * dp / 160 in integer math, truncating the result. For
     * example, 25 dp at 480 dpi gives 75 px, and 53 dp at 240 dpi gives 79 px (79.5 truncated). On
     * failure it returns the input unchanged.
     */
    public int size(Context context, int wid) {
        try {
            Resources r = context.getResources();
            DisplayMetrics metrics = r.getDisplayMetrics();
            return (metrics.densityDpi * wid) / DisplayMetrics.DENSITY_DEFAULT;
        } catch (Exception e) {
            e.printStackTrace();
            return wid;
        }
    }

    /**
     * Creates a new drawable on each call, so each view gets its own instance. Stroke and fill use
     * the same color, and the corner radius is 60 px.
     */
    public static Drawable bg_button_continue() {
        int strokeSize = 5;
        int strokeColor = Color.parseColor("#ef7b30");
        int backgroundColor = Color.parseColor("#ef7b30");
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(backgroundColor);
        gd.setCornerRadius(60);
        gd.setStroke(strokeSize, strokeColor);
        return gd;
    }

    /**
     * close follows the close icon once the dialog is dismissed; trynow comes from the unlock
     * button.
     */
    public interface Listener {
        void close();

        void trynow();

    }

    /**
     * The empty override consumes the back key, so back neither dismisses the dialog nor calls the
     * listener.
     */
    @Override
    public void onBackPressed() {

    }
}
