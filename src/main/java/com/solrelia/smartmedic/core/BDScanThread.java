/*
 * A single daemon worker reused for one file after another. scan or start stores the job under the
 * lock and wakes the worker; run then scans outside the lock, reports the result and marks itself
 * free. Callers can check getStatus for 0 before handing over the next job. Only start starts the
 * thread, and only on its first call. When a listener is set it gets the result instead of the
 * handler.
 */
package com.solrelia.smartmedic.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bitdefender.antimalware.BDOfflineAVException;
import com.bitdefender.antimalware.BDOfflineAVScanner;
import com.solrelia.smartmedic.OnScanListener;

/**
 * A scan worker: takes one file at a time (status 1 while busy, 0 when free), scans it with the
 * given engine scanner and reports the threat name ("" when clean) to a handler or a listener.
 */
final class BDScanThread extends Thread {
    /**
     * Volatile so callers reading getStatus without the lock see the worker's reset to 0.
     */
    private volatile int status;
    private String fileName;
    private String label;
    private int progress;
    private BDOfflineAVScanner scanner;
    private Handler handler;
    private OnScanListener listener;

    BDScanThread() {
        setDaemon(true);
    }

    int getStatus() {
        return status;
    }

    synchronized void scan(String fileName, BDOfflineAVScanner scanner, String reportMessage, int progress, Handler handler) {
        take(fileName, scanner, reportMessage, progress, handler, null);
    }

    synchronized void start(String appName, BDOfflineAVScanner scanner, String filePath, int scanType, OnScanListener listener) {
        take(filePath, scanner, appName, scanType, null, listener);
        // A Thread can be started only once; later calls only hand over a new job.
        if (getState() == State.NEW) {
            start();
        }
    }

    private void take(String fileName, BDOfflineAVScanner scanner, String label, int progress, Handler handler, OnScanListener listener) {
        this.fileName = fileName;
        this.scanner = scanner;
        this.label = label;
        this.progress = progress;
        this.handler = handler;
        this.listener = listener;
        status = 1;
        notifyAll();
    }

    @Override
    public void run() {
        while (true) {
            synchronized (this) {
                // The loop guards against spurious wake-ups; an interrupt while idle ends the
                // worker.
                while (status == 0) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            String result;
            try {
                // Only a scanFile result of 2 asks the scanner for a threat name; any other
                // result, or an engine exception, reports "".
                result = scanner.scanFile(fileName, 0) == 2 ? scanner.getThreatName() : "";
            } catch (BDOfflineAVException e) {
                result = "";
            }
            if (listener != null) {
                listener.onFileScanned(label, result);
            } else if (handler != null) {
                Bundle bundle = new Bundle();
                bundle.putString("file", fileName);
                bundle.putString("message", label);
                bundle.putString("result", result);
                bundle.putInt("progress", progress);
                // Sent with what 0 and the bundle as obj.
                handler.sendMessage(Message.obtain(handler, 0, bundle));
            }
            // Reset only after reporting, so a new job is not taken while this one is still being
            // reported.
            status = 0;
        }
    }
}
