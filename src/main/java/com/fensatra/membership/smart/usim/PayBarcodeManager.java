/*
 * Issues a one-time payment barcode through a server request and counts down how long it stays
 * valid, reporting results and each remaining-seconds tick to one registered listener.
 * requestOneTimeBarcode either asks for the barcode (VPQ24) directly or first fetches payment info
 * (VPQ10). That payment info is stored in the database, and the same password is then chained into
 * VPQ24 unless the response denies micropayment. Each successful barcode starts a 120-second
 * countdown on a Timer thread. Ticks are posted through a main-looper Handler, so the listener is
 * called on the main thread. clear stops the countdown and drops the barcode, and callbacks are
 * skipped while an activity or fragment listener is finishing.
 */
package com.fensatra.membership.smart.usim;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMicroPayment;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VPA02Data;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.network.data.VPQ24Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.common.BaseFragment;

import java.util.Timer;
import java.util.TimerTask;

public class PayBarcodeManager implements ResponseListener {
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAIL = -1;
	public static final int RESULT_PAYMENT_INFO_GET_ERROR = -2;
	/**
	 * Validity window in seconds; startTimer turns it into a millisecond expiry time.
	 */
	public final int DEFAULT_PAYMENT_ONETIME_BARCODE_VALID_TIME = 120;

	private static PayBarcodeManager instance;
	public interface IPayBarcodeManager {
		void onPayBarcodeResult(int resultCode, String message, String payBarcode);
		void onPayBarcodeRefreshResult(int resultCode, String message, String payBarcode);
		void onPayBarcodeTimer(int effectiveTime);
	}
	private IPayBarcodeManager mListener;

	private boolean mNeedPasswordCheck;
	private boolean mForceCheck;

	private String mOneTimeBarcode;
	/**
	 * Remaining seconds of validity. It is set to 120 on start, recomputed on each tick on the
	 * timer thread, and is 0 after clear or expiry.
	 */
	private int mEffectiveTime;

