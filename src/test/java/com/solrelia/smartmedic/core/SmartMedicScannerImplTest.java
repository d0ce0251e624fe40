/*
 * Runs SmartMedicScannerImpl over packages installed into Robolectric's package manager, whose apk
 * files are written to the cache directory; one of them holds the standard EICAR antivirus test
 * string. A listener built by scannerReporting stores each package's result by name and the final
 * result in finished[0]. The tests start scans through reset, restartEngine or the private
 * scanFileInBackground and then read those results.
 */
package com.solrelia.smartmedic.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.solrelia.smartmedic.OnScanListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The full scan as the scan screens start it: each installed package goes to the AV engine, which finds the planted test file. */
@RunWith(RobolectricTestRunner.class)
public class SmartMedicScannerImplTest {
    /**
     * The standard EICAR test string, written with an escaped backslash. The engine is expected to
     * mention EICAR in its result for any file holding it.
     */
    static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    @Test
    public void fullScanReportsThePackageHoldingTheTestFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.example.planted", EICAR + "\r\n");
        install(context, "com.example.plain", "just an app");
        Map<String, String> found = new HashMap<>();
        String[] finished = new String[1];

        SmartMedicScannerImpl scanner = scannerReporting(context, found, finished);
        // reset() runs the full scan before returning, since the results are read right after it.
        scanner.reset();

        assertTrue(found.get("com.example.planted").contains("EICAR"));
        // A clean package is reported with an empty result rather than being left out.
        assertEquals("", found.get("com.example.plain"));
        assertNotNull(finished[0]);
    }

    @Test
    public void scanAfterIsCanceledStillReachesTheEngine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.example.planted", EICAR + "\r\n");
        Map<String, String> found = new HashMap<>();

        SmartMedicScannerImpl scanner = scannerReporting(context, found, new String[1]);
        scanner.reset();
        // After a full scan the scanner reports itself canceled. found is cleared so the next
        // assertion only sees what restartEngine produces.
        assertTrue(scanner.isCanceled());
        found.clear();
        // Even in the canceled state, restartEngine must reach the engine and report the planted
        // package again.
        scanner.restartEngine();

        assertTrue(found.get("com.example.planted").contains("EICAR"));
    }

    @Test
    public void backgroundFileScanHandsTheFileToAWorker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.example.planted", EICAR + "\r\n");
        // A concurrent map, because the background worker writes into it from another thread.
        Map<String, String> found = new ConcurrentHashMap<>();

        SmartMedicScannerImpl scanner = scannerReporting(context, found, new String[1]);
        assertTrue(scanner.hasThreats());
        // The method is private, so it is reached by reflection with a name, the apk path and 0.
        Method scan = SmartMedicScannerImpl.class.getDeclaredMethod("scanFileInBackground", String.class, String.class, int.class);
        scan.setAccessible(true);
        // The result is keyed by the name passed in, "planted", not by the package name.
        scan.invoke(scanner, "planted", context.getCacheDir() + "/com.example.planted.apk", 0);
        // The worker reports asynchronously, so the map is polled every 100 ms for up to about 10
        // seconds.
        for (int i = 0; i < 100 && !found.containsKey("planted"); i ++) {
            Thread.sleep(100);
        }

        assertTrue(found.get("planted").contains("EICAR"));
    }

    /** A scanner whose listener keeps each package's result in found and the scan's end in finished[0]. */
    private static SmartMedicScannerImpl scannerReporting(Context context, Map<String, String> found, String[] finished) {
        SmartMedicScannerImpl scanner = new SmartMedicScannerImpl(context);
        scanner.setScanListener(new OnScanListener() {
            public void onScanStart(String scanPath, int totalCnt) {
            }

            public void onProgress(String curMsg, float progress) {
            }

            public void onScanStateChanged(boolean scanstate) {
            }

            public void onFileScanned(String packageName, String result) {
                found.put(packageName, result);
            }

            public void onScanFinished(String result) {
                finished[0] = result;
            }
        });
        return scanner;
    }

    /**
     * Writes the content as the apk file and registers a package whose sourceDir points at it, so
     * a scan of that package reads this file.
     */
    private static void install(Context context, String packageName, String content) throws Exception {
        File apk = new File(context.getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(content.getBytes(StandardCharsets.US_ASCII));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
