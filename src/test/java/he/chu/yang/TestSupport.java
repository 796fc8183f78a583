package he.chu.yang;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import taipu.taoptao.com.drawer.one.R;

/**
 * Shared by the tests: the backend stand-in where the app's base_url setting points (or a canned
 * answer in its place), and a wait that
 * runs the main looper while the app's background work (HTTP, recognition) finishes.
 */
public final class TestSupport {
    private static BackendServer backend;
    private static HttpServer canned;

    private TestSupport() {
    }

    private static int port() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
    }

    /** Starts the backend stand-in on the app's base_url port once per test JVM. */
    public static synchronized void startBackend() {
        stopCanned();
        if (backend == null) {
            backend = BackendServer.start(port());
        }
    }

    /** Stops it, for tests of a backend that is down; the next startBackend starts it again. */
    public static synchronized void stopBackend() {
        stopCanned();
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /** In place of the backend, answers every request with this JSON body. */
    public static synchronized void answerWith(String json) throws IOException {
        stopBackend();
        canned = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        canned.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        canned.start();
    }

    private static void stopCanned() {
        if (canned != null) {
            canned.stop(0);
            canned = null;
        }
    }

    /** Runs the main looper in 50 ms steps of virtual and a little real time until done() or the timeout. */
    public static boolean waitUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }
}
