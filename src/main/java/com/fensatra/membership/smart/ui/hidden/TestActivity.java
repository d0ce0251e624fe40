/*
 * Provides a test screen whose public View handlers open the terms agreement, terms re-acceptance,
 * attendance event and home screens, and whose radio group overwrites the member status held in
 * UPreference. The join-agreement path first builds a RequestParams whose personal fields are
 * encrypted with a key cut from the stored Msp value, then hands its header and body to the next
 * screen as extras. Each radio selection writes a status code and then sends a local broadcast
 * asking for a full refresh. onFourteen writes its code directly, without that broadcast.
 */
package com.fensatra.membership.smart.ui.hidden;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.RequestParams;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.center.AcceptTermsAgainActivity;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.center.AgreementActivity;
import com.fensatra.membership.smart.ui.event.attendance.AttendanceEventActivity;
import com.fensatra.membership.smart.ui.main.FourteenHomeActivity;
import com.fensatra.membership.smart.util.LogicCrypto;
import com.fensatra.membership.smart.util.Utility;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TestActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    private RadioGroup mRdgMembersGroup;
    private RadioGroup mRdgGiftUGroup;
    private RadioGroup mRdgMemebersShopGroup;
    private RadioGroup mRdgTsmGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_test);
        setupMemberStatusMenu();
    }

    public void onTestAcceptTermsJoin(View view) {
        Intent intent = new Intent(this, AgreementActivity.class);
        RequestParams params = makeParamFake();
        // The header is cast so the Serializable overload of putExtra is chosen. If the header's
        // runtime type is not Serializable, this throws ClassCastException before the screen
        // starts.
        intent.putExtra("key_join_user_info_header", (Serializable) params.getHeader());
        intent.putExtra("key_join_user_info_body", params.getBody());
        startActivity(intent);
    }

    public void onTestAcceptTermsCustomer(View view) {
        startActivity(new Intent(this, AcceptTermsAgainActivity.class));
    }

    public void onTestAttendancePage(View view)
    {
        startActivity(new Intent(this , AttendanceEventActivity.class));
    }

    public void onFourteen(View view)
    {
        // The status is written before the activity is started. Unlike the radio group path, no
        // refresh broadcast follows.
        UPreference.getInstance().setMemberStatus("48");
        startActivity(new Intent(this , FourteenHomeActivity.class));
    }

    private RequestParams makeParamFake() {
        UPreference up = UPreference.getInstance();
        String strMsp = up.getMsp();
        // The key is the last 16 characters of Msp. For a 40-character value this is substring(24,
        // 40). A value shorter than 16 throws StringIndexOutOfBoundsException.
        final String keyString = up.getMsp().substring(strMsp.length() - 16, strMsp.length());

        String strName = null;
        try {
            // The name is URL-encoded as UTF-8 before encryption. If any exception is caught,
            // strName stays null and is still added to the body as null.
            strName = LogicCrypto.encrypt(keyString, URLEncoder.encode("test", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These calls sit outside the try, so a runtime exception here ends the click handler.
        // Phone and birth use the same key as the name.
        String strPhone = LogicCrypto.encrypt(keyString, Utility.getCtnNormal(this));
        String strPhoneCorp = Utility.getOperatorServerValue(10, this);
        String strBirth = LogicCrypto.encrypt(keyString, "19730116");
        // Gender, nation and auth type go into the body as plain fixed codes, not encrypted.
        String strGen  = "0";
        String strNation = "0";
        String strAuthType = "20";

        // RequestParams receives the whole Msp string, not the 16-character key.
        RequestParams params = new RequestParams(this, strMsp);
        params.addBody("Name", strName);
        params.addBody("PhoneNo", strPhone);
        params.addBody("PhoneCorp", strPhoneCorp);
        params.addBody("Birth", strBirth);
        params.addBody("Gender", strGen);
        params.addBody("Nation", strNation);
        params.addBody("AuthType", strAuthType);
        return params;
    }

    /**
     * 회원 상태 선택 옵션 생성
     */
    private void setupMemberStatusMenu() {
        RadioGroup rdgMemberStatus = findViewById(R.id.group_member_status);
        rdgMemberStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each known radio id maps to one fixed status code, and the none button stores an
                // empty string. An id with no branch leaves the status unchanged but still
                // triggers the broadcast.
                if (checkedId == R.id.rb_member_none) {
                    UPreference.getInstance().setMemberStatus("");
                }else if (checkedId == R.id.rb_member_lg_payment_vip) {
                    UPreference.getInstance().setMemberStatus("41");
                }else if (checkedId == R.id.rb_member_lg_payment_normal) {
                    UPreference.getInstance().setMemberStatus("42");
                }else if (checkedId == R.id.rb_member_lg_payment_vip_fake) {
                    UPreference.getInstance().setMemberStatus("43");
                }else if (checkedId == R.id.rb_member_nineteen) {
                    UPreference.getInstance().setMemberStatus("44");
                }else if (checkedId == R.id.rb_member_corporation) {
                    UPreference.getInstance().setMemberStatus("45");
                }else if (checkedId == R.id.rb_member_prepaid_phone) {
                    UPreference.getInstance().setMemberStatus("47");
                }else if (checkedId == R.id.rb_member_other_telecom) {
                    UPreference.getInstance().setMemberStatus("46");
                }
                sendRefreshBroadcast();
            }
        });
    }

    private void sendRefreshBroadcast(){
        // LocalBroadcastManager delivers only to receivers registered inside this app's process.
        // The extra asks them for the sync-all refresh type.
        Intent refreshIntent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        refreshIntent.putExtra("key_need_refresh_type", UiConstants.VALUE_NEED_REFRESH_TYPE_SYNC_ALL);
        LocalBroadcastManager.getInstance(this).sendBroadcast(refreshIntent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
