/*
 * Collects a postal address and an email address for members shopping sign-up, submits them and,
 * on success, lets the hosting MembersShopAgreementActivity continue. The main address is filled
 * only through the address search dialog, and the email domain through a radio popup or free
 * entry. A shared TextWatcher re-checks all four fields on each edit to enable the confirm button.
 * On confirm the email is pattern-checked, the values are URL-encoded and sent with the VGA17
 * request, whose reply arrives in onResponseSuccess or onResponseError.
 */
package com.fensatra.membership.smart.ui.membersshop;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.util.Utility;

import java.net.URLEncoder;
import java.util.ArrayList;

public class MembersShopUserInfoFragment extends BaseFragment implements View.OnClickListener {

    public final static String TAG = "MembersShopUserInfoFragment";

    private View mRootView;

    private Button mBtnConfirm;

    private EditText mAddressMain;
    private EditText mAddressDetail;
    private Button  mAddressSearch;
    private EditText mEmailId;
    private EditText mEmailDomain;
    private ButtonDropDown mEmailSelect;

    /**
     * The zip code and address type code are set only by the address search callback. Both stay
     * empty strings until a search result arrives, and are sent as they are with VGA17.
     */
    private String mZipCode = "";
    private String mAddressType = "";

    private ArrayList<ListRadioDialog.Item> emailArrayList;
    /**
     * Index of the chosen domain in emailArrayList, passed back to the popup as the preselected
     * item; it is -1 until the user picks one.
     */
    private int mSelectedDomain = -1;

    public static MembersShopUserInfoFragment newInstance() {
        return new MembersShopUserInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_membersshop_userinfo, container, false);

        mRootView.findViewById(R.id.cancel).setOnClickListener(this);
        mRootView.findViewById(R.id.confirm).setOnClickListener(this);


        mBtnConfirm = (Button) mRootView.findViewById(R.id.confirm);
        mBtnConfirm.setOnClickListener(this);
        // Starts disabled; confirmButtonTextWatcher enables it once all four text fields hold
        // non-blank text.
        mBtnConfirm.setEnabled(false);

        mAddressMain = (EditText) mRootView.findViewById(R.id.et_address_search_main);
        // The main address can't be typed; it is only written by the address search callback,
        // whose setText also fires the text watcher.
        mAddressMain.setEnabled(false);
        mAddressDetail = (EditText) mRootView.findViewById(R.id.et_address_search_detail);
        mAddressSearch = (Button) mRootView.findViewById(R.id.btn_address_search);
        mAddressSearch.setOnClickListener(this);

        mEmailId = (EditText) mRootView.findViewById(R.id.et_email_id);
        mEmailDomain = (EditText) mRootView.findViewById(R.id.ed_email_domain);
        mEmailSelect = (ButtonDropDown) mRootView.findViewById(R.id.bdd_email_select);
        mEmailSelect.setOnClickListener(this);

        // 확인 버튼
        mAddressMain.addTextChangedListener(confirmButtonTextWatcher);
        mAddressDetail.addTextChangedListener(confirmButtonTextWatcher);
        mEmailId.addTextChangedListener(confirmButtonTextWatcher);
        mEmailDomain.addTextChangedListener(confirmButtonTextWatcher);

        mEmailId.setPrivateImeOptions("defaultInputmode=english;");
        mEmailDomain.setPrivateImeOptions("defaultInputmode=english;");

        // The domain field starts read-only and is unlocked only when the free-entry item is
        // chosen in showDomainPopup.
        mEmailDomain.setEnabled(false);

