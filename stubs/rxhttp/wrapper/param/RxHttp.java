// Stand-in for RxHttp (not served here) with only what the app uses: form posts to the app's base URL.
package rxhttp.wrapper.param;

import android.app.Application;
import android.util.Log;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Holds the client, which is created bare on first use if init was never called, and the flags
 * that gate Logcat output.
 */
public final class RxHttp {
    private static OkHttpClient client;
    private static boolean debug;
    private static boolean segmentPrint;

    private RxHttp() {
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
        RxHttp.segmentPrint = segmentPrint;
    }

    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(path);
    }

    static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    /** The path against the app's {@code base_url} string resource (an absolute URL stays as it is). */
    static String url(String path) {
        // A relative path is resolved against the app's base_url string resource, unlike RxHttp,
        // which takes the default domain from a field marked @DefaultDomain.
        HttpUrl absolute = HttpUrl.parse(path);
        if (absolute != null) return absolute.toString();
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to read base_url from", e);
        }
        int id = app == null ? 0 : app.getResources().getIdentifier("base_url", "string", app.getPackageName());
        if (id == 0) throw new IllegalStateException("the app has no string resource base_url");
        return HttpUrl.get(app.getString(id)).resolve(path).toString();
    }

    static void log(String message) {
        if (!debug) return;
        int step = segmentPrint ? 3000 : Math.max(message.length(), 1);
        for (int i = 0; i < message.length(); i += step) {
            Log.d("RxHttp", message.substring(i, Math.min(message.length(), i + step)));
        }
    }
}
