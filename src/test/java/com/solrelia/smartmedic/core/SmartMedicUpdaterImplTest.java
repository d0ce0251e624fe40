package com.solrelia.smartmedic.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrelia.smartmedic.SmartMedic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

/** The pattern update checks the licence file first: the licence checker refuses it, and the user is told its code. */
@RunWith(RobolectricTestRunner.class)
public class SmartMedicUpdaterImplTest {
    @After
    public void tearDown() {
        SmartMedic.bootstrapped = false;
        Constants.site_id = "";
        Constants.license_key = "";
    }

    @Test
    public void refusedLicenceStopsTheUpdateWithTheCheckersCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SmartMedic.bootstrapped = true;
        Constants.site_id = "site";
        Constants.license_key = "key";
        assertTrue(new File(context.getFilesDir().getAbsolutePath() + "site").createNewFile());
        SmartMedicUpdaterImpl updater = new SmartMedicUpdaterImpl(context);
        updater.remoteInfo = new HashMap();
        updater.remoteInfo.put("", "another");

        assertTrue(updater.verifySignature());
        ShadowLooper.idleMainLooper();

        assertEquals("-1", ShadowToast.getTextOfLatestToast());
    }
}
