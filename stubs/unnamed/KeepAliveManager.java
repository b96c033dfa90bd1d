// Stand-in for the keep-alive library's entry point (KeepAliveManager), not served by any registry.
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Keeps the app alive behind an ongoing notification; a tap on it reaches the NotificationInfo's listener.
 */
public final class KeepAliveManager {

    public enum RunMode { ENERGY }

    static final String ACTION_NOTIFICATION_CLICK = "unnamed.keepalive.NOTIFICATION_CLICK";
    static final String CHANNEL_ID = "keep_alive";
    static final int NOTIFICATION_ID = 1001;

    private static Context running;
    private static BroadcastReceiver receiver;
    private static KeepAliveCallback callback;

    private KeepAliveManager() {
    }

    public static synchronized void start(Context context, RunMode mode, final NotificationInfo info,
                                          KeepAliveCallback keepAliveCallback) {
        // A second start from the same application is ignored; a new application instance (a new
        // process, or a new test under Robolectric) starts afresh.
        if (running == context) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (info.listener != null) {
                    info.listener.onNotificationClick(c, intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_NOTIFICATION_CLICK);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        Intent click = new Intent(ACTION_NOTIFICATION_CLICK).setPackage(context.getPackageName());
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, info.title,
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder.setSmallIcon(info.iconRes)
                .setContentTitle(info.title)
                .setContentText(info.content)
                .setOngoing(true)
                .setContentIntent(pending)
                .build();
        manager.notify(NOTIFICATION_ID, notification);

        running = context;
        callback = keepAliveCallback;
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Ends keeping alive: removes the notification and its receiver, then reports onStop.
     */
    public static synchronized void stop(Context context) {
        if (running == null) {
            return;
        }
        running.unregisterReceiver(receiver);
        ((NotificationManager) running.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        KeepAliveCallback ended = callback;
        running = null;
        receiver = null;
        callback = null;
        if (ended != null) {
            ended.onStop();
        }
    }
}