	private TimerTask mTimerTask;
	private Timer mTimer;
	/**
	 * Wall-clock millisecond at which the current barcode expires; each tick derives the remaining
	 * time from it instead of decrementing, so late ticks do not add up to drift.
	 */
	private long timerExpireTime;
	private final int HANDLE_MSG_TIMER_CALLBACK = 1;
	/**
	 * Bound to the main looper so onPayBarcodeTimer runs on the main thread although ticks fire on
	 * the Timer's own thread.
	 */
	private Handler mHandler = new Handler(UPayApplication.getContext().getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_MSG_TIMER_CALLBACK:
				if(mListener != null) mListener.onPayBarcodeTimer(msg.arg1);
				break;
			}
		}
	};

	private DatabaseManager	dbManager;

	public PayBarcodeManager() {
		dbManager = DatabaseManager.getSingleton(UPayApplication.getContext());
	}

	public static PayBarcodeManager getInstance() {
		if (instance == null) {
			instance = new PayBarcodeManager();
		}
		return instance;
	}

	public void setListener(IPayBarcodeManager listener) {
		mListener = listener;
	}

	public boolean needPasswordCheck () {
		return mNeedPasswordCheck;
	}

	public void setNeedPasswordCheck (boolean needPasswordCheck) {
		this.mNeedPasswordCheck = needPasswordCheck;
	}

	public boolean isForceCheck() {
		return mForceCheck;
	}

	public void setForceCheck(boolean forceCheck) {
		this.mForceCheck = forceCheck;
	}

	/**
	 * Needs both a non-empty barcode and a positive remaining time; at expiry the tick nulls the
	 * barcode and zeroes the time, so either check fails.
	 */
	public boolean isValidOneTimeBarcode() {
		if (TextUtils.isEmpty(mOneTimeBarcode) || mEffectiveTime <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * Keeps isRequestedBarcode as it is.
	 */
	public void clear() {
		clear(false);
	}

	/**
	 * @param clearCheckedInfo true on clear checked flag
	 */
	public void clear(boolean clearCheckedInfo) {
		// Cancelling the task stops further ticks but keeps the Timer for reuse; removing queued
		// messages stops a tick already posted from reaching the listener after the clear.
		if(mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if(mHandler != null) {
			mHandler.removeMessages(HANDLE_MSG_TIMER_CALLBACK);
		}

		mOneTimeBarcode = "";
		mEffectiveTime = 0;

		if(clearCheckedInfo) {
			isRequestedBarcode = false;
		}
	}

	/**
	 * The password travels as the request body; when VPQ10 goes first, onResponseSuccess reads it
	 * back from requestBody to send VPQ24.
	 */
	public void requestOneTimeBarcode(String password) {
		if(UPayApplication.isNeedToRequestPaymentInfo()) {
			NetworkController.getInstance().requestVPQ10 (this, password);
		} else {
			NetworkController.getInstance().requestVPQ24 (this, password);
		}
	}

	public String getOneTimeBarcode() {
		return mOneTimeBarcode;
	}

	/**
	 * Runs on every successful issue or refresh, restarting the full window.
	 */
	private void startTimer () {
		mEffectiveTime = DEFAULT_PAYMENT_ONETIME_BARCODE_VALID_TIME;

		// Only one countdown may run; a cancelled TimerTask cannot be scheduled again, so
		// setupTimerJob builds a fresh one.
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}

		if (mTimer == null) {
			mTimer = new Timer();
		}
		setupTimerJob ();

		// For example, 120 * 1000 = 120000 ms is added to the current time.
		timerExpireTime = System.currentTimeMillis() + (DEFAULT_PAYMENT_ONETIME_BARCODE_VALID_TIME * 1000);
		// Sends 120 immediately so the listener shows the full time before the first tick one
		// second later.
		sendCallbackTimer(mEffectiveTime);

		mTimer.schedule(mTimerTask, 1000l, 1000l);
	}

	private void setupTimerJob() {
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				Long now = System.currentTimeMillis();
				// remaining seconds, rounded so that a tick slightly early still counts the full second
				mEffectiveTime = (int) ((timerExpireTime - now + 400) / 1000);
				// For example, with 600 ms left (600 + 400) / 1000 = 1 and the barcode stays; with
				// 500 ms left the result is 0, so the barcode is dropped, the task cancels itself
				// and a final 0 is still sent.
				if (mEffectiveTime <= 0) {
					mOneTimeBarcode = null;
					this.cancel();
					mEffectiveTime = 0;
				}
				sendCallbackTimer(mEffectiveTime);
			}
		};
	}

	private void sendCallbackTimer(int effectiveTime) {
		Message msg = mHandler.obtainMessage();
		msg.what = HANDLE_MSG_TIMER_CALLBACK;
		msg.arg1 = effectiveTime;
		mHandler.sendMessage(msg);
	}

	/**
	 * Reports a first issue; isRequestedBarcode is set only after the listener call.
	 */
	private void onSuccess(String barcode) {
		mOneTimeBarcode = barcode;
		startTimer();
		if(isListenerActive()) {
			mListener.onPayBarcodeResult(RESULT_SUCCESS, null, mOneTimeBarcode);
		}
		isRequestedBarcode = true;
	}

	/**
	 * The refresh path uses the refresh callback and leaves isRequestedBarcode unchanged.
	 */
	private void onRefreshSuccess(String barcode) {
		mOneTimeBarcode = barcode;
		startTimer();
		if(isListenerActive()) {
			mListener.onPayBarcodeRefreshResult(RESULT_SUCCESS, null, mOneTimeBarcode);
		}
	}

	/**
	 * Failures go through onPayBarcodeResult with a null barcode and leave the stored barcode and
	 * timer untouched.
	 */
	private void onFail(int resultCode, String message) {
		if(isListenerActive()) {
			mListener.onPayBarcodeResult(resultCode, message, null);
		}
	}

	/**
	 * A listener that is neither an activity nor a fragment counts as active whenever it is
	 * non-null.
	 */
	private boolean isListenerActive() {
		if(mListener != null) {
			if (!(mListener instanceof BaseActivity) || !((BaseActivity) mListener).isFinishing()) {
				if (!(mListener instanceof BaseFragment) || !((BaseFragment) mListener).isFinishing()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Dispatches on the transaction code; a server code of "200" counts as success and any other
	 * code as failure, and transaction codes other than these three are ignored.
	 */
	@Override
	public void onResponseSuccess(String transactionCode, Object requestBody, Object responseBody) {
		if ("VPQ24".equals(transactionCode)) {
			VPQ24Data data = (VPQ24Data) ((NfcSgwData) responseBody).getData("VPQ24");
			if ("200".equals(data.getCode())) {
				onSuccess(data.getPayBarcode());
			} else {
				onFail(RESULT_FAIL, data.getMessage());
			}
		} else if ("VPQ10".equals(transactionCode)) {
			VPQ10Data data = (VPQ10Data) ((NfcSgwData) responseBody).getData("VPQ10");
			if ("200".equals(data.getCode())) {
				// Payment info is stored whether or not micropayment is denied.
				MyMicroPayment paymentInfo = new MyMicroPayment(data);
				dbManager.requestDataBase(RequestTypeDb.insertMicroPayment, paymentInfo);

				// A "Y" deny flag ends the flow with RESULT_PAYMENT_INFO_GET_ERROR without
				// requesting a barcode.
				if ("Y".equals(data.getDetail().getMpayDenyYn())) {
					onFail(RESULT_PAYMENT_INFO_GET_ERROR, null);
				} else {
					String password = (String) requestBody;
					NetworkController.getInstance().requestVPQ24(this, password);
				}
			} else {
				onFail(RESULT_PAYMENT_INFO_GET_ERROR, null);
			}
		} else if ("VPA02".equals(transactionCode)) {
			VPA02Data data = (VPA02Data) ((NfcSgwData) responseBody).getData("VPA02");
			if ("200".equals(data.getCode())) {
				onRefreshSuccess(data.getPayBarcode());
			} else {
				onFail(RESULT_FAIL, data.getMessage());
			}
		}
	}

	@Override
	public void onResponseError(String transactionCode, Object requestBody, VolleyError error) {
		// Any transport error is reported as RESULT_FAIL, with a message built for that
		// transaction.
		onFail(RESULT_FAIL, NetworkUtil.getErrorMessage(UPayApplication.getContext(), transactionCode, error));
	}

	public boolean isRequestedBarcode() {
		return isRequestedBarcode;
	}
	/**
	 * Becomes true after the first successful issue; only clear(true) resets it.
	 */
	private boolean isRequestedBarcode;
}
