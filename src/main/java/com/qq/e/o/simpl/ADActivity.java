/*
 * Base activity that adds itself to ActivityManager in onCreate and calls
 * ActivityManager.onDestroy in onDestroy. It also tracks whether it is visible in front through
 * mForeground, which is set after resume and cleared before pause.
 */
package com.qq.e.o.simpl;

import android.app.Activity;
import android.os.Bundle;

import com.qq.e.o.utils.ActivityManager;

/**
 * The SDK's activity: registered with ActivityManager while alive, foreground between onResume
 * and onPause.
 */
public class ADActivity extends Activity {

    public boolean mForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mForeground = true;
    }

    @Override
    protected void onPause() {
        // This runs before super.onPause, so isForeground already reads false while the pause is
        // going on.
        mForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.onDestroy();
        super.onDestroy();
    }

    public boolean isForeground() {
        return mForeground;
    }
}
