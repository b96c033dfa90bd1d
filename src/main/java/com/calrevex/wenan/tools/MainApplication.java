/*
 * Sets up the application process: it gives each extra process its own WebView data directory,
 * starts the ad SDK, and loads AppSettings. When AppSettings enables it, it starts
 * KeepAliveManager with a notification that reopens the launcher screen when tapped. The
 * keep-alive callbacks register the lock-screen receiver on start and unregister it on stop, so
 * registration follows the keep-alive lifetime.
 */
package com.calrevex.wenan.tools;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.webkit.WebView;

import com.calrevex.wenan.R;
import com.qq.e.o.ads.v2.HXSdk;

import unnamed.AppSettings;
import unnamed.KeepAliveCallback;
import unnamed.KeepAliveManager;
import unnamed.NotificationClickListener;
import unnamed.NotificationInfo;

public class MainApplication extends Application {

    /**
     * Created in the constructor so the same instance exists before onCreate and can be both
     * registered and unregistered later.
     */
    public LockScreenReceiver lockScreenReceiver;

    public MainApplication() {
        lockScreenReceiver = new LockScreenReceiver();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // From Android 9, processes of one app cannot share a WebView data directory, so every
        // process other than the main one gets a suffix equal to its own name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!"com.calrevex.wenan".equals(processName)) {

                WebView.setDataDirectorySuffix(processName);
            }
        }
        HXSdk.initSDK(this,"YOUR_APP_ID","YOUR_CHANNEL","YOUR_APP_KEY");
        // Must run before AppSettings.enabled is read on the next line.
        AppSettings.load(this);
        if(AppSettings.enabled){

            NotificationInfo notification = new NotificationInfo("通知", "有新的福利等你来拿哦~", R.drawable.ic_notify, new NotificationClickListener() {
                @Override
                public void onNotificationClick(Context context,Intent intent) {
                    try {
                        Class<?> c = Class.forName("com.calrevex.wenan.activitys.LauncherPage");
                        intent = new Intent(context,c);
                        // NEW_TASK is needed to start an activity from a non-activity context, and
                        // CLEAR_TASK removes the existing screens so the launcher page starts a
                        // fresh task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            KeepAliveManager.start(this, KeepAliveManager.RunMode.ENERGY,notification,new KeepAliveCallback() {
                @Override
                public void onStart() {
                    // Screen on, screen off and unlock events are delivered to lockScreenReceiver
                    // while keep-alive runs.
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                    intentFilter.addAction(Intent.ACTION_USER_PRESENT);
                    registerReceiver(lockScreenReceiver,intentFilter);
                }

                @Override
                public void onStop() {
                    // Pairs with the registration in onStart; it is expected to run only after
                    // onStart has registered the receiver.
                    unregisterReceiver(lockScreenReceiver);
                }
            });
        }
    }

    /**
     * 获取当前进程的进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    public String getProcessName(Context context){
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds the name by matching this process's pid against the app's running processes; it
        // returns null when no entry matches.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

}
