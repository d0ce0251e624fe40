package com.solrelia.smartmedic;

/** Thrown by the engine's updater when the network it needs is not there. */
public class NetworkNotAvailableException extends Exception {
    public NetworkNotAvailableException(String message) {
        super(message);
    }
}
