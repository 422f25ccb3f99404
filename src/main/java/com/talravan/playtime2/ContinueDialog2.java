/*
 * Builds a purchase offer dialog in code: a vertical LinearLayout centers a dp-sized panel with an
 * asset background and places a separate close icon below it. Inside the panel, a description text
 * is followed by two stacked image buttons, each a vertical LinearLayout holding its own labels.
 * The first button calls buyFreeTrial, the second calls buyMonth, and the close icon dismisses the
 * dialog and then calls close. Sizes go through Utils.dpToPx. Any failure opening an asset
 * silently stops construction before the content view is set.
 */
package com.talravan.playtime2;

import static com.talravan.playtime2.Utils.dpToPx;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.io.InputStream;

public class ContinueDialog2 extends Dialog {
    /**
     * Prefix added to every asset name; empty reads from the assets root.
     */
    private String path = "";
    private LinearLayout rootView;
    private LinearLayout popupBuy;
    private LinearLayout ln_btn1;
    private LinearLayout ln_btn2;
    private TextView txtDes;
    private ImageView btnClose;
    /**
     * May be null; each click handler checks it, so taps made before setListener do nothing.
     */
    Listener listener;
    /**
     * The embedded newline splits the text into two lines inside the 297 x 90 dp description box.
     */
    private String des = "MOD Menu,Unlock Full \nOpen All Level,Remove ADS";
    private Context mContext;

    public ContinueDialog2(Context context) {
        super(context, android.R.style.Theme_Dialog);
        this.mContext = context;
        initViewDialog(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The order of the addView calls is the vertical stacking order. In popupBuy it is
     * description, then free-trial button, then month button; in rootView it is panel, then close
     * icon.
     */
    private void initViewDialog(Context context) {
        try {
            rootView = new LinearLayout(context);
            rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            rootView.setOrientation(LinearLayout.VERTICAL);
            // Centers the column made of the panel and the close icon on the screen.
            rootView.setGravity(Gravity.CENTER);

            popupBuy = new LinearLayout(context);
            // The panel is 334 x 454 dp; at 320 dpi, dpToPx gives 668 x 908 px.
            popupBuy.setLayoutParams(new LayoutParams(dpToPx(context, 334), dpToPx(context, 454)));
            popupBuy.setOrientation(LinearLayout.VERTICAL);
            InputStream popupStream = context.getAssets().open(path + "popupwindow_buy_ad_bg.png");
            Drawable popup = Drawable.createFromStream(popupStream, null);
            popupBuy.setBackground(popup);
            rootView.addView(popupBuy);

            txtDes = new TextView(context);
            LayoutParams descParams = new LayoutParams(dpToPx(context, 297), dpToPx(context, 90));
            // Places the text 215 dp below the panel's top. Both buttons follow directly after it
            // with no top margin of their own.
            descParams.setMargins(0, dpToPx(context, 215), 0, 0);
            descParams.gravity = Gravity.CENTER_HORIZONTAL;
            txtDes.setLayoutParams(descParams);
            txtDes.setGravity(Gravity.CENTER);
            txtDes.setText(des);
            txtDes.setTextColor(Color.parseColor("#ff000000"));
            txtDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            popupBuy.addView(txtDes);

            // LinearLayout btn1
            ln_btn1 = new LinearLayout(context);
            // Each button is 246 x 60 dp. After the 215 + 90 dp above it, this button spans 305 to
            // 365 dp and the month button 365 to 425 dp of the 454 dp panel.
            LayoutParams btn1Params = new LayoutParams(dpToPx(context, 246), dpToPx(context, 60));
            btn1Params.gravity = Gravity.CENTER_HORIZONTAL;
            ln_btn1.setLayoutParams(btn1Params);
            ln_btn1.setOrientation(LinearLayout.VERTICAL);
            InputStream btn1Stream = context.getAssets().open(path + "popupwindow_buy_ad_free_day_bg.png");
            Drawable btn1Back = Drawable.createFromStream(btn1Stream, null);
            ln_btn1.setBackground(btn1Back);
            // Does not dismiss the dialog; whether it closes after this tap is up to the listener.
            ln_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.buyFreeTrial();
                    }
                }
            });
            popupBuy.addView(ln_btn1);

