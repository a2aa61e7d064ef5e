package com.exlusoft.otoreport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import stubs.ServerStub;

/**
 * Starts the server stand-in of stubs/ for a test, stores the signed-in member, and waits for the
 * app's background work.
 */
public final class TestServer {

    /** Starts the stand-in on a free port over the data file and points the app's "server" setting at it. */
    public static void start(String dataFile) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ServerStub.main(new String[]{Integer.toString(port), dataFile});
        prefs().edit().putString("server", "http://localhost:" + port + "/").apply();
    }

    /** What a sign-in screen would store. */
    public static void signIn(String idmem) {
        prefs().edit().putString("idmem", idmem).putString("nama", "Ani").putString("saldo", "Rp 150.000")
                .putString("grup", "A").apply();
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until done, while the app's requests run on their own threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
