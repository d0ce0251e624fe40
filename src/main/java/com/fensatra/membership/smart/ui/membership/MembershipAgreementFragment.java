/*
 * Collects the extra details needed for one membership type and passes them to the hosting
 * MembershipAgreementActivity, which makes the request. A two-character type code from the
 * arguments decides which of eight panels is visible, which views are looked up and which
 * listeners are attached. After that, text watchers, radio groups and dialogs update shared fields
 * such as the zip code, address type, selected store index and ID-verified flag, and each change
 * reruns enableConfirmButton. Confirm runs checkConfirm, which reads those fields for the same
 * type code and calls the matching request on the activity. Types 50 and 60 also need a server ID
 * check, whose response arrives in onResponseSuccess.
 */
package com.fensatra.membership.smart.ui.membership;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.RequestParams;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.SMQ01Data;
import com.fensatra.membership.smart.network.data.VMQ26Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MembershipAgreementFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String KEY_NEED_ETC_TYPE = "key_need_etc_type";
    private static final String KEY_EXTCARD_CODE = "key_EXTCARD_CODE";

    private View mRootView;
    /**
     * Size of mPanelMain, one slot for each PANEL_INDEX constant below (0 to 7).
     */
    private final int PANEL_INDEX_MAX = 8;
    private final int PANEL_INDEX_NEED_ETC_ADDRESS = 0;
    private final int PANEL_INDEX_NEED_ETC_LGUPLUS = 1;
    private final int PANEL_INDEX_NEED_ETC_CJONE = 2;
    private final int PANEL_INDEX_NEED_ETC_HD = 3;
    private final int PANEL_INDEX_NEED_ETC_LOTTE = 4;
    private final int PANEL_INDEX_NEED_ETC_ASIANA = 5;
    private final int PANEL_INDEX_NEED_ETC_LGBESTSHOP = 6;
    private final int PANEL_INDEX_NEED_ETC_MALL_ID_WTH_EMAIL = 7;

    private View[] mPanelMain;
    /**
     * Used only by type 00: the address, address detail, e-mail id and e-mail domain fields,
     * indexed by the ET_DEF constants.
     */
    private EditText[] mEtDefaultInfo = new EditText[4];

    private final int ET_DEF_ADDRESS = 0;
    private final int ET_DEF_ADDRESS_DETAIL = 1;
    private final int ET_DEF_EMAIL_ID = 2;
    private final int ET_DEF_EMAIL_DOMAIN = 3;

    /**
     * Index last chosen in the e-mail domain dialog, or -1 for no preselection; both e-mail
     * dialogs share it.
     */
    private int mSelectedDomain = -1;
    /**
     * Zip code and address type are set only by the address search dialog and stay empty until a
     * search completes; types 00 and 30 send them unchanged.
     */
    private String mZipCode = "";
    private String mAddressType = "";
    private String mInfoType;
    private String mExtCardCode = "";
    /**
     * Index into mHDList chosen in the store dialog; -1 means nothing chosen, which checkConfirm
     * treats as no request.
     */
    private int mDropHDIndex = -1;

    private ButtonDropDown mDropUcardMembership;

    private EditText[] mEtDeliveryAddress = new EditText[2];
    private final int ET_DELIVERY_ADDRESS = 0;
    private final int ET_DELIVERY_ADDRESS_DETAIL = 1;

    /**
     * True while the card radio is on rb_card_yes; when false, type 30 needs no delivery address
     * and sends empty address strings.
     */
    private boolean mPlasticCardYn = true;

    private EditText[] mEtEngName = new EditText[2];
    /**
     * Store list supplied from outside through setHDInfo; stays null until then, and the store
     * dialog does not open while it is null.
     */
    private List<VMQ26Data.Item> mHDList;

    private final int ET_FIRST_NAME = 0;
    private final int ET_LAST_NAME = 1;

    /**
     * Mirrors the SMS radio group for type 01 and is passed unchanged to requestIssueLGUPlus.
     */
    private boolean mSmsYn = true;

    private EditText mIdEditText;
    private Button mIdVerifyBtn;
    private View mPanelDeliveryPanel;
    private ButtonDropDown mEmailSelect;
    private TextView mDescription;
    private View mEmailPanel;
    private EditText mEmailId;
    private EditText mEmailDomain;
    /**
     * Set only by a successful SMQ01 response and cleared by any edit of the ID field, so a
     * changed ID must be checked again.
     */
    private boolean mIdVerified = false;
    private EditText mPasswordEditText;
    private Button mBtnConfirm;

    /**
     * 부가정보입력 프래그먼트
     *
     * @param type 부가정보 유형<br>
     *             "00" 주소, 이메일<br>
     *             "01" LGUPLUS<br>
     *             "10" CJONE<br>
     *             "20" HD<br>
     *             "30" 롯데<br>
     *             "40" 아시아나, "41" 대한항공<br>
     *             "82" LGBESTSHOP<br>
     *             "50", "51" 제휴사 회원 정보 입력(ID)<br>
     *             "60", "61" 제휴사 회원 정보 입력(ID,E-mail)<br>
     */
    public static MembershipAgreementFragment newInstance(String type, String extCardCode) {
        // Type and card code go into the arguments bundle, which the framework keeps when it
        // recreates the fragment, instead of into fields.
        MembershipAgreementFragment fragment = new MembershipAgreementFragment();

        Bundle args = new Bundle();
        args.putString(KEY_NEED_ETC_TYPE, type);
        args.putString(KEY_EXTCARD_CODE, extCardCode);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; use
     * newInstance so the arguments exist.
     */
    public MembershipAgreementFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_membership_agreement, container, false);

        // getArguments() is assumed non-null, so creating the fragment without newInstance fails
        // here.
        mInfoType = getArguments().getString(KEY_NEED_ETC_TYPE);
        mExtCardCode = getArguments().getString(KEY_EXTCARD_CODE);

        // Panels are collected before initAdditionInfoLayout runs, because switchType uses this
        // array to show one panel and hide the rest.
        mPanelMain = new View[PANEL_INDEX_MAX];
        mPanelMain[PANEL_INDEX_NEED_ETC_ADDRESS] = mRootView.findViewById(R.id.panel_type_00);

        mPanelMain[PANEL_INDEX_NEED_ETC_LGUPLUS] = mRootView.findViewById(R.id.panel_type_01);
        mPanelMain[PANEL_INDEX_NEED_ETC_CJONE] = mRootView.findViewById(R.id.panel_type_10);
        mPanelMain[PANEL_INDEX_NEED_ETC_HD] = mRootView.findViewById(R.id.panel_type_20);
        mPanelMain[PANEL_INDEX_NEED_ETC_LOTTE] = mRootView.findViewById(R.id.panel_type_30);
        mPanelMain[PANEL_INDEX_NEED_ETC_ASIANA] = mRootView.findViewById(R.id.panel_type_40);
        mPanelMain[PANEL_INDEX_NEED_ETC_LGBESTSHOP] = mRootView.findViewById(R.id.panel_type_82);
        mPanelMain[PANEL_INDEX_NEED_ETC_MALL_ID_WTH_EMAIL] = mRootView.findViewById(R.id.panel_type_50_51);

        initAdditionInfoLayout(mInfoType, mExtCardCode);

        super.onCreateViewInit(mRootView);

        return mRootView;
    }

    private void switchType(String infoType) {
        int type;

        // Type 00 and any code not listed below both map to the address panel; for example "99"
        // shows panel 0 but wires no input fields.
        if (infoType.equals("00")) {
            type = PANEL_INDEX_NEED_ETC_ADDRESS;
        } else {
            if (mInfoType.equals("01")) {
                type = PANEL_INDEX_NEED_ETC_LGUPLUS;
            } else if (mInfoType.equals("10")) {
                type = PANEL_INDEX_NEED_ETC_CJONE;
            } else if (mInfoType.equals("20")) {
                type = PANEL_INDEX_NEED_ETC_HD;
            } else if (mInfoType.equals("30")) {
                type = PANEL_INDEX_NEED_ETC_LOTTE;
            } else if (mInfoType.equals("40") || mInfoType.equals("41")) {
                type = PANEL_INDEX_NEED_ETC_ASIANA;
            } else if (mInfoType.equals("82")) {
                type = PANEL_INDEX_NEED_ETC_LGBESTSHOP;
            } else if (mInfoType.equals("50")
                    || mInfoType.equals("51")
                    || mInfoType.equals("60")
                    || mInfoType.equals("61")) {
                type = PANEL_INDEX_NEED_ETC_MALL_ID_WTH_EMAIL;
            } else {
                type = PANEL_INDEX_NEED_ETC_ADDRESS;
            }
        }

        // A panel missing from the layout stays null and is skipped, so its slot simply shows
        // nothing.
        for (int i = 0; i < mPanelMain.length; i++) {
            View v = mPanelMain[i];
            if (v == null) continue;

            if (type == i) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after mRootView and mPanelMain are set, because every branch looks views up in the
     * inflated layout.
     */
    public void initAdditionInfoLayout(String infoType, String extCode) {
        mInfoType = infoType;

        switchType(mInfoType);

        if (mInfoType.equals("00")) {
            mEtDefaultInfo[ET_DEF_ADDRESS] = (EditText) mRootView.findViewById(R.id.et_address_search_main);
            // The main address and the domain field start disabled; the address search and the
            // domain dialog fill them.
            mEtDefaultInfo[ET_DEF_ADDRESS].setEnabled(false);
            mEtDefaultInfo[ET_DEF_ADDRESS_DETAIL] = (EditText) mRootView.findViewById(R.id.et_address_search_detail);
            mEtDefaultInfo[ET_DEF_EMAIL_ID] = (EditText) mRootView.findViewById(R.id.et_email_id);
            mEtDefaultInfo[ET_DEF_EMAIL_DOMAIN] = (EditText) mRootView.findViewById(R.id.ed_email_domain);
            mEtDefaultInfo[ET_DEF_EMAIL_DOMAIN].setEnabled(false);
            mEmailSelect = (ButtonDropDown) mRootView.findViewById(R.id.bdd_email_select);

            // All four fields share one watcher, so any keystroke rechecks whether all four are
            // non-blank.
            for (TextView editText : mEtDefaultInfo) {
                editText.addTextChangedListener(textWatcher);
            }
            mRootView.findViewById(R.id.btn_address_search).setOnClickListener(this);
            mEmailSelect.setOnClickListener(this);
        } else if (mInfoType.equals("01")) {
            mSmsYn = true;
            RadioGroup smsSendYN = (RadioGroup) mRootView.findViewById(R.id.rg_sms_yn);
            // The default is checked before the listener is attached, so this first selection does
            // not call onCheckedChanged; it matches mSmsYn = true.
            smsSendYN.check(R.id.rb_sms_reception);
            smsSendYN.setOnCheckedChangeListener(this);

        } else if (mInfoType.equals("10")) {
            mPasswordEditText = (EditText) mRootView.findViewById(R.id.et_password);
            mPasswordEditText.addTextChangedListener(textWatcher);
        } else if (mInfoType.equals("20")) {
            mDropUcardMembership = (ButtonDropDown) mRootView.findViewById(R.id.drop_ucard_membership);
            mDropUcardMembership.setOnClickListener(this);
            // Index and placeholder text are reset together; enableConfirmButton treats the
            // placeholder text as "no store chosen".
            mDropHDIndex = -1;
            mDropUcardMembership.setText(R.string.ucard_membership_dropbox);
        } else if (mInfoType.equals("30")) {
            mPlasticCardYn = true;
            // Type 30 starts with card delivery on, so the delivery panel is used and confirm
            // waits for an address.
            mEtDeliveryAddress[ET_DELIVERY_ADDRESS] = (EditText) mRootView.findViewById(R.id.et_post_address_search_main);
            mEtDeliveryAddress[ET_DELIVERY_ADDRESS_DETAIL] = (EditText) mRootView.findViewById(R.id.et_post_address_search_detail);
            mPanelDeliveryPanel = mRootView.findViewById(R.id.panel_delivery_address);

            RadioGroup card = (RadioGroup) mRootView.findViewById(R.id.rg_use);
            card.check(R.id.rb_card_yes);
            card.setOnCheckedChangeListener(this);

            for (EditText editText : mEtDeliveryAddress) {
                editText.addTextChangedListener(textWatcher);
            }

            mRootView.findViewById(R.id.btn_post_address_search).setOnClickListener(this);
        } else if (mInfoType.equals("40")) {
            mEtEngName[ET_FIRST_NAME] = (EditText) mRootView.findViewById(R.id.et_family_name);
            mEtEngName[ET_LAST_NAME] = (EditText) mRootView.findViewById(R.id.et_name);

            for (EditText editText : mEtEngName) {
                editText.addTextChangedListener(textWatcher);
            }

        } else if (mInfoType.equals("41")) {
            mEtEngName[ET_FIRST_NAME] = (EditText) mRootView.findViewById(R.id.et_family_name);
            mEtEngName[ET_LAST_NAME] = (EditText) mRootView.findViewById(R.id.et_name);

            // Type 41 uses the same name fields as type 40; only the information text differs.
            TextView infoTextView = mRootView.findViewById(R.id.body_text_info);
            infoTextView.setText(getString(R.string.koreanair_plz_insert_english_name_info));

            for (EditText editText : mEtEngName) {
                editText.addTextChangedListener(textWatcher);
            }
        } else if (mInfoType.equals("50")) {
            // Type 50 needs a server ID check and no e-mail. The check button starts disabled and
            // the ID field uses the watcher that clears mIdVerified.
            mIdEditText = (EditText) mRootView.findViewById(R.id.ed_id);
            mIdVerifyBtn = (Button) mRootView.findViewById(R.id.bt_id_check);
            mEmailPanel = (LinearLayout) mRootView.findViewById(R.id.v_email_panel);
            mDescription = mRootView.findViewById(R.id.desc_mall_id);
            mEmailPanel.setVisibility(View.GONE);
            mDescription.setText(R.string.desc_mall_new_userinfo_input);

            mIdVerifyBtn.setOnClickListener(this);
            mIdVerifyBtn.setEnabled(false);
            mIdEditText.addTextChangedListener(verfyIdTextWatcher);
        } else if (mInfoType.equals("51")) {
            // Type 51 hides the check button, so a non-empty ID is enough and the ordinary watcher
            // is used.
            mIdEditText = (EditText) mRootView.findViewById(R.id.ed_id);
            mIdVerifyBtn = (Button) mRootView.findViewById(R.id.bt_id_check);
            mEmailPanel = (LinearLayout) mRootView.findViewById(R.id.v_email_panel);
            mDescription = mRootView.findViewById(R.id.desc_mall_id);
            mIdVerifyBtn.setVisibility(View.GONE);
            mEmailPanel.setVisibility(View.GONE);
            mDescription.setText(R.string.desc_mall_userinfo_input);

            mIdEditText.addTextChangedListener(textWatcher);
        } else if (mInfoType.equals("60")) {
            // Type 60 needs both the ID check and an e-mail address built from the second pair of
            // e-mail fields.
            mIdEditText = (EditText) mRootView.findViewById(R.id.ed_id);
            mIdVerifyBtn = (Button) mRootView.findViewById(R.id.bt_id_check);
            mEmailPanel = (LinearLayout) mRootView.findViewById(R.id.v_email_panel);
            mEmailId = (EditText) mRootView.findViewById(R.id.ed_email_id_2);
            mEmailDomain = (EditText) mRootView.findViewById(R.id.ed_email_domain_2);
            mEmailSelect = (ButtonDropDown) mRootView.findViewById(R.id.bdd_email_select_2);
            mDescription = mRootView.findViewById(R.id.desc_mall_id);
            mDescription.setText(R.string.desc_mall_new_userinfo_input);

            mIdVerifyBtn.setOnClickListener(this);
            mIdVerifyBtn.setEnabled(false);
            mEmailSelect.setOnClickListener(this);
            mEmailId.addTextChangedListener(textWatcher);
            mEmailDomain.addTextChangedListener(textWatcher);
            mIdEditText.addTextChangedListener(verfyIdTextWatcher);
        } else if (mInfoType.equals("61")) {
            // Type 61 needs the ID and e-mail but no server check.
            mIdEditText = (EditText) mRootView.findViewById(R.id.ed_id);
            mIdVerifyBtn = (Button) mRootView.findViewById(R.id.bt_id_check);
            mIdVerifyBtn.setVisibility(View.GONE);
            mEmailPanel = (LinearLayout) mRootView.findViewById(R.id.v_email_panel);
            mEmailId = (EditText) mRootView.findViewById(R.id.ed_email_id_2);
            mEmailDomain = (EditText) mRootView.findViewById(R.id.ed_email_domain_2);
            mEmailSelect = (ButtonDropDown) mRootView.findViewById(R.id.bdd_email_select_2);
            mDescription = mRootView.findViewById(R.id.desc_mall_id);
            mDescription.setText(R.string.desc_mall_userinfo_input);

            mEmailSelect.setOnClickListener(this);
            mEmailId.addTextChangedListener(textWatcher);
            mEmailDomain.addTextChangedListener(textWatcher);
            mIdEditText.addTextChangedListener(textWatcher);
        }

        // Cancel and confirm are wired for every type. enableConfirmButton runs last because it
        // needs mBtnConfirm and the type's views to be assigned.
        mRootView.findViewById(R.id.cancel).setOnClickListener(this);
        mBtnConfirm = (Button) mRootView.findViewById(R.id.confirm);
        mBtnConfirm.setOnClickListener(this);

        enableConfirmButton();
    }

    /**
     * Stores the store list and opens the selection dialog at once; later taps on the drop-down
     * reopen it with the same list.
     */
    public void setHDInfo(List<VMQ26Data.Item> hdList) {
        mHDList = hdList;
        showDropDownHD();
    }

    /**
     * HD 대상 매장 Popup 출력
     */
    private void showDropDownHD() {
        // With no list yet, a tap on the drop-down does nothing.
        if (mHDList != null) {
            List<ListRadioDialog.Item> dialogList = new ArrayList<>();

            for (VMQ26Data.Item o : mHDList) {
                dialogList.add(new ListRadioDialog.Item(o.getStoreName(), true));
            }

            DialogFactory.newRadioListTwoButtonDialog(
                    getContext(),
                    getString(R.string.ucard_membership_popup_title),
                    dialogList,
                    mDropHDIndex,
                    new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int requestCode, int buttonType, Object data) {
                            switch (buttonType) {
                                case DialogConstant.BUTTON_RIGHT:
                                    // Only the right button applies a choice; its data is the
                                    // selected row index, which also indexes mHDList because both
                                    // lists share one order.
                                    mDropHDIndex = ((Integer) data).intValue();
                                    mDropUcardMembership.setText(mHDList.get(mDropHDIndex).getStoreName());

                                    // The drop-down text no longer equals the placeholder, so this
                                    // enables confirm.
                                    enableConfirmButton();

                                    break;
                            }
                        }
                    }).show();
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves every clickable view; ids not present for the current type never
        // reach their case.
        switch (v.getId()) {
            case R.id.cancel:
                getActivity().finish();
                break;

            case R.id.confirm:
                checkConfirm();
                break;

            case R.id.btn_address_search:
            case R.id.btn_post_address_search:
                showSearchDialog();
                break;

            case R.id.bdd_email_select:
                // Type 00 fills the first domain field, while types 60 and 61 use the second set
                // of e-mail fields below.
                showEmailDialog(mEtDefaultInfo[ET_DEF_EMAIL_DOMAIN]);
                break;

            case R.id.bdd_email_select_2:
                showEmailDialog(mEmailDomain);
                break;

            case R.id.bt_id_check:
                // Sends whatever is currently typed; the result comes back asynchronously in
                // onResponseSuccess or onResponseError.
                checkId(mIdEditText.getText().toString(), mExtCardCode);
                break;

            case R.id.drop_ucard_membership:
                showDropDownHD();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.rg_sms_yn:
                // Ids outside the two known buttons leave the flags unchanged.
                if (checkedId == R.id.rb_sms_rejection) {
                    mSmsYn = false;
                } else if (checkedId == R.id.rb_sms_reception) {
                    mSmsYn = true;
                }
                break;

            case R.id.rg_use:
                // Without a physical card no delivery address is needed, so confirm is enabled
                // directly instead of through enableConfirmButton.
                if (checkedId == R.id.rb_card_no) {
                    mPlasticCardYn = false;

                    mPanelDeliveryPanel.setVisibility(View.GONE);
                    mBtnConfirm.setEnabled(true);
                } else if (checkedId == R.id.rb_card_yes) {
                    mPlasticCardYn = true;

                    mPanelDeliveryPanel.setVisibility(View.VISIBLE);
                    // Turning delivery back on makes the address required again, so the button
                    // state is recomputed.
                    enableConfirmButton();
                }
                break;
        }
    }

    private void checkConfirm() {
        // Each branch mirrors the same type code in enableConfirmButton; a code matched by neither
        // does nothing on confirm.
        if (mInfoType.equals("00")) {
            // The button only checks that fields are non-blank; the e-mail format is checked here,
            // and a bad one shows a toast instead of a request.
            if (Utility.checkEmailPattern(getEmailAddress())) {
                String addr = "";
                String addrDetail = "";
                String email = getEmailAddress();

                try {
                    // Values are URL-encoded as UTF-8 before they go to the activity, so "12 Main
                    // St" becomes "12+Main+St".
                    addr = URLEncoder.encode(mEtDefaultInfo[ET_DEF_ADDRESS].getText().toString(), "UTF-8");
                    addrDetail = URLEncoder.encode(mEtDefaultInfo[ET_DEF_ADDRESS_DETAIL].getText().toString(), "UTF-8");
                    email = URLEncoder.encode(email, "UTF-8");
                } catch (Exception e) {
                    e.getStackTrace();
                }

                ((MembershipAgreementActivity) getActivity()).requestSettingAddress(mAddressType, addr, addrDetail, mZipCode, email);
            } else {
                ((BaseActivity) getActivity()).showToast(getString(R.string.email_type_error));
            }
        } else if (mInfoType.equals("01")) {
            ((MembershipAgreementActivity) getActivity()).requestIssueLGUPlus(mSmsYn);
        } else if (mInfoType.equals("10")) {
            ((MembershipAgreementActivity) getActivity()).requestIssueCJOne(mPasswordEditText.getText().toString());
        } else if (mInfoType.equals("20")) {
            // Guards against a confirm before any store is picked; then nothing is sent.
            if (mHDList != null && mDropHDIndex != -1) {
                ((MembershipAgreementActivity) getActivity()).requestIssueHyundai(mHDList.get(mDropHDIndex).getStoreCd());
            }
        } else if (mInfoType.equals("30")) {
            // With mPlasticCardYn false these stay empty and the request still goes out, with the
            // flag set to false.
            String addr = "";
            String addrDetail = "";

            if (mPlasticCardYn == true) {
                try {
                    addr = URLEncoder.encode(mEtDeliveryAddress[ET_DELIVERY_ADDRESS].getText().toString(), "UTF-8");
                    addrDetail = URLEncoder.encode(mEtDeliveryAddress[ET_DELIVERY_ADDRESS_DETAIL].getText().toString(), "UTF-8");
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            ((MembershipAgreementActivity) getActivity()).requestIssueLotte(mAddressType,
                    addr,
                    addrDetail,
                    mZipCode,
                    mPlasticCardYn);
        } else if (mInfoType.equals("40") || mInfoType.equals("41")) {
            ((MembershipAgreementActivity) getActivity()).requestIssueAsiana(mEtEngName[ET_FIRST_NAME].getText().toString(),
                    mEtEngName[ET_LAST_NAME].getText().toString());

        } else if (mInfoType.equals("50")
                || mInfoType.equals("51")) {
            ((MembershipAgreementActivity) getActivity()).requestIssueMembershipIdEmail(mIdEditText.getText().toString(), null);
        } else if (mInfoType.equals("60")
                || mInfoType.equals("61")) {
            // getEmailAddressForMall returns "" unless both parts are filled, so an empty result
            // also fails the pattern check and shows the format toast.
            if (Utility.checkEmailPattern(getEmailAddressForMall())) {
                ((MembershipAgreementActivity) getActivity()).requestIssueMembershipIdEmail(mIdEditText.getText().toString(), getEmailAddressForMall());
            } else {
                ((BaseActivity) getActivity()).showToast(getString(R.string.email_type_error));
            }
        }
    }

    private void checkId(String id, String extCardCode) {
        ULog.debug("ID CHECK :["+id+"]");
        // The progress dialog is dismissed in onResponseSuccess for SMQ01 or in onResponseError.
        showProgressDialog(false);

        RequestParams param = new RequestParams(getContext());
        // Check code "01" with the ID as ChkValue and the card code as ExtCardCode forms the SMQ01
        // request body.
        param.addBody("ChkCode", "01");
        param.addBody("ChkValue", id);
        param.addBody("ExtCardCode", mExtCardCode);
        // Passing this routes the reply to this fragment's onResponseSuccess or onResponseError.
        NetworkController.getInstance().requestSMQ01(this, param);
    }

    private void showEmailDialog(EditText ed) {
        // Order matters: the selected index is stored in mSelectedDomain, and the sixth entry
        // (index 5) is the free-input choice.
        final List<ListRadioDialog.Item> list = new ArrayList<>();
        list.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_gmail)));
        list.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_naver)));
        list.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_hanmail)));
        list.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_nate)));
        list.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_hotmail)));
        list.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_self)));

        // A final copy lets the anonymous listener and the delayed Runnable write to the chosen
        // field.
        final EditText target = ed;

        DialogFactory.newRadioListTwoButtonDialog(
                getContext(),
                getString(R.string.email_address),
                list,
                mSelectedDomain,
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, int buttonType, Object data) {

                        switch (buttonType) {
                            case DialogConstant.BUTTON_RIGHT:
                                // Closing with no row selected gives null or -1; both leave the
                                // field and mSelectedDomain unchanged.
                                if (data == null) {
                                    return;
                                }

                                int index = (Integer) data;
                                if (index == -1) {
                                    return;
                                }

                                mSelectedDomain = index;
                                // 직접 입력
                                if (mSelectedDomain == 5) {
                                    // The field is enabled and cleared for typing; the keyboard is
                                    // shown 100 ms later on the main looper so it opens after
                                    // focus moves.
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
                                    // A preset domain is copied from the list text and the field
                                    // is locked; setText fires the text watcher, which rechecks
                                    // the confirm button.
                                    target.setEnabled(false);
                                    target.setText(list.get(index).getContents() + "");
                                }

                                break;
                        }
                    }
                }).show();
    }

    private void showSearchDialog() {
        DialogFactory.newAddressSearchWebviewDialog(
                getContext(),
                getString(R.string.address_search),
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, int buttonId, Object data) {
                        // The list is read by position: 0 address type, 1 zip code, 2 address, 3
                        // detail; a result with fewer than four entries would throw.
                        if (data != null) {
                            ArrayList<String> addressList = (ArrayList<String>) data;

                            String addrType = addressList.get(0);
                            mZipCode = addressList.get(1);
                            String addrZip = addressList.get(2);
                            String addrDetail = addressList.get(3);

                            // The match ignores case, so "j" or "J" gives address type "10" and
                            // any other value gives "20".
                            if ("J".equals(addrType.toUpperCase())) {
                                mAddressType = "10";
                            } else {
                                mAddressType = "20";
                            }

                            setSearchAddress(addrZip, addrDetail);
                        }
                    }
                },
                true,
                true).show();
    }

    private void setSearchAddress(String address, String adrDetail) {
        // Only types 00 and 30 have address fields; for other types the search result only updates
        // mZipCode and mAddressType.
        if (mInfoType.equals("00")) {
            mEtDefaultInfo[ET_DEF_ADDRESS].setText(address);
            // The detail field is enabled and focused so the user can type the rest of the
            // address.
            mEtDefaultInfo[ET_DEF_ADDRESS_DETAIL].setEnabled(true);
            mEtDefaultInfo[ET_DEF_ADDRESS_DETAIL].requestFocus();

            // An empty detail from the search keeps whatever the user already typed.
            if (!TextUtils.isEmpty(adrDetail)) {
                mEtDefaultInfo[ET_DEF_ADDRESS_DETAIL].setText(adrDetail);
            }

            final Editable editable = mEtDefaultInfo[ET_DEF_ADDRESS_DETAIL].getText();
            // Moves the cursor to the end of the detail text so typing appends to it.
            Selection.setSelection(editable, editable.length());
        } else if (mInfoType.equals("30")) {
            mEtDeliveryAddress[ET_DELIVERY_ADDRESS].setText(address);
            mEtDeliveryAddress[ET_DELIVERY_ADDRESS_DETAIL].setEnabled(true);
            mEtDeliveryAddress[ET_DELIVERY_ADDRESS_DETAIL].requestFocus();

            if (!TextUtils.isEmpty(adrDetail)) {
                mEtDeliveryAddress[ET_DELIVERY_ADDRESS_DETAIL].setText(adrDetail);
            }

            final Editable editable = mEtDeliveryAddress[ET_DELIVERY_ADDRESS_DETAIL].getText();
            Selection.setSelection(editable, editable.length());
        }
    }

    private void enableConfirmButton() {
        boolean enable = false;

        // Type 00 needs all four fields non-blank after trimming; spaces alone do not count.
        if (mInfoType.equals("00")) {
            enable = !mEtDefaultInfo[ET_DEF_ADDRESS].getText().toString().trim().isEmpty()
                    && !mEtDefaultInfo[ET_DEF_ADDRESS_DETAIL].getText().toString().trim().isEmpty()
                    && !mEtDefaultInfo[ET_DEF_EMAIL_ID].getText().toString().trim().isEmpty()
                    && !mEtDefaultInfo[ET_DEF_EMAIL_DOMAIN].getText().toString().trim().isEmpty();

        } else if (mInfoType.equals("01")) {
            enable = true;
        } else if (mInfoType.equals("10")) {
            // The password must be exactly 4 characters and not blank: "1234" enables the button
            // and "123" does not.
            enable = !mPasswordEditText.getText().toString().trim().isEmpty() && mPasswordEditText.getText().toString().length() == 4;
        } else if (mInfoType.equals("20")) {
            // Compares the drop-down label with the placeholder from initAdditionInfoLayout, so
            // the button stays disabled until a store is chosen.
            enable = !(TextUtils.equals(mDropUcardMembership.getText(), getString(R.string.ucard_membership_dropbox)));
        } else if (mInfoType.equals("30")) {
            // Enabled when card delivery is off, or when it is on and the main address is
            // non-blank; the detail field is not required.
            enable = (!mEtDeliveryAddress[ET_DELIVERY_ADDRESS].getText().toString().trim().isEmpty() && mPlasticCardYn == true) ||
                    (mPlasticCardYn == false);
        } else if (mInfoType.equals("40") || mInfoType.equals("41")) {
            enable = !mEtEngName[ET_FIRST_NAME].getText().toString().trim().isEmpty()
                    && !mEtEngName[ET_LAST_NAME].getText().toString().trim().isEmpty();
        } else if (mInfoType.equals("50")) {
            String id = mIdEditText.getText().toString();

            // The check button needs a non-blank ID and is enabled only while the ID is not yet
            // verified; after a good check it stays disabled until the ID is edited.
            if (TextUtils.isEmpty(id)) {
                mIdVerifyBtn.setEnabled(false);
            } else if (TextUtils.isEmpty(id.trim())) {
                mIdVerifyBtn.setEnabled(false);
            } else if (!mIdVerified) {
                mIdVerifyBtn.setEnabled(true);
            }

            // Confirm for type 50 needs both a verified ID and a non-empty ID field.
            if (mIdVerified && !TextUtils.isEmpty(mIdEditText.getText().toString())) {
                enable = true;
            }
        } else if (mInfoType.equals("51")) {
            // Type 51 only needs some ID text; it has no check step.
            enable = !TextUtils.isEmpty(mIdEditText.getText().toString());
        } else if (mInfoType.equals("60")) {
            String id = mIdEditText.getText().toString();

            if (TextUtils.isEmpty(id)) {
                mIdVerifyBtn.setEnabled(false);
            } else if (!mIdVerified) {
                mIdVerifyBtn.setEnabled(true);
            }

            // Type 60 needs a verified ID, a non-empty ID and both e-mail parts, since
            // getEmailAddressForMall is empty otherwise.
            if (mIdVerified && !TextUtils.isEmpty(getEmailAddressForMall()) && !TextUtils.isEmpty(mIdEditText.getText().toString())) {
                enable = true;
            }
        } else if (mInfoType.equals("61")) {
            // Type 61 needs the ID and both e-mail parts, without verification.
            enable = !TextUtils.isEmpty(mIdEditText.getText().toString()) && !TextUtils.isEmpty(getEmailAddressForMall());
        }

        // Every branch ends here, and types that match no branch leave the button disabled.
        mBtnConfirm.setEnabled(enable);

    }

    private String getEmailAddress() {
        // Always joins with "@", so "user" and "" give "user@"; checkConfirm relies on the pattern
        // check to reject such input.
        return mEtDefaultInfo[ET_DEF_EMAIL_ID].getText().toString() + "@" + mEtDefaultInfo[ET_DEF_EMAIL_DOMAIN].getText().toString();
    }

    private String getEmailAddressForMall() {
        // Returns "" unless both parts are filled, so "user" with an empty domain gives "" rather
        // than "user@".
        String email = "";
        if (!TextUtils.isEmpty(mEmailId.getText().toString()) && !TextUtils.isEmpty(mEmailDomain.getText().toString()))
            email = mEmailId.getText().toString() + "@" + mEmailDomain.getText().toString();
        return email;
    }

    @Override
    public void onResponseSuccess(String mappingID, Object reqTag, Object response) {
        super.onResponseSuccess(mappingID, reqTag, response);

        // Only the SMQ01 reply is handled; other mapping ids are left to the base class.
        if ("SMQ01".equals(mappingID)) {
            dismissProgressDialog();
            SMQ01Data data = (SMQ01Data) ((NfcSgwData) response).getData("SMQ01");
            // Code "200" with status "001" marks the ID as verified; any other status with code
            // 200 keeps the check button available.
            if ("200".equals(data.getCode())) {
                if ("001".equals(data.getStatusCode())) {
                    mIdVerifyBtn.setEnabled(false);
                    mIdVerified = true;
                } else {
                    mIdVerifyBtn.setEnabled(true);
                    mIdVerified = false;
                }
                // The confirm state is recomputed before the server's status message is shown in a
                // one-button dialog.
                enableConfirmButton();
                DialogFactory.newOneButtonDialog(getContext(), data.getStatusMessage(), null).show();
            } else {
                // A code other than 200 leaves mIdVerified as it was and shows the server message
                // as a toast.
                showToast(data.getMessage());
                enableConfirmButton();
            }

        }
    }

    @Override
    public void onResponseError(String mappingID, Object reqTag, VolleyError error) {
        super.onResponseError(mappingID, reqTag, error);
        // Any failed request clears the progress dialog and shows the message NetworkUtil derives
        // from the mapping id and error.
        dismissProgressDialog();
        showToast(NetworkUtil.getErrorMessage(getActivity(), mappingID, error));
    }

    /**
     * Shared by all plain input fields; each text change only reruns enableConfirmButton, whatever
     * the field.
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

    /**
     * Used for the ID field of types 50 and 60: any edit first clears mIdVerified, so a checked ID
     * cannot be changed without checking it again.
     */
    private TextWatcher verfyIdTextWatcher = new TextWatcher() {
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

}
