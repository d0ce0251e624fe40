/*
 * Lets the user set a new four-digit app password or change the stored one, using either a
 * ten-button on-screen pad or a secure keypad, as chosen by the key_password_type extra. On the
 * button pad, digits collect in string lists. When a password is stored (any value other than
 * "0"), the current one is checked first; then a new one is typed twice, compared and written to
 * UPreference. On the secure keypad, each of three TransKeyCtrl slots hands its encrypted entry to
 * done(), which decrypts it into m_encStr and advances keyPadIndex. Matching secure entries then
 * pass through the VPQ05 (setting only), VPQ16 and VPQ09 requests before the password is saved.
 * Both paths share the wrong-entry counters, the guide texts and mRequiredPassword, which stops
 * the user leaving mid-entry.
 */
package com.fensatra.membership.smart.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.softsecurity.transkey.ITransKeyActionListener;
import com.softsecurity.transkey.ITransKeyActionListenerEx;
import com.softsecurity.transkey.TransKeyActivity;
import com.softsecurity.transkey.TransKeyCipher;
import com.softsecurity.transkey.TransKeyCtrl;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VPQ16Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.center.JoinActivity;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.main.FourteenHomeActivity;
import com.fensatra.membership.smart.ui.main.IntroActivity;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.EncryptionUtil;
import com.fensatra.membership.smart.util.SHA;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import javax.crypto.SecretKey;

/**
 * Receives its own digit and delete clicks plus the secure keypad callbacks done, cancel and
 * input. The clicks drive the button-pad path and the keypad callbacks drive the secure path.
 */
