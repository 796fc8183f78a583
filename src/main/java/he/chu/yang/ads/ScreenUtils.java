package he.chu.yang.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for ad slots.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * The splash area's height in dp for a height in pixels.
     */
    public static float getSplashHeight(Context context, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return height / metrics.density;
    }
}
