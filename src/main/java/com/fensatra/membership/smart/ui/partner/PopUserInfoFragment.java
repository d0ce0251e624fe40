/*
 * Collects a postal address and an email address in a popup form and submits them with the VGA17
 * network request. The confirm button stays disabled until a shared text watcher sees all four
 * text fields non-blank. The address fields, zip code and address type are filled from an
 * address-search dialog, and the email domain comes from a radio-list dialog or from free typing.
 * On confirm the email is pattern-checked, the values are URL-encoded and sent, and the response
 * callbacks either ask the hosting PopAgreementActivity to request the agreement or show a toast
 * and dismiss the progress dialog.
 */
package com.fensatra.membership.smart.ui.partner;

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

public class PopUserInfoFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = PopUserInfoFragment.class.getSimpleName();

    private Button mBtnConfirm;
    private EditText mAddressMain;
    private EditText mAddressDetail;
    private Button mAddressSearch;
    private EditText mEmailId;
    private EditText mEmailDomain;
    private ButtonDropDown mEmailSelect;

    /**
     * Set only by the address-search callback. Because mAddressMain cannot be typed into, a
     * non-empty main address (needed to enable confirm) means a search has run and these hold its
     * values.
     */
    private String mZipCode = "";
    private String mAddressType = "";

    /**
     * Index into emailArrayList of the chosen domain, or -1 before any choice. It is passed to the
     * dialog as the preselected entry.
     */
    private int mSelectedDomain = -1;
    private ArrayList<ListRadioDialog.Item> emailArrayList;

    private View mRootView;

    public PopUserInfoFragment() {
    }

    public static PopUserInfoFragment newInstance() {
        return new PopUserInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_pop_userinfo, container, false);
        mRootView.findViewById(R.id.cancel).setOnClickListener(this);
        mRootView.findViewById(R.id.confirm).setOnClickListener(this);
        mBtnConfirm = mRootView.findViewById(R.id.confirm);
        mBtnConfirm.setOnClickListener(this);
        // Stays disabled until confirmButtonEnableCheck passes, which is re-run by the text
        // watcher on every edit.
        mBtnConfirm.setEnabled(false);

        mAddressMain = mRootView.findViewById(R.id.et_address_search_main);
        // Not editable by hand; its text comes only from the address-search result.
        mAddressMain.setEnabled(false);
        mAddressDetail = mRootView.findViewById(R.id.et_address_search_detail);
        mAddressSearch = mRootView.findViewById(R.id.btn_address_search);
        mAddressSearch.setOnClickListener(this);

        mEmailId = mRootView.findViewById(R.id.et_email_id);
        mEmailDomain = mRootView.findViewById(R.id.ed_email_domain);
        mEmailSelect = mRootView.findViewById(R.id.bdd_email_select);
        mEmailSelect.setOnClickListener(this);

        // One watcher on all four fields, so an edit to any of them re-evaluates the confirm
        // button.
        mAddressMain.addTextChangedListener(confirmButtonTextWatcher);
        mAddressDetail.addTextChangedListener(confirmButtonTextWatcher);
        mEmailId.addTextChangedListener(confirmButtonTextWatcher);
        mEmailDomain.addTextChangedListener(confirmButtonTextWatcher);

        mEmailId.setPrivateImeOptions("defaultInputmode=english;");
        mEmailDomain.setPrivateImeOptions("defaultInputmode=english;");   // 한글키보드 -> 영문키보드

        // Locked until the last domain entry (index 5) is chosen, which unlocks it for typing.
        mEmailDomain.setEnabled(false);

        // Order matters: showDomainPopup treats index 5, the last entry here, as the
        // type-your-own-domain option.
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

    private void showDomainPopup() {

        DialogFactory.newRadioListTwoButtonDialog(getActivity(), getString(R.string.email_address), emailArrayList, mSelectedDomain, new OnDialogEventListener() {

            @Override
            public void onDialogButtonClick(int dialogId, int buttonId, Object result) {
                // Only the right button applies a choice; other buttons leave the domain
                // unchanged.
                if (buttonId == DialogConstant.BUTTON_RIGHT) {
                    if (result != null) {
                        // The dialog reports the selection as text holding an index. A value of -1
                        // means nothing was picked, and the previous choice is kept.
                        int selectedIndex = Integer.parseInt(result.toString());

                        if (selectedIndex != -1) {
                            mSelectedDomain = selectedIndex;

                            // the last item lets the user type the domain
                            if (selectedIndex == 5) {
                                // Enabled, focused and cleared so the user types the domain.
                                // Clearing it makes the watcher disable confirm until something is
                                // entered.
                                mEmailDomain.setEnabled(true);
                                mEmailDomain.requestFocus();
                                mEmailDomain.setText("");
                            } else {
                                mEmailDomain.setEnabled(false);
                                // A fixed domain is written into the locked field. setText fires
                                // the watcher, so confirm is re-evaluated.
                                mEmailDomain.setText(emailArrayList.get(selectedIndex).getContents() + "");
                            }
                        }
                    }
                }
            }
        }).show();
    }

    private String getEmailAddress() {
        String emailDomain = mEmailDomain.getText().toString();
        return mEmailId.getText().toString() + '@' + emailDomain;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                ((PopAgreementActivity) getActivity()).showCancelPopup();
                break;
            case R.id.confirm:
                // The joined address must pass the pattern check. If it fails, only a toast is
                // shown and no request is sent.
                if (Utility.checkEmailPattern(getEmailAddress())) {
                    String mail = getEmailAddress();
                    String address = "";
                    String addressDefault = "";

                    // Each value is URL-encoded as UTF-8 before sending. Java always supports
                    // UTF-8, so the catch is not expected to run.
                    try {
                        addressDefault = URLEncoder.encode(mAddressMain.getText().toString(), "UTF-8");
                        address = URLEncoder.encode(mAddressDetail.getText().toString(), "UTF-8");
                        mail = URLEncoder.encode(getEmailAddress(), "UTF-8");
                    } catch (Exception e) {
                        e.getStackTrace();
                    }

                    // Dismissed by the response callbacks on error paths. On a "200" result it is
                    // not dismissed here.
                    showProgressDialog(true);

                    // Arguments after the listener are, in order: an empty string, address type,
                    // encoded main address, encoded detail address, zip code, encoded email, and
                    // an empty string.
                    NetworkController.getInstance().requestVGA17(this, "", mAddressType, addressDefault, address, mZipCode, mail, "");
                } else {
                    showToast(getString(R.string.email_type_error));
                }
                break;
            case R.id.btn_address_search:
                //주소검색 팝업 오픈

                DialogFactory.newAddressSearchWebviewDialog(getActivity(), getString(R.string.address_search), new OnDialogEventListener() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onDialogButtonClick(int dialogId, int buttonId, Object result) {
                        // A null result means the dialog closed without an address, so every field
                        // keeps its value.
                        if (result == null) {
                            return;
                        } else {
                            // The result list is read positionally: type, zip code, main address,
                            // detail address.
                            ArrayList<String> arrayList = (ArrayList<String>)result;
                            String addressTypeData = arrayList.get(0);
                            String addressZipCodeData = arrayList.get(1);
                            String mainAddressData = arrayList.get(2);
                            String detailAddressData = arrayList.get(3);

                            // A type of "J", in either case, maps to code "10"; any other type
                            // maps to "20".
                            if ("J".equals(addressTypeData.toUpperCase())) {
                                mAddressType = "10";
                            } else {
                                mAddressType = "20";
                            }

                            mAddressMain.setText(mainAddressData);
                            mZipCode = addressZipCodeData;
                            mAddressDetail.setEnabled(true);

                            // Detail text is replaced only when the search returned some, so text
                            // the user already typed is otherwise kept.
                            if (!TextUtils.isEmpty(detailAddressData)) {
                                mAddressDetail.setText(detailAddressData);
                            }

                            // Puts the cursor at the end of the detail text and focuses it, so the
                            // user can continue typing there.
                            Editable addresDetailText = mAddressDetail.getText();
                            Selection.setSelection(addresDetailText, addresDetailText.length());
                            mAddressDetail.requestFocus();
                        }
                    }
                }, true, true).show();
                break;
            case R.id.bdd_email_select:
                //이메일 선택
                showDomainPopup();
                break;
        }
    }

    private TextWatcher confirmButtonTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every character change in any of the four fields.
            mBtnConfirm.setEnabled(confirmButtonEnableCheck());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * True only when all four fields are non-empty after trimming. A field holding only spaces
     * counts as empty.
     */
    private boolean confirmButtonEnableCheck() {
        boolean validData = false;

        if (!TextUtils.isEmpty(mAddressMain.getText().toString().trim()) && !TextUtils.isEmpty(mAddressDetail.getText().toString().trim())
                && !TextUtils.isEmpty(mEmailId.getText().toString().trim()) && !TextUtils.isEmpty(mEmailDomain.getText().toString().trim()))
        {
            validData = true;
        }

        return validData;
    }

    @Override
    public void onResponseSuccess(String serviceId, Object object, Object data) {
        super.onResponseSuccess(serviceId, object, data);

        // Only VGA17 responses are handled here; any other service id gets only the base class
        // handling.
        if ("VGA17".equals(serviceId)) {
            NfcSgwData nfcSgwData = (NfcSgwData) data;
            ResultData resultData = nfcSgwData.getData("VGA17");

            // On code "200", control passes to the activity's agreement request. Any other code
            // shows the server's message and ends the progress dialog.
            if ("200".equals(resultData.getCode())) {
                //동의서출력
                ((PopAgreementActivity)getActivity()).requestAgreement();
            } else {
                dismissProgressDialog();
                showToast(resultData.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String serviceId, Object object, VolleyError error) {
        super.onResponseError(serviceId, object, error);
        // The message is built by NetworkUtil from the service id and the Volley error.
        String message = NetworkUtil.getErrorMessage(getActivity(), serviceId, error);
        showToast(message);
        dismissProgressDialog();
    }
}
