// Stand-in for RxHttp (not served here) with only what the app uses: the global response cache.
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okio.ByteString;
import rxhttp.wrapper.cahce.CacheMode;

public final class RxHttpPlugins {
    private static File cacheDir;
    private static long maxSize;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private static Set<String> excludeKeys = new HashSet<>();

    private RxHttpPlugins() {
    }

    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        RxHttpPlugins.maxSize = maxSize;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeKeys = new HashSet<>(Arrays.asList(keys));
    }

    /** The cache key of a request: its URL and its parameters, minus the excluded keys. */
    public static String cacheKey(String url, List<String> names, List<String> values) {
        StringBuilder key = new StringBuilder(url);
        for (int i = 0; i < names.size(); i++) {
            if (excludeKeys.contains(names.get(i))) continue;
            key.append(key.indexOf("?") < 0 ? '?' : '&').append(names.get(i)).append('=').append(values.get(i));
        }
        return key.toString();
    }

    /** The stored body for the key, or null (no cache, nothing stored, or unreadable). */
    public static synchronized String readCache(String key) {
        if (cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE || cacheDir == null) return null;
        try {
            File file = cacheFile(key);
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Stores a successful body, then drops the oldest entries while the store is over its size. */
    public static synchronized void writeCache(String key, String body) {
        if (cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE || cacheDir == null) return;
        try {
            if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) return;
            Files.write(cacheFile(key).toPath(), body.getBytes(StandardCharsets.UTF_8));
            File[] files = cacheDir.listFiles(File::isFile);
            if (files == null) return;
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            long total = 0;
            for (File f : files) total += f.length();
            for (int i = 0; i < files.length && total > maxSize; i++) {
                total -= files[i].length();
                files[i].delete();
            }
        } catch (IOException ignored) {
            // a cache that cannot be written is no cache
        }
    }

    private static File cacheFile(String key) {
        return new File(cacheDir, ByteString.encodeUtf8(key).md5().hex());
    }
}
