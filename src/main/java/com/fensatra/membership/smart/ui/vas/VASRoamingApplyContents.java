/*
 * Shows the details of a roaming application by sending a VOQ02 request with "S1" from onCreate
 * and filling the screen when the reply arrives through the BaseActivity callbacks. A progress
 * dialog covers the wait. A reply whose VOQ02 code is "200" is passed to setUiData, which shows
 * the country name and two usage periods. Any other reply shows an alert whose button closes the
 * screen. A network error shows a toast and closes the screen at once.
 */
package com.fensatra.membership.smart.ui.vas;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VOQ02Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 로밍 신청하기 전 상세 조회 Activity
 *
 * VOQ02
 */
public class VASRoamingApplyContents extends BaseActivity implements View.OnClickListener {

    private TextView mTargetCountryName;    // 여행국가
    private TextView mKoreaBaseTime;        // 한국기준 로밍 이용 기간
    private TextView mTargetCountryBaseTime;// 여행국가 기준 로밍 이용 기간

    private TextView mCloseBtn;             // 확인


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vas_roaming_apply_contents);
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.vas_roaming_service_contents_title);

        mTargetCountryName = (TextView) findViewById(R.id.target_country);
        mKoreaBaseTime = (TextView) findViewById(R.id.korea_base_time);
        mTargetCountryBaseTime = (TextView) findViewById(R.id.target_country_base_time);
        // The view is cast to Button but kept as a TextView, which is enough because only a click
        // listener is attached.
        mCloseBtn = (Button) findViewById(R.id.close_btn);
        mCloseBtn.setOnClickListener(this);

        // The dialog stays up until one of the response callbacks dismisses it.
        showProgressDialog(false);
        NetworkController.getInstance().requestVOQ02(this, "S1");
    }

    /**
     * UI 데이터 셋업
     * @param _VOQ02Data
     */
    private void setUiData(VOQ02Data _VOQ02Data) {
        // "~" is what both periods show if any parse throws, because the strings are replaced only
        // after all four dates have parsed.
        String koreaBaseTime = "~";
        String targetCountryBaseTime = "~";
        // Server dates are read as twelve digits running from year to minute and shown again as
        // yyyy.MM.dd(HH:mm), so each start and end pair becomes two such stamps joined by " ~ ".
        SimpleDateFormat yyyyMMddHHmm = new SimpleDateFormat("yyyyMMddHHmm", Locale.KOREA);
        SimpleDateFormat yyyyMMddKorean = new SimpleDateFormat("yyyy.MM.dd(HH:mm)", Locale.KOREA);

        try {
            Date koreaStartTime = yyyyMMddHHmm.parse(_VOQ02Data.getStartDate());
            Date koreaEndTime = yyyyMMddHHmm.parse(_VOQ02Data.getEndDate());
            Date targetCountryStartTime = yyyyMMddHHmm.parse(_VOQ02Data.getNationStartDate());
            Date targetCountryEndTime = yyyyMMddHHmm.parse(_VOQ02Data.getNationEndDate());

            koreaBaseTime = yyyyMMddKorean.format(koreaStartTime) + " ~ " + yyyyMMddKorean.format(koreaEndTime);
            targetCountryBaseTime = yyyyMMddKorean.format(targetCountryStartTime) + " ~ "
                    + yyyyMMddKorean.format(targetCountryEndTime);

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // The broad catch also takes runtime exceptions thrown while parsing, so they leave
            // the "~" placeholders in place instead of ending the activity.
            e.printStackTrace();
        }

        // The country name is set even when the periods could not be parsed.
        mTargetCountryName.setText(_VOQ02Data.getNationNm());
        mKoreaBaseTime.setText(koreaBaseTime);
        mTargetCountryBaseTime.setText(targetCountryBaseTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                finish();
                break;
        }
    }

    @Override
    public void onResponseSuccess(String _callFrom, Object _cookie, Object _response) {
        super.onResponseSuccess(_callFrom, _cookie, _response);

        // Replies to other requests get only the BaseActivity handling, and the progress dialog is
        // left as it is for them.
        if("VOQ02".equals(_callFrom)) {
            dismissProgressDialog();

            NfcSgwData jsonRes = (NfcSgwData)_response;
            VOQ02Data res = (VOQ02Data)jsonRes.getData("VOQ02");

            // Only "200" counts as success; a reply without a VOQ02 block goes to the alert with a
            // null message.
            if(res != null && "200".equals(res.getCode())) {
                setUiData(res);

            } else { // 코드가 정상이 아닌경우
                DialogFactory.newOneButtonDialog(this
                        , getString(R.string.alarm)
                        , res != null ? res.getMessage() : null
                        , new OnDialogEventListener() {
                            @Override
                            public void onDialogButtonClick(int _dialogId, int _buttonId, Object _object) {
                                // Closing the alert also closes the screen, since there is no
                                // detail to show.
                                finish();
                            }
                        }, false)
                        .show();
            }
        }
    }

    @Override
    public void onResponseError(String _callFrom, Object _cookie, VolleyError _error) {
        super.onResponseError(_callFrom, _cookie, _error);
        dismissProgressDialog();
        showToast(NetworkUtil.getErrorMessage(this, _error));
        // The screen closes on any network error, so the request is never retried here.
        finish();
    }
}
