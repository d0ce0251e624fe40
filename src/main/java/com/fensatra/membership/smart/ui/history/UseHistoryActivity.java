/*
 * Shows one month of usage history in two tabs, membership ("20") and mobile payment ("10"), with
 * month buttons reaching back five months and totals at the top. A month change, a tab change or a
 * paging request from a fragment ends in requestInfo. requestInfo either shows a member-status
 * message in every fragment or sends a VPQ23 request for currentDate, a continuation key and
 * searchType. onResponseSuccess passes the reply to refrashData, which appends its items to
 * historyList and hands the result to every fragment. currentDate, searchType, historyList and
 * mMemberStatus are shared by all these steps.
 */
package com.fensatra.membership.smart.ui.history;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VPQ23Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.NumberImageView;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;
import com.fensatra.membership.smart.ui.data.HistoryData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class UseHistoryActivity extends BaseActivity implements View.OnClickListener, OnActionItemListener {
    /**
     * 현재 조회된 년월
     */
    private String currentDate;

    /**
     * 현재 조회된 탭타입
     */
        private String searchType;

    /**
     * calPreBtn steps one month back and calNextBtn one month forward; changeDate enables and
     * disables them at the ends of the range.
     */
    private Button calPreBtn;
    private Button calNextBtn;
    private TextView calText;

    /**
     * 현재 0, 이전 -1 -2 -3 -4 -5
     */
    private int calIndex = 0;

    /**
     * Total discount as points and total payment in won; both stay hidden until a VPQ23 reply
     * arrives and are hidden again after an error.
     */
    private NumberImageView membershipNiv;
    private NumberImageView paymentNiv;

    private TextView membershipValueDescription;
    
    private ViewPager mViewpager;

    /**
     * Holds the two UseHistoryFragment pages; requestInfo and refrashData cast every fragment it
     * returns to UseHistoryFragment.
     */
    private TabPagerAdapter historyAdapter;

    /*검색한 이력 정보를 담고있다.*/
    List<HistoryData> historyList = new ArrayList<HistoryData>();

    /**
     * Google Analytics 관련 변수
     */
    private Context mContext;
    /**
     * GA parameters, filled once in setDefaultCommonParam and sent with every month-button click
     * event.
     */
    private HashMap hashMap = new HashMap();
    /**
     * Read once in onCreate; statuses "45" and "47", and "44" or "49" on the "10" tab, make
     * requestInfo skip the network.
     */
    private String mMemberStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_history);

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.use_history_inner_title);

        calPreBtn = findViewById(R.id.cal_left_btn);
        calPreBtn.setOnClickListener(this);

        calNextBtn = findViewById(R.id.cal_right_btn);
        calNextBtn.setOnClickListener(this);

        calText = findViewById(R.id.cal_text);

        paymentNiv = findViewById(R.id.niv_paymemt);
        paymentNiv.setWon(1, "0");

        membershipNiv = findViewById(R.id.niv_membership);
        membershipValueDescription = findViewById(R.id.history_umembership_value_description);
        membershipNiv.setPoint(4, "0");
        membershipValueDescription.setVisibility(View.VISIBLE);

        membershipNiv.setVisibility(View.INVISIBLE);
        paymentNiv.setVisibility(View.INVISIBLE);

        TabLayout tabLayout = findViewById(R.id.tl_history);

        mViewpager = findViewById(R.id.vp_history);
        // The adapter must be set before setupWithViewPager, which takes its tab titles from it.
        setupViewPager(mViewpager);
        tabLayout.setupWithViewPager(mViewpager);

        mMemberStatus = UPreference.getInstance().getMemberStatus();
        // Matches page 0 of the pager, which setupViewPager fills with the "20" fragment.
        searchType = "20";
        // Runs on the UI thread after onCreate returns, by which time mMemberStatus and searchType
        // above are set; requestInfo then reaches the fragments through the adapter.
        mViewpager.post(new Runnable() {
            @Override
            public void run() {
                changeDate(calIndex);
            }
        });

        if (DisplayUtil.isMember()) {
            // Only members send VGA33; onResponseSuccess here acts only on the "VPQ23" tag.
            NetworkController.getInstance().requestVGA33(this, "30", "10", null, null, null);
        }

        /**
         * Google Analytics for App
         * - 휴대폰 소액결제 사용내역 화면 진입시 노출.
         */
        mContext = this;
        // mContext must be set before this call because setDefaultCommonParam reads it.
        setDefaultCommonParam();

        UGoogleAnalytics.with(mContext).setAppScreenView("휴대폰 소액결제 사용내역");
    }

    /**
     * GA 공통 파라미터 설정.
     */
    private void setDefaultCommonParam() {
        // The same seven keys go into hashMap, for click events, and into the GA common
        // parameters, for every later event.
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "휴대폰 소액결제 사용내역");
        hashMap.put("content_group", "휴대폰 소액 결제|휴대폰 소액결제 사용내역");
        hashMap.put("content_group_level_1", "휴대폰 소액 결제");
        hashMap.put("content_group_level_2", "휴대폰 소액 결제|휴대폰 소액결제 사용내역");
        hashMap.put("content_group_level_3", "휴대폰 소액 결제|휴대폰 소액결제 사용내역");
        hashMap.put("content_group_level_4", "휴대폰 소액 결제|휴대폰 소액결제 사용내역");
        hashMap.put("content_group_level_5", "휴대폰 소액 결제|휴대폰 소액결제 사용내역");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "휴대폰 소액결제 사용내역");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "휴대폰 소액 결제|휴대폰 소액결제 사용내역");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "휴대폰 소액 결제");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "휴대폰 소액 결제|휴대폰 소액결제 사용내역");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "휴대폰 소액 결제|휴대폰 소액결제 사용내역");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "휴대폰 소액 결제|휴대폰 소액결제 사용내역");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "휴대폰 소액 결제|휴대폰 소액결제 사용내역");
    }

    private void setupViewPager(ViewPager viewPager) {

        // Page order fixes the tab codes: index 0 is "20" and index 1 is "10", which
        // onPageSelected relies on.
        historyAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager.getId());
        //U+멤버십 페이지 추가
        historyAdapter.addFragment(UseHistoryFragment.newInstance("20"),getString(R.string.uplus_membership));
        //휴대폰 소액 결제 페이지 추가
        historyAdapter.addFragment(UseHistoryFragment.newInstance("10"), getString(R.string.mobile_payment));
        viewPager.setAdapter(historyAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ULog.debug(position+"");
                // Position 0 maps to "20"; any other position maps to "10".
                if(position == 0 )
                    searchType = "20";
                else
                    searchType = "10";

                // Hides every page's list so rows from the previous tab do not show while the new
                // request runs.
                for(Fragment fragment : historyAdapter.getFragments()){
                    ((UseHistoryFragment)fragment).hideListView();
                }
                historyList.clear();
                // An empty key asks for the first page, which is why the old list is cleared just
                // before.
                requestInfo("");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.cal_left_btn:
                // changeDate clamps only its parameter, so this field stays at or below 0 only
                // because the right button is disabled at 0. For example, from -4 a left tap gives
                // -5, which disables the left button.
                calIndex--;
                changeDate(calIndex);
                /* Google Analytics for App */
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+멤버십", "");
                break;
            case R.id.cal_right_btn:
                calIndex++;
                changeDate(calIndex);
                /* Google Analytics for App */
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 휴대폰 소액 결제", "");
                break;
        }
    }

    /**
     * Turns a month offset into a year.month label and starts a fresh first-page request.
     * Calendar.add rolls the year, so an offset of -2 in a February gives December of the previous
     * year.
     */
    private void changeDate(int calIndex) {
        Calendar calendar = Calendar.getInstance();

        // At 0 or above only the right button is disabled, and at -5 only the left one; between
        // them both are enabled.
        if (calIndex >= 0) {
            calNextBtn.setEnabled(false);
            calIndex = 0;
        } else if (calIndex == -5){
            calPreBtn.setEnabled(false);
        } else {
            calNextBtn.setEnabled(true);
            calPreBtn.setEnabled(true);
        }

        calendar.add(Calendar.MONTH, calIndex);

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1; %02d then pads month 7 to "07".
        int month = calendar.get(Calendar.MONTH) + 1;

        currentDate = String.format("%d.%02d", year, month);

        calText.setText(currentDate);
        // refrashData appends to historyList, so the list is emptied before a new month's first
        // page.
        historyList.clear();
        requestInfo( "");
    }

    private void refrashData(VPQ23Data data) {
        //총합 UI 설정
        membershipNiv.setVisibility(View.VISIBLE);
        paymentNiv.setVisibility(View.VISIBLE);
        membershipNiv.setPoint(4, data.getAttribute().getTotalDiscount());
        membershipValueDescription.setVisibility(View.VISIBLE);
        paymentNiv.setWon(1, data.getAttribute().getTotalPay());
        //멤버십 리스트 데이터 가공
        for (VPQ23Data.Item item : data.getContents()) {
            HistoryData hisData = new HistoryData(item);
            historyList.add(hisData);
        }

        // Statuses "45", "44" and "47" override the data. Each fragment picks its own message, and
        // for "44" that message is shown only on the "10" tab.
        if("45".equals(mMemberStatus) || "44".equals(mMemberStatus) || "47".equals(mMemberStatus)) {
            for(Fragment fragment : historyAdapter.getFragments()){
                ((UseHistoryFragment)fragment).showEmptyView(mMemberStatus, searchType);
            }
        } else if (historyList.size() <= 0) {
            // 날짜에 해당하는 이력이 없고, 화면 상에서 empty 처리를 실시한다.
            for(Fragment fragment : historyAdapter.getFragments()){
                ((UseHistoryFragment)fragment).showEmptyView();
            }
        } else {    // 정상 데이터
            // Both pages get the same list and the current searchType, which needRefresh also
            // stores as the fragment's type.
            for (Fragment fragment : historyAdapter.getFragments()) {
                ((UseHistoryFragment) fragment).needRefresh(historyList, searchType, data.getAttribute());
            }
        }
    }

    /**
     * Decides between a status message and a network call. Example: status "44" on tab "20" still
     * requests VPQ23, while on tab "10" it shows the message. contKey is empty for a first page
     * and is the fragment's continuation key for the next one.
     */
    private void requestInfo( String contKey) {

        if("45".equals(mMemberStatus) || "47".equals(mMemberStatus)) {
            historyList.clear();
            for(Fragment fragment : historyAdapter.getFragments()){
                ((UseHistoryFragment)fragment).showEmptyView(mMemberStatus, searchType);
            }
        }else{
            if("10".equals(searchType) && ("44".equals(mMemberStatus) || "49".equals(mMemberStatus))){
                historyList.clear();
                for(Fragment fragment : historyAdapter.getFragments()){
                    ((UseHistoryFragment)fragment).showEmptyView(mMemberStatus, searchType);
                }

            }else{
                // The dialog is dismissed in both VPQ23 handlers below; the dot is stripped so the
                // request gets digits only, the year and then the two-digit month.
                showProgressDialog(true);
                NetworkController.getInstance().requestVPQ23(this,
                        currentDate.replaceAll("\\.", ""), contKey, searchType);
            }
        }

    }

    @Override
    public void onItemClick(int viewId, Object... objects) {
        // historyList is not cleared here, so the next page's items are appended to those already
        // shown.
        if ( viewId == OnActionItemListener.ACTION_ITEM_PAGING) {    // 추가 페이징 요청
            requestInfo((String) objects[0]);
        } else if (viewId == OnActionItemListener.ACTION_TAB_BTN) {   //탭 변경
            // A tab change starts over at the first page for the new type.
            searchType = (String) objects[0];

            historyList.clear();
            requestInfo("");
        }
    }

    @Override
    public void onResponseSuccess(String TAG, Object request, Object data) {
        if ("VPQ23".equals(TAG)) {
            dismissProgressDialog();
            NfcSgwData response = (NfcSgwData) data;
            // The payload is looked up in the network wrapper by the same tag.
            VPQ23Data vpq23 = (VPQ23Data) response.getData(TAG);
            refrashData(vpq23);
        }
    }

    @Override
    public void onResponseError(String TAG, Object request, VolleyError data) {
        if ("VPQ23".equals(TAG)) {
            dismissProgressDialog();

            //오류 발생 시 포인트 표시를 다시 숨긴다.
            membershipNiv.setVisibility(View.INVISIBLE);
            paymentNiv.setVisibility(View.INVISIBLE);

            showToast(NetworkUtil.getErrorMessage(this, TAG, data));
        }
    }
}