            TextView txtTryFree = new TextView(context);
            // A 5 dp top margin plus this 28 dp label plus the 14 dp "3 days free" line take up 47
            // dp of the button's 60.
            LayoutParams txtTryFreeParams = new LayoutParams(dpToPx(context, 146), dpToPx(context, 28));
            txtTryFreeParams.gravity = Gravity.CENTER_HORIZONTAL;
            txtTryFreeParams.setMargins(0, dpToPx(context, 5), 0, 0);
            txtTryFree.setLayoutParams(txtTryFreeParams);
            txtTryFree.setGravity(Gravity.CENTER);
            txtTryFree.setText("TRY FOR FREE");
            txtTryFree.setTextColor(Color.parseColor("#ffffffff"));
            txtTryFree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ln_btn1.addView(txtTryFree);

            TextView txtFree3 = new TextView(context);
            LayoutParams txtFree3Params = new LayoutParams(dpToPx(context, 53), dpToPx(context, 14));
            txtFree3Params.gravity = Gravity.CENTER_HORIZONTAL;
            txtFree3.setLayoutParams(txtFree3Params);
            txtFree3.setGravity(Gravity.CENTER);
            txtFree3.setText("3 days free");
            txtFree3.setTextColor(Color.parseColor("#ffffffff"));
            txtFree3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            ln_btn1.addView(txtFree3);

            // LinearLayout btn2
            ln_btn2 = new LinearLayout(context);
            // Same size and layout as the first button, but with its own background image and a
            // single label.
            LayoutParams btn2Params = new LayoutParams(dpToPx(context, 246), dpToPx(context, 60));
            btn2Params.gravity = Gravity.CENTER_HORIZONTAL;
            ln_btn2.setLayoutParams(btn2Params);
            ln_btn2.setOrientation(LinearLayout.VERTICAL);
            InputStream btn2Stream = context.getAssets().open(path + "popupwindow_buy_ad_month.png");
            Drawable btn2Back = Drawable.createFromStream(btn2Stream, null);
            ln_btn2.setBackground(btn2Back);
            ln_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.buyMonth();
                    }

                }
            });
            popupBuy.addView(ln_btn2);

            TextView txtMonth = new TextView(context);
            LayoutParams txtMonthParams = new LayoutParams(dpToPx(context, 165), dpToPx(context, 28));
            txtMonthParams.gravity = Gravity.CENTER_HORIZONTAL;
            // The 8 dp top margin plus the 28 dp label height fill 36 dp of the 60 dp button.
            txtMonthParams.setMargins(0, dpToPx(context, 8), 0, 0);
            txtMonth.setLayoutParams(txtMonthParams);
            txtMonth.setGravity(Gravity.CENTER);
            // The price is a literal string set here.
            txtMonth.setText("1 MONTH $14.99");
            txtMonth.setTextColor(Color.parseColor("#ffffffff"));
            txtMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ln_btn2.addView(txtMonth);

            btnClose = new ImageView(context);
            // A 30 dp square icon 11 dp below the panel. It is added to rootView rather than
            // popupBuy, so it sits outside the background image.
            LayoutParams layoutParams = new LayoutParams(dpToPx(context, 30), dpToPx(context, 30));
            layoutParams.setMargins(0, dpToPx(context, 11), 0, 0);
            btnClose.setLayoutParams(layoutParams);
            InputStream btnCloseStream = context.getAssets().open(path + "award_close.png");
            btnClose.setBackground(Drawable.createFromStream(btnCloseStream, null));
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, so close() runs with the dialog already hidden.
                    ContinueDialog2.this.dismiss();
                    if (listener != null) {
                        listener.close();
                    }

                }
            });
            rootView.addView(btnClose);
            // Reached only when all four asset images opened; otherwise the dialog has no content
            // view.
            setContentView(rootView);
        } catch (Exception e) {
        }
    }

    /**
     * Consumes the back key, so back neither dismisses the dialog nor notifies the listener.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * close follows the close icon once the dialog is dismissed. buyFreeTrial and buyMonth come
     * from the two panel buttons while the dialog stays open.
     */
    public interface Listener {
        void close();
        void buyFreeTrial();

        void buyMonth();

    }
}
