/*
 * Runs a two-step screen for requesting a roaming add-on service. In the first step the user picks
 * a country, a reference clock (Korea or the visited country), a reservation code, a start date
 * and time and a length of 1 to 30 days. Confirm checks the input and converts the start between
 * the two clocks using a per-country minute offset. If the Korea-side start is later than now, a
 * summary with both start and end times is shown. Confirming the summary posts the request as
 * VOA01, and the reply or error callback closes the progress dialog. mStep records which step is
 * visible; cancel, back and the action-bar back button all step back from the summary or close the
 * screen from the input step.
 */
package com.fensatra.membership.smart.ui.vas;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.RequestParams;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.custom.ButtonDropDownArrow;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Is itself the click listener for the background layer, every drop-down and both bottom buttons,
 * so all taps go through onClick.
 */
public class VASRoamingApply  extends BaseActivity implements View.OnClickListener{

    /**
     * Root layer that takes clicks only so that onClick hides the soft keyboard when the user taps
     * outside the form.
     */
    private LinearLayout mViewLayer;

    //개통요청 시작 화면용 진짜 화면 레이아웃
    private LinearLayout mServiceContentListLayer;

    //애고다 예약번호용 화면 입력폼
    private EditText mEtAgodaReserveCode;

    /**
     * Drop-downs only show the current choice; the chosen values live in the index fields below
     * and are changed by the matching list dialogs.
     */
    private ButtonDropDown mDropDownTargetCountryCode;
    private RadioGroup mRgTargetCountry;
    private RadioButton mRbTargetKorea;
    private RadioButton mRbTargetVisit;
    private ButtonDropDownArrow mDropDownYear;
    private ButtonDropDownArrow mDropDownMonth;
    private ButtonDropDownArrow mDropDownDay;
    private ButtonDropDownArrow mDropDownHour;
    private ButtonDropDownArrow mDropDownMinute;
    private ButtonDropDownArrow mDropDownPeriod;

    //개통요청 확인 화면용 진짜 화면 레이아웃
    private LinearLayout mServiceContentUserFeedBackLayer;
    /**
     * Summary labels that setLayout fills when it switches to the confirm step.
     */
    private TextView mFeedbackTargetCountry;
    private TextView mFeedbackSetupDateKoreaStart;
    private TextView mFeedbackSetupDateKoreaEnd;
    private TextView mFeedbackSetupDateTargetCountryStart;
    private TextView mFeedbackSetupDateTargetCountryEnd;
    private TextView mFeedbackUsePeriod;

    //버튼 아래 유의사항 제목용 레이아웃
    private TextView mTvUserFeedBackTitle;


    //하단 버튼
    private Button mBtnCancel;
    private Button mBtnConfirm;

    //방문국 어댑터용 어레이 리스트
    String countryList[];
    /**
     * Minute offsets read by the same index as countryList, so entry i must belong to country i;
     * isValidateApplyDate parses them as integers.
     */
    String countryListTimeDiff[];


    //입력 인덱스 값
    private int mTargetCountryCodeIndex = -1;
    /**
     * Zero-based index into mYearList: 0 is the current year and 1 is the next year.
     */
    private int mYearIndex;
    /**
     * Zero-based like Calendar.MONTH (0 is January). Day and period indexes are the value minus
     * one, while hour and minute hold the value itself.
     */
    private int mMonthIndex = 0;
    private int mDayIndex = 0;
    private int mHourIndex = 0;
    private int mMinuteIndex = 0;
    private int mPeriodIndex = 0;

    /**
     * Two-digit day count built in setLayout for the summary label, for example index 6 gives
     * "07".
     */
    private String mRoamingServicePeriod ;
    /**
     * Start time in yyyyMMddHHmm form, set when the summary is built and sent as OptAplyStrDate.
     */
    private String mRoamingStartTime;
    private String mAgodaReserveCode;
    /**
     * Both are created by isValidateApplyDate and read by setLayout, so validation must run before
     * the confirm step is drawn.
     */
    private Calendar mRoamingStartKoreaCal;
    private Calendar mRoamingStartTargetCal;



