/*
 * Gates access behind a four-digit app password, entered on a plain on-screen number pad, a
 * TransKey secure keypad, or a fingerprint. Sign-in returns RESULT_OK with the auth type in the
 * result intent. onCreate reads the password and lock types from the intent and builds both
 * layouts. It first sends the user to PasswordSettingActivity if no password is stored yet, or to
 * the PasswordAuthFragment flow if a re-verification flag is set. onResume picks which pad is
 * visible and, when fingerprint use is enabled, starts a FingerprintHandler that reports back
 * through onFingerPrintResult. Both pads count wrong entries in one shared counter that opens the
 * verification fragment on the fifth miss.
 */
package com.fensatra.membership.smart.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.softsecurity.transkey.ITransKeyActionListener;
import com.softsecurity.transkey.ITransKeyActionListenerEx;
import com.softsecurity.transkey.TransKeyActivity;
import com.softsecurity.transkey.TransKeyCipher;
import com.softsecurity.transkey.TransKeyCtrl;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class PasswordCheckActivity extends BaseActivity implements View.OnClickListener, FingerprintHandler.FingerPrintResultListener, ITransKeyActionListener, ITransKeyActionListenerEx {

    private static final String TAG = PasswordCheckActivity.class.getSimpleName();

    /**
     * Value of the "key_password_type" extra. onResume compares it with VALUE_PASSWORD_TYPE_SECURE
     * to choose between the secure keypad and the plain number pad.
     */
    private int mPasswordType;
    private EditText etPassword, etPassword1;
    private HorizontalScrollView hsPassword, hsPassword1;
    private LinearLayout llPassword, llPassword1;
    private LinearLayout mNormalPasswordLi;
    private LinearLayout mSecurePasswordLi;
    private TextView mGuidePasswordLayout, mInCorrectPasswordLayout;
    private TextView mGuidePaymentUser;
    private View marginDummy;
    private Context mContext;
    private ImageView mFingerPrint;
    private FingerprintHandler helper;
    private KeyStore keyStore;

    private Cipher cipher;
    protected final int FINGERPRINTRESULT_ERROR = 0;
    protected final int FINGERPRINTRESULT_HELP = 1;
    protected final int FINGERPRINTRESULT_FAIL = 2;
    protected final int FINGERPRINTRESULT_SUCCESS = 3;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Digits typed on the plain pad, as one-character strings in entry order. onClick caps it at
     * four, and checkPassword empties it after a mismatch.
     */
    private ArrayList<String> mPasswordInput = new ArrayList<String>();
    /**
     * One dot per digit slot. Slot i is drawn selected when digit i has been entered, so the array
     * length of 4 matches the four-digit cap.
     */
    private ImageView[] mPasswordInputImageView = new ImageView[4];
    private ArrayList<Button> mNumButton = new ArrayList<Button>();
    private ImageView mDeleteButton;
    /**
     * Shared by checkPassword and done(), so misses on the plain pad and the secure keypad add up
     * toward MAX_WRONG_COUNT together.
     */
    private int checkWrongCount = 0;
    private int mPasswordLockType;          // 비밀번호 잠금 요청 유형
    private final int MAX_WRONG_COUNT = 5;

    //TK 보안키패드
    private LinearLayout llPasswordImage;

    private FrameLayout flKeypadContainer;
    private RelativeLayout rlKeypadBallon;

    /**
     * Alias of the AES key that generatorKey creates in the Android keystore and that cipherInit
     * later reads back.
     */
    private String KEY_NAME = "upluspay";
    private String ANDROID_KEY_STORE = "AndroidKeyStore";

    //TK 관련
    private EditText[] etPassArray = null;
    /**
     * TransKeyCtrl instances indexed like etPassArray and m_encStr. All three arrays are built
     * with length 1, so index 0 is the only slot used here.
     */
    private TransKeyCtrl[] m_tkMngr = null;
    private boolean isViewCtrlKeypad = false; //softkeyboard 동작중 여부
    private String[] m_encStr = null;
    /**
     * Number of characters typed on the secure keypad, kept between 0 and 4 by input().
     * changePasswordImage uses it to decide how many dots to fill.
     */
    private int inputPasswordLen = 0;

    /**
     * Selects which TransKeyCtrl and m_encStr slot the keypad methods act on. It starts at 0, and
     * showKeyPad only ever sets it to its current value here.
     */
    private int keyPadIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_password);

        if (mActionbar != null) {
            mActionbar.setTitleMode(ActionBarView.ActionBarMode.TITLE_CLOSE, R.string.app_lock_input_title);
        }

        Intent intent = getIntent();

        try {
            // A missing extra yields -1, which matches neither the secure type nor the app-lock
            // type, so the plain pad and the plain cancel-on-back path are used.
            mPasswordType = intent.getIntExtra("key_password_type", -1);
            mPasswordLockType = intent.getIntExtra("key_password_lock_request_type", -1);
        } catch (Exception e) {
            e.getStackTrace();
        }

        mIsLockScreen = true;

        //일반 키패드 init
        initializeLayout();

        //TK 보안키패드 init
        initializeLayoutSecure();

        // A stored password of "0" means the user is sent to PasswordSettingActivity first, asking
        // for the secure keypad type when the user is in payment status. The result comes back
        // through pwSettingResult.
        if (TextUtils.equals(UPreference.getInstance().getAppPassword(), "0")) {
            Intent passwordIntent = new Intent(PasswordCheckActivity.this, PasswordSettingActivity.class);
            passwordIntent.putExtra("key_verification_type", VERIFICATION_TYPE_PASSWORD_SETTING);

            if (DisplayUtil.isPaymentUserStatus()) {
                passwordIntent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);
            } else {
                passwordIntent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_NORMAL);
            }

            pwSettingResult.launch(passwordIntent);
        } else {
            // The flag is set by gotoVerification, so a screen reopened after five misses goes
            // straight back to the verification fragment.
            if (UPreference.getInstance().getAppPasswordNeedAuth())
                gotoVerification();
        }

        mContext = this;

        UGoogleAnalytics.with(this).setAppScreenView("비밀번호 체크");
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires.
     */
    ActivityResultLauncher<Intent> pwSettingResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // If setup is cancelled, this screen also finishes as cancelled. Otherwise it
                    // stays open with RESULT_OK preset, and the user still enters the new password
                    // here.
                    if (result.getResultCode() == RESULT_CANCELED) {
                        PasswordCheckActivity.this.setResult(RESULT_CANCELED);
                        finish();
                    } else {
                        PasswordCheckActivity.this.setResult(RESULT_OK);
                    }
                }
            });

    @Override
    protected void onResume() {
        super.onResume();

        //지문 사용 설정 시 지문 인증 안내 표시
        if (UPreference.getInstance().getSettingFingerprintUse()) {
            // checkUseFingerprint both checks support and starts listening, so the fingerprint
            // hint texts change only once a sensor session is actually running.
            if (checkUseFingerprint()) {
                mFingerPrint.setVisibility(View.VISIBLE);
                mGuidePasswordLayout.setText(getString(R.string.input_password_fingerprint_or_num));
                mInCorrectPasswordLayout.setText(R.string.app_lock_change_password_noti_sub);
                marginDummy.setVisibility(View.GONE);
                mGuidePaymentUser.setVisibility(View.GONE);
            }
        }

        //보안키패드 유형이면 보안키패드 Show
        if(mPasswordType == VALUE_PASSWORD_TYPE_SECURE) {
            mNormalPasswordLi.setVisibility(View.GONE);
            mSecurePasswordLi.setVisibility(View.VISIBLE);
            // Reopens the secure keypad on every resume. showKeyPad also clears the dots and any
            // stored plaintext.
            showKeyPad(keyPadIndex);
        }else {
            mSecurePasswordLi.setVisibility(View.GONE);
            mNormalPasswordLi.setVisibility(View.VISIBLE);
        }

    }

    /**
     * TK 보안키패드 init
     */
    private void initializeLayoutSecure() {

        EditText password;

        // The dot row, keypad container, balloon and password field come from activity_password.
        // initTransKeyPad binds them to the single TransKeyCtrl at index 0.
        llPasswordImage = (LinearLayout) findViewById(R.id.li_password_image);
        flKeypadContainer = (FrameLayout) findViewById(R.id.fl_keypad_container);
        rlKeypadBallon = (RelativeLayout) findViewById(R.id.rl_keypad_ballon);

        // Only one password field exists, so the parallel TransKey arrays are sized to one.
        etPassArray = new EditText[1];
        etPassword = (EditText) findViewById(R.id.et_password);

        hsPassword = (HorizontalScrollView) findViewById(R.id.hs_password);
        llPassword = (LinearLayout) findViewById(R.id.ll_password);

        password = etPassword;
        etPassArray[0] = password;
        m_tkMngr = new TransKeyCtrl[1];
        m_encStr = new String[1];

        // Positional arguments map as keypad type 4, input type 2, empty hint, max length 4, and 5
        // into the keypad-margin slot of getIntentParam.
        initTransKeyPad(0, 4, 2, "", 4, 5,
                flKeypadContainer, etPassArray[0], hsPassword, llPassword, rlKeypadBallon);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the fingerprint session whenever the screen leaves the foreground. onResume
        // starts a new one through checkUseFingerprint.
        stopListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // For app-lock requests with both app lock and MoneyMe lock disabled, back just cancels.
        // With either lock on, it calls appFinish instead of returning to the caller.
        if (mPasswordLockType == VALUE_PASSWORD_TYPE_APP_LOCK) {
            if (!UPreference.getInstance().getSettingAppLockUse()
                    && !UPreference.getInstance().getMoneyMeLockUse()) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                appFinish();
            }

        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void initializeLayout() {
        mGuidePasswordLayout = (TextView) findViewById(R.id.password_guide_textview);
        mGuidePasswordLayout.setText(getString(R.string.app_lock_change_password_noti));
        mInCorrectPasswordLayout = (TextView) findViewById(R.id.password_incorrect_textview);
        mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_959595));

        // Payment users see the fingerprint guide and an extra guide line. Other users get a
        // different sub-text, and the extra line is hidden but keeps its space (INVISIBLE).
        if (DisplayUtil.isPaymentUserStatus()) {
            mInCorrectPasswordLayout.setText(R.string.app_lock_change_guide_fingerprint);
        } else {
            mInCorrectPasswordLayout.setText(R.string.app_lock_change_password_noti_sub_2);
        }

        mGuidePaymentUser = (TextView) findViewById(R.id.password_type_guide_textview);
        if (DisplayUtil.isPaymentUserStatus()) {
            mGuidePaymentUser.setText(R.string.app_lock_change_password_noti_sub_1);
        } else {
            mGuidePaymentUser.setVisibility(View.INVISIBLE);
        }

        marginDummy = findViewById(R.id.password_top_margin);

        mPasswordInputImageView[0] = (ImageView) findViewById(R.id.password_input_1);
        mPasswordInputImageView[1] = (ImageView) findViewById(R.id.password_input_2);
        mPasswordInputImageView[2] = (ImageView) findViewById(R.id.password_input_3);
        mPasswordInputImageView[3] = (ImageView) findViewById(R.id.password_input_4);

        mFingerPrint = (ImageView) findViewById(R.id.finger_print_img);
        mFingerPrint.setVisibility(View.GONE);

        mNumButton.add((Button) findViewById(R.id.password_btn_0)); // 0
        mNumButton.add((Button) findViewById(R.id.password_btn_1)); // 1
        mNumButton.add((Button) findViewById(R.id.password_btn_2)); // 2
        mNumButton.add((Button) findViewById(R.id.password_btn_3)); // 3
        mNumButton.add((Button) findViewById(R.id.password_btn_4)); // 4
        mNumButton.add((Button) findViewById(R.id.password_btn_5)); // 5
        mNumButton.add((Button) findViewById(R.id.password_btn_6)); // 6
        mNumButton.add((Button) findViewById(R.id.password_btn_7)); // 7
        mNumButton.add((Button) findViewById(R.id.password_btn_8)); // 8
        mNumButton.add((Button) findViewById(R.id.password_btn_9)); // 9

        // Each button's tag is its digit, but onClick takes the digit from the button's list
        // position, which matches because the buttons were added in order 0 to 9.
        for (int i = 0; i < 10; i++) {
            mNumButton.get(i).setTag(i);
            mNumButton.get(i).setOnClickListener(this);
        }

        mDeleteButton = (ImageView) findViewById(R.id.password_btn_delete);
        mDeleteButton.setOnClickListener(this);

        mNormalPasswordLi = (LinearLayout)findViewById(R.id.li_normal_password);
        mSecurePasswordLi = (LinearLayout)findViewById(R.id.li_secure_password);
    }

    @Override
    public void onActionBarClick(int action) {
        if (action == ActionBarView.ACTION_EVENT_RIGHT) {
            onBackPressed();
        }
    }

    /**
     * 비밀번호 검증
     */
    private void checkPassword() {
        // Joins the four digits typed so far into one string. onClick calls this only when exactly
        // four are present, so get(i) for i below 4 does not run past the list.
        String appPassword = UPreference.getInstance().getAppPassword();
        StringBuffer compareString = new StringBuffer();

        for (int i = 0; i < 4; i++) {
            compareString.append(mPasswordInput.get(i));
        }

        // TextUtils.equals compares CharSequences by content, so the StringBuffer matches the
        // stored String when both hold the same characters, for example "1234".
        if (TextUtils.equals(appPassword, compareString)) {
            processFinish(VALUE_PASSWORD_AUTH_TYPE_NUMBER);
        } else {
            mPasswordInput.clear();
            mGuidePasswordLayout.setText(getString(R.string.app_lock_password_chage_message_confirm));
            mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_f24c52));
            mInCorrectPasswordLayout.setText(getString(R.string.app_lock_not_currect_password));
            mGuidePaymentUser.setVisibility(View.INVISIBLE);

            // The input list is cleared at once, but the dots go back to unselected 50 ms later on
            // the main looper, after the fourth dot was drawn selected in onClick.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initPasswordInputView();
                }
            }, 50);

            checkWrongCount++;

            // The check is for equality, so the verification flow opens on the fifth miss. A sixth
            // or later miss raises the count without reopening it.
            if (checkWrongCount == MAX_WRONG_COUNT) {
                gotoVerification();
            }

        }
    }

    private void initPasswordInputView() {
        for (int i = 0; i < mPasswordInputImageView.length; i++) {
            mPasswordInputImageView[i].setBackgroundResource(R.drawable.ic_password_nor);
        }
    }

    @Override
    public void onClick(View v) {
        // 버튼 클릭 가능 여부 확인
        if (!isButtonClickableOnlyPassword()) {
            return;
        }

        // Touches are ignored when BaseActivity's isButtonClickableOnlyPassword returns false.
        // Otherwise a digit button appends its digit and lights the next dot, and the delete
        // button undoes the last digit.
        if (mNumButton.contains(v)) {
            // The list index doubles as the digit, for example the button at position 7 gives "7".
            String str = String.valueOf(mNumButton.indexOf(v));

            if (mPasswordInput != null) {
                if (mPasswordInput.size() < 4) {
                    mPasswordInput.add(str);
                    int size = mPasswordInput.size() - 1;
                    mPasswordInputImageView[size].setBackgroundResource(R.drawable.ic_password_sel);
                }
            }
            // Checked after the append, so the fourth digit triggers verification immediately
            // without a confirm button.
            if (mPasswordInput.size() == 4) {

                checkPassword();
            }
        } else if (v == mDeleteButton) {
            // Removing the last entry and clearing its dot keeps the dot count equal to the list
            // size. On an empty list, delete does nothing.
            if (mPasswordInput != null && !mPasswordInput.isEmpty()) {
                int size = mPasswordInput.size() - 1;
                mPasswordInput.remove(size);
                mPasswordInputImageView[size].setBackgroundResource(R.drawable.ic_password_nor);
            }
        }
    }

    // 본인 인증 플로우 진행
    private void gotoVerification() {
        // Persists the need for re-verification, so onCreate opens this flow again until the flag
        // is reset.
        UPreference.getInstance().setAppPasswordNeedAuth(true);
        // Reuses a PasswordAuthFragment already registered under its tag instead of creating a
        // second one, then swaps it into panel_fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PasswordAuthFragment.TAG);
        if (fragment == null) {
            fragment = PasswordAuthFragment.newInstance();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.panel_fragment, fragment, PasswordAuthFragment.TAG);
        transaction.commit();
    }


    /*******************************************************************************************************************/
    /*************************************************지문 인식*****************************************************/
    protected boolean checkUseFingerprint() {

        // Stays false below API 23, without sensor hardware, without USE_FINGERPRINT permission,
        // or with no enrolled fingerprints. Only when all checks pass is a key generated and
        // listening started.
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            if (!fingerprintManager.isHardwareDetected()) {
                return false;
            } else {
                //지문센서 권한 확인
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                } else {
                    //지문센서 권한은 있지만, 지문등록을 하지 않은 경우
                    if (!fingerprintManager.hasEnrolledFingerprints()) {
                        return false;
                    } else {

                        //키 생성
                        boolean isKeyGenerated = generatorKey();

                        // cipherInit needs the keyStore field that generatorKey has just assigned,
                        // so these two steps must run in this order.
                        if (cipherInit()) {
                            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                            // Stops any earlier handler before a new one is created, so repeated
                            // onResume calls do not leave two sessions listening.
                            stopListening();
                            helper = new FingerprintHandler(this, this);
                            helper.startAuth(fingerprintManager, cryptoObject);
                            // Listening may already have started even when key generation failed.
                            // In that case the method still returns false, and the fingerprint
                            // hint is not shown.
                            result = isKeyGenerated;
                        }
                    }
                }
            }
        }
        return result;
    }


    private boolean cipherInit() {
        try {
            // AES in CBC mode with PKCS7 padding, matching the block mode and padding allowed in
            // the key spec built by generatorKey.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            // Loads the keystore and fetches the key stored under KEY_NAME for encryption. Any
            // failure, including a keystore not yet assigned, ends in the catch blocks and returns
            // false.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (KeyStoreException |
                CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        return true;
    }

    protected boolean generatorKey() {

        try {
            // Assigns the shared keyStore field that cipherInit reads later. If this step fails,
            // the method returns false before any key is made.
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        KeyGenerator keyGenerator;

        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            keyStore.load(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The key is an AES key for encrypt and decrypt, stored under KEY_NAME with CBC
                // mode and PKCS7 padding. Setting user authentication required to false means
                // encrypting does not depend on a fingerprint match.
                keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                        KeyProperties.PURPOSE_ENCRYPT |
                                KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(false)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());

                keyGenerator.generateKey();
                return true;
            }
        } catch (IOException | NoSuchAlgorithmException
                | CertificateException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reached only below API 23, where KeyGenParameterSpec is not used, so no key is
        // generated.
        return false;
    }

    @Override
    public void onFingerPrintResult(final int result, String data) {
        // HELP and ERROR leave the screen as it is. FAIL shows the fingerprint-failed message
        // without adding to checkWrongCount. SUCCESS closes the screen with the fingerprint auth
        // type.
        switch (result) {
            case FINGERPRINTRESULT_HELP:
                break;
            case FINGERPRINTRESULT_ERROR:
                break;
            case FINGERPRINTRESULT_FAIL:
                mGuidePasswordLayout.setText(getString(R.string.app_lock_password_chage_message_confirm));
                mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_f24c52));
                mInCorrectPasswordLayout.setText(getString(R.string.input_password_fingerprint_fail));
                break;
            case FINGERPRINTRESULT_SUCCESS:
                mFingerPrint.setBackgroundResource(R.drawable.setting_ic_fingerprint_ok);
                processFinish(VALUE_PASSWORD_AUTH_TYPE_FINGER_PRINT);
                break;
        }
    }

    private void processFinish(int authType) {

        // Clears PayBarcodeManager's password-check and force-check flags before returning, for
        // both number and fingerprint sign-in.
        PayBarcodeManager.getInstance().setNeedPasswordCheck(false);
        PayBarcodeManager.getInstance().setForceCheck(false);

        Intent intent = getIntent();
        // Puts the auth type on the launching intent and returns that intent as the result, so the
        // caller gets its own extras back along with key_password_auth_type.
        intent.putExtra("key_password_auth_type", authType);
        setResult(RESULT_OK, intent);

        // Releases the fingerprint session before finishing, which also covers a number-pad
        // sign-in made while the sensor was still listening.
        stopListening();
        finish();
    }

    protected void stopListening() {
        // Null until checkUseFingerprint first starts a session, so onPause and processFinish may
        // call this safely beforehand.
        if (helper == null) {
            return;
        }
        helper.stopListening();
    }


    /*******************************************************************************************************************/
    /************************************************TK 보안키패드 ****************************************************/
    /*******************************************************************************************************************/

    private void initTransKeyPad(int the_index, int keyPadType, int inputType, String hint, int _maxLength, int secTypeNo, FrameLayout keypadContainer, EditText etText, HorizontalScrollView toScroll, LinearLayout llContainer, RelativeLayout rlBallon) {

        try {
            // The control is created once per slot and reused, and it is re-initialised with a
            // fresh parameter intent on each call.
            if (m_tkMngr[the_index] == null)
                m_tkMngr[the_index] = new TransKeyCtrl(this);

            // The intent serves only as a bundle of keypad settings passed to TransKeyCtrl.init.
            // The final 20 becomes the edit-text reduce rate.
            Intent intent = getIntentParam(keyPadType, inputType, hint, _maxLength, secTypeNo, 20);
            m_tkMngr[the_index].init(intent, keypadContainer, etText, toScroll, llContainer, null, rlBallon);

            m_tkMngr[the_index].setTransKeyListener(this);
            m_tkMngr[the_index].setTransKeyListenerEx(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Intent getIntentParam(int _keypadType, int _inputType, String _hint, int _maxLength, int _keypadMargin, int _editTextReduceRate) {
        Intent intent = new Intent(getApplicationContext(), TransKeyActivity.class);

        intent.putExtra("mTK_keypadType", _keypadType);
        intent.putExtra("mTK_inputType", _inputType);
        intent.putExtra("mTK_disableSpace", false);
        intent.putExtra("mTK_maxLength", _maxLength);
        intent.putExtra("mTK_cryptType", 0);
        intent.putExtra("mTK_setHint", _hint);
        intent.putExtra("mTK_setHintTextSize", 0);
        intent.putExtra("mTK_showCursor", false);
        intent.putExtra("mTK_SetEditCharReduceRate", _editTextReduceRate);
        intent.putExtra("mTK_disableSymbol", false);
        intent.putExtra("mTK_disableSymbolMessage", getString(R.string.password_msg_info_disable_symbol));
        intent.putExtra("mTK_SetKeypadMargin", _keypadMargin);
        intent.putExtra("mTK_LeftRightMargin", 2);
        intent.putExtra("mTK_SetKeypadHighestTopMargin", 7);
        intent.putExtra("mTK_UseTalkBack", false);
        intent.putExtra("mTK_SupportSpeakPassword", true);
        intent.putExtra("mTK_UseShiftOption", true);
        intent.putExtra("mTK_Use_ClearButton", true);
        intent.putExtra("mTK_Use_Keypad_Animation", true);

        return intent;
    }

    private void showKeyPad(int index) {

        changePasswordImageReset();
        // Resets the dots, shows the keypad for the current keyPadIndex and drops that slot's
        // plaintext. Only afterwards is keyPadIndex set to the argument.
        m_tkMngr[keyPadIndex].showKeypad(4);
        m_encStr[keyPadIndex] = null;

        // Every caller here passes keyPadIndex itself, so the index stays 0.
        keyPadIndex = index;

        isViewCtrlKeypad = true;
    }

    private void changePasswordImage() {
        View v;
        // Walks the dot row in order and stops at the first child that is not an ImageView. With
        // inputPasswordLen 2, children 0 and 1 are selected and the rest normal.
        for (int i = 0; i < llPasswordImage.getChildCount(); i++) {
            v = llPasswordImage.getChildAt(i);
            if (v instanceof ImageView) {
                ImageView imgView = (ImageView) v;

                if (i < inputPasswordLen) {
                    imgView.setImageResource(R.drawable.ic_password_sel);
                } else {
                    imgView.setImageResource(R.drawable.ic_password_nor);
                }
            } else {
                break;
            }
        }
    }

    private void changePasswordImageReset() {
        View v;

        // Zeroes the typed count together with the dots, so the next input() callback starts
        // counting from one.
        inputPasswordLen = 0;
        for (int i = 0; i < llPasswordImage.getChildCount(); i++) {
            v = llPasswordImage.getChildAt(i);
            if (v instanceof ImageView) {
                ImageView imgView = (ImageView) v;

                imgView.setImageResource(R.drawable.ic_password_nor);
            } else {
                break;
            }
        }
    }


    /*******************************************************************************************************************/
    /************************************************TK 보안키패드 리스너 ************************************************/
    /*******************************************************************************************************************/
    @Override
    public void cancel(Intent aIntent) {

    }

    @Override
    public void done(Intent result) {

        isViewCtrlKeypad = false;

        // The keypad is marked closed even when no result arrives, and a null result changes
        // nothing else.
        if (result == null) return;

        String encStr = result.getStringExtra("mTK_cipherData");
        String hmacStr = result.getStringExtra("mTK_dummyData");
        byte[] secKey = result.getByteArrayExtra("mTK_secureKey");
        int dataLen = result.getIntExtra("mTK_dataLength", 0);

        // Fewer than four characters is rejected before decryption: an error is shown, the keypad
        // data cleared and the keypad reopened. This does not add to checkWrongCount.
        if (dataLen < 4) {
            mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_f24c52));
            mInCorrectPasswordLayout.setText(getString(R.string.input_password_four));
            m_tkMngr[keyPadIndex].ClearAllData();
            showKeyPad(keyPadIndex);
            return;
        }

        TransKeyCipher tkCipher;

        try {

            byte[] inputData;

            // Decrypts the keypad's cipher text with a SEED TransKeyCipher keyed by the secure key
            // in the result, writing dataLen bytes of plaintext into inputData.
            tkCipher = new TransKeyCipher("SEED");
            tkCipher.setSecureKey(secKey);

            inputData = new byte[dataLen];

            if (tkCipher.getDecryptCipherData(encStr, inputData)) {

                StringBuffer sb = new StringBuffer(new String(inputData));

                // The String has already been built from the bytes, so overwriting the array with
                // 1s does not change the value that is compared.
                for (int i = 0; i < dataLen; i++) {
                    inputData[i] = 1;
                }
                m_encStr[keyPadIndex] = sb.toString();
            }

            // If decryption did not succeed, m_encStr keeps the null that showKeyPad put there,
            // and the comparison fails unless the stored password is also null.
            if (TextUtils.equals(UPreference.getInstance().getAppPassword(), m_encStr[keyPadIndex])) {
                processFinish(VALUE_PASSWORD_AUTH_TYPE_NUMBER);
            } else {
                m_tkMngr[keyPadIndex].ClearAllData();
                mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_f24c52));
                mInCorrectPasswordLayout.setText(getString(R.string.app_lock_not_currect_password));
                mGuidePaymentUser.setVisibility(View.INVISIBLE);

                checkWrongCount++;

                // On the fifth miss the verification fragment takes over, and the early return
                // keeps the keypad from reopening on top of it.
                if (checkWrongCount == MAX_WRONG_COUNT) {
                    gotoVerification();
                    return;
                }

                showKeyPad(keyPadIndex);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void input(int flag) {
        // Flags from the keypad: 1 is backspace, 2 is clear and 0 is a typed character. Any other
        // flag changes no count but still redraws the dots.
        if (flag == 1) {  // backspace
            inputPasswordLen--;
        } else if (flag == 2) {  // clear
            inputPasswordLen = 0;
        } else if (flag == 0) { // input
            inputPasswordLen++;
        }

        // Clamps the count to the four dots, so extra input stays at 4 and a backspace on an empty
        // field stays at 0.
        if (inputPasswordLen >= 4)
            inputPasswordLen = 4;
        else if (inputPasswordLen < 0)
            inputPasswordLen = 0;

        changePasswordImage();
    }


}
