/*
 * Runs the whole launch under Robolectric with native graphics. The server URL reaches the SDK
 * through the hxad.server system property, which is set before the activity is built and is not
 * cleared afterwards; the finally block only stops the server. Waiting happens in two stages: up
 * to 100 rounds until the launcher finishes, then, if it started another activity, 20 fixed rounds
 * for that activity. Each round sleeps 30 ms of real time, so answers from worker threads can
 * arrive, and then advances the paused main looper by 100 ms.
 */
package com.calrevex.wenan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevex.wenan.activitys.LauncherPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import hxserver.HXAdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: surefire's default patterns skip it). Starts the HX ad
 * server stand-in, points the SDK at it, launches the app as the launcher does, lets the main looper
 * run until the splash flow has finished, then prints the screen in front with its texts and saves
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        HXAdServer server = new HXAdServer("stubs/hxserver/ad-config.json", 0);
        System.setProperty("hxad.server", server.getUrl());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.calrevex.wenan", LauncherPage.class.getName());
            Activity front = Robolectric.buildActivity(LauncherPage.class, launch).setup().get();
            // At most 100 rounds, which is about 3 s of real time and 10 s of looper time. If the
            // launcher never finishes, the loop still ends and the launcher itself is captured.
            for (int i = 0; i < 100 && front.isFinishing() == false; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // getNextStartedActivity only returns the intent and Robolectric does not start it, so
            // the next screen is built by hand below.
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null) {
                // Resolves the target class by name, so whatever activity the launcher started is
                // built.
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                front = Robolectric.buildActivity(c, next).setup().get();
                // Twenty fixed rounds, 2 s of looper time with no stop condition, give the new
                // screen time to load.
                for (int i = 0; i < 20; i++) {
                    Thread.sleep(30);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            }
            View root = front.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("Screen in front: " + front.getClass().getSimpleName());
            System.out.println("Visible texts:" + texts);
            // Math.max keeps the bitmap at least 1x1, since createBitmap rejects a zero size when
            // the decor view was never laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is resolved against the working directory, and the target folder must
            // already exist or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshot.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first in child order. isShown is false when the view or any ancestor is
     * not visible, so hidden subtrees are skipped whole.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts are collected; buttons and edit fields count because they extend
        // TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
