package com.qq.e.o.utils;

import android.app.Activity;

import com.qq.e.o.simpl.ADActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a process-wide list of ADActivity instances so other code can query or finish them by
 * exact class. The copy-on-write list lets the loops walk a snapshot while entries are removed.
 * Calling removeAllActivities with "wv_splash" sets TYPE_NO_DESTROY, which makes the next
 * onDestroy call skip its cleanup once and then reset the flag.
 */
public class ActivityManager {
    // 存放Activity
    public static CopyOnWriteArrayList<ADActivity> sActivityStack = new CopyOnWriteArrayList<>();
    public static int TYPE_NO_DESTROY = 0;//是否不销毁

    public static void addActivity(ADActivity activity) {
        sActivityStack.add(activity);
    }

    public static boolean isActivityAlive(Class<? extends ADActivity> activityClass) {
        for (ADActivity activity : sActivityStack) {
            // Matching uses exact class equality, so subclasses of the requested class do not
            // count.
            if (activity.getClass().equals(activityClass)) {
                return true;
            }
        }
        return false;
    }


    public static boolean isActivityForeground(Class<? extends ADActivity> activityClass) {
        for (ADActivity activity : sActivityStack) {
            if (activity.getClass().equals(activityClass) && activity.isForeground()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 移除全部Activity
     */
    public static void removeAllActivities(String exThis) {
        if ("wv_splash".equals(exThis)) {
            TYPE_NO_DESTROY = 1;
        }
        // Iterates a snapshot and finishes only activities that are not already finishing.
        for (Activity activity : sActivityStack) {
            if (null!=activity&&!activity.isFinishing()){
                activity.finish();
            }
        }
        // 清空集合
        sActivityStack.clear();
    }

    public static void removeActivity(Class<? extends ADActivity> activityClass) {
        for (ADActivity activity : sActivityStack) {
            if (activity.getClass().equals(activityClass)) {
                // Removing during the loop is allowed because iteration walks a snapshot of the
                // copy-on-write list.
                sActivityStack.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    public static void onDestroy(){
        if (1==TYPE_NO_DESTROY){
            TYPE_NO_DESTROY = 0;
            return;
        }
        // Because matching is exact, only instances whose class is ADActivity itself are removed,
        // not subclasses.
        removeActivity(ADActivity.class);
    }
}
