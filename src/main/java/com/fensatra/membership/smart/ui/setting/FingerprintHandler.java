/*
 * Wraps a single FingerprintManager authentication session and turns each framework callback into
 * a numbered result passed to the screen's listener, with the framework's message text where one
 * exists. startAuth opens a session with a new cancellation signal, and stopListening cancels that
 * session and forgets the signal.
 */
package com.fensatra.membership.smart.ui.setting;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Listens to one fingerprint authentication and reports it to the screen as
 * 0 error, 1 help, 2 fail (not recognised), 3 success.
 */
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    public interface FingerPrintResultListener {
        void onFingerPrintResult(int result, String data);
    }

    private final Context mContext;
    private final FingerPrintResultListener mListener;
    private CancellationSignal mCancellationSignal;

    public FingerprintHandler(Context context, FingerPrintResultListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // A new signal is made for each session, because a cancelled CancellationSignal cannot be
        // reused.
        mCancellationSignal = new CancellationSignal();
        // Flags are 0 and no Handler is given; the crypto object may be null when no key needs
        // unlocking.
        manager.authenticate(cryptoObject, mCancellationSignal, 0, this, null);
    }

    public void stopListening() {
        // The null check makes a second call, or a call before startAuth, do nothing.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        mListener.onFingerPrintResult(0, String.valueOf(errString));
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        mListener.onFingerPrintResult(1, String.valueOf(helpString));
    }

    @Override
    public void onAuthenticationFailed() {
        // This reports a finger that was read but not matched; the session keeps listening, so
        // more callbacks can follow.
        mListener.onFingerPrintResult(2, null);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        mListener.onFingerPrintResult(3, null);
    }
}