    private String mTargetContryType = "01"; // 01:한국 00:방문국
    /**
     * Service code taken from the launching intent; the request is built only when it equals "S1".
     */
    private String mOptSvcCode = "";

    //화면 step
    private final int CONTENT_LIST_STEP = 0;
    /**
     * mStep switches between these two values; setLayout shows the input layer for the list step
     * and the summary layer for any other value.
     */
    private final int CONTENT_CONFIRM_STEP = 1;
    private int mStep = CONTENT_LIST_STEP;

    /**
     * Always holds exactly two entries, current year then next year, filled once in onCreate.
     */
    ArrayList<Integer> mYearList = new ArrayList<>(); // 표시할 년도값




    /**
     * Binds views and listeners, seeds every picker with the current device time, loads the two
     * country arrays and shows the input step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // May be null when the extra is absent; the only later use is an equals test against "S1".
        mOptSvcCode = getIntent().getStringExtra("key_vas_optsvc_code");
        setContentView(R.layout.activity_vas_roaming_apply);
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.vas_roaming_service_guide_title);

        mViewLayer = findViewById(R.id.vas_apply_layer);
        mServiceContentListLayer = findViewById(R.id.ll_vas_roaming_apply_content_list);
        mServiceContentUserFeedBackLayer = findViewById(R.id.ll_vas_roaming_apply_content_user_feedback);
        mEtAgodaReserveCode = findViewById(R.id.agoda_reserve_code);
        mDropDownTargetCountryCode = findViewById(R.id.visit_country_code);
        mRgTargetCountry = findViewById(R.id.radio_group_target_country);
        mRbTargetKorea = findViewById(R.id.radio_target_korea);
        mRbTargetVisit = findViewById(R.id.radio_target_visit_country);
        mDropDownYear = findViewById(R.id.roaming_service_start_year);
        mDropDownMonth = findViewById(R.id.roaming_service_start_month);
        mDropDownDay = findViewById(R.id.roaming_service_start_day);
        mDropDownHour = findViewById(R.id.roaming_service_start_hour);
        mDropDownMinute = findViewById(R.id.roaming_service_start_minute);
        mDropDownPeriod = findViewById(R.id.roaming_service_period);
        mRbTargetKorea = findViewById(R.id.radio_target_korea);

        mFeedbackTargetCountry = findViewById(R.id.feedback_target_country);
        mFeedbackSetupDateKoreaStart = findViewById(R.id.feedback_setup_date_korea_start);
        mFeedbackSetupDateKoreaEnd = findViewById(R.id.feedback_setup_date_korea_end);
        mFeedbackSetupDateTargetCountryStart = findViewById(R.id.feedback_setup_date_target_country_start);
        mFeedbackSetupDateTargetCountryEnd = findViewById(R.id.feedback_setup_date_target_country_end);
        mFeedbackUsePeriod = findViewById(R.id.feedback_use_period);


        // The background click lands in onClick's default branch, which does nothing more after
        // the keyboard is hidden at the top of onClick.
        mViewLayer.setOnClickListener(this);
        // Private IME options are a hint that only input methods which understand them act on;
        // here it asks for English input, since the code is checked only for length.
        mEtAgodaReserveCode.setPrivateImeOptions("defaultInputmode=english;");
        mEtAgodaReserveCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    DisplayUtil.hideKeyboard(VASRoamingApply.this);
                }
            }
        });
        mDropDownTargetCountryCode.setOnClickListener(this);
        mDropDownYear.setOnClickListener(this);
        mDropDownMonth.setOnClickListener(this);
        mDropDownDay.setOnClickListener(this);
        mDropDownHour.setOnClickListener(this);
        mDropDownMinute.setOnClickListener(this);
        mDropDownPeriod.setOnClickListener(this);

        // getInstance with a locale uses the device's default time zone, so the defaults show
        // device-local time, while isValidateApplyDate later reads the fields as Seoul time.
        Calendar cal = Calendar.getInstance(Locale.KOREA);
        mYearList.add(cal.get(Calendar.YEAR));
        mYearList.add(cal.get(Calendar.YEAR)+1);

        mYearIndex = 0;
        mMonthIndex = cal.get(Calendar.MONTH);
        // DAY_OF_MONTH starts at 1, so the index is one less: the 15th is stored as 14.
        mDayIndex = cal.get(Calendar.DAY_OF_MONTH) -1;
        mHourIndex = cal.get(Calendar.HOUR_OF_DAY);
        mMinuteIndex = cal.get(Calendar.MINUTE);
        mPeriodIndex = 0;

        // Labels print the stored index plus the offset used in the dialogs, so month index 0
        // shows "01" and period index 0 shows "01".
        mDropDownYear.setText(cal.get(Calendar.YEAR) + getString(R.string.year));
        mDropDownMonth.setText(String.format(Locale.ENGLISH, "%02d", mMonthIndex+1) + getString(R.string.month));
        mDropDownDay.setText(String.format(Locale.ENGLISH, "%02d", mDayIndex+1) + getString(R.string.day));
        mDropDownHour.setText(String.format(Locale.ENGLISH, "%02d", mHourIndex) + getString(R.string.hour));
        mDropDownMinute.setText(String.format(Locale.ENGLISH, "%02d", mMinuteIndex) + getString(R.string.minute));
        mDropDownPeriod.setText(String.format(Locale.ENGLISH, "%02d", mPeriodIndex+1) + getString(R.string.day));


        mBtnCancel = findViewById(R.id.cancel);
        mBtnConfirm = findViewById(R.id.confirm);
        mTvUserFeedBackTitle = findViewById(R.id.tv_user_feedback_title);
        // The single-argument fromHtml is the only form before API 24; from N on the flag form is
        // used with the legacy mode.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            mTvUserFeedBackTitle.setText(Html.fromHtml(getString(R.string.vas_roaming__signup_request_userfeedback_h1)));
        }else {
            mTvUserFeedBackTitle.setText(Html.fromHtml(getString(R.string.vas_roaming__signup_request_userfeedback_h1), Html.FROM_HTML_MODE_LEGACY));
        }

        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        //방문국 라디오 버튼 체크가 되었을때 처리
        mRgTargetCountry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                DisplayUtil.hideKeyboard(VASRoamingApply.this);
                if(checkedId == R.id.radio_target_korea){
                    mTargetContryType = "01";
                }else if(checkedId == R.id.radio_target_visit_country){
                    mTargetContryType = "00";
                }
            }
        });

        countryList = getResources().getStringArray(R.array.array_roaming_country_list);
        countryListTimeDiff = getResources().getStringArray(R.array.array_rogming_country_time_diff_list);

        //시작시 레이아웃 설정
        setLayout(mStep);
    }
    /**
     * The list branch only toggles visibility, so returning from the summary keeps every choice
     * made. The confirm branch reads mRoamingStartKoreaCal, mRoamingStartTargetCal and
     * mTargetCountryCodeIndex, so it must only be reached after a successful isValidateApplyDate
     * with a country chosen.
     */
    private void setLayout(int step){
        if(step == CONTENT_LIST_STEP){
            mServiceContentListLayer.setVisibility(View.VISIBLE);
            mServiceContentUserFeedBackLayer.setVisibility(View.GONE);
        }else {
            mServiceContentListLayer.setVisibility(View.GONE);
            mServiceContentUserFeedBackLayer.setVisibility(View.VISIBLE);

            mRoamingServicePeriod = String.format("%02d", mPeriodIndex+1);

            //입력받은 한국/방문국 시작 시각과 종료 시각을 확인 화면에 표시하고, 요청할 시작 시각을 정한다.
            Calendar startCal = Calendar.getInstance(mRoamingStartKoreaCal.getTimeZone());
            Calendar compareCal = Calendar.getInstance(mRoamingStartTargetCal.getTimeZone());
            // Only the wall-clock fields are copied into a calendar of the same zone before the
            // period is added. With index 2, the end is three days after the start at the same
            // clock time.
            startCal.set(mRoamingStartKoreaCal.get(Calendar.YEAR), mRoamingStartKoreaCal.get(Calendar.MONTH), mRoamingStartKoreaCal.get(Calendar.DAY_OF_MONTH), mRoamingStartKoreaCal.get(Calendar.HOUR_OF_DAY), mRoamingStartKoreaCal.get(Calendar.MINUTE));
            startCal.add(Calendar.DAY_OF_MONTH, mPeriodIndex+1);

            compareCal.set(mRoamingStartTargetCal.get(Calendar.YEAR), mRoamingStartTargetCal.get(Calendar.MONTH), mRoamingStartTargetCal.get(Calendar.DAY_OF_MONTH), mRoamingStartTargetCal.get(Calendar.HOUR_OF_DAY), mRoamingStartTargetCal.get(Calendar.MINUTE));
            compareCal.add(Calendar.DAY_OF_MONTH, mPeriodIndex+1);

            // Korea and visited-country values are both Seoul-zone calendars, with the visited one
            // shifted by the offset, so formatting both in Seoul time prints each side's own
            // wall-clock time.
            Date displayKoreaStartDate = new Date(mRoamingStartKoreaCal.getTimeInMillis());
            Date displayKoreaEndDate = new Date(startCal.getTimeInMillis());
            Date displayCountryStartDate = new Date(mRoamingStartTargetCal.getTimeInMillis());
            Date displayCountryEndDate = new Date(compareCal.getTimeInMillis());


            SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy년 M월 d일 a hh시 mm분", Locale.KOREAN);
            SimpleDateFormat requestFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.KOREAN);
            displayFormat.setTimeZone(mRoamingStartKoreaCal.getTimeZone());
            requestFormat.setTimeZone(mRoamingStartKoreaCal.getTimeZone());

            // Safe to index only because onClick refuses confirmation while the country index is
            // still -1.
            mFeedbackTargetCountry.setText("" + countryList[mTargetCountryCodeIndex]);
            mFeedbackSetupDateKoreaStart.setText(displayFormat.format(displayKoreaStartDate) + " ~");
            mFeedbackSetupDateKoreaEnd.setText(displayFormat.format(displayKoreaEndDate));

            mFeedbackSetupDateTargetCountryStart.setText(displayFormat.format(displayCountryStartDate) + " ~");
            mFeedbackSetupDateTargetCountryEnd.setText(displayFormat.format(displayCountryEndDate));

            mFeedbackUsePeriod.setText(mRoamingServicePeriod + "일");


            // The sent start follows the chosen reference clock: with Korea chosen the Korea-side
            // start is sent, otherwise the visited-country start, both as yyyyMMddHHmm.
            if("01".equals(mTargetContryType)){
                mRoamingStartTime = requestFormat.format(displayKoreaStartDate);
            }else {
                mRoamingStartTime = requestFormat.format(displayCountryStartDate);
            }
        }
    }

    /**
     * Hides the keyboard first for every tap, then dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        DisplayUtil.hideKeyboard(this);
        switch (v.getId()){
            case R.id.cancel:
                //확인 단계에서는 입력 단계로 돌아가고, 아니면 화면을 닫는다.
                if(mStep == CONTENT_CONFIRM_STEP){
                    mStep = CONTENT_LIST_STEP;
                    setLayout(mStep);
                }else {
                    finish();
                }
                break;

            case R.id.confirm:
                if(mStep == CONTENT_LIST_STEP){

                    // Trimmed before the checks, so a code of only spaces counts as empty.
                    mAgodaReserveCode = mEtAgodaReserveCode.getText().toString().trim();

                    //방문국, 시점, 예약번호 입력 여부와 예약번호 길이, 시작 시각을 확인한다.
                    if(mTargetCountryCodeIndex == -1 || TextUtils.isEmpty(mTargetContryType) || TextUtils.isEmpty(mAgodaReserveCode)){
                        DialogFactory.newOneButtonDialog(this, null, getString(R.string.vas_roaming_popup_signup_empty_field), null, false).show();
                        break;
                    }
                    // Codes shorter than 9 characters after trimming are rejected, so "12345678"
                    // shows the code error and stays on the input step.
                    if(mAgodaReserveCode != null && mAgodaReserveCode.length() < 9){
                        DialogFactory.newOneButtonDialog(this,null,getString(R.string.vas_roaming_popup_signup_agodareservecode_error), null, false).show();
                    }else{
                        // Besides returning the check, this call builds both start calendars that
                        // setLayout then reads.
                        if(isValidateApplyDate()){
                            mStep = CONTENT_CONFIRM_STEP;
                            setLayout(mStep);
                        }else {
                            DialogFactory.newOneButtonDialog(this,null,getString(R.string.vas_roaming_popup_signup_ivalid_apply_date), null, false).show();
                        }
                    }
                }else if(mStep == CONTENT_CONFIRM_STEP){

                    // The progress dialog is dismissed in onResponseSuccess for VOA01 or in
                    // onResponseError.
                    showProgressDialog(false);
                    RequestParams requestParams = new RequestParams(UPayApplication.getContext());
                    // Country codes are one-based and two digits: index 0 gives "01" and index 11
                    // gives "12".
                    String nationCode = String.format("%02d", mTargetCountryCodeIndex+1);

                    if("S1".equals(mOptSvcCode)){
                        requestParams.addBody("OptSvcCode", mOptSvcCode); //로밍 서비스 이용시 requestParams에 추가
                        requestParams.addBody("OptAplyNationCd", nationCode);
                        requestParams.addBody("OptAplyStrDate", mRoamingStartTime);
                        // Unlike the summary label, the day count is sent without padding, so
                        // index 6 is sent as "7".
                        requestParams.addBody("OptAplyUseDay", Integer.toString(mPeriodIndex+1));
                        requestParams.addBody("Etc", mAgodaReserveCode);
                        requestParams.addBody("OptAplyTimeType", mTargetContryType);
                        NetworkController.getInstance().requestVOA01(this, requestParams);
                    }
                }

                break;

            case R.id.visit_country_code:
                showDropTargetCountryListDialog();
                break;

            case R.id.roaming_service_start_year:
                showDropYearListDialog();
                break;

            case R.id.roaming_service_start_month:
                showDropMonthListDialog();
                break;

            case R.id.roaming_service_start_day:
                showDropDayListDialog();
                break;

            case R.id.roaming_service_start_hour:
                showDropHourListDialog();
                break;

            case R.id.roaming_service_start_minute:
                showDropMinuteListDialog();
                break;

            case R.id.roaming_service_period:
                showDropPeriodListDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Handles only the VOA01 tag, after the base class has seen the reply. The response is cast to
     * NfcSgwData to read the VOA01 result.
     */
    @Override
    public void onResponseSuccess(String uriTag, Object request, Object response) {
        super.onResponseSuccess(uriTag, request, response);

        if("VOA01".equals(uriTag)){ //글로벌 로밍 서비스 개통 신청
            dismissProgressDialog();
            ResultData data = ((NfcSgwData)response).getData("VOA01");
            // Code "200" is success: a confirmation dialog closes the screen when its button is
            // pressed.
            if("200".equals(data.getCode())){
                DialogFactory.newOneButtonDialog(this,null,getString(R.string.vas_roaming_popup_signup_request_sucess),new OnDialogEventListener(){
                    @Override
                    public void onDialogButtonClick(int requestCode, int which, Object object) {
                        finish();
                    }
                }).show();
            }else if("683".equals(data.getCode())){
                DialogFactory.newOneButtonDialog(this,null,data.getMessage(),new OnDialogEventListener(){
                    @Override
                    public void onDialogButtonClick(int requestCode, int which, Object object) {
                        finish();
                    }
                }).show();
            }else{
                DialogFactory.newOneButtonDialog(this,null,data.getMessage(), null).show();
            }
        }
    }



    /**
     * Runs for any failed request tag, so it always closes the progress dialog and shows a toast
     * built from the tag and error.
     */
    @Override
    public void onResponseError(String uriTag, Object request, VolleyError error) {
        super.onResponseError(uriTag, request, error);
        dismissProgressDialog();
        showToast(NetworkUtil.getErrorMessage(this, uriTag, error));
    }

    /**
     * The keyboard is hidden after super.finish so it also closes when the screen is closed from a
     * dialog callback.
     */
    @Override
    public void finish() {
        super.finish();
        DisplayUtil.hideKeyboard(this);
    }

    /**
     * Same rule as the cancel button: from the summary it returns to the input step, from the
     * input step it closes the screen.
     */
    @Override
    public void onBackPressed() {
        DisplayUtil.hideKeyboard(this);
        if(mStep == CONTENT_LIST_STEP){
            finish();
        }else {
            mStep = CONTENT_LIST_STEP;
            setLayout(mStep);
        }
    }

    /**
     * Only the left action-bar event is handled, with the same step-back-or-close rule as back and
     * cancel.
     */
    @Override
    public void onActionBarClick(int index) {
        DisplayUtil.hideKeyboard(this);
        if(index == ActionBarView.ACTION_EVENT_LEFT){
            if(mStep == CONTENT_LIST_STEP){
                finish();
            }else {
                mStep = CONTENT_LIST_STEP;
                setLayout(mStep);
            }
        }

    }

    /**
     * Offers the two years in mYearList. As in every picker below, only the right button applies
     * the choice and the index comes back as the dialog's object.
     */
    private void showDropYearListDialog(){
        List<ListRadioDialog.Item> list = new ArrayList<>();
        list.add(new ListRadioDialog.Item(String.valueOf(mYearList.get(0)) + getString(R.string.year), true));
        list.add(new ListRadioDialog.Item(String.valueOf(mYearList.get(1)) + getString(R.string.year), true));
        DialogFactory.newRadioListTwoButtonDialog(VASRoamingApply.this, null, list, mYearIndex, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int which, Object object) {

                if(which == DialogConstant.BUTTON_RIGHT){
                    mYearIndex = (int)object;
                    mDropDownYear.setText(String.valueOf(mYearList.get(mYearIndex)) + getString(R.string.year));
                    // A year change can only make an existing day invalid in February. For
                    // example, 29 Feb 2024 (index 28) moved to 2025 becomes 28 Feb (index 27).
                    if(mMonthIndex == 1 && mDayIndex > 27){
                        mDayIndex = getDayCountInMonth(mYearList.get(mYearIndex), mMonthIndex)-1;
                        mDropDownDay.setText(String.format(Locale.ENGLISH, "%02d", mDayIndex+1) + getString(R.string.day));
                    }
                }
            }
        } ).show();
    }

    /**
     * After a month change the day is clamped to fit the new month, so a saved day index never
     * points past that month's last day.
     */
    private void showDropMonthListDialog(){
        List<ListRadioDialog.Item> list = new ArrayList<>();
        for(int i=1; i<=12; i++){
            list.add(new ListRadioDialog.Item(String.format(Locale.ENGLISH, "%02d", i)+ getString(R.string.month), true));
        }
        DialogFactory.newRadioListTwoButtonDialog(VASRoamingApply.this, null, list, mMonthIndex, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int which, Object object) {

                if(which == DialogConstant.BUTTON_RIGHT){
                    mMonthIndex = (int)object;
                    mDropDownMonth.setText(String.format(Locale.ENGLISH, "%02d", mMonthIndex+1) + getString(R.string.month));

                    // February takes its real length for the selected year: day 31 with a leap
                    // year gives the 29th, otherwise the 28th.
                    if(mMonthIndex == 1){
                        if(mDayIndex > 27){
                            mDayIndex = getDayCountInMonth(mYearList.get(mYearIndex), mMonthIndex)-1;
                            mDropDownDay.setText(String.format(Locale.ENGLISH, "%02d", mDayIndex+1) + getString(R.string.day));
                        }
                    }else {
                        // Indexes 3, 5, 8 and 10 are the 30-day months April, June, September and
                        // November, so a 31st (index 30) drops to the 30th (index 29).
                        if(mMonthIndex == 3 | mMonthIndex == 5 | mMonthIndex== 8 |mMonthIndex== 10){
                            if(mDayIndex > 29){
                                mDayIndex = 29;
                                mDropDownDay.setText(String.format(Locale.ENGLISH, "%02d", mDayIndex+1) + getString(R.string.day));
                            }
                        }
                    }
                }
            }
        } ).show();
    }

    private void showDropDayListDialog(){
        List<ListRadioDialog.Item> list = new ArrayList<>();

        // The list length follows the selected year and month, so February 2024 offers 29 entries
        // and April offers 30.
        int dayCount = getDayCountInMonth(mYearList.get(mYearIndex), mMonthIndex);
        for(int i=1; i<=dayCount; i++){
            list.add(new ListRadioDialog.Item(String.format(Locale.ENGLISH, "%02d", i) + getString(R.string.day), true));
        }

        DialogFactory.newRadioListTwoButtonDialog(VASRoamingApply.this, null, list, mDayIndex, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int which, Object object) {

                if(which == DialogConstant.BUTTON_RIGHT){
                    mDayIndex = (int)object;
                    mDropDownDay.setText(String.format(Locale.ENGLISH, "%02d", mDayIndex+1) + getString(R.string.day));
                }
            }
        } ).show();
    }

    /**
     * Hours are listed 00 to 23 and the stored index equals the hour.
     */
    private void showDropHourListDialog(){
        List<ListRadioDialog.Item> list = new ArrayList<>();
        for(int i=0; i<24; i++){
            list.add(new ListRadioDialog.Item(String.format(Locale.ENGLISH, "%02d", i) + getString(R.string.hour), true));
        }
        DialogFactory.newRadioListTwoButtonDialog(VASRoamingApply.this, null, list, mHourIndex, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int which, Object object) {

                if(which == DialogConstant.BUTTON_RIGHT){
                    mHourIndex = (int)object;
                    mDropDownHour.setText(String.format(Locale.ENGLISH, "%02d", mHourIndex) + getString(R.string.hour));
                }
            }
        } ).show();
    }

    /**
     * Minutes are listed 00 to 59 in single steps, and the index equals the minute.
     */
    private void showDropMinuteListDialog(){
        List<ListRadioDialog.Item> list = new ArrayList<>();
        for(int i=0; i<60; i++){
            list.add(new ListRadioDialog.Item(String.format(Locale.ENGLISH, "%02d", i)+ getString(R.string.minute), true));
        }
        DialogFactory.newRadioListTwoButtonDialog(VASRoamingApply.this, null, list, mMinuteIndex, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int which, Object object) {

                if(which == DialogConstant.BUTTON_RIGHT){
                    mMinuteIndex = (int)object;
                    mDropDownMinute.setText(String.format(Locale.ENGLISH, "%02d", mMinuteIndex) + getString(R.string.minute));
                }
            }
        } ).show();
    }

    /**
     * Offers lengths of 1 to 30 days; the stored index is the length minus one.
     */
    private void showDropPeriodListDialog(){
        List<ListRadioDialog.Item> list = new ArrayList<>();
        for(int i=1; i<=30; i++){
            list.add(new ListRadioDialog.Item(String.format(Locale.ENGLISH, "%02d", i) + getString(R.string.day), true));
        }

        DialogFactory.newRadioListTwoButtonDialog(VASRoamingApply.this, null, list, mPeriodIndex, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int which, Object object) {

                if(which == DialogConstant.BUTTON_RIGHT){
                    mPeriodIndex = (int)object;
                    mDropDownPeriod.setText(String.format(Locale.ENGLISH, "%02d", mPeriodIndex+1) + getString(R.string.day));
                }
            }
        } ).show();
    }

    /**
     * Items follow countryList order, so the confirmed index also selects the time offset and the
     * sent nation code.
     */
    private void showDropTargetCountryListDialog(){
        List<ListRadioDialog.Item> list = new ArrayList<>();
        for(String country : countryList){
            list.add(new ListRadioDialog.Item(country, true));
        }

        // Before any choice the dialog is opened with index -1.
        DialogFactory.newRadioListTwoButtonDialog(VASRoamingApply.this, null, list, mTargetCountryCodeIndex, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int which, Object object) {

                if(which == DialogConstant.BUTTON_RIGHT){
                    mTargetCountryCodeIndex = (int)object;
                    mDropDownTargetCountryCode.setText("" + countryList[mTargetCountryCodeIndex]);
                }
            }
        } ).show();
    }

    /**
     * Month is zero-based as in Calendar. The day is set to 2 so any day already in the calendar
     * cannot roll the date into another month before the maximum is read. For example, (2024, 1)
     * returns 29 and (2025, 1) returns 28.
     */
    private int getDayCountInMonth(int year, int month){
        Calendar cal = Calendar.getInstance(Locale.KOREA );
        cal.set(year, month, 2);
        return cal.getActualMaximum( Calendar.DAY_OF_MONTH );
    }

    /**
     * Builds both start calendars in the Asia/Seoul zone from the picker values and shifts one of
     * them by the country's offset in minutes. It returns whether the Korea-side start is later
     * than the current moment.
     */
    private boolean isValidateApplyDate(){
        int diffTimeValue=0;
        TimeZone jstTimeZone = TimeZone.getTimeZone("Asia/Seoul");
        Calendar cal = Calendar.getInstance(jstTimeZone);

        mRoamingStartKoreaCal = Calendar.getInstance(jstTimeZone);
        mRoamingStartTargetCal = Calendar.getInstance(jstTimeZone);


        // set does not clear seconds or milliseconds, so both calendars keep the values from the
        // moment they were created.
        mRoamingStartKoreaCal.set(mYearList.get(mYearIndex), mMonthIndex, mDayIndex+1, mHourIndex, mMinuteIndex);
        mRoamingStartTargetCal.set(mYearList.get(mYearIndex), mMonthIndex, mDayIndex+1, mHourIndex, mMinuteIndex);

        //국가별 시차(분)
        diffTimeValue = Integer.parseInt(countryListTimeDiff[mTargetCountryCodeIndex]);

        if("01".equals(mTargetContryType)){
            mRoamingStartTargetCal.add(Calendar.MINUTE, diffTimeValue*-1); //한국 시점 입력: 방문국 시각 계산
        }else {
            mRoamingStartKoreaCal.add(Calendar.MINUTE, diffTimeValue); //방문국 시점 입력: 한국 시각 계산
        }

        //한국 기준 시작 시각이 현재 시각 이후여야 한다.
        if(mRoamingStartKoreaCal.getTimeInMillis() > cal.getTimeInMillis()){
            return true;
        }else {
            return false;
        }
    }
}
