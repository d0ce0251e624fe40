package com.fensatra.membership.smart.test;

import com.fensatra.membership.smart.R;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import membershipserver.MembershipServer;

/**
 * Test helper for every test whose screens talk to the server. As a JUnit rule
 * ({@code @Rule public StandInServer server = new StandInServer();}) it starts the stand-in
 * membership server (stubs/server) in-process on the port of the app's server URL setting, on a
 * fresh copy of its data files, and stops it after the test. {@link #awaitUntil} runs the main
 * looper (Volley delivers there from its real network threads) until a condition holds.
 */
public class StandInServer extends ExternalResource {

    private MembershipServer server;
    private Path dataDir;

    /** The app's process-wide singletons, which a new app process starts without and that UPayApplication.onCreate does not set again (Robolectric keeps statics between tests). */
    private static final String[] SINGLETONS = {"database.DatabaseManager",
            "barcode.BarcodeCache", "usim.PayBarcodeManager", "usim.TSMClientManager", "analytics.UGoogleAnalytics",
            "com.google.firebase.analytics.FirebaseAnalytics"};

    /** Drops those singletons, so a test's app opens its own database and preferences. */
    public static void freshProcess() {
        for (String name : SINGLETONS) {
            try {
                Class<?> c = Class.forName(name.startsWith("com.") ? name : "com.fensatra.membership.smart." + name);
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (java.lang.reflect.Modifier.isStatic(mod) && !java.lang.reflect.Modifier.isFinal(mod)
                            && (f.getType() == c || f.getType().getSimpleName().equals("FirebaseAnalytics"))) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    protected void before() throws IOException {
        freshProcess();
        Path source = findData();
        dataDir = Files.createTempDirectory("membership-data");
        try (Stream<Path> files = Files.list(source)) {
            for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, dataDir.resolve(f.getFileName()));
        }
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_real_url)).getPort();
        server = startWhenFree(port);
    }

    /** Other test runs on this machine (other worktrees) may hold the port for a while: wait for it. */
    private MembershipServer startWhenFree(int port) throws IOException {
        long end = System.currentTimeMillis() + 180_000;
        while (true) {
            try {
                return MembershipServer.start(port, dataDir);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                try {
                    Thread.sleep(200 + (long) (Math.random() * 300));
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
    }

    @Override
    protected void after() {
        stop();
        if (downPort != null) {
            try {
                downPort.close();
            } catch (IOException ignored) {
            }
        }
    }

    private java.net.ServerSocket downPort;

    /**
     * The server down: stops it, and keeps its port (so another test run's server doesn't answer)
     * closing every connection unanswered.
     */
    public void down() throws IOException {
        stop();
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_real_url)).getPort();
        long end = System.currentTimeMillis() + 180_000;
        while (downPort == null) {
            try {
                downPort = new java.net.ServerSocket(port, 50, java.net.InetAddress.getLoopbackAddress());
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
        java.net.ServerSocket socket = downPort;
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    socket.accept().close();
                } catch (IOException ignored) {
                }
            }
        }, "membership-server-down");
        t.setDaemon(true);
        t.start();
    }

    /** Stops the server (a later request then fails as with the server down). */
    public void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /** Starts it again on the same data, as a later run of the server would. */
    public void restart() throws IOException {
        stop();
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_real_url)).getPort();
        server = startWhenFree(port);
    }

    public MembershipServer get() {
        return server;
    }

    /** The server's data folder (a copy of stubs/server/data), e.g. to read members.json back. */
    public Path dataDir() {
        return dataDir;
    }

    /** Runs the main looper (and its clock) until done holds; fails after timeoutMs. */
    public static void awaitUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached within " + timeoutMs + " ms");
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Path findData() {
        Path p = Paths.get("").toAbsolutePath();
        while (p != null) {
            Path d = p.resolve("stubs/server/data");
            if (Files.isDirectory(d)) return d;
            p = p.getParent();
        }
        throw new IllegalStateException("stubs/server/data not found above " + Paths.get("").toAbsolutePath());
    }
}
