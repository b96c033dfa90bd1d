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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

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
            ex.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
            if (found) ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    File cacheFile(String name) {
        return new File(context.getCacheDir(), "hxad_game/" + name);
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
        assertTrue(cacheFile("a.png").length() > 0);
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
        assertEquals(1, hits.get());

        called = false;
        result = null;
        HXADTool.getURLImageBitmapAsync(context, url + "b.png", listener); // no cache: downloads again
        await(null);
        assertEquals(2, hits.get());
        assertNotNull(result);
    }

    @Test
    public void failedLoadAndNullUrlGiveNull() throws Exception {
        HXADTool.getURLImageBitmapAsync(context, url + "missing", listener);
        await(null);
        assertTrue(called);
        assertNull(result);

        called = false;
        result = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        HXADTool.getURLImageBitmapAsync(context, null, listener);
        assertTrue(called);
        assertNull(result);
    }
}
