// Stand-in for the ad SDK core's API error (not in the tree, not served).
package com.zenvitec.buzzad.benefit.core.network;

public class ApiException extends Exception {

    public enum ErrorType { EMPTY_RESPONSE, WAITING_FOR_RESPONSE, NETWORK_ERROR }

    private final ErrorType errorType;

    public ApiException(ErrorType errorType) {
        super(String.valueOf(errorType));
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
