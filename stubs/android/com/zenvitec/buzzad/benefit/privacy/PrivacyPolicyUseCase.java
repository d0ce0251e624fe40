// Stand-in for the ad SDK's privacy-policy acceptance check (not in the tree, not served): reads the
// consent kept by the privacy policy manager stand-in.
package com.zenvitec.buzzad.benefit.privacy;

public class PrivacyPolicyUseCase {

    private final PrivacyPolicyManager manager;

    public PrivacyPolicyUseCase(PrivacyPolicyManager manager) {
        this.manager = manager;
    }

    public boolean isAccepted() {
        return manager.isConsentGranted();
    }
}
