/*
 * Lets the user submit a recommender code. The confirm button stays disabled until the text field
 * holds at least one character. A click opens a cancel/confirm dialog, and only the dialog's right
 * button sends the entered text with requestVGA34. The activity is its own response listener: the
 * reply is read from the NfcSgwData under the "VGA34" key. A "200" code shows a success toast and
 * closes the screen, and any other code shows the server's message and leaves the screen open for
 * another try.
 */
package com.fensatra.membership.smart.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;

public class RecommenderActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    
    private Context mContext;

    private EditText mRecommender;
    private Button mConfirm;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_recommender);
        
        // The action bar may be absent, so the title is set only when the base class supplied one.
        if(mActionbar!=null) {
            mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.setting_recommender_add);
        }
        
        initLayout();
        
        mContext = this;

        UGoogleAnalytics.with(this).setAppScreenView("추천인 등록하기");
    }
    
    private void initLayout() {
        
        mConfirm = (Button) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        // Starts disabled because the field is empty at first; the text watcher added below is
        // what turns it on and off from then on.
        mConfirm.setEnabled(false);

        mRecommender = (EditText) findViewById(R.id.et_recommender);
        addTextListener(mRecommender);
    }

    @Override
    public void onActionBarClick(int id) {
        // 0: back button
        if(id==ActionBarView.ACTION_EVENT_LEFT) {
            finish();
        }
    }

    private void addTextListener(EditText et) {

        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
              // Any character counts, spaces included, since the length is not trimmed; clearing
              // the field disables confirm again.
              if(s.length()>0) {
                  mConfirm.setEnabled(true);
              } else {
                  mConfirm.setEnabled(false);
              }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void checkConfirmPopup() {
        DialogFactory.newTwoButtonDialog(this, null, getString(R.string.setting_recommender_add_confirm),
            R.string.cancel, R.string.confirm, new OnDialogEventListener() {

                @Override
                public void onDialogButtonClick(int dialogId, int eventId, Object obj) {

                    // Only the right-hand button sends the request; any other event id leaves the
                    // screen and the field unchanged.
                    if(eventId==DialogConstant.BUTTON_RIGHT) {
                        requestData();
                    }
                }
            }).show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.confirm:

                checkConfirmPopup();
                break;

        }
    }

    private void requestData() {

        // The progress dialog opened here is closed in both response callbacks, so each request
        // started here ends with it dismissed, whether it succeeds or fails.
        showProgressDialog(false);

        // Sends the field text exactly as typed, untrimmed and unencoded.
        NetworkController.getInstance().requestVGA34(this, mRecommender.getText().toString());
    }

    @Override
    public void onResponseSuccess(String reqTag, Object reqObj, Object resultObj) {

        super.onResponseSuccess(reqTag, reqObj, resultObj);

        // Dismissed before the tag check, so a reply for any tag closes the dialog.
        dismissProgressDialog();

        if("VGA34".equals(reqTag)) {

            NfcSgwData nfcSgwData = (NfcSgwData) resultObj;
            ResultData resultData = nfcSgwData.getData("VGA34");

            // The code is compared as a string, so a null code takes the else branch instead of
            // throwing.
            if("200".equals(resultData.getCode())) {

                showToast(getString(R.string.setting_recommender_confirm));
                finish();

            } else {

                showToast(resultData.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String reqTag, Object reqObj, VolleyError error) {

        super.onResponseError(reqTag, reqObj, error);

        // Shows the error first and then clears the progress dialog; the screen stays open so the
        // user can retry.
        showToast(NetworkUtil.getErrorMessage(this, reqTag, error));

        dismissProgressDialog();
    }
}
