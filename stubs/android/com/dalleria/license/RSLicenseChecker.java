// Stand-in for com.dalleria.license.RSLicenseChecker, the AV engine's licence checker (not available).
// The licence check stays in force: this stand-in accepts no licence, so the callers' refusal path runs.
package com.dalleria.license;

import android.content.Context;

public class RSLicenseChecker {
    private static RSLicenseChecker instance;

    public static synchronized RSLicenseChecker getInstance(Context context) {
        if (instance == null) {
            instance = new RSLicenseChecker();
        }
        return instance;
    }

    /** Checks the licence file's bytes: a negative result is a refusal, and every licence is refused. */
    public int checkLicenseData(byte[] data) {
        return -1;
    }

    /** The second check of an accepted licence; none is accepted. */
    public boolean doubleCheckLicense() {
        return false;
    }

    /** The options an accepted licence grants; none. */
    public String getSchema_Options() {
        return null;
    }
}
