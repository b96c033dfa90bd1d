package com.qq.e.o.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * RunUtil.get().mainThread().execute(r) runs r on the main thread: at once when already there,
 * otherwise posted to the main looper.
 */
public final class RunUtil {

    public static final RunUtil sInstance = new RunUtil();

    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public final Executor mMainThread = new Executor() {
        @Override
        public void execute(Runnable r) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run();
            } else {
                mHandler.post(r);
            }
        }
    };

    public static RunUtil get() {
        return sInstance;
    }

    public Executor mainThread() {
        return mMainThread;
    }
}
