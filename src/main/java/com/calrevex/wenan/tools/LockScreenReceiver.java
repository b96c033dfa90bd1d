package com.calrevex.wenan.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrevex.wenan.activitys.LockScreenAty;

/**
 * Registered by MainApplication while keep-alive runs; shows LockScreenAty when the screen goes off.
 */
public class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Intent lockIntent = new Intent(context, LockScreenAty.class);
            // A receiver has no activity task of its own to start into.
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockIntent);
        }
    }
}
