// Stand-in for the ad SDK core's ad load error (not in the tree, not served).
package com.zenvitec.buzzad.benefit.core.ad;

public class AdError extends Exception {

    public enum AdErrorType { UNKNOWN_ERROR, EMPTY_RESPONSE, NETWORK_ERROR }

    private final AdErrorType errorType;

    public AdError(AdErrorType errorType) {
        super(String.valueOf(errorType));
        this.errorType = errorType;
    }

    public AdErrorType getErrorType() {
        return errorType;
    }
}