public class PasswordSettingActivity extends BaseActivity implements View.OnClickListener,ITransKeyActionListener,
ITransKeyActionListenerEx{

	private int mVerificationType;		// 본인 인증 타입.
	/**
	 * Compared only with VALUE_PASSWORD_TYPE_SECURE. Any other value, including the -1 used when
	 * the extra is missing, shows the button pad.
	 */
	private int mPasswordType;
	private LinearLayout mNormalPasswordLi;
	private LinearLayout mSecurePasswordLi;
	private ImageView mDeleteButton;
	private TextView mGuidePasswordLayout;
	private TextView mInCorrectPasswordLayout;
	/**
	 * mPasswordSettingType holds one of these three. TYPE_CHECK applies while the stored password
	 * is being verified, TYPE_CHANGE once it has passed, and TYPE_SETTING when none is stored or
	 * after the new-password entry was restarted.
	 */
	private final String TYPE_CHECK = "check";
	private final String TYPE_CHANGE = "change";
	private final String TYPE_SETTING = "setting";
	/**
	 * The fifth wrong current password, counted in checkWrongCount across both pads, opens the
	 * re-verification dialog.
	 */
	private final int MAX_WRONG_COUNT = 5;
	/**
	 * After this many mismatched confirmations the first new entry is discarded as well, and the
	 * user starts the new password over.
	 */
	private final int MAX_PASSWORD_SETTING_CHECK_COUNT = 2;
	private Handler mHandler = new Handler(Looper.getMainLooper());		// delay를 주기위한 핸들러.

	/**
	 * 비밀번호 변경
	 */
	private ArrayList<String> mPasswordCheckInput = new ArrayList<String>();		// 입력한 비밀번호 입력.

	/**
	 * Digits of the first new-password entry as single-character strings. mPasswordMoreInput holds
	 * the confirmation entry, and checkPassword compares the two lists.
	 */
	private ArrayList<String> mPasswordInput = new ArrayList<String>();		// 입력한 비밀번호 입력.
	private ArrayList<String> mPasswordMoreInput = new ArrayList<String>();		// 입력한 비밀번호 2번째 입력.

	/**
	 * Dot views of the button pad. After n digits, indexes 0 to n-1 show ic_password_sel, so the
	 * last digit typed always sits at index size - 1.
	 */
	private ImageView[] mPasswordInputImageView = new ImageView[4];		// 화면에 일치하지 않은 경우 재입력이 가능하지만 처음 및 재입력한다고 말고 초기화되어야함.


	/**
	 * 비밀번호 변경에서 사용하는 변수.
	 */
	private String mPasswordSettingType;
	/**
	 * Filled in order 0 to 9, so a button's position in this list equals the digit it enters.
	 */
	private ArrayList<Button> mNumButton = new ArrayList<>();

	/**
	 * True while the first new entry is being typed. setNewPasswordAgain sets it to false, so
	 * later digits go to the confirmation list.
	 */
	private boolean checkMorePassword = true;
	/**
	 * Counts wrong current-password attempts, incremented both by checkCurrentPassword and by
	 * done() for the secure pad.
	 */
	private int checkWrongCount = 0;
	/**
	 * Counts mismatched new-password confirmations. It returns to zero on reaching
	 * MAX_PASSWORD_SETTING_CHECK_COUNT in the secure path, and through reSetNewPassword in the
	 * button path.
	 */
	private int checkSettingCheckWrongCount = 0;
	/**
	 * Keeps the launch value of key_must_set_passwrod apart from mRequiredPassword, because that
	 * flag is set to true later in the flow. processPasswordSetSuccess reads this copy.
	 */
	private boolean mReceivedFromJoin;
	/**
	 * When true, back only shows a toast and the title is set without the close button, so the
	 * screen cannot be left mid-entry.
	 */
	private boolean mRequiredPassword;

	/**
	 * 보안키패드 영역
	 */
	private FrameLayout flKeypadContainer;
	private EditText[] etPassArray = null;
	private HorizontalScrollView hsPassword, hsPassword1, hsPassword2;
	private LinearLayout llPassword,llPassword1, llPassword2;
	private EditText etPassword, etPassword1,etPassword2;
	private RelativeLayout rlKeypadBallon;

	/**
	 * One secure keypad controller per slot. When setting, slot 0 is the new password and slot 1
	 * its confirmation. When changing, slot 0 is the current password, slot 1 the new one and slot
	 * 2 its confirmation.
	 */
	private TransKeyCtrl[] m_tkMngr	= null;
	private Context mContext;
	private boolean isViewCtrlKeypad = false; 		// 현재 키패드가 활성화 여부값
	/**
	 * Decrypted text of each slot, filled by done(). showKeyPad nulls a slot whenever it is shown,
	 * and done() picks the next step from which slots are still empty.
	 */
	private String[] m_encStr = null;

	/**
	 * Number of characters typed on the visible secure keypad. input() keeps it between 0 and 4,
	 * and changePasswordImage draws it as filled dots.
	 */
	private int inputPasswordLen = 0;
	/**
	 * The slot whose keypad is showing. done() stores into this slot and then advances the index,
	 * so after a successful entry it points at the next slot.
	 */
	private int keyPadIndex = 0;

	/**
	 * Comes from key_join_passowrd_setting. Together with a payment user, it makes the success
	 * dialog offer the setting screen.
	 */
	private boolean isJoinSetting = false;
	/**
	 * Reads the launch extras, builds both pads, sets the title and then shows the pad chosen by
	 * mPasswordType. The layout must exist before initActionBar, because that method writes into
	 * the guide text views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_setting);

		Intent intent = getIntent();

		try {
			// Missing extras fall back to -1 for the pad type, the join verification type, and
			// false for both flags.
			mPasswordType = intent.getIntExtra("key_password_type",-1);
			mVerificationType = intent.getIntExtra("key_verification_type", VERIFICATION_TYPE_JOIN);
			mRequiredPassword = intent.getBooleanExtra("key_must_set_passwrod", false);
			isJoinSetting = intent.getBooleanExtra("key_join_passowrd_setting", false);
			mReceivedFromJoin = mRequiredPassword;

			// Both PayBarcodeManager flags are set on every launch. processPasswordSetSuccess
			// clears the password-check flag again only when the screen was not opened with
			// key_must_set_passwrod.
			PayBarcodeManager.getInstance().setForceCheck(true);
			PayBarcodeManager.getInstance().setNeedPasswordCheck(true);
		} catch (Exception e) {
			e.getStackTrace();
		}

		initializeLayout();
		initializeLayoutSecure();
		initActionBar();
		// The secure path opens slot 0 at once, while the button pad simply waits for clicks.
		if(mPasswordType == VALUE_PASSWORD_TYPE_SECURE){
			mNormalPasswordLi.setVisibility(View.GONE);
			mSecurePasswordLi.setVisibility(View.VISIBLE);
			showKeyPad(keyPadIndex);
		}else{
			mSecurePasswordLi.setVisibility(View.GONE);
			mNormalPasswordLi.setVisibility(View.VISIBLE);
		}

		// For this verification type, the identity check in JoinActivity runs on top of this
		// screen first. selfAuthResult closes this screen if that check is cancelled.
		if(mVerificationType == VERIFICATION_TYPE_PASSWORD_SETTING){
			Intent in = new Intent(this, JoinActivity.class);
			in.putExtra("key_verification_type", VERIFICATION_TYPE_PASSWORD_SETTING);
			selfAuthResult.launch(in);
		}

		mContext = PasswordSettingActivity.this;

		UGoogleAnalytics.with(this).setAppScreenView("비밀번호 설정");
	}

	/**
	 * Registered in a field initializer because AndroidX requires the launcher to be registered
	 * before the activity reaches STARTED; registering later throws.
	 */
	ActivityResultLauncher<Intent> selfAuthResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			new ActivityResultCallback<ActivityResult>() {
				@Override
				public void onActivityResult(ActivityResult result) {
					// A cancelled identity check cancels this screen too. Any other result only
					// sets RESULT_OK and leaves the pad open.
					if(result.getResultCode() == RESULT_CANCELED){
						setResult(RESULT_CANCELED);
						ULog.debug("인증실패");
						finish();
					}else{
						setResult(RESULT_OK);
					}
				}
			});

	/**
	 * 보안키패드 영역 초기화 
	 */
	private void initializeLayoutSecure() {

		// layout init
		llPasswordImage = (LinearLayout) findViewById(R.id.li_password_image);
		flKeypadContainer	= (FrameLayout)findViewById(R.id.fl_keypad_container);			// keypad
		rlKeypadBallon = (RelativeLayout)findViewById(R.id.rl_keypad_ballon);
		etPassArray = new EditText[3];
		etPassword = (EditText) findViewById(R.id.et_password);
		hsPassword = (HorizontalScrollView) findViewById(R.id.hs_password);
		llPassword = (LinearLayout) findViewById(R.id.ll_password);

		etPassword1 = (EditText) findViewById(R.id.et_password1);
		hsPassword1 = (HorizontalScrollView) findViewById(R.id.hs_password1);
		llPassword1 = (LinearLayout) findViewById(R.id.ll_password1);

		etPassword2 = (EditText) findViewById(R.id.et_password2);
		hsPassword2 = (HorizontalScrollView) findViewById(R.id.hs_password2);
		llPassword2 = (LinearLayout) findViewById(R.id.ll_password2);

		etPassArray = new EditText[] {etPassword, etPassword1, etPassword2};

		// 보안키패드 사용을 위한 초기화 처리
		m_tkMngr = new TransKeyCtrl[3];
		// All three slots get the same keypad options and share the keypad container and balloon.
		// They differ only in the edit text, scroll view and layout they draw into.
		m_encStr = new String[3];

		initTransKeyPad(0,4,2,"",4,5,flKeypadContainer,etPassword,hsPassword,llPassword,rlKeypadBallon);
		initTransKeyPad(1,4,2,"",4,5,flKeypadContainer,etPassword1,hsPassword1,llPassword1,rlKeypadBallon);
		initTransKeyPad(2,4,2,"",4,5,flKeypadContainer,etPassword2,hsPassword2,llPassword2,rlKeypadBallon);
	}

	/**
	 * 화면 초기화.
	 */
	private void initializeLayout() {

		mGuidePasswordLayout = (TextView) findViewById(R.id.password_guide_textview);
		mInCorrectPasswordLayout = (TextView) findViewById(R.id.password_incorrect_textview);

		mPasswordInputImageView[0] = (ImageView) findViewById(R.id.password_input_1);
		mPasswordInputImageView[1] = (ImageView) findViewById(R.id.password_input_2);
		mPasswordInputImageView[2] = (ImageView) findViewById(R.id.password_input_3);
		mPasswordInputImageView[3] = (ImageView) findViewById(R.id.password_input_4);

		mNumButton.add((Button) findViewById(R.id.password_btn_0));
		mNumButton.add((Button) findViewById(R.id.password_btn_1));
		mNumButton.add((Button) findViewById(R.id.password_btn_2));
		mNumButton.add((Button) findViewById(R.id.password_btn_3));
		mNumButton.add((Button) findViewById(R.id.password_btn_4));
		mNumButton.add((Button) findViewById(R.id.password_btn_5));
		mNumButton.add((Button) findViewById(R.id.password_btn_6));
		mNumButton.add((Button) findViewById(R.id.password_btn_7));
		mNumButton.add((Button) findViewById(R.id.password_btn_8));
		mNumButton.add((Button) findViewById(R.id.password_btn_9));

		for(int i = 0; i < 10; i++){
			mNumButton.get(i).setTag(i);
			mNumButton.get(i).setOnClickListener(this);
		}

		mDeleteButton = (ImageView) findViewById(R.id.password_btn_delete);
		mDeleteButton.setOnClickListener(this);

		mNormalPasswordLi = findViewById(R.id.li_normal_password);
		mSecurePasswordLi = findViewById(R.id.li_secure_password);
	}

	private void initActionBar() {
		//액션바 셋팅
		String originPassword = UPreference.getInstance().getAppPassword();
		String active_title = null;

		// Resets the guide and sub texts first; the sub text depends on
		// DisplayUtil.isPaymentUserStatus().
		refreshDefaultString();

		//비밀번호 설정
		if(originPassword.equals("0")){
			// A stored value of "0" means no password is set, so entry starts with the new
			// password. Otherwise the current password is asked for first.
			mPasswordSettingType = TYPE_SETTING;
			active_title = getString(R.string.password_setting);
			// 비밀번호 변경
		}else {
			mPasswordSettingType = TYPE_CHECK;
			active_title = getString(R.string.password_change);
		}

		ActionBarView.ActionBarMode actionBarMode;
		// A required password gets a title without the close button.
		if(mRequiredPassword) actionBarMode = ActionBarView.ActionBarMode.TITLE;
		else actionBarMode = ActionBarView.ActionBarMode.TITLE_CLOSE;
		mActionbar.setTitleMode(actionBarMode, active_title);
	}

	private void refreshDefaultString(){
		mGuidePasswordLayout.setText(getString(R.string.app_lock_change_password_noti));
		mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_959595));
		mInCorrectPasswordLayout.setText((DisplayUtil.isPaymentUserStatus())?R.string.app_lock_change_password_noti_sub:R.string.app_lock_change_password_noti_sub_2);
	}

	@Override
	public void onActionBarClick(int menuId) {
		// Only the right button is handled. It closes the screen through the finish() override
		// below, so the join sync check still applies.
		if(menuId == ActionBarView.ACTION_EVENT_RIGHT) {
			finish();
		}
	}

	/**
	 * 새로운 비밀번호 입력. 비밀번호 변경시 기존 비밀번호 검증. 검증완료후 새로운 비밀번호 입력화면으로 초기화.
	 */
	private void setNewPassword() {
		// 기존 비밀번호 확인.
		boolean isCheckPassword = checkCurrentPassword();

		// Reached once four digits of the current password are in. On a match, the screen switches
		// to new-password entry, marks the password as required and clears the dots. A mismatch is
		// handled inside checkCurrentPassword.
		if(isCheckPassword){
			// 기존 비밀번호 확인 성공.
			mRequiredPassword = true;
			mActionbar.setTitleMode(ActionBarView.ActionBarMode.TITLE, getString(R.string.password_change)); 
			mGuidePasswordLayout.setText(getString(R.string.app_lock_password_chage_message));
			mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_959595));
			mInCorrectPasswordLayout.setText(getString(R.string.app_lock_password_chage_message_sub));
			initPasswordInputView();
			mPasswordSettingType = TYPE_CHANGE;
		}
	}

	/**
	 * Used after two mismatched confirmations in the button path. Both new entries are dropped and
	 * the type becomes TYPE_SETTING, so entry restarts from the first new password even if it
	 * began as a change.
	 */
	private void reSetNewPassword(){
		mRequiredPassword = true;
		checkMorePassword = true;
		checkSettingCheckWrongCount = 0;
		mPasswordInput.clear();
		mPasswordMoreInput.clear();
		mPasswordSettingType = TYPE_SETTING;
		refreshDefaultString();
	}

	/**
	 * 새로운 비밀번호 2번 입력. 신규 비밀번호 셋팅 및 비밀번호 설정 엑티비티 탈출.
	 */
	private void setNewPasswordAgain() {
		// Shows the confirmation prompt that fits the current type, clears the dots and sends
		// later digits to mPasswordMoreInput.
		if(mPasswordSettingType.equals(TYPE_CHANGE)){
			mGuidePasswordLayout.setText(getString(R.string.app_lock_password_chage_message_confirm));
			mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_959595));
			mInCorrectPasswordLayout.setText(getString(R.string.app_lock_password_chage_message_confirm_again));
		}else if(mPasswordSettingType.equals(TYPE_SETTING)){
			mGuidePasswordLayout.setText(getString(R.string.app_lock_password_confirm_message));
		}
		initPasswordInputView();

		checkMorePassword = false;
	}

	/**
	 * Button-pad input. A digit goes to the list for the current stage (current password, first
	 * new entry or confirmation) and fills the next dot; the fourth digit of a stage triggers its
	 * check. Delete removes the last digit of the same list.
	 */
	@Override
	public void onClick(View v) {
		if(! isButtonClickableOnlyPassword()) return;
		
		if(mNumButton.contains(v)){
			// Example: the password_btn_7 button sits at index 7, so value is "7".
			String value = String.valueOf(mNumButton.indexOf(v));

			if(mPasswordSettingType.equals(TYPE_CHECK)){
				// 기존 비밀번호 입력.

				if(mPasswordCheckInput != null && mPasswordCheckInput.size() < 4){
					mPasswordCheckInput.add(value);
					int imageViewIndex = mPasswordCheckInput.size() - 1;
					mPasswordInputImageView[imageViewIndex].setBackgroundResource(R.drawable.ic_password_sel);
				}

				// The fourth digit starts verification. On a mismatch the list is cleared there,
				// so the user can keep typing.
				if(mPasswordCheckInput.size() == 4){
					setNewPassword();
				}
			}else{

				if(checkMorePassword){
					if(mPasswordInput != null && mPasswordInput.size() < 4){
						mPasswordInput.add(value);
						int imageViewIndex = mPasswordInput.size() - 1;
						mPasswordInputImageView[imageViewIndex].setBackgroundResource(R.drawable.ic_password_sel);
					}

					if(mPasswordInput.size() == 4){
						setNewPasswordAgain();
					}

				}else{
					if(mPasswordMoreInput != null && mPasswordMoreInput.size() < 4){
						mPasswordMoreInput.add(value);
						int imageViewIndex = mPasswordMoreInput.size() - 1;
						mPasswordInputImageView[imageViewIndex].setBackgroundResource(R.drawable.ic_password_sel);
					}

					if(mPasswordMoreInput.size() == 4){
						checkPassword();
					}
				}

			}
		}else if(v == mDeleteButton){
			// i stays -1 when the active list is empty, so no dot is touched.
			int i = -1;
			if(mPasswordSettingType.equals(TYPE_CHECK)){
				// 기존 비밀번호 입력.
				if(mPasswordCheckInput != null && !mPasswordCheckInput.isEmpty()){

					// Before removal, size - 1 is both the last digit's index and its dot.
					// Example: with three digits typed, i is 2 and the third dot is cleared.
					i = mPasswordCheckInput.size() - 1;
					mPasswordCheckInput.remove(i);
				}
			}else{
				if(checkMorePassword){
					if(mPasswordInput != null && !mPasswordInput.isEmpty()){

						i = mPasswordInput.size() - 1;
						mPasswordInput.remove(i);
					}
				}else{
					if(mPasswordMoreInput != null && !mPasswordMoreInput.isEmpty()){

						i = mPasswordMoreInput.size() - 1;
						mPasswordMoreInput.remove(i);
					}
				}
			}

			if(i != -1)
				mPasswordInputImageView[i].setBackgroundResource(R.drawable.ic_password_nor);
		}
	}

	/**
	 * Joins four typed digits and compares them with the stored password. It reads exactly four
	 * entries, so it must only run once mPasswordCheckInput holds four.
	 */
	private boolean checkCurrentPassword() {
		boolean isCheckPassword = false;

		String currentPassword = UPreference.getInstance().getAppPassword();
		StringBuffer sbCurrent = new StringBuffer();

		for (int i = 0; i < 4; i++) {
			sbCurrent.append(mPasswordCheckInput.get(i));
		}

		// TextUtils.equals compares a String and a StringBuffer character by character, so no
		// toString call is needed.
		if (TextUtils.equals(currentPassword, sbCurrent)) {
			isCheckPassword = true;
		}
		else{
			mPasswordCheckInput.clear();		// 현재 비밀번호가 일치하지않으면 입력한 비밀번호를 삭제.
			mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_f24c52));
			mInCorrectPasswordLayout.setText(getString(R.string.app_lock_not_currect_password));
			initPasswordInputView();

			// The fifth failure replaces the pad with the dialog from gotoVerification.
			checkWrongCount++;

			if(checkWrongCount == MAX_WRONG_COUNT){
				gotoVerification();
			}
		}
		return isCheckPassword;
	}

	/**
	 * The dialog's only button starts JoinActivity with VERIFICATION_TYPE_PASSWORD_RESET and
	 * closes this screen.
	 */
	private void gotoVerification(){
		DialogFactory.newOneButtonDialog(this, getString(R.string.alarm), getString(R.string.input_password_count_wrong_message), new OnDialogEventListener() {
			@Override
			public void onDialogButtonClick(int requestCode, int buttonType, Object data) {
				Intent joinIntent = new Intent(PasswordSettingActivity.this, JoinActivity.class);
				joinIntent.putExtra("key_verification_type", VERIFICATION_TYPE_PASSWORD_RESET);
				startActivity(joinIntent);
				finish();
			}
		},true).show();
	}

	/**
	 * 비밀번호 검증.
	 */
	private void checkPassword(){
		// Builds both four-digit strings side by side. Both lists must hold four digits here,
		// which onClick guarantees before calling.
		StringBuffer sbPassword = new StringBuffer();
		StringBuffer sbPassword2 = new StringBuffer();

		for(int i = 0; i < 4; i++){
			sbPassword.append(mPasswordInput.get(i));
			sbPassword2.append(mPasswordMoreInput.get(i));
		}

		// On a match the password is written locally only; this button-pad path sends no request.
		if(TextUtils.equals(sbPassword, sbPassword2)){
			UPreference.getInstance().setAppPasswordNeedAuth(false);
			UPreference.getInstance().setAppPassword(sbPassword2.toString());
			mPasswordInput.clear();
			mPasswordMoreInput.clear();

			// A new setting finishes straight away, while a change first shows a success dialog.
			if(mPasswordSettingType.equals(TYPE_SETTING)){
				finishProcess();
			}else if(mPasswordSettingType.equals(TYPE_CHANGE)){
				// 비밀번호 변경 완료.
				DialogFactory.newOneButtonDialog(this, getString(R.string.app_lock_change_password_success_2), new OnDialogEventListener() {
					@Override
					public void onDialogButtonClick(int requestCode, int buttonType, Object data) {
						finishProcess();
					}
				}).show();
			}

		}else{
			// Only the confirmation is cleared. The first entry stays and checkMorePassword stays
			// false, so the user retypes just the confirmation.
			mPasswordMoreInput.clear();
			mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_f24c52));
			mInCorrectPasswordLayout.setText(getString(R.string.app_lock_not_currect_password));
			initPasswordInputView();

			checkSettingCheckWrongCount++;

			// Example: the second mismatch brings the count to 2, and reSetNewPassword then
			// discards the first entry too.
			if(checkSettingCheckWrongCount == MAX_PASSWORD_SETTING_CHECK_COUNT){
				reSetNewPassword();
			}
		}
	}

	/**
	 * Clears all four dots 50 ms later on the main thread rather than at once. The dot filled by
	 * the same click is therefore drawn first and cleared afterwards.
	 */
	private void initPasswordInputView(){
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				for(int i = 0; i < mPasswordInputImageView.length; i++){
					mPasswordInputImageView[i].setBackgroundResource(R.drawable.ic_password_nor);
				}
			}
		}, 50);
	}

	/**
	 * 보안키패드 입력값 입력처리를 해줍니다.
	 * 최초값과 확인값을 비교하여 서버에 저장처리해주도록 해줍니다. 
	 */

	@Override
	public void done(Intent intent) {
		// Runs when the secure keypad closes. It decrypts the entry into the current slot, then
		// chooses the next prompt or check from which slots are filled and whether a password is
		// stored.
		isViewCtrlKeypad = false;
		if(intent == null)
			return;
		String cipherData = intent.getStringExtra("mTK_cipherData");
		intent.getStringExtra("mTK_dummyData");
		byte[] secureKey = intent.getByteArrayExtra("mTK_secureKey");
		int dataLength = intent.getIntExtra("mTK_dataLength", 0);

		// A length under four, including the default 0 when the extra is missing, rejects the
		// entry. The same slot is cleared and reopened, and keyPadIndex does not move.
		if( dataLength < 4){
			mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_f24c52));
			mInCorrectPasswordLayout.setText(getString(R.string.input_password_four));
			m_tkMngr[keyPadIndex].ClearAllData();
			showKeyPad(keyPadIndex);
			return;
		}
		try
		{
			// Decrypts with the secure key from the intent into a buffer sized by dataLength.
			// keyPadIndex only advances when decryption succeeds.
			TransKeyCipher cipher = new TransKeyCipher("SEED");
			cipher.setSecureKey(secureKey);

			byte[] byteBuffer = new byte[dataLength];
			boolean success = cipher.getDecryptCipherData(cipherData, byteBuffer);

			if(success){
				StringBuffer sb = new StringBuffer(new String(byteBuffer));

				// Once the decrypted bytes are copied into the string they are overwritten, so the
				// buffer no longer holds the digits.
				for(int i=0;i<dataLength;i++)
					byteBuffer[i] = 1;

				m_encStr[keyPadIndex] = sb.toString();
				keyPadIndex++;
			}
			// No stored password: slots 0 and 1 hold the new password and its confirmation.
			if(isPasswordEmpty()) {

				// Example: after the first entry, slot 0 is filled and keyPadIndex is 1, so the
				// confirmation pad for slot 1 opens. After the second entry both slots are filled
				// and the check runs.
				if(TextUtils.isEmpty(m_encStr[0]) || TextUtils.isEmpty(m_encStr[1])) {
					mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_959595));
					mGuidePasswordLayout.setText(getString(R.string.app_lock_password_chage_message_confirm));
					mInCorrectPasswordLayout.setText(getString(R.string.app_lock_password_chage_message_confirm_again));
					showKeyPad(keyPadIndex);
				} else {
					// The second entry moved keyPadIndex to 2. The pre-decrement passes 1, the
					// confirmation slot, and sets the field back to it.
					checkPasswordSecureSetting(--keyPadIndex);
				}
			}else {

				String currentPassword = UPreference.getInstance().getAppPassword();

				// In the change flow, slot 0 is compared with the stored password on every entry,
				// not only the first; once correct it stays filled.
				if(TextUtils.equals(m_encStr[0], currentPassword)){
					// Example: an empty slot 1 means the current password has just passed and the
					// new password is asked for. An empty slot 2 means the confirmation comes
					// next.
					if(TextUtils.isEmpty(m_encStr[1]) || TextUtils.isEmpty(m_encStr[2])) {
						
						if(TextUtils.isEmpty(m_encStr[1])) {							
							mActionbar.setTitleMode(ActionBarView.ActionBarMode.TITLE_CLOSE, getString(R.string.password_change));
							mRequiredPassword = true;
							mGuidePasswordLayout.setText(getString(R.string.app_lock_password_chage_message));
							mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_959595));
							mInCorrectPasswordLayout.setText(getString(R.string.app_lock_password_chage_message_sub));
							showKeyPad(keyPadIndex);
						}else {
							mGuidePasswordLayout.setText(getString(R.string.app_lock_password_chage_message_confirm));
							mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_959595));
							mInCorrectPasswordLayout.setText(getString(R.string.app_lock_password_chage_message_confirm_again));
							showKeyPad(keyPadIndex);
						}
						
					}else {
						// Both new entries are in and keyPadIndex is 3. The pre-decrement passes
						// 2, the confirmation slot.
						checkPasswordSecureChange(--keyPadIndex);
					}
					
				}else {
					// A wrong current password here shares checkWrongCount with the button pad.
					checkWrongCount++;
					if(checkWrongCount == MAX_WRONG_COUNT){
						gotoVerification();
					}else {
						mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_f24c52));
						mGuidePasswordLayout.setText(getString(R.string.app_lock_password_chage_message_confirm));
						mInCorrectPasswordLayout.setText(getString(R.string.app_lock_not_currect_password));
						// keyPadIndex had advanced to 1; the pre-decrement brings it back to slot
						// 0, which is cleared and reopened.
						m_tkMngr[--keyPadIndex].ClearAllData();
						showKeyPad(keyPadIndex);
					}
					
				}
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nothing happens on cancel; keyPadIndex and the filled slots stay as they were.
	 */
	@Override
	public void cancel(Intent intent) {

	}
	/**
	 * True when the stored password is "0", the value that stands for no password in this class.
	 */
	private boolean isPasswordEmpty() {
		return TextUtils.equals("0",UPreference.getInstance().getAppPassword());
	}
	/**
	 * encKey정리에 사용함.
	 * @param changePw 새제안암호(보안키패드 텍스트)
	 * @param beforePw 현재암호(보안키패드 텍스트)
	 */
	private void requestEncKey(final String beforePw, final String changePw){
		// Fetches the encryption sequence with VPQ16 and stores it with the server password flag
		// and key version, then sends both passwords in VPQ09. A non-200 code or a network error
		// shows a dialog that closes the screen.
		showProgressDialog(false);
		NetworkController.getInstance().requestVPQ16(new ResponseListener() {
            @Override
            public void onResponseSuccess(final String tag, Object request,  Object response){
                if ("VPQ16".equals(tag)){
                    VPQ16Data data = (VPQ16Data)((NfcSgwData)response).getData("VPQ16");
                    //서버 결과 성공이면 값을 셋팅후 서버전송함.
                    if("200".equals(data.getCode())){
                    	// requestSetPassword reads the sequence back from UPreference, so it must
                    	// be stored before that call.
                    	UPreference.getInstance().setPaymentEncSeq(data.getEncSeq());
                    	UPreference.getInstance().setServerPaymentPasswordYn(data.getPasswordYn());
                    	UPreference.getInstance().setAppletKeyVersionServer(data.getAppletKeyVersion());
                    	requestSetPassword(beforePw, changePw);
                    } else {
                    	dismissProgressDialog();
                    	DialogFactory.newOneButtonDialog(PasswordSettingActivity.this, getString(R.string.alarm), data.getMessage(), new OnDialogEventListener() {
							@Override
							public void onDialogButtonClick(int requestCode, int buttonType, Object dialogData) {
								PasswordSettingActivity.this.finish();
							}
            			}).show();
                    }
                }
            }
            @Override
            public void onResponseError(String tag, Object request,  VolleyError error){
                if ("VPQ16".equals(tag)){
                	dismissProgressDialog();
                	DialogFactory.newOneButtonDialog(PasswordSettingActivity.this, getString(R.string.alarm), NetworkUtil.getErrorMessage(PasswordSettingActivity.this, tag, error), new OnDialogEventListener() {
                		@Override
                		public void onDialogButtonClick(int requestCode, int buttonType, Object dialogData) {
                			PasswordSettingActivity.this.finish();
                		}
                	}).show();
                }
            }
        });
	}
	private void requestSetPassword(String beforePw, String changePw){
		showProgressDialog(false);
		String encSeq = UPreference.getInstance().getPaymentEncSeq();
		// Each password is sent as its SHA-512 hash, or as an empty string when absent. In the
		// setting flow beforePw is null, so the before value is empty.
		String sTrnsBeforePaymentPwd =  !TextUtils.isEmpty(beforePw)? SHA.getSHA512(beforePw):"";
    	String sTrnsBAfterPaymentPwd =  !TextUtils.isEmpty(changePw)? SHA.getSHA512(changePw):"";
    	// This activity is the listener, so the VPQ09 result arrives in onResponseSuccess or
    	// onResponseError below.
    	NetworkController.getInstance().requestVPQ09(this,
    														   encSeq,
                                                               sTrnsBeforePaymentPwd,
    														   sTrnsBAfterPaymentPwd);
	}

	/**
	 * Only the secure setting path starts here. A 200 result in onResponseSuccess then continues
	 * to requestEncKey with no before password.
	 */
	private void requestInitPassword(){
		showProgressDialog(false);
		NetworkController.getInstance().requestVPQ05(this);
	}
	
	/**
	 * 설정 validation 체크
	 */
	private void checkPasswordSecureSetting(int keyPadIndex) {
		
		// On a match the server steps start. On a mismatch the confirmation slot is cleared, and
		// on the second miss slot 0 is reopened so the whole new password is typed again.
		if(TextUtils.equals(m_encStr[0], m_encStr[1])){
			requestInitPassword();
		} else{
			m_tkMngr[keyPadIndex].ClearAllData();		// 불일치 시 입력값 초기화.
			m_encStr[keyPadIndex] = null;
			mPasswordMoreInput.clear();
			mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_f24c52));
			mInCorrectPasswordLayout.setText(getString(R.string.app_lock_not_currect_password));

			checkSettingCheckWrongCount++;

			if(checkSettingCheckWrongCount == MAX_PASSWORD_SETTING_CHECK_COUNT){
				checkSettingCheckWrongCount = 0;
				// this.keyPadIndex is 1 here, so it drops to 0. showKeyPad also nulls slot 0, so
				// done() treats the next entry as the first.
				this.keyPadIndex--;
				m_tkMngr[this.keyPadIndex].ClearAllData();
				showKeyPad(this.keyPadIndex);
				mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_959595));
				initPasswordInputView();
				mGuidePasswordLayout.setText(getString(R.string.app_lock_password_chage_message));
				mInCorrectPasswordLayout.setText(getString(R.string.app_lock_password_chage_message_sub));
			} else {
				showKeyPad(keyPadIndex);
			}
		}
	}
	
	/**
	 * 변경 validation 체크
	 */
	private void checkPasswordSecureChange(int keyPadIndex){
		// Compares the new password with its confirmation. On a match, the current password from
		// slot 0 and the confirmed new one go to the server.
		if(TextUtils.equals(m_encStr[1], m_encStr[2])){
			requestEncKey(m_encStr[0], m_encStr[2]);
		} else{
			mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_f24c52));
			mInCorrectPasswordLayout.setText(getString(R.string.app_lock_not_currect_password));
			// Only the confirmation slot is cleared. A first miss reopens it, and a second miss
			// restarts from the new password through setNewSecurePasswordAgain.
			m_tkMngr[keyPadIndex].ClearAllData();		// 불일치 시 입력값 초기화.
			checkSettingCheckWrongCount++;
			if(checkSettingCheckWrongCount == MAX_PASSWORD_SETTING_CHECK_COUNT){
				setNewSecurePasswordAgain();
			} else {
				showKeyPad(keyPadIndex);
			}
		}
	}
	
	/**
	 * Empties slots 1 and 2 and reopens slot 1, keeping slot 0 with the accepted current password.
	 * done() then asks for the new password and its confirmation again.
	 */
	private void setNewSecurePasswordAgain(){
		checkSettingCheckWrongCount = 0;
		checkMorePassword = true;
		m_encStr[1] = "";
		m_encStr[2] = "";
		m_tkMngr[1].ClearAllData();
		mActionbar.setTitleMode(ActionBarView.ActionBarMode.TITLE_CLOSE, getString(R.string.password_change)); 
		mGuidePasswordLayout.setText(getString(R.string.app_lock_password_chage_message));
		mInCorrectPasswordLayout.setTextColor(ContextCompat.getColor(this, R.color.color_959595));
		mInCorrectPasswordLayout.setText(getString(R.string.app_lock_password_chage_message_sub));
		showKeyPad(1);
	}
	

	
	/**
	 * 보안키패드 입력 이벤트.
	 * @param type
	 *  - 0 보안키패드 입력 한글자
	 * 	- 1 보안키패드 삭제 한글자
	 *  - 2 보안키패드 전체 삭제
	 */

	@Override
	public void input(int type) {
		// Type 0 adds a character, 1 removes one and 2 clears all. The count is clamped to 0..4
		// because each keypad is set up with a maximum length of four.
		if(type == 1) {
			inputPasswordLen--;			
		}else if(type == 2){
			inputPasswordLen = 0;
		}else if(type == 0){
			inputPasswordLen++;
		}
		
		if(inputPasswordLen >= 4) {
			inputPasswordLen = 4;
		}else if(inputPasswordLen < 0) {
			inputPasswordLen = 0;
		}
		
		changePasswordImage();
	}
	
	/**
	 * Dot row of the secure pad. Its leading ImageView children are filled by changePasswordImage
	 * and emptied by changePasswordImageReset.
	 */
	private LinearLayout llPasswordImage;

	private String encryptionPassword(String hash256, String oldPassword) {
		SecretKey aesKey =  EncryptionUtil.genKey(hash256);
		return EncryptionUtil.encData(oldPassword, aesKey);
	}
	
	/**
	 * Fills the first inputPasswordLen dots and empties the rest, stopping at the first child that
	 * is not an ImageView. Example: with 2 characters typed, children 0 and 1 are filled.
	 */
	private void changePasswordImage() {
		for(int i=0; i<llPasswordImage.getChildCount(); i++) {
			View v = llPasswordImage.getChildAt(i);
			if(v instanceof ImageView) {
				ImageView img = (ImageView) v;
				if(i < inputPasswordLen) {
					img.setImageResource(R.drawable.ic_password_sel);	
				}else {
					img.setImageResource(R.drawable.ic_password_nor);
				}				
			}else {
				break;
			}
		}
	}

	/**
	 * Runs after a 200 VPQ09 result. Slot 1 holds the new password in both flows (it equals slot 0
	 * when setting and slot 2 when changing), and it is saved locally and returned in the result.
	 */
	private void processPasswordSetSuccess() {
		String mPassword = m_encStr[1];
		// The password-check flag set in onCreate is cleared only when the screen was not launched
		// with key_must_set_passwrod.
		if(!mReceivedFromJoin) PayBarcodeManager.getInstance().setNeedPasswordCheck(false);
		UPreference.getInstance().setAppPasswordNeedAuth(false);
		UPreference.getInstance().setAppPassword(mPassword);

		Intent intent = getIntent();
		// The launching intent is reused as the result and carries the password under
		// key_plain_password.
		intent.putExtra("key_plain_password", mPassword);
		setResult(RESULT_OK, intent);

		// Payment users in the join flow get a choice: the left button opens SettingActivity at
		// the password menu and the right one just closes. Everyone else gets one button that
		// leads to finishProcess.
		if (isJoinSetting && DisplayUtil.isPaymentUser()) {
			DialogFactory.newTwoButtonDialog(this, null, getString(R.string.app_lock_change_password_success_3), R.string.finger_setting, R.string.confirm, new OnDialogEventListener() {
				@Override
				public void onDialogButtonClick(int requestCode, int buttonType, Object data) {
					if (buttonType == DialogConstant.BUTTON_RIGHT) {
						finish();
					} else if (buttonType == DialogConstant.BUTTON_LEFT) {
						Intent intent = new Intent(PasswordSettingActivity.this, SettingActivity.class);
						intent.putExtra("key_setting_page_open_menu", "password_menu");
						startActivity(intent);
						finish();
					}
				}
			}).show();
		} else {
			DialogFactory.newOneButtonDialog(this, null, getString(R.string.app_lock_change_password_success_1), new OnDialogEventListener() {
				@Override
				public void onDialogButtonClick(int requestCode, int buttonType, Object data) {
					finishProcess();
				}
			}).show();
		}
	}

	/**
	 * A reset ends by restarting the app at IntroActivity. Otherwise, a user for whom
	 * DisplayUtil.isFourteenUser() holds is sent to FourteenHomeActivity in a fresh task before
	 * this screen closes.
	 */
	private void finishProcess() {
		if(mVerificationType == VERIFICATION_TYPE_PASSWORD_RESET){
			finish();
			launchApp();
		}else{
			if(DisplayUtil.isFourteenUser()){
				Intent i = new Intent(this, FourteenHomeActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			}
			finish();
		}
	}

	/**
	 * Starts IntroActivity in a new task with the old task cleared, passing key_action set to
	 * action_clear_launch.
	 */
	private void launchApp(){
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setClass(this, IntroActivity.class);
		intent.putExtra("key_action", "action_clear_launch");
		startActivity(intent);
	}

	/**
	 * Every finish() in this class passes through here. In the join flow, while data sync has not
	 * succeeded, a dialog is shown instead of finishing; its button restarts the app through
	 * launchApp, whose cleared task removes this screen.
	 */
	@Override
	public void finish() {
		if(mVerificationType == VERIFICATION_TYPE_JOIN){
			if(!UPreference.getInstance().getDataSyncState()) {
				DialogFactory.newOneButtonDialog(this, getString(R.string.sync_fail_message), new OnDialogEventListener() {
					@Override
					public void onDialogButtonClick(int i, int i1, Object o) {
						launchApp();
					}
				}).show();
			}else {
				super.finish();
			}
		}else{
			super.finish();
		}
	}

	@Override
	public void onBackPressed() {
		// While a password is required, back only shows the notice toast.
		if(mRequiredPassword) showToast(R.string.app_lock_change_password_noti);
		else super.onBackPressed();
	}

	/**
	 * Handles the VPQ05 and VPQ09 results, both sent with this activity as listener; VPQ16 has its
	 * own listener in requestEncKey.
	 */
	@Override
	public void onResponseSuccess(String tag, Object req, Object res) {
		super.onResponseSuccess(tag, req, res);

		if ("VPQ05".equals(tag)){
			ResultData response = ((NfcSgwData) res).getData("VPQ05");
			if ("200".equals(response.getCode())){
				// The server password has been reset, so the local one is marked unset ("0")
				// before the new one is registered.
				UPreference.getInstance().setAppPassword("0");
				// No before password is sent; the new password is the confirmed value in slot 1.
				requestEncKey(null, m_encStr[1]);
			}else {
				dismissProgressDialog();
				showToast(response.getMessage());
				setResult(RESULT_CANCELED);
				finish();
			}
		}else if("VPQ09".equals(tag)){
			ResultData response = ((NfcSgwData) res).getData("VPQ09");
			dismissProgressDialog();
			// Only code 200 counts as success. Any other code shows the server message and cancels
			// the screen.
			if ("200".equals(response.getCode())) {
				processPasswordSetSuccess();
			}else{
				showToast(response.getMessage());
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}

	@Override
	public void onResponseError(String tag, Object req, VolleyError err) {
		super.onResponseError(tag, req, err);

		// Errors on the two requests sent with this activity as listener cancel the screen; other
		// tags get only the base class handling.
		if ("VPQ05".equals(tag) || "VPQ09".equals(tag)){
			dismissProgressDialog();
			showToast(NetworkUtil.getErrorMessage(this, tag, err));
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Empties every leading ImageView dot of the secure row and sets the typed count to zero.
	 * showKeyPad uses it so each newly shown slot starts blank.
	 */
	private void changePasswordImageReset() {
		inputPasswordLen = 0;
		for(int i=0; i<llPasswordImage.getChildCount(); i++) {
			View v = llPasswordImage.getChildAt(i);
			if(v instanceof ImageView) {
				ImageView img = (ImageView) v;
				img.setImageResource(R.drawable.ic_password_nor);
			}else {
				break;
			}
		}
	}

	/**
	 * 초기화 해주기 위한 변수값 셋팅하는 부분으로 초기값 조건에 따라 여러가지로 사용 가능하도록 해줍니다. 
	 */
	private void initTransKeyPad(int arrayIndex, int keypadtype, int bSecure, String secureruleinfo, int maxlength, int margin,
														FrameLayout keypadContainer, EditText editText, HorizontalScrollView horizonRoll,
														LinearLayout llBackan, RelativeLayout rlBalloon){

		try {
			// A slot's controller is created only once; later calls re-init the existing one.
			if(m_tkMngr[arrayIndex] == null){
				m_tkMngr[arrayIndex] = new TransKeyCtrl(this);
			}
			int disableSpace = 20;		// 기본 margin 축소값 및 spacing 값 margin  자동적용시 축소값 조정
			// bSecure goes into the keypad intent as mTK_inputType, and disableSpace as
			// mTK_SetEditCharReduceRate.
			Intent in = getIntentParam(keypadtype, bSecure, secureruleinfo, maxlength, margin, disableSpace);
			m_tkMngr[arrayIndex].init(in, keypadContainer, editText, horizonRoll, llBackan, null, rlBalloon);
			// This activity receives done, cancel and input for all three slots, so keyPadIndex is
			// what tells the slots apart.
			m_tkMngr[arrayIndex].setTransKeyListener(this);
			m_tkMngr[arrayIndex].setTransKeyListenerEx(this);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 보안키패드 활성화를 위한 기초값 셋팅 처리 init 함수입니다.
	 * 
	 * 앱 키패드 설정 시 set해주는 함수
	 * 설정값 입력 시 getIntentParam()을 하셔서 inputType, securePasswordRuleInfo을 set해주세요. TransKeyCtrl의 init함수 참조
	 */
	private Intent getIntentParam(int keypadType, int inputType, String securePasswordRuleInfo, int maxLength, int keypadDefaultMargin, int disableSpace){

		Intent in = new Intent(getApplicationContext(), TransKeyActivity.class);

		in.putExtra("mTK_keypadType", keypadType); 							// 1. KeyPad Layout 지정 (수정금지)
		in.putExtra("mTK_inputType", inputType); 								// 2. 기본 입력 marking (수정금지)
		in.putExtra("mTK_disableSpace", false); 				// 3. 공백 검증 (true : 검증안함)
		in.putExtra("mTK_maxLength", maxLength); 							// 4. 입력길이 설정
		in.putExtra("mTK_cryptType", 0); 											// 5. 보안토큰 Type 설정 0:REAL 1:HASH
		in.putExtra("mTK_setHint", securePasswordRuleInfo); 			// 6. 사용자 입력값 설정 (Mask Type, InputType만 해당)
		in.putExtra("mTK_setHintTextSize", 0); 								// 6-1. 입력 글자의 크기 (dip)
		in.putExtra("mTK_showCursor", false);									// 6-2 입력 Cursor 설정 (마스터키 설정 시에만 쓰임)
		in.putExtra("mTK_SetEditCharReduceRate", disableSpace);			// 7. 자릿수 설정값 (기본 20)
		in.putExtra("mTK_disableSymbol", false);						// 8. 특수문자 막기 설정
		in.putExtra("mTK_disableSymbolMessage", getString(R.string.password_msg_info_disable_symbol));
		in.putExtra("mTK_SetKeypadMargin", keypadDefaultMargin); 			// 9. 키패드 margin 설정
		in.putExtra("mTK_LeftRightMargin", 2); 							// 9-1. 좌우 margin 설정
		in.putExtra("mTK_SetKeypadHighestTopMargin", 7); 				// 9-2. 밸런스 탑패딩 설정
		in.putExtra("mTK_UseTalkBack", false);							// 10. 접근성 사용 설정
		in.putExtra("mTK_SupportSpeakPassword", true); 				// 11. 음성으로 비밀번호 자리만 알려줌
		in.putExtra("mTK_UseShiftOption", true); 								// 12. shift 키 옵션
		in.putExtra("mTK_Use_ClearButton", true); 													// 13. 전체삭제 버튼 사용
		in.putExtra("mTK_Use_Keypad_Animation", true); 										// 14. 애니메이션 키패드 설정

		return in;
	}

	/**
	 * Makes slot keypadIndex the active one: it resets the secure dots, shows that keypad and
	 * nulls the slot's text. done() therefore sees the slot as unfilled until the next entry
	 * completes.
	 */
	private void showKeyPad(int keypadIndex){					
		changePasswordImageReset();		// clear image
		keyPadIndex = keypadIndex;
		m_tkMngr[keyPadIndex].showKeypad(4);
		m_encStr[keyPadIndex] = null;
		isViewCtrlKeypad = true;
	}


}
