/*
 * Decodes a drawable resource and writes it as a WEBP file at quality 100; saveDrawable just
 * forwards to saveImage. Errors are printed, not thrown, so callers cannot tell whether the file
 * was written.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves an image resource as a WEBP file.
 */
public class ImageSaver {

    public static void saveDrawable(Context context, int resId, String fileName, String dirPath) {
        saveImage(context, resId, fileName, dirPath);
    }

    /**
     * Decodes resId and writes it to dirPath/fileName, making dirPath first. Failures are printed.
     */
    public static void saveImage(Context context, int resId, String fileName, String dirPath) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            System.err.println("ImageSaver: cannot decode resource " + resId);
            return;
        }
        File dir = new File(dirPath);
        // If the folder still does not exist after this, the FileOutputStream constructor throws
        // FileNotFoundException, which is caught below as an IOException.
        dir.mkdirs();
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
