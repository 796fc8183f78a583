// Stand-in for RxHttp (not served here) with only what the app uses: an OkHttp CookieJar kept in memory and on disk.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in a list loaded once from cookies.txt; a new cookie replaces one with the same
 * name, domain and path, expired cookies are dropped, and only persistent ones are written back.
 */
public class CookieStore implements CookieJar {
    private final File file;
    private List<Cookie> cookies;

    public CookieStore(File dir) {
        this.file = new File(dir, "cookies.txt");
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        List<Cookie> all = cookies();
        for (Cookie cookie : received) {
            Iterator<Cookie> it = all.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) all.add(cookie);
        }
        write();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = cookies().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() <= now) it.remove();
            else if (cookie.matches(url)) matching.add(cookie);
        }
        return matching;
    }

    private List<Cookie> cookies() {
        if (cookies == null) {
            cookies = new ArrayList<>();
            try {
                if (file.isFile()) {
                    for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                        Cookie cookie = parse(line);
                        if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) cookies.add(cookie);
                    }
                }
            } catch (IOException ignored) {
                // an unreadable file starts an empty store
            }
        }
        return cookies;
    }

    /** One line per persistent cookie: domain, then the cookie in Set-Cookie form. */
    private void write() {
        StringBuilder out = new StringBuilder();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) out.append(cookie.domain()).append('\t').append(cookie).append('\n');
        }
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory()) dir.mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // the cookies stay in memory
        }
    }

    private static Cookie parse(String line) {
        int tab = line.indexOf('\t');
        if (tab <= 0) return null;
        HttpUrl url = new HttpUrl.Builder().scheme("http").host(line.substring(0, tab)).build();
        return Cookie.parse(url, line.substring(tab + 1));
    }
}
