/*
 * Callback signalling completion, carrying an integer code for the finishing action.
 */
package com.fensatra.membership.smart.ui.listener;

public interface OnFinishListener {
    void onFinish(int action);
}
