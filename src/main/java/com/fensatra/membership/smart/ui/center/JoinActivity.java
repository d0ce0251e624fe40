/*
 * Runs phone verification: it collects name, birthday, gender, nation and carrier, sends a
 * verification-code request (VIA05) and a confirmation (VIA19) through NetworkController, and
 * handles the replies in onResponseSuccess and onResponseError. The array mUserInfoCheckList holds
 * one validity flag per input. Text watchers, the carrier dialog and the agreement checkbox update
 * these flags, which gate both the code request and the confirm button. A successful request locks
 * the inputs and switches the button to resend mode, and setDefaultValue undoes all of this. After
 * a confirmed code, nextPage branches on the verification type from the launching intent: it
 * forwards encrypted join data to AgreementActivity, returns RESULT_OK, or opens
 * PasswordSettingActivity.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.RequestParams;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VIA19Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.setting.PasswordSettingActivity;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.util.DateUtil;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.LogicCrypto;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 휴대폰 본인인증 화면
 */
public class JoinActivity extends BaseActivity implements View.OnClickListener, OnDialogEventListener, CompoundButton.OnCheckedChangeListener {

    private final int LENGTH_AUTH_NUMBER = 6; //인증번호 자릿수
    /**
     * Id given to the two-button failure dialog shown after VIA05; onDialogButtonClick compares
     * against it so only that dialog's left button leads to JoinIpinActivity.
     */
    private final int DIALOG_TAG_AUTH_NUMBER_FAIL = 1; // 인증번호 실패

    private ScrollView mScrollView; //휴대폰 번호 , 통신사 , 생년월일 , 성별 정보 입력란
    /**
     * Read from the "key_verification_type" extra and defaulting to VERIFICATION_TYPE_JOIN, this
     * decides where nextPage goes on success and how finishProcess closes the screen.
     */
    private int mVerificationType;
    private EditText mEtName;
    private EditText mEtBirthday;
    private RadioGroup mRgGender;
    private RadioButton mRbGenderMan;
    private RadioButton mRbGenderWoman;
    private ButtonDropDown mDropNation; // 내/외국인 선택
    private ButtonDropDown mDropCarrier; // 이동통신사 선택
    private EditText mEtAuthNumber; // 인증번호 입력란
    private Button mBtnAuthNumber; //인증번호 요청, 재발송 버튼
    private Button mBtnConfirm;
    private LinearLayout mPanelUseAgreement;
    private CheckBox mUseAll;
    /**
     * The three parts of the device number as split by setCTN; they are only displayed, because
     * makeParam reads the number again from Utility.getCtnNormal.
     */
    private TextView[] mTvPhoneNumber;
    private LinearLayout mAuthNumberDesc; //인증번호가 오지 않는 경우 [펼쳐보기 -타이틀]
    private ImageView mAuthNumberDescArrow; // [펼쳐보기] 타이틀 표시
    private LinearLayout mAuthNumberDescDown; // [펼쳐보기] 설명문구


    //REQEUST PARAM TYPE
    private final int REQUEST_PARAM_TYPE_AUTH_NUM_REQUEST = 0; // VIA05 인증번호 요청
    private final int REQUEST_PARAM_TYPE_AUTH_NUM_CONFIRM = 1; // VIA19 인증번호 확인
    /**
     * Join type builds the same body as a request (including AuthType) plus an encrypted CertNum,
     * and that body is handed to the agreement screen instead of being sent.
     */
    private final int REQUEST_PARAM_TYPE_JOIN = 2; // 약관 화면으로 전달할 가입 정보

    //유저 정보 체크
    private final int CHECK_NAME = 0; //이름
    private final int CHECK_CARRIER = 1; //이동통신사
    private final int CHECK_BIRTH = 2; //생년월일
    private final int CHECK_GENDER = 3; //성별
    private final int CHECK_NATION = 4; //내/외국인
    private final int CHECK_AGREE = 5; //모두 동의
    private final int CHECK_BIRTH_ENABLE = 6; //생년월일의 유효함

    /**
     * Indexed by the CHECK_ constants, so its length must stay one more than the highest constant
     * (6). A code can be requested or confirmed only while every slot is true; for example, a
     * typed name and an 8-digit valid birthday still leave the confirm button disabled while
     * CHECK_AGREE is false.
     */
    private boolean[] mUserInfoCheckList = new boolean[7]; //유저정보의 유효값을 가지고 있는 값
    /**
     * 0 is the local entry and 1 the foreigner entry, following the item order in
     * showDropNationDialog; makeParam turns it into Nation "0" or "1" and uses it to choose how
     * spaces are stripped from the name.
     */
    private int mNationIndex = 0;
    /**
     * -1 means no carrier chosen; 0 to 5 follow the item order in showDropCarrierDialog, where
     * indexes 3 to 5 repeat the first three carriers in the same order.
     */
    private int mCarrierIndex = -1;

