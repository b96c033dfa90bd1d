package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings shipped in assets/app_settings.properties.
 */
public class AppSettings {

    public static final String FILE_NAME = "app_settings.properties";

    // Keep-alive, its notification and the lock screen run only when this is true.
    public static boolean enabled;

    /**
     * Reads the settings file. If it cannot be read the values stay as they were.
     */
    public static void load(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            properties.load(in);
            enabled = Boolean.parseBoolean(properties.getProperty("enabled", "false").trim());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
