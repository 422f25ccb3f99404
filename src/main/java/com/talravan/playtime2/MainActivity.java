/*
 * Start screen that swaps its background image partway through a five-second countdown and then
 * reveals a download button, which opens DownLoadActivity. The timer is cancelled in onDestroy so
 * its callbacks do not touch views of a destroyed activity.
 */
package com.talravan.playtime2;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    Button btn_download;
    ImageView img_bg_main;
    CountDownTimer downTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            btn_download = findViewById(R.id.btn_download);
            img_bg_main = findViewById(R.id.img_bg_main);
            btn_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, DownLoadActivity.class);
                    startActivity(intent);
                }
            });
            // Ticks every 1000 ms for 5000 ms. Every tick with less than 3000 ms left sets the
            // second background again, and onFinish makes the button visible.
            downTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.d("SDK_TEST",millisUntilFinished+"");
                    if (millisUntilFinished < 3000)
                        img_bg_main.setBackgroundResource(R.drawable.img_2);
                }

                @Override
                public void onFinish() {
                    btn_download.setVisibility(View.VISIBLE);
                }
            };
            downTimer.start();
        } catch (Exception error) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downTimer != null) {
            downTimer.cancel();
        }
    }
}
