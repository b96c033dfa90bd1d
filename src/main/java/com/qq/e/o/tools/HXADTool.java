/*
 * Loads images from URLs off the main thread with AsyncTask, using an optional disk cache in the
 * app cache directory keyed by the MD5 of the URL. Each public loader builds a Task whose callback
 * runs on the main thread once the background step ends. The callback sets the result as an
 * ImageView background or image, or passes it to a listener. Task reads the cached file only when
 * caching was requested and the file exists. Otherwise it downloads and decodes the image, then
 * writes it to the cache path as PNG whatever the cache flag says.
 */
package com.qq.e.o.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.qq.e.o.utils.Utils;

public final class HXADTool {

    public final static String TAG = "HXADTool";

    /**
     * A null or empty URL returns with no callback at all. bCache is unboxed in the Task
     * constructor, so a null value throws there.
     */
    public static void URLImageBackgroundAsync( final Context context, final ImageView imageView ,String url, Boolean bCache){
        if(url == null || url.isEmpty()){
            return;
        }
        // The cache file is named after the whole URL, so images of the same name at other
        // addresses keep their own files.
        String str_file_name = Utils.stringToMD5(url);
        new Task(context, str_file_name, bCache, new Task.InterfaceIMG() {
            @Override
            public void result(Bitmap bitmap) {
                BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
                imageView.setBackground(bd);
            }
        }).execute(url);
    }

    public static void URLImageBitmapAsync( final Context context, final ImageView imageView ,String url,Boolean bCache){
        if(url == null || url.isEmpty()){
            return;
        }
        String str_file_name = Utils.stringToMD5(url);
        new Task(context,str_file_name, bCache,new Task.InterfaceIMG() {
            @Override
            public void result(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }).execute(url);
    }
    /**
     * Picks the byte size by API level. From 19 it uses the allocation size, which can be larger
     * than the pixel data when a bitmap is reused. From 12 it uses the byte count. Earlier, a
     * 100x50 ARGB_8888 bitmap gives 400 row bytes times 50, which is 20000.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= 19) {
            return bitmap.getAllocationByteCount();
        }

        if(Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        }

        // Pre 12
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
    /**
     * The argument is a filesystem path, not a web address.
     */
    public static Bitmap getLocalBitmap(String url) {
        try (FileInputStream fis = new FileInputStream(url)) {
            //读取本地图片
            // Returns null if the file is missing or cannot be decoded.
            return BitmapFactory.decodeStream(fis);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static void getURLImageBitmapAsync(Context context, String url, final Task.InterfaceIMG listener){
        // Unlike the ImageView loaders, a null URL still reaches the listener, with null. An empty
        // URL goes to the task, whose download fails and also delivers null.
        if(url == null) {
            listener.result(null);
            return;
        }
        String str_file_name = Utils.stringToMD5(url);
        // Caching is off, so this always downloads, but it still writes the file.
        new Task(context,str_file_name, false,new Task.InterfaceIMG() {
            @Override
            public void result(Bitmap bitmap) {
                listener.result(bitmap);
            }
        }).execute(url);
    }

    /**
     * _bitmap carries the result from doInBackground to onPostExecute.
     */
    public static class Task extends AsyncTask<String,Integer, Void> {

        public interface InterfaceIMG {
            void result(Bitmap bitmap);
        }

        public final InterfaceIMG _interface_img;
        public final boolean _cache;
        public final String _str_base_path;
        public final String _str_img_path;
        public boolean _compress;
        public Bitmap _bitmap=null;

        public Task(Context context, final String file_name, Boolean bCache, InterfaceIMG listener) {
            super();
            _interface_img = listener;
            _cache = bCache;

            // The directory is only built up here as a path string. It is created on disk only
            // after a download succeeds.
            _str_base_path = context.getCacheDir() + "/hxad_game/";
            _str_img_path = _str_base_path + file_name;
        }

        @Override
        public Void doInBackground(String... params) {
            File file = new File(_str_img_path);
            // With caching off, any existing file is ignored, then downloaded again and
            // overwritten.
            if (file.exists() && _cache) {

                _bitmap = getLocalBitmap(_str_img_path);

            }else{
                final HttpURLConnection hc ;
                try {
                    hc = (HttpURLConnection) new URL(params[0]).openConnection();
                    // Six-second connect and read timeouts, so a stalled server cannot hold up the
                    // tasks queued behind this one.
                    hc.setConnectTimeout(1000 * 6);
                    hc.setReadTimeout(1000 * 6);
                    hc.setDoInput(true);
                    hc.setUseCaches(false);
                    // For an error status of 400 or above, getInputStream throws. The outer catch
                    // takes it and _bitmap stays null.
                    InputStream in = hc.getInputStream();
                    _bitmap = BitmapFactory.decodeStream(in);
                    in.close();

                    File filePath = new File(_str_base_path);
                    if(!filePath.exists()){
                        // mkdir creates only the last directory level, whose parent is the
                        // existing cache directory.
                        filePath.mkdir();
                    }

                    try (FileOutputStream fOut = new FileOutputStream(_str_img_path)) {
                        // If decoding returned null, this throws and the inner catch absorbs it,
                        // removing the empty file so a later cached load downloads again. The
                        // callback then receives null.
                        _compress = _bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                    }catch (Exception e){
                        e.printStackTrace();
                        // file points to the same path as _str_img_path.
                        file.delete();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread. The listener is always called, and receives null when the
            // load failed.
            _interface_img.result(_bitmap);
        }
    }
}