    /**
     * When true, makeParam sends AuthType "20" instead of "10"; it is set after the first
     * successful VIA05 and cleared only by setDefaultValue.
     */
    private boolean isResend; // 인증번호 재발송 했니?
    /**
     * Counts successful VIA05 replies; it is reset to 0 by setDefaultValue, by any VIA05 failure
     * code and by network errors, and reaching 3 blocks further requests.
     */
    private int mAuthRetryCount; // 인증번호 요청 카운트

    private Context mContext; //GA.
    /**
     * Shared analytics parameters filled by setDefaultCommonParam and passed with every
     * setAppAllClick call on this screen.
     */
    private HashMap hashMap = new HashMap<String, String>(); //GA

    /**
     * Assigned in the instance initializer near the end of the class, so it is registered during
     * construction; registerForActivityResult must be called before the activity reaches the
     * started state.
     */
    ActivityResultLauncher<Intent> startActivityResult_INTEGRATION_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.phone_auth);
        mVerificationType = getIntent().getIntExtra("key_verification_type", VERIFICATION_TYPE_JOIN);

        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtBirthday = (EditText) findViewById(R.id.et_birthday);
        mRgGender = (RadioGroup) findViewById(R.id.rg_gender);
        mRbGenderMan = (RadioButton) findViewById(R.id.rb_gender_man);
        mRbGenderWoman = (RadioButton) findViewById(R.id.rb_gender_woman);

        mDropNation = (ButtonDropDown) findViewById(R.id.drop_nation);
        mDropCarrier = (ButtonDropDown) findViewById(R.id.drop_carrier);
        mEtAuthNumber = (EditText) findViewById(R.id.et_auth_number);
        mBtnAuthNumber = (Button) findViewById(R.id.btn_auth_number);

        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mPanelUseAgreement = (LinearLayout) findViewById(R.id.panel_user_agreement);
        mUseAll = (CheckBox) findViewById(R.id.cb_use_all);

        mTvPhoneNumber = new TextView[3];
        mTvPhoneNumber[0] = (TextView) findViewById(R.id.tv_phone_number1);
        mTvPhoneNumber[1] = (TextView) findViewById(R.id.tv_phone_number2);
        mTvPhoneNumber[2] = (TextView) findViewById(R.id.tv_phone_number3);

        mAuthNumberDesc = (LinearLayout) findViewById(R.id.layout_auth_number_desc);
        mAuthNumberDescArrow = (ImageView) findViewById(R.id.iv_auth_number_desc);
        mAuthNumberDescDown = (LinearLayout) findViewById(R.id.layout_auth_number_desc_down);

        /**************************************************************************************/
        // userInfoCheck용 TextWatcher
        /**************************************************************************************/
        mEtName.addTextChangedListener(userNameTextWatcher);
        mEtBirthday.addTextChangedListener(birthWatcher);
        mEtAuthNumber.addTextChangedListener(authNumWatcher);

        mDropNation.setOnClickListener(this);
        mDropCarrier.setOnClickListener(this);
        mBtnAuthNumber.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mUseAll.setOnCheckedChangeListener(this);

        mAuthNumberDesc.setOnClickListener(this);

        // The agreement rows are added first, and setDefaultValue then fills defaults; its setText
        // calls already fire the watchers registered above.
        setupUseAgreementPanel();
        setDefaultValue();

        // Must be set before setDefaultCommonParam and the screen-view call, which pass it to
        // analytics.
        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("휴대폰 인증");
    }

    /**
     * GA Default Param
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        // put replaces the same keys each time, so the repeated call from the agreement result
        // callback does not grow the map.
        hashMap.put("screen_info", "휴대폰 인증");
        hashMap.put("content_group", "인증하기|휴대폰 인증하기");
        hashMap.put("content_group_level_1", "인증하기");
        hashMap.put("content_group_level_2", "인증하기|휴대폰 인증하기");
        hashMap.put("content_group_level_3", "인증하기|휴대폰 인증하기");
        hashMap.put("content_group_level_4", "인증하기|휴대폰 인증하기");
        hashMap.put("content_group_level_5", "인증하기|휴대폰 인증하기");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {

        // Besides the fixed widgets, every agreement row's link button lands here under
        // R.id.btn_link, carrying its row index as an Integer tag set in getRow.
        switch (v.getId()) {
            case R.id.drop_nation:
                showDropNationDialog();
                break;
            case R.id.drop_carrier:
                showDropCarrierDialog();
                break;
            case R.id.btn_auth_number:
                requestAuthNumber();
                break;
            case R.id.btn_confirm:
                // The button is enabled only when enableConfirmButton found every flag true and a
                // 6-character code.
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 휴대폰인증 확인", "");
                UGoogleAnalytics.with(mContext).setLoginClick("휴대폰 인증", "");
                requestConfirmAuthNumber();
                break;
            case R.id.btn_link:
                onLinkAction((Integer) v.getTag());
                break;
            case R.id.layout_auth_number_desc:
                // isShown decides the direction of the toggle: a visible description panel
                // collapses, and a hidden one expands.
                if (mAuthNumberDescDown.isShown()) {
                    DisplayUtil.animateCollapseDef(R.drawable.sel_btn_list_content_down, mAuthNumberDescArrow);
                    mAuthNumberDescDown.setVisibility(View.GONE);

                } else {
                    DisplayUtil.animateExpandDef(R.drawable.sel_btn_list_content_down, mAuthNumberDescArrow);
                    mAuthNumberDescDown.setVisibility(View.VISIBLE);
                    // Posted so the scroll runs after the layout pass that measures the newly
                    // visible panel; scrolling immediately would use the old bottom.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.scrollTo(0, mScrollView.getBottom());
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        switch (v.getId()) {
            case R.id.cb_use_all:
                // Only the "agree to all" checkbox updates a flag here; the same value is cleared
                // when setDefaultValue unchecks it.
                mUserInfoCheckList[CHECK_AGREE] = isChecked;
                break;
        }
    }

    /**
     * 약관 링크
     */
    private void onLinkAction(int type) {
        // Stays -1 when no agreement matches, which triggers the carrier prompt below.
        int typeAgreementStr = -1;
        // Reduces the carrier index modulo 3 so each reseller entry maps to the same agreements as
        // its base carrier, e.g. index 4 gives 1. With no carrier (-1), Java's remainder is -1, no
        // case matches, and the user is asked to pick a carrier.
        int operator = mCarrierIndex % 3;
        // type is the row index from array_join_use_agreement; row 0 is the service agreement,
        // which needs no carrier.
        if (type == 0) {
            // 서비스 이용약관은 통신사와 무관
            typeAgreementStr = R.string.common_use_agreement_service;
        } else {
            switch (operator) {
                case 0: // LG U+
                    switch (type) {
                        case 1:
                            typeAgreementStr = R.string.lgu_use_agreement_unique_identification;
                            break;
                        case 2:
                            typeAgreementStr = R.string.lgu_use_agreement_personal;
                            break;
                        case 3:
                            typeAgreementStr = R.string.lgu_use_agreement_carrier;
                            break;
                    }
                    break;
                case 1: // SKT
                    switch (type) {
                        case 1:
                            typeAgreementStr = R.string.skt_use_agreement_unique_identification;
                            break;
                        case 2:
                            typeAgreementStr = R.string.skt_use_agreement_personal;
                            break;
                        case 3:
                            typeAgreementStr = R.string.skt_use_agreement_carrier;
                            break;
                    }
                    break;
                case 2: // KT
                    switch (type) {
                        case 1:
                            typeAgreementStr = R.string.kt_use_agreement_unique_identification;
                            break;
                        case 2:
                            typeAgreementStr = R.string.kt_use_agreement_personal;
                            break;
                        case 3:
                            typeAgreementStr = R.string.kt_use_agreement_carrier;
                            break;
                    }
                    break;
            }
        }

        // Also reached for row indexes above 3, which none of the inner switches handle.
        if (typeAgreementStr == -1) {
            showToast(String.format(getString(R.string.msg_invalid_user_info), getString(R.string.operator_name)));
            return;
        }

        // The chosen string resource holds the address that is opened in an external viewer with
        // ACTION_VIEW.
        String url = getString(typeAgreementStr);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        skipCheckPassword();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back press follows the same exit path as the action bar's left button.
        finishProcess();
    }

    /**
     * 사용자 이용약관 리스트 셋팅
     */
    private void setupUseAgreementPanel() {
        // Each entry becomes one row, and its position becomes the type that onLinkAction
        // receives.
        String[] list = getResources().getStringArray(R.array.array_join_use_agreement);

        for (int i=0; i<list.length; i++) {
            View row = getRow(i, list[i]);
            mPanelUseAgreement.addView(row);
        }
    }

    /**
     * 사용자 이용약관 리스트 행 구성
     */
    private View getRow(int id, String title) {
        // Inflated without a parent because the caller adds the row to the agreement panel.
        View row = getLayoutInflater().inflate(R.layout.row_use_agreement, null);
        ((TextView) row.findViewById(R.id.tv_title)).setText(title);
        View linkButton = row.findViewById(R.id.btn_link);
        linkButton.setTag(id);
        linkButton.setOnClickListener(this);
        return row;
    }


    /**
     * 사용자 정보 입력 위젯 상태 변경
     */
    private void enableWidgetUserInfo(boolean b) {
        // Called with false after a successful code request, so the data sent with that request
        // cannot change before confirmation; the code field and both buttons are not touched and
        // stay usable.
        mEtName.setEnabled(b);
        mEtBirthday.setEnabled(b);

        mTvPhoneNumber[0].setEnabled(b);
        mTvPhoneNumber[1].setEnabled(b);
        mTvPhoneNumber[2].setEnabled(b);

        mRgGender.setEnabled(b);
        mRbGenderMan.setEnabled(b);
        mRbGenderWoman.setEnabled(b);

        mDropNation.setEnabled(b);
        mDropCarrier.setEnabled(b);

        mUseAll.setEnabled(b);
    }

    /**
     * 화면에 표시되는 정보 및 변수 초기화
     * <p/>
     * 1) 내국인, 기존 CTN 값, 이동통신사 설정
     * 2) 모두 동의 체크 해제
     * 3) 휴대폰 인증 번호 요청 상태 초기화
     */
    private void setDefaultValue() {
        // Called from onCreate, after the retry-limit dialog and after VIA19 code 627, so every
        // path back to a fresh state clears the resend mode and the retry count.
        isResend = false;
        mAuthRetryCount = 0;
        mBtnAuthNumber.setText(R.string.request_certification_number);
        // Gender and nation always have a selection, so their flags start true and nothing clears
        // them later.
        mUserInfoCheckList[CHECK_GENDER] = true; // 성별은 초기값이 있으므로 true 처리
        mUserInfoCheckList[CHECK_NATION] = true; // 내/외국인은 초기값이 있으므로 true 처리
        enableWidgetUserInfo(true);

        // These clears fire the watchers: CHECK_NAME and CHECK_BIRTH become false, while
        // CHECK_BIRTH_ENABLE keeps its last value until 8 characters are typed again.
        mEtName.setText("");
        mEtBirthday.setText("");
        mEtAuthNumber.setText("");

        mRgGender.check(R.id.rb_gender_man);

        setCTN();

        mNationIndex = 0;
        mDropNation.setText(R.string.nation_local);

        // The carrier is cleared first and then prefilled when Utility reports a known operator
        // index for the device, which also marks the carrier flag valid.
        mCarrierIndex = -1;
        mUserInfoCheckList[CHECK_CARRIER] = false;
        mDropCarrier.setText(R.string.operator_name);
        int operatorIndex = Utility.getOperatorSimpleNameIndex(this);
        if (operatorIndex != -1) {
            mCarrierIndex = operatorIndex;
            mDropCarrier.setText(Utility.getOperatorSimpleName(operatorIndex, this));
            mUserInfoCheckList[CHECK_CARRIER] = true;
        }

        // Unchecking fires onCheckedChanged, which sets CHECK_AGREE back to false.
        mUseAll.setChecked(false);
    }

    /**
     * 기존 CTN값을 자동 입력
     */
    private void setCTN() {
        // A 10-character number splits 3-3-4 and an 11-character number splits 3-4-4, e.g.
        // positions [0,3), [3,7) and [7,11). Any other non-empty length leaves all three parts
        // null, so the fields show no text.
        String number = Utility.getCtnNormal(this);
        String[] phones = new String[3];
        if (!TextUtils.isEmpty(number)) {
            if (number.length() == 10) {
                phones[0] = number.substring(0, 3);
                phones[1] = number.substring(3, 6);
                phones[2] = number.substring(6);
            } else if (number.length() == 11) {
                phones[0] = number.substring(0, 3);
                phones[1] = number.substring(3, 7);
                phones[2] = number.substring(7);
            }

            mTvPhoneNumber[0].setText(phones[0]);
            mTvPhoneNumber[1].setText(phones[1]);
            mTvPhoneNumber[2].setText(phones[2]);
        }
    }


    /**
     * 확인 버튼 활성 처리
     * 유저 정보 체크가 모두 true 이고 인증번호가 6자리면 활성 처리
     */
    private void enableConfirmButton() {
        // Stops at the first false flag; the button is enabled only if no flag is false and the
        // code field holds exactly 6 characters.
        boolean b = true;
        for (int i = 0; i < mUserInfoCheckList.length; i++) {
            if (!mUserInfoCheckList[i]) {
                b = false;
                break;
            }
        }

        if (b && 6 == mEtAuthNumber.getText().toString().length()) {
            mBtnConfirm.setEnabled(true);
        } else {
            mBtnConfirm.setEnabled(false);
        }
    }

    /**
     * 사용자의 정보 입력칸 확인, 발견 시 비어있는 입력칸으로 포커스 이동.
     *
     * @return 유효한 값이면 true.
     */
    private boolean isVaildUserInfo() {

        // The first false flag, in CHECK_ constant order, decides the message. For example, with
        // both name and carrier missing, nullIndex is 0, so the name field gets focus and the
        // toast names only the name.
        int nullIndex = -1;

        for (int i = 0; i < mUserInfoCheckList.length; i++) {
            if (!mUserInfoCheckList[i]) {
                nullIndex = i;
                break;
            }
        }

        if (nullIndex == -1) {
            return true;
        }

        String target = null;
        switch (nullIndex) {
            case CHECK_NAME:
                target = getString(R.string.name);
                mEtName.requestFocus();
                break;
            case CHECK_CARRIER:
                target = getString(R.string.operator_name);
                break;
            case CHECK_GENDER:
                target = getString(R.string.gender);
                break;
            case CHECK_BIRTH:
            // Both birthday flags share the label and focus, but the dialog below tells a
            // too-short birthday apart from an invalid date.
            case CHECK_BIRTH_ENABLE:
                target = getString(R.string.birthday);
                mEtBirthday.requestFocus();
                break;
            case CHECK_NATION:
                target = getString(R.string.nation);
                break;
            case CHECK_AGREE:
                target = getString(R.string.use_agreement_all_mobile_identity);
                break;
        }

        if (nullIndex == CHECK_BIRTH) {

            DialogFactory.newOneButtonDialog(
                    this,
                    getString(R.string.error_input),
                    getString(R.string.error_input_birthday),
                    null).show();
        } else if (nullIndex == CHECK_BIRTH_ENABLE) {
            DialogFactory.newOneButtonDialog(
                    this,
                    getString(R.string.error_input),
                    getString(R.string.error_input_birthday_invalid),
                    null).show();
        } else {

            // Every other missing field is reported with a toast that inserts its label into
            // msg_invalid_user_info.
            showToast(String.format(getString(R.string.msg_invalid_user_info), target));
        }
        return false;
    }


    /**
     * 만 14세 연령 유효성 체크
     */
    private boolean isValidAge(boolean cIdentify) {
        // With cIdentify true and carrier index 0, the age check is skipped. Otherwise the result
        // is the negation of Utility.isFourteenAge on the typed birthday.
        boolean result = true;
        if (cIdentify) {
            if (mCarrierIndex == 0) {
                return true;
            }
        }
        result = !Utility.isFourteenAge(mEtBirthday.getText().toString());
        return result;
    }

    /**
     * 생년월일 유효성 체크
     */
    private boolean isValidBirthday() {
        // Accepts only characters '0' to '9' (0x30 to 0x39); an empty string passes here, but by
        // this point the watcher has already required 8 characters.
        String birthday = mEtBirthday.getText().toString();
        for (int i = 0; i < birthday.length(); i++) {
            char a = birthday.charAt(i);
            if (a < 0x30 || a > 0x39) {
                return false;
            }
        }
        return true;
    }

    // -----------------------------------------------------------------------------------
    // util
    // -----------------------------------------------------------------------------------

    /**
     * 내/외국인 선택 드롭다운
     */
    private void showDropNationDialog() {
        // The item order fixes the meaning of mNationIndex: 0 for local and 1 for foreigner.
        final List<ListRadioDialog.Item> items = new ArrayList<ListRadioDialog.Item>();
        items.add(new ListRadioDialog.Item(getString(R.string.nation_local), true));
        items.add(new ListRadioDialog.Item(getString(R.string.nation_foreigner), true));

        OnDialogEventListener listener = new OnDialogEventListener() {

            @Override
            public void onDialogButtonClick(int id, int button, Object item) {
                // Only the right button applies the choice; item carries the selected index.
                if (button == DialogConstant.BUTTON_RIGHT) {
                    mNationIndex = (Integer) item;
                    mDropNation.setText(items.get(mNationIndex).getContents());
                }
            }
        };

        DialogFactory.newRadioListTwoButtonDialog(
                this, getString(R.string.nation),
                items, mNationIndex,
                listener).show();
    }

    /**
     * 통신사 선택 드랍다운
     */
    private void showDropCarrierDialog() {
        final List<ListRadioDialog.Item> items = new ArrayList<ListRadioDialog.Item>();
        items.add(new ListRadioDialog.Item(getString(R.string.carrier_type_lgu), true));
        items.add(new ListRadioDialog.Item(getString(R.string.carrier_type_skt), true));
        items.add(new ListRadioDialog.Item(getString(R.string.carrier_type_kt), true));
        items.add(new ListRadioDialog.Item(getString(R.string.carrier_type_lgu_mvno), true));
        items.add(new ListRadioDialog.Item(getString(R.string.carrier_type_skt_mvno), true));
        items.add(new ListRadioDialog.Item(getString(R.string.carrier_type_kt_mvno), true));

        OnDialogEventListener listener = new OnDialogEventListener() {

            @Override
            public void onDialogButtonClick(int id, int button, Object item) {
                if (button == DialogConstant.BUTTON_RIGHT) {
                    mCarrierIndex = (Integer) item;
                    // The simple-name array is indexed with the dialog position, so its entries
                    // must follow the same six-item order as the list above.
                    mDropCarrier.setText(getResources().getStringArray(R.array.array_carrier_simple_name)[mCarrierIndex]);
                    mUserInfoCheckList[CHECK_CARRIER] = true;
                }
                // Runs for either button, so cancelling the dialog also re-evaluates the confirm
                // button.
                enableConfirmButton();
            }
        };


        DialogFactory.newRadioListTwoButtonDialog(
                this, getString(R.string.operator_name),
                items, mCarrierIndex,
                listener).show();
    }

    // -----------------------------------------------------------------------------------
    // network
    // -----------------------------------------------------------------------------------

    /**
     * 인증번호 요청
     */
    private void requestAuthNumber(){

        // The checks run in a fixed order: missing fields, non-digit birthday, age, retry limit.
        // Only after all of them is VIA05 sent, and an age failure closes the screen through
        // finishProcess when its dialog is dismissed.
        if (!isVaildUserInfo())
            return;


        if (!isValidBirthday()) {
            mEtBirthday.requestFocus();
            DialogFactory.newOneButtonDialog(
                    this,
                    getString(R.string.invalid_birthday_input),
                    null).show();
            return;
        }

        if (!isValidAge(true)) {
            DialogFactory.newOneButtonDialog(
                    this,
                    getString(R.string.guidance),
                    getString(R.string.noti_age_requirement),
                    new OnDialogEventListener() {

                        @Override
                        public void onDialogButtonClick(int id, int button, Object item) {
                            finishProcess();
                        }
                    }).show();
            return;
        }

        //인증번호 요청 횟수 초과
        if (mAuthRetryCount == 3) {
            DialogFactory.newOneButtonDialog(
                    this,
                    getString(R.string.certification_exceed_noti),
                    new OnDialogEventListener() {

                        @Override
                        public void onDialogButtonClick(int id, int button, Object item) {
                            setDefaultValue();
                            mEtName.requestFocus();
                        }
                    }).show();
            return;
        }

        // certNum is null because the request type returns before CertNum is added.
        RequestParams params = makeParam(REQUEST_PARAM_TYPE_AUTH_NUM_REQUEST, null);
        // The progress dialog is dismissed in onResponseSuccess or onResponseError when the VIA05
        // reply arrives.
        showProgressDialog(false);
        NetworkController.getInstance().requestVIA05(this, params);


    }


    /**
     * 인증번호 요청, 확인 params
     */
    private RequestParams makeParam(int paramType, String certNum) {
        // The encryption key is the last 16 characters of the stored msp, so msp must hold at
        // least 16 characters; a 20-character msp yields characters 4 to 19.
        UPreference preference = UPreference.getInstance();
        String msp = preference.getMsp();
        String key = preference.getMsp().substring(msp.length() - 16, msp.length());
        String inputName = null;
        try {
            // Local names lose every space and foreign names only their outer whitespace; for
            // example, " A B " becomes "AB" for a local user and "A B" for a foreigner. The result
            // is URL-encoded before it is encrypted.
            if (mNationIndex == 0) {
                inputName = URLEncoder.encode(mEtName.getText().toString().replaceAll(" ", ""), "UTF-8");
                inputName = LogicCrypto.encrypt(key, inputName);
            } else {

                inputName = URLEncoder.encode(mEtName.getText().toString().trim(), "UTF-8");
                inputName = LogicCrypto.encrypt(key, inputName);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            inputName = null;
        } catch (Exception e) {
            e.printStackTrace();
            inputName = null;
        }

        // The phone number comes from the device again, not from the three text views.
        String inputNumber = LogicCrypto.encrypt(key, Utility.getCtnNormal(this));
        String operator = Utility.getOperatorServerValue(mCarrierIndex, this);
        String inputBirthday = LogicCrypto.encrypt(key, mEtBirthday.getText().toString());
        String inputGender = (mRgGender.getCheckedRadioButtonId() == R.id.rb_gender_man) ? "0" : "1";
        String inputNation = mNationIndex == 0 ? "0" : "1";
        // Only request and join bodies carry AuthType; the confirm body built below leaves it out.
        String authType = isResend ? "20" : "10"; //10 : 인증번호발송, 20 : 인증번호 재발송

        RequestParams params = new RequestParams(this, msp);

        // The confirm body adds the typed code as SmsNum without encrypting it, while the name,
        // number and birthday stay encrypted.
        if (paramType == REQUEST_PARAM_TYPE_AUTH_NUM_CONFIRM) {
            params.addBody("Name", inputName);
            params.addBody("PhoneNo", inputNumber);
            params.addBody("PhoneCorp", operator);
            params.addBody("Birth", inputBirthday);
            params.addBody("Gender", inputGender);
            params.addBody("Nation", inputNation);
            params.addBody("SmsNum", mEtAuthNumber.getText().toString());
            return params;
        } else {
            params.addBody("Name", inputName);
            params.addBody("PhoneNo", inputNumber);
            params.addBody("PhoneCorp", operator);
            params.addBody("Birth", inputBirthday);
            params.addBody("Gender", inputGender);
            params.addBody("Nation", inputNation);
            params.addBody("AuthType", authType);
            // The request body ends here; the join body continues and appends the server-issued
            // certificate number, encrypted with the same key.
            if (paramType == REQUEST_PARAM_TYPE_AUTH_NUM_REQUEST) {
                return params;
            }

            params.addBody("CertNum", LogicCrypto.encrypt(key, certNum));
            return params;

        }

    }

    /**
     * 인증번호 확인
     */
    private void requestConfirmAuthNumber() {
        // No validation runs here, because the confirm button is enabled only while
        // enableConfirmButton allows it.
        showProgressDialog(false);

        RequestParams params = makeParam(REQUEST_PARAM_TYPE_AUTH_NUM_CONFIRM, null);
        NetworkController.getInstance().requestVIA19(this, params);

    }

    /**
     * 호출처별로 다른 화면 표시.
     */
    private void nextPage(String certNum) {
        // Reached only from a VIA19 200 reply, with the certificate number that the server
        // returned.
        if (mVerificationType == VERIFICATION_TYPE_JOIN) {
            // 인증 정보를 약관 화면으로 전달
            Intent intent = new Intent(this, AgreementActivity.class);

            RequestParams params = makeParam(REQUEST_PARAM_TYPE_JOIN, certNum);

            // The header and body of a join-type RequestParams are passed as extras; nothing is
            // sent from this screen.
            intent.putExtra("key_join_user_info_header", (Serializable) params.getHeader());
            intent.putExtra("key_join_user_info_body", params.getBody());

            // The age check here ignores the carrier exemption. If it fails, a notice is shown and
            // the agreement screen opens when the notice is dismissed, so both branches launch the
            // same intent.
            if (!isValidAge(false)) {
                DialogFactory.newOneButtonDialog(
                        this,
                        getString(R.string.guidance),
                        getString(R.string.noti_fourteen_age),
                        new OnDialogEventListener() {

                            @Override
                            public void onDialogButtonClick(int id, int button, Object item) {
                                startActivityResult_INTEGRATION_agreement.launch(intent);
                            }
                        }).show();
            } else {
                startActivityResult_INTEGRATION_agreement.launch(intent);
            }

        } else if (mVerificationType == VERIFICATION_TYPE_PASSWORD_SETTING) {
            ULog.debug("VERIFICATION_TYPE_PASSWORD_SETTING() finish()");
            setResult(RESULT_OK);
            finish();

        } else {
            // Covers every type other than join and password setting: it clears the barcode
            // manager, stores "0" as the app password and opens PasswordSettingActivity in reset
            // mode with a mandatory password. Payment users get the secure password type.
            PayBarcodeManager.getInstance().clear();
            UPreference.getInstance().setAppPassword("0");

            Intent intent = new Intent(this, PasswordSettingActivity.class);

            if (DisplayUtil.isPaymentUserStatus()) {
                intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);
            } else {
                intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_NORMAL);
            }

            intent.putExtra("key_verification_type", VERIFICATION_TYPE_PASSWORD_RESET);
            intent.putExtra("key_must_set_passwrod", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 회원가입 종료 처리
     */
    private void finishProcess() {
        // The close event is logged before any branch, so every exit path records it.
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
        // The reset flow uses appFinish instead of finish, and password setting reports
        // RESULT_CANCELED to its caller.
        if (mVerificationType == VERIFICATION_TYPE_PASSWORD_RESET) {
            appFinish();
        } else if (mVerificationType == VERIFICATION_TYPE_PASSWORD_SETTING) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            finish();
        }
    }

    // -----------------------------------------------------------------------------------
    // callback event
    // -----------------------------------------------------------------------------------


    @Override
    public void onActionBarClick(int index) {
        switch (index) {
            case ActionBarView.ACTION_EVENT_LEFT:
                finishProcess();
                break;
        }
    }

    @Override
    public void onDialogButtonClick(int id, int button, Object item) {
        // Only the failure dialog tagged DIALOG_TAG_AUTH_NUMBER_FAIL acts here: its left button
        // switches to JoinIpinActivity with the same verification type and closes this screen, and
        // its other button leaves the user on this screen.
        if (id == DIALOG_TAG_AUTH_NUMBER_FAIL) {
            if (button == DialogConstant.BUTTON_LEFT) {
                Intent intent = new Intent(this, JoinIpinActivity.class);
                intent.putExtra("key_verification_type", mVerificationType);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onResponseSuccess(String tag, Object param, Object response) {
        ULog.debug("onResponseSuccess()");
        // Replies that arrive while the activity is finishing are ignored.
        if (isFinishing()) {
            return;
        }

        if ("VIA05".equals(tag)) {
            NfcSgwData nfcSgwData = (NfcSgwData) response;
            ResultData resultData = nfcSgwData.getData(tag);
            dismissProgressDialog();
            // A 200 reply counts the attempt, switches to resend mode and locks the user fields
            // until setDefaultValue runs.
            if ("200".equals(resultData.getCode())) {
                mAuthRetryCount++;
                isResend = true;
                mBtnAuthNumber.setText(R.string.reconfirm_certification_number);
                enableWidgetUserInfo(false);
                DialogFactory.newOneButtonDialog(this, null, getString(R.string.request_certification_number_success), null).show();
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 인증번호 요청", "");
            } else {
                // Any failure code resets the retry count, so failed requests never count toward
                // the limit of 3.
                mAuthRetryCount = 0;
                dismissProgressDialog();
                // Code 613 closes the screen when the dialog is dismissed, 911 only shows the
                // server message, and 635 or 629 switch the title to the input-error text.
                if ("613".equals(resultData.getCode())) {
                    DialogFactory.newOneButtonDialog(this, getString(R.string.error_input), resultData.getMessage(), new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int id, int button, Object item) {
                            finishProcess();
                        }
                    }).show();
                } else if ("911".equals(resultData.getCode())) {
                    DialogFactory.newOneButtonDialog(this, "", resultData.getMessage(), null).show();
                } else {
                    String title = getString(R.string.user_certification_fail);
                    if ("635".equals(resultData.getCode()) || "629".equals(resultData.getCode())) {
                        title = getString(R.string.error_input);
                    }
                    // Non-join flows for payment users get a single-button error without the
                    // alternative route; all others are offered the two-button choice tagged for
                    // onDialogButtonClick.
                    boolean paymentCase = (mVerificationType != VERIFICATION_TYPE_JOIN && DisplayUtil.isPaymentUser());
                    if (paymentCase) {
                        DialogFactory.newOneButtonDialog(this, title, getString(R.string.error_sms_auth_input), this).show();
                    } else {
                        DialogFactory.newTwoButtonDialog(this, title, resultData.getMessage(), R.string.i_pin_auth, R.string.phone_auth, this, DIALOG_TAG_AUTH_NUMBER_FAIL).show();
                    }
                }
            }
        } else if ("VIA19".equals(tag)) {
            NfcSgwData nfcSgwData = (NfcSgwData) response;
            VIA19Data resultData = (VIA19Data) nfcSgwData.getData(tag);
            dismissProgressDialog();

            // VIA19 200 moves on with the server's certificate number, 627 resets the whole form
            // after its dialog, and any other code shows the message and keeps the input for
            // another try.
            if ("200".equals(resultData.getCode())) {
                nextPage(resultData.getCertNum());
            } else if("627".equals(resultData.getCode())){
                DialogFactory.newOneButtonDialog(this,
                        resultData.getMessage(),
                        new OnDialogEventListener() {

                            @Override
                            public void onDialogButtonClick(int id, int button, Object item) {
                                setDefaultValue();
                            }
                        }
                ).show();
            } else {
                DialogFactory.newOneButtonDialog(this, resultData.getMessage(), null).show();
            }

        }
    }

    @Override
    public void onResponseError(String tag, Object param, VolleyError error) {
        // Network errors reset the retry count in the same way as VIA05 failure codes.
        dismissProgressDialog();
        showToast(NetworkUtil.getErrorMessage(this, tag, error));
        mAuthRetryCount = 0;
    }


    {
        // 통합약관,본인인증 후 콜백
        startActivityResult_INTEGRATION_agreement = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {

            @Override
            public void onActivityResult(Object data) {
                ActivityResult o = (ActivityResult) data;
                if (o.getResultCode() != -10) {
                    setDefaultCommonParam();
                    UPreference.getInstance().setLoginType("간편로그인");
                    UGoogleAnalytics.with(mContext).setLogin("U+멤버스 휴대폰 인증");
                    UGoogleAnalytics.with(mContext).setUserProperty();
                    finish();
                }
            }
        });
    }


    private TextWatcher userNameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text counts as a name, including spaces only; stripping happens later
            // in makeParam.
            if (s.length() != 0) {
                mUserInfoCheckList[CHECK_NAME] = true;
            } else {
                mUserInfoCheckList[CHECK_NAME] = false;
            }

            enableConfirmButton();
        }
    };

    private TextWatcher birthWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Exactly 8 characters set CHECK_BIRTH, and DateUtil.isValidJuminDate then decides
            // CHECK_BIRTH_ENABLE. Any other length, e.g. 6 characters, clears only CHECK_BIRTH and
            // keeps the last date result.
            if (editable.length() == 8) {
                mUserInfoCheckList[CHECK_BIRTH] = true;
                if (DateUtil.isValidJuminDate(editable.toString())) {
                    mUserInfoCheckList[CHECK_BIRTH_ENABLE] = true;
                } else {
                    mUserInfoCheckList[CHECK_BIRTH_ENABLE] = false;
                }
            } else {
                mUserInfoCheckList[CHECK_BIRTH] = false;
            }
            enableConfirmButton();
        }
    };

    private TextWatcher authNumWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The code's length is not stored as a flag; enableConfirmButton reads it directly on
            // each change.
            enableConfirmButton();

        }
    };

}
