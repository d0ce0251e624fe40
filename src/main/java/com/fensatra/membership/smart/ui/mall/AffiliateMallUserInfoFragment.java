/*
 * Collects the member details an affiliate mall asks for, with the info-type argument choosing
 * between an ID alone or an ID plus email address, each with or without a server check of the ID.
 * newInstance stores the card code and type as arguments, onCreateView reads them, and
 * initAdditionInfoLayout wires only the views that type uses. Text watchers call
 * enableConfirmButton on every edit, which recomputes the verify and confirm buttons from the
 * fields and mIdVerified. The verify button sends an SMQ01 request whose response sets
 * mIdVerified, and confirm hands the entered values in a Bundle to the hosting
 * AffiliateMallAgreementActivity.
 */
package com.fensatra.membership.smart.ui.mall;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.RequestParams;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.SMQ01Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;

public class AffiliateMallUserInfoFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "AffiliateMallUserInfoFragment";
    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String KEY_NEED_ETC_TYPE = "key_need_etc_type";
    private static final String KEY_EXTCARDCODE = "key_extcardcode";

    private Button mBtnConfirm;
    private View mRootView;
    private String mExtCardCode;

    private EditText mIdEditText;
    private Button mIdVerifyBtn;

    private View mEmailPanel;

    /**
     * Selects the layout variant; only "50", "51", "60" and "61" are handled, and every
     * type-dependent branch compares against these strings, so it must be non-null.
     */
    private String mInfoType;
    private EditText mEmailId;
    private EditText mEmailDomain;

    private ButtonDropDown mEmailSelect;
    /**
     * Index of the last domain picked in the dialog, or -1 when none has been picked; it is passed
     * back to the dialog as the preselected row.
     */
    private int mSelectedDomain = -1;

    private TextView mDescription;

    /**
     * Set true only by a successful SMQ01 response and cleared by any edit of the ID in the
     * verifying types, so confirm can't use an ID that changed after the check.
     */
    private boolean mIdVerified = false;
    /**
     * True for types "50" and "60"; gates the verify-button logic in enableConfirmButton.
     */
    private boolean useIdVerfy = false;

    /**
     * The fragment reads both values from its arguments, so it should be created through this
     * factory.
     */
    public static AffiliateMallUserInfoFragment newInstance(String extCardCode, String needEtcType) {
        AffiliateMallUserInfoFragment f = new AffiliateMallUserInfoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NEED_ETC_TYPE, needEtcType);
        args.putString(KEY_EXTCARDCODE, extCardCode);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_affiliatemall_userinfo, container, false);

        mInfoType = getArguments().getString(KEY_NEED_ETC_TYPE);
        mExtCardCode = getArguments().getString(KEY_EXTCARDCODE);
        // Views must be bound before the base class setup runs on the same root view.
        initAdditionInfoLayout(mExtCardCode, mInfoType);
        super.onCreateViewInit(mRootView);
        return mRootView;
    }

    /**
     * 다른등록 정보 단계
     */

    public void initAdditionInfoLayout(String extCardCode, String infoType) {
        // mRootView must already be inflated, since every view is looked up from it.
        mInfoType = infoType;
        mExtCardCode = extCardCode;

        mDescription = (TextView) mRootView.findViewById(R.id.desc_mall_id);

        // ID with server check, no email: the email panel is hidden and the verify button stays
        // disabled until a non-blank ID is typed.
        if (mInfoType.equals("50")) {
            mIdEditText = (EditText) mRootView.findViewById(R.id.ed_id);
            mIdVerifyBtn = (Button) mRootView.findViewById(R.id.bt_id_check);
            mEmailPanel = (LinearLayout) mRootView.findViewById(R.id.v_email_panel);

            mEmailPanel.setVisibility(View.GONE);

            mDescription.setText(R.string.desc_mall_new_userinfo_input);

            mIdVerifyBtn.setOnClickListener(this);
            mIdVerifyBtn.setEnabled(false);

            mIdEditText.addTextChangedListener(verfyIdTextWatcher);
            useIdVerfy = true;
        } else if (mInfoType.equals("51")) {
            mIdEditText = (EditText) mRootView.findViewById(R.id.ed_id);
            mIdVerifyBtn = (Button) mRootView.findViewById(R.id.bt_id_check);
            mEmailPanel = (LinearLayout) mRootView.findViewById(R.id.v_email_panel);

            mIdVerifyBtn.setVisibility(View.GONE);
            mEmailPanel.setVisibility(View.GONE);

            mDescription.setText(R.string.desc_mall_userinfo_input);

            mIdEditText.addTextChangedListener(textWatcher);
            useIdVerfy = false;
        } else if (mInfoType.equals("60")) {
            mIdEditText = (EditText) mRootView.findViewById(R.id.ed_id);
            mIdVerifyBtn = (Button) mRootView.findViewById(R.id.bt_id_check);
            mEmailPanel = (LinearLayout) mRootView.findViewById(R.id.v_email_panel);
            mEmailId = (EditText) mRootView.findViewById(R.id.ed_email_id_2);
            mEmailDomain = (EditText) mRootView.findViewById(R.id.ed_email_domain_2);
            mEmailSelect = (ButtonDropDown) mRootView.findViewById(R.id.bdd_email_select_2);

            mDescription.setText(R.string.desc_mall_new_userinfo_input);

            mIdVerifyBtn.setOnClickListener(this);
            mIdVerifyBtn.setEnabled(false);

            mEmailSelect.setOnClickListener(this);
            mEmailId.addTextChangedListener(textWatcher);
            mEmailDomain.addTextChangedListener(textWatcher);
            mIdEditText.addTextChangedListener(verfyIdTextWatcher);
            useIdVerfy = true;
        } else if (mInfoType.equals("61")) {
            mIdEditText = (EditText) mRootView.findViewById(R.id.ed_id);
            mIdVerifyBtn = (Button) mRootView.findViewById(R.id.bt_id_check);
            mEmailPanel = (LinearLayout) mRootView.findViewById(R.id.v_email_panel);
            mEmailId = (EditText) mRootView.findViewById(R.id.ed_email_id_2);
            mEmailDomain = (EditText) mRootView.findViewById(R.id.ed_email_domain_2);
            mEmailSelect = (ButtonDropDown) mRootView.findViewById(R.id.bdd_email_select_2);

            mIdVerifyBtn.setVisibility(View.GONE);

            mDescription.setText(R.string.desc_mall_userinfo_input);

            mEmailSelect.setOnClickListener(this);
            mEmailId.addTextChangedListener(textWatcher);
            mEmailDomain.addTextChangedListener(textWatcher);
            mIdEditText.addTextChangedListener(textWatcher);
            useIdVerfy = false;
        }

        mRootView.findViewById(R.id.cancel).setOnClickListener(this);
        mBtnConfirm = (Button) mRootView.findViewById(R.id.confirm);
        mBtnConfirm.setOnClickListener(this);

        // Sets the starting button state; with empty fields confirm starts disabled.
        enableConfirmButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.confirm:
                checkConfirm();
                break;
            case R.id.bt_id_check:
                checkId(mIdEditText.getText().toString(), mExtCardCode);
                break;
            case R.id.bdd_email_select_2:
                // The chosen domain is written into mEmailDomain.
                showEmailDialog(mEmailDomain);
                break;
        }
    }

    private void showEmailDialog(final EditText target) {
        // 이메일 선택
        final ArrayList<ListRadioDialog.Item> emailArrayList = new ArrayList<>();
        // Order matters: the dialog returns an index into this list, and index 5, the sixth item,
        // is treated as manual entry.
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_gmail)));
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_naver)));
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_hanmail)));
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_nate)));
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_hotmail)));
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_self)));

        DialogFactory.newRadioListTwoButtonDialog(getContext(), getString(R.string.email_address), emailArrayList, mSelectedDomain, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int i, int which, Object o) {
                // Only the right button with a non-null index other than -1 changes anything;
                // other buttons leave the field and mSelectedDomain as they were.
                if (which == DialogConstant.BUTTON_RIGHT) {
                    if (o != null) {
                        int position = (int) o;
                        if (position != -1) {
                            mSelectedDomain = position;
                            // 마지막 항목은 직접 입력
                            if (position == 5) {
                                // Manual entry enables and clears the field; the keyboard request
                                // is posted 100 ms later on the main looper instead of being made
                                // at once.
                                target.requestFocus();
                                target.setEnabled(true);
                                target.setText("");
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DisplayUtil.showKeyboard(getActivity(), target);
                                    }
                                }, 100);
                            } else {
                                // A listed domain makes the field read-only and fills it with the
                                // item text; setText fires the text watcher, so confirm is
                                // recomputed, e.g. picking index 0 with a non-empty email ID can
                                // enable it.
                                target.setEnabled(false);
                                target.setText("" + emailArrayList.get(position).getContents());
                            }
                        }
                    }
                }
            }
        }).show();
    }

    private void checkConfirm() {
        // 입력된 아이디(/이메일)로 약관 동의를 요청한다.
        if (mInfoType.equals("50") || mInfoType.equals("51")) {
            Bundle bundle = new Bundle();
            bundle.putString("key_vma19_id", mIdEditText.getText().toString());

            ((AffiliateMallAgreementActivity) getActivity()).requestAgreement(bundle);
        } else if (mInfoType.equals("60") || mInfoType.equals("61")) {
            // The combined address is checked before sending; when either part is empty
            // getEmailAddressForMall returns "", which fails the check and shows the toast.
            if (Utility.checkEmailPattern(getEmailAddressForMall())) {
                Bundle bundle = new Bundle();
                bundle.putString("key_vma19_id", mIdEditText.getText().toString());
                bundle.putString("key_vma19_email", getEmailAddressForMall());

                ((AffiliateMallAgreementActivity) getActivity()).requestAgreement(bundle);
            } else {
                ((BaseActivity) getActivity()).showToast(getString(R.string.email_type_error));
            }

        }
    }

    private void checkId(String id, String extCardCode) {
        // An empty ID shows a dialog and sends nothing; a whitespace-only ID never reaches here
        // because enableConfirmButton keeps the verify button disabled for it.
        if (TextUtils.isEmpty(id)) {
            DialogFactory.newOneButtonDialog(getContext(), getResources().getString(R.string.reqiure_id_input), null).show();
            return;
        }

        // The progress dialog is dismissed in onResponseSuccess for SMQ01 or in onResponseError.
        showProgressDialog(false);

        RequestParams requestParams = new RequestParams(getContext());
        requestParams.addBody("ChkCode", "01");
        requestParams.addBody("ChkValue", id);
        requestParams.addBody("ExtCardCode", extCardCode);

        // The reply comes back to this fragment through onResponseSuccess or onResponseError with
        // action "SMQ01".
        NetworkController.getInstance().requestSMQ01(this, requestParams);
    }

    /**
     * 필수입력항목이 비어있는지 체크하여 확인 버튼을 활성화한다.
     */
    private void enableConfirmButton() {

        // The verify button is disabled for empty or blank IDs such as "  ", and enabled for other
        // text only while unverified; once verified it is left as the response set it, disabled.
        if(useIdVerfy) {
            String id = mIdEditText.getText().toString();
            if (TextUtils.isEmpty(id)) {
                mIdVerifyBtn.setEnabled(false);
            } else if (TextUtils.isEmpty(id.trim())) {
                mIdVerifyBtn.setEnabled(false);
            } else if(!mIdVerified){
                mIdVerifyBtn.setEnabled(true);
            }
        }
        boolean isEnabled = false;

        // Verifying types also need mIdVerified; for example type "60" with a verified ID but an
        // empty domain gets "" from getEmailAddressForMall and stays disabled.
        if(mInfoType.equals("50")) {
            isEnabled = mIdVerified && !TextUtils.isEmpty(mIdEditText.getText().toString());
        }else if(mInfoType.equals("51")){
            isEnabled = !TextUtils.isEmpty(mIdEditText.getText().toString());
        }else if(mInfoType.equals("60")){
            isEnabled = mIdVerified && !TextUtils.isEmpty(getEmailAddressForMall()) && !TextUtils.isEmpty(mIdEditText.getText().toString());
        }else if(mInfoType.equals("61")){
            isEnabled = !TextUtils.isEmpty(mIdEditText.getText().toString()) && !TextUtils.isEmpty(getEmailAddressForMall());
        }

        mBtnConfirm.setEnabled(isEnabled);
    }

    /**
     * Any edit clears the verification before recomputing, so a changed ID must be checked again.
     */
    private TextWatcher verfyIdTextWatcher  = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mIdVerified = false;
            enableConfirmButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Recomputes the buttons only, leaving mIdVerified untouched.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            enableConfirmButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private String getEmailAddressForMall() {
        if (!TextUtils.isEmpty(mEmailId.getText().toString())
                && !TextUtils.isEmpty(mEmailDomain.getText().toString())) {
            return mEmailId.getText().toString() + "@" + mEmailDomain.getText().toString();
        } else {
            return "";
        }
    }

    @Override
    public void onResponseSuccess(String action, Object requestObject, Object responseObject) {
        super.onResponseSuccess(action, requestObject, responseObject);

        // Only SMQ01 replies are handled here; other actions go to the base class alone.
        if ("SMQ01".equals(action)) {
            dismissProgressDialog();

            SMQ01Data smq01DataResponse = (SMQ01Data) ((NfcSgwData) responseObject).getData(action);

            // With code "200", status "001" marks the ID verified and disables the verify button;
            // any other status leaves it unverified with the button enabled so the user can retry.
            if ("200".equals(smq01DataResponse.getCode())) {
                    if ("001".equals(smq01DataResponse.getStatusCode())) {
                        mIdVerifyBtn.setEnabled(false);
                        mIdVerified = true;
                    } else {
                        mIdVerifyBtn.setEnabled(true);
                        mIdVerified = false;
                    }

                // The server status message is shown in both outcomes.
                DialogFactory.newOneButtonDialog(getContext(), null, smq01DataResponse.getStatusMessage(), null).show();

                enableConfirmButton();
            } else {
                // For any other code the message is toasted and the verification state is left
                // unchanged.
                showToast(smq01DataResponse.getMessage());
                enableConfirmButton();
            }
        }
    }

    @Override
    public void onResponseError(String action, Object requestObject, VolleyError exception) {
        super.onResponseError(action, requestObject, exception);
        // Dismissed for any failed action, matching the dialog shown in checkId.
        dismissProgressDialog();

        String message = NetworkUtil.getErrorMessage(getActivity(), action, exception);
        showToast(message);
    }
}
