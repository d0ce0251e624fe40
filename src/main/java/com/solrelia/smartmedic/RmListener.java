package com.solrelia.smartmedic;

/** Told when a remote-control (screen mirroring) mode is found. */
public interface RmListener {
    void onCompleted(int code);
}
