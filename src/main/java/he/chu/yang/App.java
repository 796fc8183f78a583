package he.chu.yang;

import android.os.Environment;

import com.zendarel.media.picker.app.PickerApplication;

import he.chu.yang.util.FileUtils;
import he.chu.yang.util.HttpInitializer;

import java.io.File;

import org.litepal.LitePal;

/**
 * The application: sets up the database and the HTTP client, and hands out the app's directories.
 */
public class App extends PickerApplication {
    private static App instance;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        HttpInitializer.initRxHttp(this);
        FileUtils.createDirectory(getCachePath());
        FileUtils.createDirectory(getSavePath());
    }

    /**
     * Temporary images: compressed uploads and screen captures.
     */
    public String getCachePath() {
        return new File(getExternalCacheDir(), "images").getAbsolutePath();
    }

    /**
     * Photos taken and shared images.
     */
    public String getSavePath() {
        return getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }
}
