/*
 * Full-screen page that shows the current time, date and weekday over a looping raw video, and
 * loads an interstitial when AdConfig.showLockScreenAds is set. onCreate binds views first,
 * because the video, text and ad steps that follow use the bound fields. The time texts are filled
 * once during onCreate. Back and menu keys are consumed, so tapping the close layout is the way
 * this page finishes itself.
 */
package com.calrevex.wenan.activitys;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.calrevex.wenan.R;
import com.calrevex.wenan.tools.BasePermissionActivity;
import com.calrevex.wenan.tools.FullyVideoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AdConfig;

public class LockScreenAty extends BasePermissionActivity {

    public TextView timeText, dateText, weekText;
    public LinearLayout closeLayout;
    public FullyVideoView videoView;

    public InterstitialAD interstitialAD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lock_screen_aty);

        initViews();
        initVideo();
        setupPlaceholder();
        updateDateTime();
        loadInterstitialAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back and menu keeps the page open until the close layout is tapped.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing unless showLockScreenAds is set; otherwise replaces any earlier interstitial
     * and starts a load with empty callbacks. Unlike HomePage there is no try/catch, so an
     * exception thrown here leaves onCreate.
     */
    public final void loadInterstitialAd() {
        if (!AdConfig.showLockScreenAds) {
            return;
        }
        if (interstitialAD != null) {
            interstitialAD.closeAD();
            interstitialAD.destroy();
            interstitialAD = null;
        }
        interstitialAD = new InterstitialAD(this, "YOUR_SPLASH_POS_ID", new InterstitialADListener() {
            @Override
            public void onFailed(int i, AdError adError) {

            }

            @Override
            public void onSuccess(int i) {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onADPresentLP(int i, String s) {

            }

            @Override
            public void onADClosed() {

            }
        });
        interstitialAD.loadAD();
    }

    /**
     * Binds the text, video and close views; a tap on the close layout finishes the activity.
     */
    public final void initViews() {
        timeText = findViewById(R.id.time_text);
        dateText = findViewById(R.id.date_text);
        weekText = findViewById(R.id.week_text);
        videoView = findViewById(R.id.video_view);
        closeLayout = findViewById(R.id.close_layout);
        FrameLayout adContainer = findViewById(R.id.ad_container);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Each format uses the default locale and time zone: HH gives a 24-hour, zero-padded hour, so
     * 9:05 pm shows as 21:05, and E gives the locale's short weekday name.
     */
    public final void updateDateTime() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat weekdayFormat = new SimpleDateFormat("E");

            Date now = new Date(System.currentTimeMillis());
            // Formatting and then parsing with yyyy-MM-dd cuts the time to midnight of the same
            // day, so the weekday matches now.
            Date today = dayFormat.parse(dayFormat.format(now));

            timeText.setText(timeFormat.format(now));
            dateText.setText(dateFormat.format(now));
            weekText.setText(weekdayFormat.format(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the raw homebgm resource through an android.resource URI built from the package name
     * and resource id, then starts it only once it is prepared.
     */
    public final void initVideo() {
        String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.homebgm;
        Uri uri = Uri.parse(videoPath);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set before start, so playback wraps without reaching completion; the
                // completion listener restarts the view in case completion is reached anyway.
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Returning true tells the video view the error is handled, so it shows no error
                // dialog and playback simply stops.
                mediaPlayer.reset();
                try {
                    videoView.stopPlayback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    public final void setupPlaceholder() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interstitial holds this activity, so it is destroyed with it.
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }
}
