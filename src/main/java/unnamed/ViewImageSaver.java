/*
 * Draws a view into an ARGB_8888 bitmap and writes it as a PNG, creating the parent folder when
 * needed. Unlike ImageSaver, it passes failures to the caller as IOException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what a laid-out view shows as a PNG file.
 */
public class ViewImageSaver {

    public static void saveViewToFile(View view, String path) throws IOException {
        // createBitmap throws IllegalArgumentException for a width or height of 0, so the view
        // must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(path);
        File dir = file.getParentFile();
        // Fails only when the folder is absent and mkdirs cannot create it.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
