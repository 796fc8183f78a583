package he.chu.yang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the backend stand-in where the app's base_url setting points, and a wait that
 * runs the main looper while the app's background work (HTTP, recognition) finishes.
 */
public final class TestSupport {
    private static BackendServer backend;

    private TestSupport() {
    }

    /** Starts the backend stand-in on the app's base_url port once per test JVM. */
    public static synchronized void startBackend() {
        if (backend == null) {
            backend = BackendServer.start(18080);
        }
    }

    /** Stops it, for tests of a backend that is down; the next startBackend starts it again. */
    public static synchronized void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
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
