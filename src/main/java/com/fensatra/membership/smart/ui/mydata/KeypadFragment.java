/*
 * Shows a secure on-screen keypad over a WebView and reports typing back to page JavaScript. The
 * host must call setKeypadLayout before onStart, because onStart attaches a touch listener to that
 * WebView. The page calls showKeypad with a keypad type and a callback name; the work is posted to
 * the handler, builds the keypad through initTransKeyPad, and scrolls the page if the touch point
 * would be covered. The keypad library then calls input, done and cancel on this listener, and
 * each builds a JSON string and runs a callback through loadUrl. isShowCtrlView blocks a second
 * opening and lets done or cancel report only once per opening.
 */
package com.fensatra.membership.smart.ui.mydata;

import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.softsecurity.transkey.ITransKeyActionListener;
import com.softsecurity.transkey.ITransKeyActionListenerEx;
import com.softsecurity.transkey.TransKeyActivity;
import com.softsecurity.transkey.TransKeyCipher;
import com.softsecurity.transkey.TransKeyCtrl;
import com.softsecurity.transkey.TransKeyDialog;
import com.fensatra.membership.smart.util.ULog;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class KeypadFragment extends Fragment implements ITransKeyActionListener, ITransKeyActionListenerEx {
	/**
	 * Bound to the looper of the thread that builds the fragment, so showKeypad and enter run
	 * their work on that thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * decryption returns these bytes whenever decrypting fails, so callers must compare against
	 * them rather than check for null.
	 */
	private final String DECRYPTION_FAILED = "!@#))decodefAil***FDQRG$#QTggrg"; // 복호화 실패
	/**
	 * Accepts dotted JavaScript identifiers such as app.onKey. The name is spliced unquoted into a
	 * javascript: URL, so anything else is rejected.
	 */
	private static final Pattern CALLBACK_NAME_PATTERN = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
	/**
	 * Set by showKeypad and used by done and cancel; input always reports to CALLBACK_INPUT_KEY
	 * instead.
	 */
	private String CALLBACK_ACTION_KEY = "";
	private String CALLBACK_INPUT_KEY = "pluginEnteredKeypadData";
	private TransKeyCtrl transKeyCtrl;
	private TransKeyDialog[] mtkManager = null;
	private byte[] pbPlainData = null;
	/**
	 * Random 16-byte key made once per fragment. It goes to the keypad through the intent and is
	 * reused by decryption, so both sides share the same bytes; only clones are handed out.
	 */
	private final byte[] mSecureKey = newSecureKey();
	public WebView mWebView;
	private int touchY;
	private int viewHeight;
	/**
	 * True from showTransWebKey until done, cancel, enter or hideKeypad clears it.
	 */
	private boolean isShowCtrlView = false;
	private FrameLayout mKeypadContainer;
	private RelativeLayout mKeypadBalloon;

	@Override
	public void onStart() {
		super.onStart();

		transKeyCtrl = new TransKeyCtrl(getActivity());

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		viewHeight = metrics.heightPixels;
		mWebView.setOnTouchListener((v, event) -> {

			// On a finger lift the Y position is kept for the scroll check in showTransWebKey, and
			// an open keypad (nonzero height) is finished and closed. Returning false lets the
			// WebView still handle the touch.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				touchY = (int) event.getY();

				if (false == (transKeyCtrl.getCurrentKeypadHeight() == 0)) {
					transKeyCtrl.done();
					hideKeypad();
				}
			}
			return false;
		});

		mtkManager = new TransKeyDialog[2];
		mtkManager[0] = new TransKeyDialog(getActivity());
		mtkManager[1] = new TransKeyDialog(getActivity()); // 2개 사용
	}

	public void setKeypadLayout(WebView webView, FrameLayout keypadContainer, RelativeLayout keypadBalloon) {
		this.mWebView = webView;
		this.mKeypadContainer = keypadContainer;
		this.mKeypadBalloon = keypadBalloon;
	}

	public void showKeypad(String keypadType, String callback) {
		handler.post(() -> {
			if (isShowCtrlView) {
				return;
			}

			// An invalid name is logged and dropped, so the page gets no keypad and no callback.
			if (callback == null || !CALLBACK_NAME_PATTERN.matcher(callback).matches()) {
				ULog.error("showKeypad() - invalid callback name");
				return;
			}

			CALLBACK_ACTION_KEY = callback;
			// Any keypadType other than normal (4) keeps the cert value 5.
			int type = 5; // 기본 키패드
			byte[] secureKey = mSecureKey.clone();

			switch (keypadType) {
				case "normal": // 기본 키패드
					type = 4;
					break;
				case "cert": // 공인인증서 키패드
					type = 5;
					break;
			}

			showTransWebKey(type, secureKey);
		});
	}

	/**
	 * Returns true only when an open keypad was cancelled here; MyDataActivity treats false as a
	 * cue to run its own back handling.
	 */
	public boolean hideKeypad() {
		if (isShowCtrlView) {
			isShowCtrlView = false;
			transKeyCtrl.cancel(); // back버튼 처리 , 키패드 닫기
			return true;
		}
		return false;
	}

	public void enter() {
		handler.post(() -> {
			if (isShowCtrlView) {
				isShowCtrlView = false;
				transKeyCtrl.done();
			}
		});
	}

	@Override
	public void cancel(Intent data) {
		if (isShowCtrlView) {
			isShowCtrlView = false;

			if (data == null) {
				return;
			}

			int dataLength = data.getIntExtra("mTK_dataLength", 0);

			// A zero length, or a missing extra, sends no callback at all.
			if (dataLength == 0) {
				return;
			}

			// Only asterisks reach the page on cancel, one per entered character; for example, 4
			// characters give ****.
			String decryptedData = "";
			for (int i = 0; i < dataLength; i++) {
				decryptedData += "*";
			}

			// Nested payload of callback, errorCode 00, and data holding userInput and actionType
			// 2.
			String contents = getCallbackParam(CALLBACK_ACTION_KEY, "00", decryptedData, "2");

			// 콜백(cancel)
			mWebView.loadUrl("javascript:" + CALLBACK_ACTION_KEY + "('" + contents + "')");
		}
	}

	@Override
	public void done(Intent data) {
		if (isShowCtrlView) {
			isShowCtrlView = false;

			if (data == null) {
				return;
			}

			int dataLength = data.getIntExtra("mTK_dataLength", 0);

			if (dataLength == 0) {
				return;
			}

			// On done the page gets the padded cipher text, which decryption can turn back into
			// bytes with the same key; actionType is 1.
			String encryptedData = data.getStringExtra("mTK_cipherDataExPadding");
			String contents = getCallbackParam(CALLBACK_ACTION_KEY, "00", encryptedData, "1");
			ULog.debug("done() - callback : " + CALLBACK_ACTION_KEY);
			mWebView.loadUrl("javascript:" + CALLBACK_ACTION_KEY + "('" + contents + "')");
		}
	}

	public byte[] decryption(String encryptedData) {
		try {
			TransKeyCipher transKeyCipher = new TransKeyCipher("SEED");
			byte[] secureKey = mSecureKey.clone(); // secure key (16bytes)

			transKeyCipher.setSecureKey(secureKey);
			// The buffer is sized to the keypad's current input length and kept until removeValue
			// wipes it.
			pbPlainData = new byte[transKeyCtrl.getInputLength()];

			if (transKeyCipher.getDecryptCipherDataExWithPadding(encryptedData, pbPlainData)) {
				return pbPlainData;
			} else {
				return DECRYPTION_FAILED.getBytes();
			}
		} catch (Exception e) {
			return DECRYPTION_FAILED.getBytes();
		}
	}

	/**
	 * Zeroes the last plaintext buffer before dropping it, so call this once the bytes returned by
	 * decryption are no longer needed.
	 */
	public void removeValue() {
		if (pbPlainData != null) {
			Arrays.fill(pbPlainData, (byte) 0);
		}
		pbPlainData = null;
	}

	@Override
	public void input(int dataLength) {
		if (transKeyCtrl.isShown()) {
			// The length comes from the control rather than the argument. The page receives a flat
			// object of callback, errorCode and userInput, with one asterisk per character.
			dataLength = transKeyCtrl.getInputLength();

			TransKeyCipher transKeyCipher = new TransKeyCipher("SEED");
			transKeyCipher.setSecureKey(transKeyCtrl.getSecureKey());

			// 실제 입력값 대신 입력 길이만큼의 마스킹 문자 전달
			String keypadData = "";
			for (int i = 0; i < dataLength; i++) {
				keypadData += "*";
			}

			String contents = getCallbackParam(CALLBACK_INPUT_KEY, "00", keypadData);
			ULog.debug("input() - contents : " + contents);
			// 콜백(input)
			mWebView.loadUrl("javascript:" + CALLBACK_INPUT_KEY + "('" + contents + "')");
		}
	}

	public void showTransWebKey(int keypadType, byte[] secureKey) {
		// Set before the keypad is built, so a repeated showKeypad returns early while this one is
		// open.
		isShowCtrlView = true;

		initTransKeyPad(true, secureKey, mKeypadContainer, mKeypadBalloon);
		transKeyCtrl.showKeypad(keypadType);

		// 터치 위치가 키패드에 가려지면 웹뷰 스크롤 조정
		int keypadHeight = transKeyCtrl.getCurrentKeypadHeight();
		// A negative value means the touch point lies under the keypad. For example, with a 2000
		// px screen, an 800 px keypad and touchY 1500, the value is -300, so the page scrolls down
		// by 300 plus 160 (a fifth of the keypad) as margin.
		int scrollValue = viewHeight - keypadHeight - touchY;

		if (scrollValue < 0) {
			scrollValue = mWebView.getScrollY() - scrollValue + keypadHeight / 5;
			mWebView.scrollTo(0, scrollValue);
		}
	}


	public void initTransKeyPad(boolean rearrange, byte[] secureKey, FrameLayout Container, RelativeLayout Balloon) {
		try {
			if (transKeyCtrl == null) {
				transKeyCtrl = new TransKeyCtrl(getActivity());
			}
		} catch (Exception e) {
			ULog.error("initTransKeyPad(): " + e.getStackTrace().toString());
		}

		// The intent carries the secure key and options, and init places the keypad into the given
		// container and balloon views.
		Intent in = getIntentParam(secureKey);
		transKeyCtrl.init(in, Container, Balloon);
		transKeyCtrl.setReArrangeKeapad(rearrange);
		transKeyCtrl.setTransKeyListener(this);
		transKeyCtrl.setTransKeyListenerEx(this);

	}

	public Intent getIntentParam(byte[] secureKey) {
		Intent in = new Intent(getActivity(), TransKeyActivity.class);

		// Always type 5 here; the type actually shown is the one showTransWebKey passes to
		// showKeypad.
		in.putExtra("mTK_keypadType", 5);
		in.putExtra("mTK_inputType", 0);
		in.putExtra("mTK_cryptType", 1);
		in.putExtra("mTK_DisableButtonEffect", false);
		in.putExtra("mTK_secureKey", secureKey);
		in.putExtra("mTK_SameKeyEncrypt", false);
		in.putExtra("mTK_random_numpad", true);// 함께보안키패드 random_numpad 설정
		in.putExtra("mTK_keypad_use_vibration", true); // 키패드 사용중 진동실행
		in.putExtra("mTK_keypad_vibration_amplitude", 50); // 진동세기 설정
		in.putExtra("mTK_keypad_vibration_milliseconds", 50); // 진동시간 설정

		return in;
	}

	private static byte[] newSecureKey() {
		byte[] key = new byte[16];
		new SecureRandom().nextBytes(key);
		return key;
	}

	/**
	 * The flat form, used only for input events.
	 */
	private String getCallbackParam(String callback, String errorCode, String userInput) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("callback", callback);
		paramsMap.put("errorCode", errorCode);
		paramsMap.put("userInput", userInput);
		JSONObject json = new JSONObject(paramsMap);
		return json.toString();
	}

	/**
	 * @param actionType : 1 done, 2 cancel
	 */
	private String getCallbackParam(String callback, String errorCode, String userInput, String actionType) {
		Map<String, String> dataMap = new HashMap<>();
		dataMap.put("userInput", userInput);
		dataMap.put("actionType", actionType);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("callback", callback);
		paramsMap.put("errorCode", errorCode);
		paramsMap.put("data", dataMap);
		JSONObject json = new JSONObject(paramsMap);
		return json.toString();
	}
}
