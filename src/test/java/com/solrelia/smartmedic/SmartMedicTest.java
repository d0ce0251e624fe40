/*
 * Checks that SmartMedic.init loads the native engine, and that Util.isReady reports it ready,
 * only when the integrity check passes or is switched off. Under Robolectric the check fails, so
 * the first init must leave the engine unloaded. The static flags are reset after each test, so
 * the next test starts unloaded with the check on.
 */
package com.solrelia.smartmedic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrelia.smartmedic.core.SmartMedicJni;
import com.solrelia.smartmedic.core.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine's native library loads only when its files pass the integrity check, if that is on. */
@RunWith(RobolectricTestRunner.class)
public class SmartMedicTest {
    @After
    public void tearDown() {
        // Both flags are static and would otherwise carry over to later tests.
        SmartMedicJni.loaded = false;
        SmartMedic.integrityCheckEnabled = true;
    }

    @Test
    public void engineLoadsOnlyPastTheIntegrityCheck() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        SmartMedic.init(context);
        assertFalse(SmartMedicJni.loaded);
        assertFalse(Util.isReady(context, true));

        SmartMedic.integrityCheckEnabled = false;
        // With the check switched off, the same init call loads the library.
        SmartMedic.init(context);
        assertTrue(SmartMedicJni.loaded);
        assertTrue(Util.isReady(context, true));
    }

    @Test
    public void unreadableStoredCertificateFailsTheCheck() {
        Context context = RuntimeEnvironment.getApplication();

        // With no stored certificates and a buffer that does not read as a certificate, verifyFile
        // returns -1.
        assertEquals(-1, new CheckIntegrity(new String[0]).verifyFile("hash", new byte[256], context));
    }
}