        // The order of these six items matters: showDomainPopup treats index 5, the last one
        // added, as free entry and copies the text of any other index into the domain field.
        emailArrayList = new ArrayList<>();
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_gmail)));
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_naver)));
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_hanmail)));
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_nate)));
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_hotmail)));
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_self)));

        super.onCreateViewInit(mRootView);

        return mRootView;
    }

    private void showDomainPopup(){
        DialogFactory.newRadioListTwoButtonDialog(getActivity(),
                getString(R.string.email_address), emailArrayList, mSelectedDomain,
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int tagId, int resultType, Object value) {
                        // Only the right button, with a non-null value that parses to an index
                        // other than -1, changes the selection; any other outcome leaves the
                        // stored index and the domain field untouched.
                        if (resultType == DialogConstant.BUTTON_RIGHT) {
                            if (value != null) {
                                int index = Integer.parseInt(value.toString());
                                if (index != -1) {
                                    mSelectedDomain = index;
                                    // 마지막 항목은 직접 입력
                                    if (index == 5) {
                                        mEmailDomain.setEnabled(true);
                                        mEmailDomain.requestFocus();
                                        mEmailDomain.setText("");
                                    } else {
                                        mEmailDomain.setEnabled(false);
                                        // Picking a listed domain locks the field and fills it;
                                        // setText triggers the watcher, so the confirm button
                                        // state is re-evaluated right away.
                                        mEmailDomain.setText("" + emailArrayList.get(index).getContents());
                                    }
                                }
                            }
                        }
                    }
                }).show();
    }

    private String getEmailAddress() {

        StringBuilder sb = new StringBuilder();
        sb.append(mEmailId.getText().toString());
        sb.append("@");
        sb.append(mEmailDomain.getText().toString());

        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        String encAddrMain = "";
        String encAddrDetail = "";

        switch(v.getId()){
            case R.id.bdd_email_select:
                showDomainPopup();
                break;
            case R.id.confirm:
                // The raw, unencoded address is what is pattern-checked; only after it passes are
                // the values URL-encoded for the request.
                if(Utility.checkEmailPattern(getEmailAddress())) {
                    String tmpEmailAddress = getEmailAddress();
                    try {
                        // UTF-8 URL encoding turns spaces into + and non-ASCII characters into
                        // percent escapes, so a space in the detail address is sent as +.
                        encAddrMain = URLEncoder.encode(mAddressMain.getText().toString(), "UTF-8");
                        encAddrDetail = URLEncoder.encode(mAddressDetail.getText().toString(), "UTF-8");
                        tmpEmailAddress = URLEncoder.encode(tmpEmailAddress, "UTF-8");
                    } catch(Exception e) {
                        e.getStackTrace();
                    }
                    // The progress dialog is closed on an error or a non-200 reply, but left
                    // showing on success while the activity continues with requestAgreement.
                    showProgressDialog(true);
                    // Passing this makes the fragment the callback target. The arguments are an
                    // empty string, the address type, the encoded main and detail address, the zip
                    // code, the encoded email and another empty string.
                    NetworkController.getInstance().requestVGA17(this, "", mAddressType, encAddrMain, encAddrDetail, mZipCode, tmpEmailAddress, "");
                }else{
                    showToast(getString(R.string.email_type_error));
                }
                break;
            case R.id.cancel:
                ((MembersShopAgreementActivity) getActivity()).showCancelPopup();
                break;
            case R.id.btn_address_search:
                DialogFactory.newAddressSearchWebviewDialog(getActivity(), getString(R.string.address_search), new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int tagId, int resultType, Object value) {
                        if (value != null) {
                            // 주소 유형, 우편번호, 기본 주소, 상세 주소 순
                            ArrayList<String> addressInfo = (ArrayList<String>) value;
                            String addressType = addressInfo.get(0);
                            String zipCode = addressInfo.get(1);
                            String mainAddress = addressInfo.get(2);
                            String detailAddress = addressInfo.get(3);

                            // The type check ignores case: "J" or "j" maps to code "10", and any
                            // other value, such as "R", maps to "20".
                            if ("J".equals(addressType.toUpperCase())) {
                                mAddressType = "10";
                            } else {
                                mAddressType = "20";
                            }

                            mAddressMain.setText(mainAddress);
                            mZipCode = zipCode;

                            mAddressDetail.setEnabled(true);

                            // A blank detail address from the dialog keeps whatever the detail
                            // field already holds instead of clearing it.
                            if (TextUtils.isEmpty(detailAddress) == false) {
                                mAddressDetail.setText(detailAddress);
                            }

                            // The cursor is moved to the end of the detail text and focus is given
                            // to that field, so the user can append to it.
                            Editable etd = mAddressDetail.getText();
                            Selection.setSelection(etd, etd.length());
                            mAddressDetail.requestFocus();
                        }
                    }
                }, true, true).show();
                break;
        }
    }

    // 주소, 이메일 ID 및 도메인이 비어 있지 않을 경우 확인 버튼 활성화
    private boolean confirmButtonEnableCheck(){
        // Each field is trimmed first, so whitespace-only input counts as empty. For example, a
        // detail address of three spaces keeps the button disabled.
        if(TextUtils.isEmpty(mAddressMain.getText().toString().trim()) == false &&
                TextUtils.isEmpty(mAddressDetail.getText().toString().trim()) == false &&
                TextUtils.isEmpty(mEmailId.getText().toString().trim()) == false &&
                TextUtils.isEmpty(mEmailDomain.getText().toString().trim()) == false){
            return true;
        }else{
            return false;
        }
    }

    private TextWatcher confirmButtonTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged runs for typing and for programmatic setText alike, so the button
            // follows both user edits and values filled in by the dialogs.
            mBtnConfirm.setEnabled(confirmButtonEnableCheck());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onResponseSuccess(String requestCode, Object request, Object response) {
        super.onResponseSuccess(requestCode, request, response);
        if("VGA17".equals(requestCode)){
            NfcSgwData data = (NfcSgwData) response;
            ResultData reData = data.getData("VGA17");
            // Only a result code of "200" counts as success; any other code dismisses the progress
            // dialog and shows the server message as a toast.
            if("200".equals(reData.getCode())){
                ((MembersShopAgreementActivity) getActivity()).requestAgreement();
            }else{
                dismissProgressDialog();
                showToast(reData.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String requestCode, Object request, VolleyError error) {
        super.onResponseError(requestCode, request, error);
        // The error message is built from the request code and the Volley error before the
        // progress dialog is dismissed.
        showToast(NetworkUtil.getErrorMessage(getActivity(), requestCode, error));
        dismissProgressDialog();
    }

}
