// Shared helper of the stand-ins for the KS, OneWay and TT ad network SDKs: main-thread posting and placeholder ad views.
package adstandin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdStandIn {
    /** How long a splash ad stays before it ends by itself. */
    public static final long SPLASH_MS = 3000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /**
     * A solid-colour view (description "ad") showing "广告". A tap runs onClick; onShow, if given,
     * is posted once when the view is first attached to a window.
     */
    public static FrameLayout placeholder(Context context, int color, Runnable onClick, Runnable onShow) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(color);
        ad.setContentDescription("ad");
        ad.setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        ad.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ad.setOnClickListener(v -> onClick.run());
        if (onShow != null) {
            ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    post(onShow);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return ad;
    }

    /** Adds a button (text, content description) to the top right corner of the ad; a tap runs action. */
    public static Button button(FrameLayout ad, String text, String description, Runnable action) {
        Button button = new Button(ad.getContext());
        button.setText(text);
        button.setContentDescription(description);
        button.setOnClickListener(v -> action.run());
        ad.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return button;
    }

    /**
     * Shows a placeholder over the activity's content with a "关闭" button (description "close") and
     * runs onShow. The button removes the overlay and runs onClose. Returns the overlay.
     */
    public static View overlay(Activity activity, int color, Runnable onShow, Runnable onClick, Runnable onClose) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        FrameLayout ad = placeholder(activity, color, onClick, null);
        button(ad, "关闭", "close", () -> {
            remove(ad);
            onClose.run();
        });
        content.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onShow.run();
        return ad;
    }

    /** Takes the view out of its parent, if it has one. */
    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
