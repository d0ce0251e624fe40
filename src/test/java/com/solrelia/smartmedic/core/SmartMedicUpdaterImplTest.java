/*
 * Covers parts of the pattern update: the licence check in SmartMedicUpdaterImpl.verifySignature,
 * getVersion against an unreachable server, CompressionUtil.unzip, and Util's properties and
 * file-copy helpers. Tests that set the static SmartMedic and Constants fields are undone in
 * tearDown, so each test starts unbootstrapped, with empty site id and licence key and the update
 * URL set back to the base URL.
 */
package com.solrelia.smartmedic.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrelia.smartmedic.CompressionUtil;
import com.solrelia.smartmedic.NetworkNotAvailableException;
import com.solrelia.smartmedic.SmartMedic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The pattern update checks the licence file first: the licence checker refuses it, and the user is told its code. */
@RunWith(RobolectricTestRunner.class)
public class SmartMedicUpdaterImplTest {
    @After
    public void tearDown() {
        // These fields are static and would otherwise carry over into later tests.
        SmartMedic.bootstrapped = false;
        Constants.site_id = "";
        Constants.license_key = "";
        Constants.updateUrl = Constants.baseUrl;
    }

    @Test
    public void refusedLicenceStopsTheUpdateWithTheCheckersCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SmartMedic.bootstrapped = true;
        Constants.site_id = "site";
        Constants.license_key = "key";
        // The licence file's path is the files directory joined to the site id with no separator,
        // for example "<filesDir>site". createNewFile returning true means the file did not exist
        // before.
        assertTrue(new File(context.getFilesDir().getAbsolutePath() + "site").createNewFile());
        SmartMedicUpdaterImpl updater = new SmartMedicUpdaterImpl(context);
        // A remote info map with one entry is set directly, in place of one fetched from the
        // server.
        updater.remoteInfo = new HashMap();
        updater.remoteInfo.put("", "another");

        // verifySignature still returns true. The refusal shows only as a toast posted to the main
        // looper, which is drained before the toast is read.
        assertTrue(updater.verifySignature());
        ShadowLooper.idleMainLooper();

        // The toast text is the checker's code, -1 here.
        assertEquals("-1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadableServerInfoIsReportedNotANullPointer() {
        Context context = RuntimeEnvironment.getApplication();
        // Port 1 on the loopback address is not expected to accept a connection, and that failure
        // must surface as NetworkNotAvailableException.
        Constants.updateUrl = "http://127.0.0.1:1/";
        SmartMedicUpdaterImpl updater = new SmartMedicUpdaterImpl(context);

        assertThrows(NetworkNotAvailableException.class, updater::getVersion);
    }

    @Test
    public void missingArchiveFailsTheUnpacking() {
        Context context = RuntimeEnvironment.getApplication();
        String missing = new File(context.getCacheDir(), "missing.zip").getAbsolutePath();

        // An archive path that does not exist must raise IOException.
        assertThrows(IOException.class, () -> CompressionUtil.unzip(missing, context.getCacheDir().getAbsolutePath()));
    }

    @Test
    public void archiveWithAFolderEntryUnpacksWhole() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File archive = new File(context.getCacheDir(), "pattern.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            // A directory entry "pattern/" comes before the file inside it. Unpacking must handle
            // the folder entry and still write the file.
            zip.putNextEntry(new ZipEntry("pattern/"));
            zip.putNextEntry(new ZipEntry("pattern/vr.dat"));
            zip.write("data".getBytes(StandardCharsets.US_ASCII));
        }
        // The target directory does not exist before the unpacking.
        File target = new File(context.getCacheDir(), "unpacked");

        CompressionUtil.unzip(archive.getAbsolutePath(), target.getAbsolutePath());

        assertEquals("data", new String(Files.readAllBytes(new File(target, "pattern/vr.dat").toPath()), StandardCharsets.US_ASCII));
    }

    @Test
    public void firstSaveOfThePatternInfoIsKept() {
        Context context = RuntimeEnvironment.getApplication();
        HashMap info = new HashMap();
        info.put("pattern", "20240101");

        // The properties file does not exist before this first write, and the saved value must be
        // readable back.
        Util.writeProperties(context, "/fresh.properties", info);

        assertEquals("20240101", Util.loadProperties(context, "/fresh.properties").get("pattern"));
    }

    @Test
    public void copyReplacesAnExistingFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = new File(context.getCacheDir(), "source");
        File dest = new File(context.getCacheDir(), "dest");
        write(source, "new");
        // dest holds longer text, so a copy that only overwrote the front would leave "new
        // contents" instead of "new".
        write(dest, "old contents");

        Util.copyFile(source, dest);

        assertEquals("new", new String(Files.readAllBytes(dest.toPath()), StandardCharsets.US_ASCII));
    }

    private static void write(File file, String content) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.US_ASCII));
        }
    }
}
