/*
 * Opening screen that leads to HomePage, either after a splash ad or, when ads are off, through an
 * enter button that requires the agree checkbox. Every route to HomePage goes through jumpToHome,
 * which is gated by the static hasResumed flag together with onPause and onResume. The first call
 * while the flag is clear only sets it, and the page actually moves on at the next call or the
 * next resume. This lets an ad end while the user is away, for instance after tapping the ad,
 * without the page leaving until the user comes back.
 */
package com.calrevex.wenan.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.o.ads.v2.ads.splash.SplashAD;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.calrevex.wenan.R;
import com.calrevex.wenan.tools.BasePermissionActivity;

import unnamed.AdConfig;

public class LauncherPage extends BasePermissionActivity {

    public TextView titleText, subtitleText, docLinkText;
    public FrameLayout splashContainer;
    public Button enterButton;
    public CheckBox agreeCheckBox;
    /**
     * Set when the splash ad appears; the delayed fallback reads it to decide whether it still has
     * to move on.
     */
    public boolean splashPresented = false;
    /**
     * Static, so its value is shared by every instance in the process rather than reset with each
     * new activity.
     */
    public static boolean hasResumed = false; // 跳转守护，已置位时才进入首页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_launcher_page);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home presses are consumed, so the splash cannot be left with the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Clearing the flag makes a jumpToHome arriving while the page is not in front only set it
        // again, leaving navigation to the next onResume.
        super.onPause();
        hasResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a user taps the ad, onPause clears the flag, onADTimeOver's jumpToHome sets it,
        // and when the user returns this branch opens HomePage. On the first resume the flag is
        // still clear, so the page only marks it and stays.
        if (hasResumed) {
            jumpToHome(this);
        }
        hasResumed = true;
    }

    public final void initViews() {
        titleText = findViewById(R.id.title_text);
        subtitleText = findViewById(R.id.subtitle_text);
        splashContainer = findViewById(R.id.splashContainer);
        enterButton = findViewById(R.id.enter_button);
        docLinkText = findViewById(R.id.doc_link_text);
        agreeCheckBox = findViewById(R.id.agree_checkbox);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "text05.ttf");
        titleText.setTypeface(typeface); // 设置 title_text 的字体
        subtitleText.setTypeface(typeface); // 设置 subtitle_text 的字体

        // With ads on, the enter button is hidden, so only the ad callbacks or the timeout below
        // lead on, and the checkbox is never consulted.
        if (AdConfig.showAds) {
            enterButton.setVisibility(View.GONE);
            try {
                loadSplashAd(this, splashContainer, new SplashADListener() {
                    @Override
                    public void onADPresentLP(int i, String s) {

                    }

                    @Override
                    public void onADClicked() {

                    }

                    // No ad, skip and time-over all go through jumpToHome, so each is subject to
                    // the same hasResumed gate.
                    @Override
                    public void onNoAD(AdError adError) {
                        jumpToHome(LauncherPage.this);
                    }

                    @Override
                    public void onADPresent() {
                        splashPresented = true;
                    }

                    @Override
                    public void onADSkip() {
                        jumpToHome(LauncherPage.this);
                    }

                    @Override
                    public void onADTimeOver() {
                        jumpToHome(LauncherPage.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 超时仍未展示广告则进入首页
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!splashPresented) {
                        jumpToHome(LauncherPage.this);
                    }
                }
            }, 5200);
        }
        docLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(Intent.ACTION_VIEW);
                 intent.setData(Uri.parse("https://policy.example/privacy"));
                 startActivity(intent);
            }
        });
        // Leaving by button requires the checkbox to be ticked; otherwise a toast asks for it and
        // the page stays.
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!agreeCheckBox.isChecked()) {
                    Toast.makeText(LauncherPage.this, R.string.text_check_to_enter, Toast.LENGTH_SHORT).show();
                    return;
                }
                jumpToHome(LauncherPage.this);
            }
        });
    }
    
    /**
     * The ad object is not kept; its outcome reaches this page only through the listener
     * callbacks.
     */
    public final void loadSplashAd(Activity activity, ViewGroup container, SplashADListener listener) {
        // 传入 activity, container 作为广告容器，listener 作为广告的监听器
        new SplashAD(activity, "YOUR_SPLASH_POS_ID", container, listener);
    }

    /**
     * Opens HomePage and finishes the caller only when the flag is already set; otherwise it just
     * sets the flag, so the first of two events is absorbed and the second one navigates.
     */
    public static void jumpToHome(Activity activity) {
        if (hasResumed) {
            Intent i = new Intent(activity, HomePage.class);
            activity.startActivity(i);
            activity.finish();
        } else {
            hasResumed = true;
        }
    }
}
