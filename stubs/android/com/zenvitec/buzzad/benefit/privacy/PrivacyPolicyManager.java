// Stand-in for the ad SDK's privacy-consent manager (not in the tree, not served): consent is kept in
// memory; showConsentUI would show the SDK's consent page, so it is recorded and answers "not granted".
package com.zenvitec.buzzad.benefit.privacy;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyManager {

    public interface OnConsentListener {
        void onConsentResult(boolean isGranted);
    }

    /** Consent pages that would have been shown. */
    public static final List<String> shownConsentPages = new ArrayList<>();

    private boolean consentGranted;

    public boolean isConsentGranted() {
        return consentGranted;
    }

    public void revokeConsent() {
        consentGranted = false;
    }

    public void showConsentUI(Context context, OnConsentListener listener) {
        shownConsentPages.add(context.getClass().getName());
        listener.onConsentResult(false);
    }
}
