/*
 * Shows the signed-in member's profile for editing and sends the changes back. On creation it
 * requests the profile with requestVGQ16, then decrypts the reply and fills read-only name,
 * birthday and gender views plus editable address and email fields. The main address and zip code
 * come only from the profile or from an address search dialog. The email domain comes either from
 * a preset picker or, for the picker's manual-entry item, from typing. A shared text watcher
 * enables confirm only while all four editable fields hold non-blank text. On confirm the email is
 * pattern-checked, the values are URL-encoded, a Firebase messaging token is fetched, and
 * requestVGA17 sends everything; a "200" reply closes the screen. Each click is also reported to
 * analytics with the screen parameters held in hashMap.
 */
package com.fensatra.membership.smart.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VGQ16Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class SettingUserInfoActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    
    private Context mContext;
    
    private Button mCancel;
    private Button mConfirm;

    private TextView mName;
    private TextView mBirthday;
    private TextView mGender;
    private EditText mAddressMain;
    private EditText mAddressDetail;
    private Button mAddressSearch;
    private EditText mEmailId;
    private EditText mEmailDomain;

    private ButtonDropDown mEmailSelect;

    /**
     * Holds the last successful profile reply; it is assigned only after a VGQ16 answer with code
     * "200".
     */
    private VGQ16Data mVGQ16Data;

    /**
     * Zip code sent with VGA17. It is filled from the loaded profile with hyphens removed, or from
     * the address search dialog, and stays empty if neither supplies one.
     */
    private String mZipCode = "";
    /**
     * Address type code sent with VGA17: "10" or "20" once chosen through the address search,
     * empty otherwise.
     */
    private String mAddressType = "";

    /**
     * Domain choices for the picker. Order matters, because showDomainPopup treats index 5, the
     * last item, as the manual-entry option.
     */
    private ArrayList<ListRadioDialog.Item> emailArrayList;
    /**
     * Index of the chosen preset domain, passed to the picker as its preselection; -1 means none
     * is selected.
     */
    private int mSelectedDomain = -1;
    
    /**
     * Raw map of screen and content-group values sent with every click event reported to analytics
     * from this screen.
     */
    private HashMap hashMap = new HashMap();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_userinfo);

        if (mActionbar != null) {
            mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.setting_privacy_modify);
        }

        initLayout();
        
        // Built after initLayout but before requestData, because the profile reply searches this
        // list to preselect the loaded domain.
        emailArrayList = new ArrayList<ListRadioDialog.Item>();
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_gmail)));
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_naver)));
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_hanmail)));
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_nate)));
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_hotmail)));
        emailArrayList.add(new ListRadioDialog.Item(getString(R.string.setting_email_domain_self)));

        // The reply fills the views created by initLayout, so this request must come after it.
        requestData();
        
        // mContext must be set before setDefaultCommonParam and any click handler runs, since they
        // all pass it to the analytics helper.
        mContext = this;
        
        setDefaultCommonParam();
        
       UGoogleAnalytics.with(mContext).setAppScreenView("나의 정보 수정하기");
    }
    
    /**
     * Writes the same seven key/value pairs twice. They go into hashMap for later click events
     * and, after the no-argument call, one by one into the analytics helper's common parameters.
     */
    private void setDefaultCommonParam() {
        
        UGoogleAnalytics.with(mContext).setCommonParams();
        
        hashMap.put("screen_info", "나의 정보 수정하기");
        
        hashMap.put("content_group", "설정|개인정보 설정|나의 정보 수정하기");
        
        hashMap.put("content_group_level_1", "설정");
        hashMap.put("content_group_level_2", "설정|개인정보 설정");
        hashMap.put("content_group_level_3", "설정|개인정보 설정|나의 정보 수정하기");
        
        hashMap.put("content_group_level_4", "설정|개인정보 설정|나의 정보 수정하기");
        
        hashMap.put("content_group_level_5", "설정|개인정보 설정|나의 정보 수정하기");
        
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "나의 정보 수정하기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "설정|개인정보 설정|나의 정보 수정하기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "설정|개인정보 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "설정|개인정보 설정|나의 정보 수정하기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "설정|개인정보 설정|나의 정보 수정하기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "설정|개인정보 설정|나의 정보 수정하기");
        
    }

    private void requestData() {

        // Progress stays visible until the VGQ16 reply or an error arrives.
        showProgressDialog(true);

        NetworkController.getInstance().requestVGQ16(this);
    }

    /**
     * 레이아웃 초기화 작업을 한다.
     */
    private void initLayout() {

        mCancel = (Button) findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);

        mConfirm = (Button) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        mConfirm.setEnabled(false);

        mName = (TextView) findViewById(R.id.tv_name);
        mBirthday = (TextView) findViewById(R.id.tv_birthday);
        mGender = (TextView) findViewById(R.id.tv_gender);
        mAddressMain = (EditText) findViewById(R.id.et_address_search_main);
        // The main address cannot be typed; it is set only from the profile or the address search
        // result.
        mAddressMain.setEnabled(false);
        mAddressDetail = (EditText) findViewById(R.id.et_address_search_detail);
        mAddressSearch = (Button) findViewById(R.id.btn_address_search);
        mAddressSearch.setOnClickListener(this);
        mEmailId = (EditText) findViewById(R.id.et_email_id);
        mEmailDomain = (EditText) findViewById(R.id.ed_email_domain);
        mEmailSelect = (ButtonDropDown) findViewById(R.id.bdd_email_select);
        mEmailSelect.setOnClickListener(this);
        
        // All four fields share one watcher, so any edit reruns the full enable check.
        mAddressMain.addTextChangedListener(confirmButtonTextWatcher);
        mAddressDetail.addTextChangedListener(confirmButtonTextWatcher);
        mEmailId.addTextChangedListener(confirmButtonTextWatcher);
        mEmailDomain.addTextChangedListener(confirmButtonTextWatcher);
        
        // Asks the keyboard to start in English input for the email fields.
        mEmailId.setPrivateImeOptions("defaultInputmode=english;");
        mEmailDomain.setPrivateImeOptions("defaultInputmode=english;");

        // Disabled until the picker's manual-entry option is chosen; preset domains are written
        // into it instead.
        mEmailDomain.setEnabled(false);
        
        mConfirm.setEnabled(false);
    }

    @Override
    public void onActionBarClick(int id) {

        // 0: back button
        if (id == ActionBarView.ACTION_EVENT_LEFT) {

            // The action bar back button goes through the same confirmation as the system back
            // key.
            cancelCheckPopup();
        }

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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Replaces the default back behaviour: the screen closes only if the user confirms the
        // dialog.
        cancelCheckPopup();
    }

    /**
     * Confirm is allowed only when all four fields hold something besides whitespace. Name,
     * birthday and gender are display-only and are not checked.
     */
    private boolean confirmButtonEnableCheck() {

        if (TextUtils.isEmpty(mAddressMain.getText().toString().trim())) {
            return false;
        }

        if (TextUtils.isEmpty(mAddressDetail.getText().toString().trim())) {
            return false;
        }

        if (TextUtils.isEmpty(mEmailId.getText().toString().trim())) {
            return false;
        }

        if (TextUtils.isEmpty(mEmailDomain.getText().toString().trim())) {
            return false;
        }

        return true;
    }

    private String getEmailAddress() {
        return mEmailId.getText().toString() + "@" + mEmailDomain.getText().toString();
    }

    private void cancelCheckPopup() {
        DialogFactory.newTwoButtonDialog(this, null, getString(R.string.setting_userinfo_cancel), R.string.cancel,
                R.string.confirm, new OnDialogEventListener() {

                    @Override
                    public void onDialogButtonClick(int dialogId, int eventId, Object obj) {

                        // Only the right-hand button closes the screen, and it logs the close
                        // click before finishing.
                        if (eventId == DialogConstant.BUTTON_RIGHT) {
                            
                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 닫기","");
                            
                            finish();
                        }

                    }
                }).show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel:
                
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 취소","");
                
                cancelCheckPopup();

                break;
            case R.id.confirm:

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 나의 정보 수정","");
                
                // The pattern check runs on the joined address before any encoding.
                if (Utility.checkEmailPattern(getEmailAddress())) {

                    String AddressMain = "";
                    String AddressDetail = "";
                    String Email = getEmailAddress();
                    // Each value is URL-encoded as UTF-8 before sending. If encoding throws,
                    // values not yet reached keep their defaults: empty for the addresses,
                    // unencoded for the email.
                    try {
                        AddressMain = URLEncoder.encode(mAddressMain.getText().toString(), "UTF-8");
                        AddressDetail = URLEncoder.encode(mAddressDetail.getText().toString(), "UTF-8");
                        Email = URLEncoder.encode(Email, "UTF-8");
                    } catch (Exception e) {

                        e.getStackTrace();
                    }

                    showProgressDialog(true);

                    // Copied into final locals so the anonymous completion listener can read them
                    // after this method returns.
                    final String Address1 = AddressMain;
                    final String Address2 = AddressDetail;
                    final String email = Email;

                    // The update is sent only once the Firebase token task finishes. The progress
                    // dialog shown above stays up until the VGA17 reply or an error.
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {

                                // A failed token lookup still sends the update, with an empty
                                // token in place of the real one.
                                NetworkController.getInstance().requestVGA17(SettingUserInfoActivity.this, "", mAddressType, Address1, Address2, mZipCode, email, "");
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();

                            NetworkController.getInstance().requestVGA17(SettingUserInfoActivity.this, "", mAddressType, Address1, Address2, mZipCode, email, token);

                        }
                    });

                } else {
                    showToast(getString(R.string.email_type_error));
                }

                break;

            case R.id.bdd_email_select:
                
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 이메일","");
                
                showDomainPopup();

                break;

            case R.id.btn_address_search:
                
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : 주소 찾기","");
                
                DialogFactory.newAddressSearchWebviewDialog(SettingUserInfoActivity.this,
                        getString(R.string.address_search), new OnDialogEventListener() {

                            @Override
                            public void onDialogButtonClick(int dialogId, int eventId, Object obj) {
                                // A null result means the search produced nothing, and the fields
                                // stay unchanged.
                                if (obj != null) {

                                    // Expects four strings in this order: type, postal code,
                                    // address, detail.
                                    ArrayList<String> datas = (ArrayList<String>) obj;
                                    String addressType = datas.get(0);
                                    String Post = datas.get(1);
                                    String Address = datas.get(2);
                                    String AddressDetail = datas.get(3);

                                    // Type "J" in either case maps to code "10"; anything else
                                    // maps to "20".
                                    if ("J".equals(addressType.toUpperCase())) {
                                        mAddressType = "10";
                                    } else {
                                        mAddressType = "20";
                                    }

                                    // Setting this text fires the shared watcher, so confirm
                                    // updates right away.
                                    mAddressMain.setText(Address);
                                    mZipCode = Post;

                                    mAddressDetail.setEnabled(true);

                                    // Existing detail text is kept when the search returns an
                                    // empty detail.
                                    if (!TextUtils.isEmpty(AddressDetail))
                                        mAddressDetail.setText(AddressDetail);

                                    // Moves the cursor to the end of the detail text so typing
                                    // continues after what is already there.
                                    Editable spanText = mAddressDetail.getText();
                                    Selection.setSelection(spanText, spanText.length());

                                    mAddressDetail.requestFocus();

                                }
                            }
                        }, true, true).show();

                break;
        }
    }

    private void showDomainPopup() {
        DialogFactory.newRadioListTwoButtonDialog(this, getString(R.string.email_address), emailArrayList,
                mSelectedDomain, new OnDialogEventListener() {

                    @Override
                    public void onDialogButtonClick(int dialogId, int eventId, Object obj) {
                        if (eventId == DialogConstant.BUTTON_RIGHT) {
                            if (obj != null) {
                                // The dialog returns the chosen index as an object whose string
                                // form is parsed. -1 means nothing was picked, and the previous
                                // choice is kept.
                                String index = obj.toString();

                                int selected = Integer.parseInt(index);
                                if (selected != -1) {
                                    mSelectedDomain = selected;

                                    // Index 5 is the manual-entry item: the field is cleared,
                                    // enabled and focused, and the keyboard is shown after a 100
                                    // ms delay posted to the main looper.
                                    if (selected == 5) {

                                        mEmailDomain.requestFocus();
                                        mEmailDomain.setEnabled(true);
                                        mEmailDomain.setText("");

                                        Handler mHandler = new Handler(Looper.getMainLooper());
                                        mHandler.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                DisplayUtil.showKeyboard(SettingUserInfoActivity.this, mEmailDomain);
                                            }
                                        }, 100);

                                    } else {
                                        // A preset writes its label as the domain and locks the
                                        // field again.
                                        mEmailDomain.setText("" + emailArrayList.get(selected).getContents());

                                        mEmailDomain.setEnabled(false);
                                    }
                                }
                            }
                        }
                    }
                }).show();
    }

    @Override
    public void onResponseSuccess(String reqTag, Object reqObj, Object resultObj) {

        super.onResponseSuccess(reqTag, reqObj, resultObj);

        // Each tag branch dismisses the progress dialog itself, so a reply with any other tag
        // leaves it showing.
        if ("VGQ16".equals(reqTag)) {

            dismissProgressDialog();

            NfcSgwData nfcSgwData = (NfcSgwData) resultObj;
            ResultData resultData = nfcSgwData.getData("VGQ16");

            if ("200".equals(resultData.getCode())) {

                mVGQ16Data = (VGQ16Data) resultData;

                // If decryption reports failure, the screen closes without filling any view.
                boolean result = mVGQ16Data.decryptData();

                if(!result) {
                	finish();
                	return;
                }
                
                mName.setText(mVGQ16Data.getName());

                String birth = mVGQ16Data.getBirth();
                // The birth date is read as year, month and day from fixed positions; "19850307"
                // gives 1985, 3 and 07, because only the month loses its leading zero. A value
                // shorter than six characters makes substring throw.
                String birthYear = birth.substring(0, 4);
                String birthMonth = birth.substring(4, 6);
                String birthDay = birth.substring(6);
                
                if(birthMonth.substring(0,1).equals("0")) {
                	birthMonth = birthMonth.substring(1);
                }

                mBirthday.setText(
                        birthYear + getString(R.string.birth_year) + "  " + birthMonth + getString(R.string.birth_month) + "  " + birthDay + getString(R.string.birth_day));

                String gender;
                String nation;

                String genderGet = mVGQ16Data.getGender();
                // Any value other than "M", in either case, shows the second gender string.
                if (genderGet.toUpperCase().equals("M")) {

                    gender = getResources().getString(R.string.gender_man);
                } else {
                    gender = getResources().getString(R.string.gender_woman);
                }

                String nationGet = mVGQ16Data.getNation();
                // "0" picks the local label; any other value picks the foreigner label.
                if (nationGet.toUpperCase().equals("0")) {

                    nation = getResources().getString(R.string.nation_local);
                } else {
                    nation = getResources().getString(R.string.nation_foreigner);
                }

                mGender.setText(gender + " / " + nation);

                // Each non-empty address line reloads mZipCode from the profile with hyphens
                // removed, so "123-45" becomes "12345"; the second block repeats the same value.
                String Address1 = mVGQ16Data.getAddress1();
                if (!TextUtils.isEmpty(Address1)) {

                    mZipCode = mVGQ16Data.getZipCode();
                    mZipCode = mZipCode.replace("-", "");
                    mAddressMain.setText(Address1);
                }

                String Address2 = mVGQ16Data.getAddress2();
                if (!TextUtils.isEmpty(Address2)) {
                    mZipCode = mVGQ16Data.getZipCode();
                    mZipCode = mZipCode.replace("-", "");
                    mAddressDetail.setText(Address2);
                }

                String email = mVGQ16Data.getEmail();
                // The email is split at its first "@"; an address without "@" leaves both email
                // fields empty.
                if (!TextUtils.isEmpty(email)) {
                	
                	if(email.indexOf("@") != -1)
                	{
                		mEmailId.setText(email.substring(0, email.indexOf("@")));
                        String emailDomain = email.substring(email.indexOf("@") + 1);
                        mEmailDomain.setText(emailDomain);
                        
                        // Matches the loaded domain against the presets ignoring case, so the
                        // picker opens on it. A domain not in the list leaves mSelectedDomain at
                        // -1 and the domain field disabled.
                        for (int i = 0; i < emailArrayList.size(); i++) {
                            
                            if (emailArrayList.get(i).getContents().equalsIgnoreCase(emailDomain)) {
                                mSelectedDomain = i;
                                break;
                            }
                        }
                	}
                }
                
            } else {
                showToast(resultData.getMessage());
            }

            // Filling the fields above fires the watcher and may enable confirm; disabling it here
            // means the user must change a field before saving.
            mConfirm.setEnabled(false);
        } else if ("VGA17".equals(reqTag)) {

            dismissProgressDialog();

            NfcSgwData nfcSgwData = (NfcSgwData) resultObj;
            ResultData resultData = nfcSgwData.getData("VGA17");

            // On success the screen closes; any other code shows the server's message and keeps
            // the edits for another try.
            if ("200".equals(resultData.getCode())) {

                showToast(getString(R.string.setting_userinfo_save_ok));

                finish();

            } else {

                showToast(resultData.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String reqTag, Object reqObj, VolleyError error) {

        super.onResponseError(reqTag, reqObj, error);

        // Errors for either request are shown the same way and clear the progress dialog.
        showToast(NetworkUtil.getErrorMessage(this, reqTag, error));

        dismissProgressDialog();
    }

    /**
     * Shared by all four editable fields; recomputes the confirm state on each change.
     */
    private TextWatcher confirmButtonTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            mConfirm.setEnabled(confirmButtonEnableCheck());

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
