/*
 * Drives SmartMedicJni's wrappers around the engine's native calls: answers to interrupted waits,
 * delivery of scan events, cancelling a running full scan from another thread, and behaviour when
 * every native call throws UnsatisfiedLinkError through ShadowMissingLibrary. The cancel test
 * pairs two latches with a callback that blocks inside the scan, so the main thread can cancel
 * while a file is being scanned. The missing-library test then calls lastDbLog from a second
 * thread to show that the engine's lock was given back after each failure.
 */
package com.solrelia.smartmedic.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The engine's native calls: each takes the engine's lock, gives it back, and answers even when the library is missing. */
@RunWith(RobolectricTestRunner.class)
public class SmartMedicJniTest {

    /** The engine's library as when it is not loaded: each native call throws. */
    @Implements(value = SmartMedicJni.class, isInAndroidSdk = false)
    public static class ShadowMissingLibrary {
        @Implementation
        protected void nativeSetDbPathReload(Context context, String simpleDBPath, String updateDepository) {
            throw new UnsatisfiedLinkError("nativeSetDbPathReload");
        }

        @Implementation
        protected int nativeCheckAll(Context context, boolean fastScan, boolean isPmRecovery) {
            throw new UnsatisfiedLinkError("nativeCheckAll");
        }

        @Implementation
        protected int nativeGetPkgInfo(Context context) {
            throw new UnsatisfiedLinkError("nativeGetPkgInfo");
        }

        @Implementation
        protected String nativeCheckRoot() {
            throw new UnsatisfiedLinkError("nativeCheckRoot");
        }

        @Implementation
        protected String nativeCheckRoot1(Context context, boolean urgent) {
            throw new UnsatisfiedLinkError("nativeCheckRoot1");
        }

        @Implementation
        protected String nativeLastDbLog() {
            throw new UnsatisfiedLinkError("nativeLastDbLog");
        }
    }

    @Test
    public void rootCheckInterruptedWhileWaitingStillAnswers() {
        SmartMedicJni jni = new SmartMedicJni(RuntimeEnvironment.getApplication(), null);

        // The interrupt flag is set before each call, so any wait on the engine's lock is
        // interrupted, and each wrapper must still return "0".
        Thread.currentThread().interrupt();
        assertEquals("0", jni.checkRoot());
        Thread.currentThread().interrupt();
        assertEquals("0", jni.checkRootSafe(RuntimeEnvironment.getApplication(), false));
        Thread.currentThread().interrupt();
        assertEquals("0", jni.checkRootPackage(RuntimeEnvironment.getApplication(), false, new String[0]));
        // Clears the flag left by the last call so it does not reach later tests on this runner
        // thread.
        Thread.interrupted();
    }

    @Test
    public void scanEventsReachTheCallbackGivenWithTheApkInfoCallback() {
        List<Integer> events = new ArrayList<>();
        // Built with both a callback and an apk-info callback, to show that scan events still
        // reach the first when the second is given.
        SmartMedicJni jni = new SmartMedicJni(RuntimeEnvironment.getApplication(), new SmartMedicJni.Callback() {
            public void onRootEvent(int status, String message) {
            }

            public void onEvent(int category, String message) {
                events.add(category);
            }
        }, list -> { });

        jni.checkAll(false);

        // checkAll must report both the start and the end event through the callback.
        assertTrue(events.contains(SmartMedicJni.CB_START));
        assertTrue(events.contains(SmartMedicJni.CB_END));
    }

    @Test
    public void cancelStopsAFullScanThatIsRunning() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Two packages are installed so that a second file would be started if cancel had no
        // effect, and started would then hold two entries.
        install(context, "com.example.first");
        install(context, "com.example.second");
        CountDownLatch scanning = new CountDownLatch(1);
        CountDownLatch cancelled = new CountDownLatch(1);
        List<String> started = new ArrayList<>();
        SmartMedicJni jni = new SmartMedicJni(context, new SmartMedicJni.Callback() {
            public void onRootEvent(int status, String message) {
            }

            public void onEvent(int category, String message) {
                if (category == SmartMedicJni.CB_FILE_START) {
                    started.add(message);
                    // Tells the main thread that a file scan is under way, then holds the scan,
                    // for up to 3 seconds, until cancel has been called.
                    scanning.countDown();
                    try {
                        cancelled.await(3, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag rather than swallowing it.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        });
        Thread scan = new Thread(() -> jni.checkAll(false, false));
        scan.start();
        assertTrue(scanning.await(10, TimeUnit.SECONDS));

        // cancel runs while the scan thread is blocked inside the first file's callback. Releasing
        // the latch then lets checkAll see the cancel before it reaches the second file.
        jni.cancel();
        cancelled.countDown();
        scan.join(10000);

        assertFalse(scan.isAlive());
        // The scan must end within 10 seconds having started only one file.
        assertEquals(1, started.size());
    }

    @Test
    @Config(shadows = ShadowMissingLibrary.class)
    public void missingLibraryLeavesTheEngineFreeAndAnswersWithTheDefault() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SmartMedicJni jni = new SmartMedicJni(context, null, list -> { });

        // With every native call throwing, the root checks answer with an empty string instead of
        // passing the error on.
        assertEquals("", jni.checkRootSafe(context, false));
        assertEquals("", jni.checkRoot());
        // These calls must return without throwing.
        jni.callNatvieGetPkgInfo();
        jni.checkAll(false);

        String[] last = new String[1];
        // lastDbLog runs on another thread. If an earlier failure had left the engine's lock held,
        // that thread would block and still be alive after the join.
        Thread other = new Thread(() -> last[0] = jni.lastDbLog());
        // A daemon thread, so a blocked thread cannot keep the JVM from exiting.
        other.setDaemon(true);
        other.start();
        other.join(10000);
        assertFalse(other.isAlive());
        assertEquals("", last[0]);
    }

    private static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // sourceDir points into the cache directory, but no file is written there.
        info.applicationInfo.sourceDir = context.getCacheDir() + "/" + packageName + ".apk";
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
