// Stand-in for the ad SDK core's ad load error (not in the tree, not served).
package com.zenvitec.buzzad.benefit.core.ad;

import com.zenvitec.buzzad.benefit.core.network.ApiException;

public class AdError extends Exception {

    private final ApiException.ErrorType errorType;

    public AdError(ApiException.ErrorType errorType) {
        super(String.valueOf(errorType));
        this.errorType = errorType;
    }

    public ApiException.ErrorType getErrorType() {
        return errorType;
    }
}
