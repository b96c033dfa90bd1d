/*
 * Gives an oaid lookup one second: addDelay records the value and schedules runnable, while
 * removeDelay records it and cancels. If the timer fires while oaid is still empty, callback
 * receives onSuccess(1, "").
 */
package com.qq.e.o.data;

import android.os.Handler;

import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.TInfoUtil;

public class HandleImei {

    public String oaid = "";
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so HandleImei must be
     * created on a thread that has one.
     */
    public final Handler handler = new Handler();

    // Reports an empty oaid once the delay has passed without one being set
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if ("".equals(oaid)) {
                ILog.e("oaid未能获取");
                callback.onSuccess(1, "");
            }
        }
    };

    public final TInfoUtil.OaidCallback callback;

    public HandleImei(TInfoUtil.OaidCallback callback) {
        this.callback = callback;
    }

    public void addDelay(String oaid) {
        this.oaid = oaid;
        handler.postDelayed(runnable, 1000);
    }
    public void removeDelay(String oaid) {
        this.oaid = oaid;
        handler.removeCallbacks(runnable);
    }
}
