/*
 * Tests HXADTool's image loading against a local server. For paths ending in .png it returns a 3×2
 * PNG, for .txt four bytes of text, and 404 otherwise. A /stall/ path sends ten bytes of the image
 * and then waits until tearDown releases it. hits counts requests to the main context, so a test
 * can tell a download from a cache read. The listener stores the bitmap and sets called. await
 * polls for up to about 30 seconds, idling the main looper, until the listener has run or the view
 * has a drawable. cacheFile gives the expected cache path: hxad_game plus the MD5 of the full URL.
 */
package com.qq.e.o.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;


import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.qq.e.o.utils.Utils;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HXADToolTest {

    final Context context = RuntimeEnvironment.getApplication();
    HttpServer server;
    String url;
    final AtomicInteger hits = new AtomicInteger();
    Bitmap result;
    boolean called;
    /**
     * Keeps the /stall/ handler open; tearDown counts it down so the server can stop.
     */
    final CountDownLatch release = new CountDownLatch(1);

    final HXADTool.Task.InterfaceIMG listener = new HXADTool.Task.InterfaceIMG() {
        public void result(Bitmap bitmap) { result = bitmap; called = true; }
    };

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
        final byte[] bytes = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            boolean found = ex.getRequestURI().getPath().endsWith(".png");
            boolean text = ex.getRequestURI().getPath().endsWith(".txt");
            // -1 sends the 404 with no body.
            ex.sendResponseHeaders(found || text ? 200 : 404, found ? bytes.length : text ? 4 : -1);
            if (found) ex.getResponseBody().write(bytes);
            if (text) ex.getResponseBody().write("text".getBytes());
            ex.close();
        });
        server.createContext("/stall/", ex -> { // sends part of the image, then nothing
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes, 0, 10);
            ex.getResponseBody().flush();
            // The wait also ends after 60 seconds if it is never released.
            try { release.await(60, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            ex.close();
        });
        server.start();
        // Paths under /img/ fall to the "/" context, so each of them adds to hits.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/";
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
    }

    File cacheFile(String url) {
        return new File(context.getCacheDir(), "hxad_game/" + Utils.stringToMD5(url));
    }

    void await(ImageView view) throws InterruptedException {
        for (int i = 0; i < 1500 && !called && (view == null || view.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void urlImageBitmapAsyncDownloadsCachesAndSetsBitmap() throws Exception {
        ImageView view = new ImageView(context);
        HXADTool.URLImageBitmapAsync(context, view, url + "a.png", false);
        await(view);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        // A non-empty cache file shows that the download was written to disk.
        assertTrue(cacheFile(url + "a.png").length() > 0);
    }

    @Test
    public void cacheIsReadOnlyWhenAskedAndPresent() throws Exception {
        HXADTool.getURLImageBitmapAsync(context, url + "b.png", listener); // downloads, writes the cache
        await(null);
        assertEquals(1, hits.get());
        assertNotNull(result);

        called = false;
        ImageView view = new ImageView(context);
        HXADTool.URLImageBitmapAsync(context, view, url + "b.png", true);
        await(view);
        assertNotNull(view.getDrawable());
        // hits is still 1: with true as the last argument and the cache file present, no request
        // was made.
        assertEquals(1, hits.get());

        called = false;
        result = null;
        HXADTool.getURLImageBitmapAsync(context, url + "b.png", listener); // no cache: downloads again
        await(null);
        assertEquals(2, hits.get());
        assertNotNull(result);

        called = false;
        view = new ImageView(context);
        HXADTool.URLImageBitmapAsync(context, view, url + "other/b.png", true); // same name, other URL
        await(view);
        // The cache is keyed by the MD5 of the whole URL, so the same file name under another path
        // is downloaded anew.
        assertEquals(3, hits.get());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes text to null, as a device does
    public void failedLoadAndNullUrlGiveNull() throws Exception {
        HXADTool.getURLImageBitmapAsync(context, url + "missing", listener);
        await(null);
        assertTrue(called);
        assertNull(result);

        called = false;
        HXADTool.getURLImageBitmapAsync(context, url + "not-an-image.txt", listener);
        await(null);
        assertTrue(called);
        assertNull(result);
        assertFalse(cacheFile(url + "not-an-image.txt").exists()); // so a cached load downloads again

        called = false;
        HXADTool.getURLImageBitmapAsync(context, url.replace("/img/", "/stall/") + "c.png", listener);
        await(null); // the read times out rather than blocking every later image task
        assertTrue(called);

        called = false;
        // A non-null bitmap is stored first, so the assertion proves the callback really set null.
        result = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        HXADTool.getURLImageBitmapAsync(context, null, listener);
        // No await here: with a null URL the listener has already run when getURLImageBitmapAsync
        // returns.
        assertTrue(called);
        assertNull(result);
    }
}
