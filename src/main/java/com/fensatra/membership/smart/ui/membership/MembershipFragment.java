/*
 * Shows the user's membership barcode, points, grade and benefit shortcuts, with a usage-history
 * tab that can be filtered by period and month. On view creation it first paints the cached
 * database row. It then sends a batch of network requests whose replies all come back through
 * onResponseSuccess, which dispatches on the request id. A VMQ07 reply is written to the database
 * and repainted, and it starts a VMQ44 request that fills the highlighted benefit panel. When that
 * VMQ07 request carried a MOVE_* tag, the reply also sends the user on into the membership flow
 * through goMembershipApp. Menu "new" badges compare server sequence numbers with values saved in
 * preferences, and those values are updated when a menu is opened.
 */
package com.fensatra.membership.smart.ui.membership;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.barcode.BarcodeManager;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMembershipData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.RestApi;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VBQ10Data;
import com.fensatra.membership.smart.network.data.VGQ51Data;
import com.fensatra.membership.smart.network.data.VGQ57Data;
import com.fensatra.membership.smart.network.data.VMQ07Data;
import com.fensatra.membership.smart.network.data.VMQ44Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.brand.TotalBrandListActivity;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.ui.custom.BarcodeTextView;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;
import com.fensatra.membership.smart.ui.custom.banner.BannerPagerAdapter;
import com.fensatra.membership.smart.ui.custom.banner.BannerViewPager;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.data.DateItem;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.BaseDialog;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.partner.UsageHistoryFragment;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import uplus.membership.util.MembershipUtils;

/**
 * 멤버십 서브 홈
 */
public class MembershipFragment extends BaseFragment implements View.OnClickListener, OnActionItemListener {

    /**
     * Tags passed as the action of a VMQ07 request and returned as the request object in its
     * response. They choose which navigation follows the refreshed membership data. They also
     * change error handling: a tagged failure leaves the barcode panel as it is.
     */
    private static final String MOVE_KOK = "move_kok";
    private static final String MOVE_MOVIE = "move_movie";
    private static final String MOVE_DATA = "move_data";
    private static final String MOVE_DATA_PRESENT_LIST = "move_Data_present_list";

    /**
     * Built in setupTabViewPager with a single UsageHistoryFragment at index 0. The dialog
     * callbacks cast getFragment(0) to UsageHistoryFragment, so any tab inserted before it would
     * break those casts.
     */
    private TabPagerAdapter cardAdapter;

    private View mRootView;
    private ImageView mIvBarcode;
    private BarcodeTextView mTvBarcode;
    private BannerViewPager mBannerPager;

    private View mBarcodePanel;
    private View mFailBarcodePanel;
    private ImageView mIvAvailableNew;
    private ImageView mIvVipOfferNew;
    private ImageView mIvMovieTicketNew;
    private ImageView mIvGiftDataNew;
    private ImageView mIvDataHistoryNew;
    private ImageView mIvThankyouNew;
    private ImageView mIvFamilyShopNew;

    private LinearLayout mBtnDate;
    private LinearLayout mBtnPeriod;
    private TextView mTvDate;
    private TextView mTvPeriod;
    private View mDivider;
    private TabLayout mTablayout;
    private ViewPager mViewPager;

    /**
     * Holds the last VGQ57 reply whose code was "200". It is null until then, and saveServerSeq
     * returns early while it is null.
     */
    private VGQ57Data mMenuSeqNum;
    /**
     * Becomes true only when VBQ10 returns a non-empty brand list, and nothing here resets it. The
     * available-store button does nothing while it is false.
     */
    private boolean enableMoreBrand = false;
    /**
     * Read once when the view is created. An empty value makes checkLogin show the join popup. The
     * values "45" and "47" are rejected by checkMembershipCorporation.
     */
    private String mCurrentMemberStatus;

    /**
     * Label of the chosen month. When the period is set to total, it holds the total label string
     * instead.
     */
    private String mSelectedDate;
    private String mSelectedPeriod;

    private Context mContext;

    /**
     * Last non-null membership row painted by setMembershipData. showBarcodePopup reads its
     * barcode and point.
     */
    private MembershipData mData;
    /**
     * Last VMQ07 reply with code "200". goMembershipApp takes the token, key and name from it and
     * does nothing while it is null.
     */
    private VMQ07Data mVmq07Data;

    /**
     * Hold the point, level and category last painted, so setMembershipData can tell whether they
     * changed. The first paint comes from the database, so a later network paint is compared with
     * the cached values. They only stay empty when no cached row exists.
     */
    private String mPoint = "";
    private String mLevel = "";
    private String mCategory = "";
    /**
     * Set from the "key_is_WIDGET_CALL" argument. onResume runs after onCreateView, sees true
     * once, opens the barcode popup without the copy button and clears the flag.
     */
    private boolean fromWidget = false;

    /**
     * Analytics screen and content-group values, filled in setDefaultCommonParam and sent with
     * each click event.
     */
    private HashMap hashMap = new HashMap();

    /**
     * The bundle is empty, so fromWidget stays false unless a caller adds the widget key
     * afterwards.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        MembershipFragment membershipFragment = new MembershipFragment();
        membershipFragment.setArguments(bundle);
        return membershipFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fromWidget) {
            showBarcodePopup(false);
            // Cleared so the popup opens once per widget launch and not on every later resume.
            fromWidget = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_membership, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            fromWidget = bundle.getBoolean("key_is_WIDGET_CALL");
        }

        mCurrentMemberStatus = UPreference.getInstance().getMemberStatus();

        mIvBarcode = mRootView.findViewById(R.id.iv_barcode);
        mTvBarcode = mRootView.findViewById(R.id.tv_barcode);
        mIvBarcode.getViewTreeObserver();

        mBannerPager = mRootView.findViewById(R.id.bvp_event_pager);
        mBarcodePanel = mRootView.findViewById(R.id.panel_barcode);
        mBarcodePanel.setOnClickListener(this);
        mFailBarcodePanel = mRootView.findViewById(R.id.panel_barcode_fail);
        mFailBarcodePanel.setOnClickListener(this);

        mIvAvailableNew = (ImageView) mRootView.findViewById(R.id.iv_available_new);
        mIvVipOfferNew = (ImageView) mRootView.findViewById(R.id.iv_vip_offer_new);
        mIvMovieTicketNew = (ImageView) mRootView.findViewById(R.id.iv_movie_ticket_new);
        mIvGiftDataNew = (ImageView) mRootView.findViewById(R.id.iv_gift_data_new);
        mIvDataHistoryNew = (ImageView) mRootView.findViewById(R.id.iv_data_history_new);
        mIvThankyouNew = (ImageView) mRootView.findViewById(R.id.iv_thankyou_plus_new);
        mIvFamilyShopNew = (ImageView) mRootView.findViewById(R.id.iv_uplus_family_shop_new);

        mRootView.findViewById(R.id.tv_name).setOnClickListener(this);
        mRootView.findViewById(R.id.panel_level).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_available_store).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_vip_offer).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_movie_ticket).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_gift_data).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_data_history).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_thankyou_plus).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_uplus_family_shop).setOnClickListener(this);

        mBtnDate = (LinearLayout) mRootView.findViewById(R.id.btn_date);
        mTvDate = (TextView) mRootView.findViewById(R.id.tv_date);
        mBtnPeriod = (LinearLayout) mRootView.findViewById(R.id.btn_period);
        mTvPeriod = (TextView) mRootView.findViewById(R.id.tv_period);
        mDivider = mRootView.findViewById(R.id.divider);

        mTablayout = (TabLayout) mRootView.findViewById(R.id.tl_umembership);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.vp_umembership);

        // Paints the cached row before any reply arrives, with isFormDb true so no refresh
        // broadcast is sent. A missing row shows the failure panel, which can be tapped to retry.
        setMembershipData(getUPlusMembership(), true);

        // Needs mTvDate, mBtnDate, mBtnPeriod and mDivider, so it must run after the findViewById
        // calls above.
        setPeriodDialog();

        // On a widget launch with an empty getMsp value, VAQ01 is sent first. Otherwise a VGA33
        // tagged "extra_call_session_stat" is sent. In both cases the reply handler calls
        // initApiRequest(false), so the regular batch waits for it. A normal launch sends the
        // batch at once.
        if (fromWidget) {
            if (TextUtils.isEmpty(UPreference.getInstance().getMsp())) {
                NetworkController.getInstance().requestVAQ01(this);
            } else {
                NetworkController.getInstance().requestVGA33(this, "13", "10", "00030020", null, null, "extra_call_session_stat");
            }
        } else {
            initApiRequest(true);
        }
        onCreateViewInit(mRootView);
        setDefaultCommonParam();
        return mRootView;
    }

    private void setDefaultCommonParam() {
        // The first call runs setCommonParams with no arguments, and the second passes the map
        // filled below.
        UGoogleAnalytics.with(mContext).setCommonParams();

        hashMap.put("screen_info", "U+멤버십");
        hashMap.put("content_group", "멤버십|서브메인");
        hashMap.put("content_group_level_1", "멤버십");
        hashMap.put("content_group_level_2", "멤버십|서브메인");
        hashMap.put("content_group_level_3", "멤버십|서브메인");
        hashMap.put("content_group_level_4", "멤버십|서브메인");
        hashMap.put("content_group_level_5", "멤버십|서브메인");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    /**
     * Builds two radio dialogs once per view. The period list has the month entry at index 0 and
     * the total entry at index 1. The month list comes from getDateList with the current month
     * first, and the date label starts at that current month.
     */
    private void setPeriodDialog() {
        ArrayList<ListRadioDialog.Item> selectPeriodList = new ArrayList<>();
        selectPeriodList.add(new ListRadioDialog.Item(getString(R.string.mymembership_usage_history_period_month)));
        selectPeriodList.add(new ListRadioDialog.Item(getString(R.string.mymembership_usage_history_period_total)));

        DateItem dateItem = getDateList();
        ArrayList<ListRadioDialog.Item> selectDateList = new ArrayList<>(dateItem.getTitle());
        mTvDate.setText(selectDateList.get(0).getContents());
        // The right button passes the chosen index as object. Choosing total hides the month
        // button and divider and searches six months. Choosing month shows them again, resets the
        // label to the current month and searches one month.
        BaseDialog periodDialog = DialogFactory.newRadioListTwoButtonDialog(getContext(), getString(R.string.use_history_period), selectPeriodList, 0, (id, button, object) -> {
            if (button == DialogConstant.BUTTON_RIGHT && object != null) {
                Integer i = (Integer) object;
                mSelectedPeriod = selectPeriodList.get(i).getContents();
                mTvPeriod.setText(mSelectedPeriod);
                if (mSelectedPeriod.equals(getString(R.string.mymembership_usage_history_period_total))) {
                    mBtnDate.setVisibility(View.GONE);
                    mDivider.setVisibility(View.GONE);
                    mSelectedDate = getString(R.string.mymembership_usage_history_period_total);
                    showProgressDialog(true);
                    ((UsageHistoryFragment) cardAdapter.getFragment(0)).setListener(requestCode -> dismissProgressDialog());
                    ((UsageHistoryFragment) cardAdapter.getFragment(0)).searchDate6Month(mSelectedDate);
                } else {
                    mBtnDate.setVisibility(View.VISIBLE);
                    mDivider.setVisibility(View.VISIBLE);
                    mTvDate.setText(selectDateList.get(0).getContents());
                    mSelectedDate = selectDateList.get(0).getContents();
                    showProgressDialog(true);
                    ((UsageHistoryFragment) cardAdapter.getFragment(0)).setListener(requestCode -> dismissProgressDialog());
                    ((UsageHistoryFragment) cardAdapter.getFragment(0)).searchDate1Month();
                }
            }
        });

        // Index i picks the label and the year and month at the same position. This works because
        // getDateList fills all three in the same newest-first order.
        BaseDialog monthDialog = DialogFactory.newRadioListTwoButtonDialog(getContext(), getString(R.string.use_history_select_month), selectDateList, 0, (id, button, object) -> {
            if (button == DialogConstant.BUTTON_RIGHT && object != null) {
                Integer i = (Integer) object;
                mSelectedDate = selectDateList.get(i).getContents();
                mTvDate.setText(selectDateList.get(i).getContents());
                showProgressDialog(true);
                ((UsageHistoryFragment) cardAdapter.getFragment(0)).setListener(requestCode -> dismissProgressDialog());
                ((UsageHistoryFragment) cardAdapter.getFragment(0)).searchDateSpecificMonth(mSelectedDate, dateItem.getYear()[i], dateItem.getMonth()[i]);
            }
        });

        // Each click logs an analytics event, then shows the dialog built above, so the last
        // selection is kept between openings.
        mBtnPeriod.setOnClickListener(view -> {
            UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 월별 사용내역 조회" , "");

            periodDialog.show();
        });
        mBtnDate.setOnClickListener(view -> {
            UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 월별 사용내역 조회" , "");

            monthDialog.show();
        });
    }

    /**
     * Builds six months, with index 0 the current month and index 5 five months back. Example: if
     * the current month is March, the calendar first moves back to October, which is stored at
     * index 5 with month 10. The loop then steps forward, storing November at index 4 and so on
     * until March at index 0. Titles are inserted at position 0 each time, so their order matches
     * the arrays. One is added to Calendar.MONTH because it counts from zero.
     */
    private DateItem getDateList() {
        String pattern = getString(R.string.mymembership_usage_history_date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.KOREAN);
        DateItem dateItem = new DateItem();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -5);
        ListRadioDialog.Item item = new ListRadioDialog.Item();
        item.setContents(simpleDateFormat.format(calendar.getTime()));
        dateItem.getTitle().add(item);
        // Writes indexes 0 to 5, so DateItem's year and month arrays need at least six slots.
        dateItem.getYear()[5] = calendar.get(Calendar.YEAR);
        dateItem.getMonth()[5] = calendar.get(Calendar.MONTH) + 1;
        for (int i = 4; i >= 0; i--) {
            calendar.add(Calendar.MONTH, 1);
            item = new ListRadioDialog.Item();
            item.setContents(simpleDateFormat.format(calendar.getTime()));
            dateItem.getTitle().add(0, item);
            dateItem.getYear()[i] = calendar.get(Calendar.YEAR);
            dateItem.getMonth()[i] = calendar.get(Calendar.MONTH) + 1;
        }
        return dateItem;
    }

    private void initApiRequest(boolean needRequestBarcode) {
        // Membership is requested without a progress dialog, so the screen keeps showing the
        // cached data while it loads.
        requestMembership(false);

        // Creates a new adapter and usage-history fragment on every call, including
        // requestRefresh.
        setupTabViewPager(mTablayout, mViewPager);
        NetworkController.getInstance().requestVGQ57(this);
        // The isFourteenUser branch skips the banner and brand requests. Banners then stay as laid
        // out, enableMoreBrand stays false, and the store button is hidden.
        if (!DisplayUtil.isFourteenUser()) {
            NetworkController.getInstance().requestVGQ51(this, "00030020", "99");
            NetworkController.getInstance().requestVBQ10(this, "01", "");
        } else {
            mRootView.findViewById(R.id.btn_available_store).setVisibility(View.GONE);
            // Sets a 10dp margin on all four sides of the banner pager.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBannerPager.getLayoutParams();
            layoutParams.setMargins(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_10dp), getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_10dp)
                    , getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_10dp), getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_10dp));
            mBannerPager.setLayoutParams(layoutParams);
        }
        // This VGA33 reply carries no request tag, so onResponseSuccess does not act on it.
        NetworkController.getInstance().requestVGA33(this, "11", "10", "00030020", null, null);
    }

    private void setupTabViewPager(TabLayout tabLayout, ViewPager viewPager) {
        cardAdapter = new TabPagerAdapter(getChildFragmentManager(), viewPager.getId());
        cardAdapter.addFragment(UsageHistoryFragment.newInstance(1, "00030020"), getString(R.string.use_list));
        viewPager.setAdapter(cardAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Public entry that sends the whole request batch again and rebuilds the usage tab.
     */
    public void requestRefresh() {
        initApiRequest(true);
    }

    public void requestMembership() {
        requestMembership(null, true);
    }

    public void requestMembership(boolean isProgress) {
        requestMembership(null, isProgress);
    }

    /**
     * The action string becomes the request tag returned in the VMQ07 response. A null action
     * means a plain refresh with no navigation.
     */
    public void requestMembership(String action, boolean isProgress) {
        if (isProgress) {
            showProgressDialog(true);
        }
        NetworkController.getInstance().requestVMQ07(this, "00030020", action);
    }

    private void setMembershipData(MembershipData data) {
        setMembershipData(data, false);
    }

    /**
     * isFormDb true suppresses the refresh broadcast for database paints. A null row swaps in the
     * failure panel and leaves the labels as they were.
     */
    private void setMembershipData(MembershipData data, boolean isFormDb) {
        if (data != null) {
            mData = data;
            showBarcodePanel(true);

            BarcodeManager barcodeManager = new BarcodeManager();
            barcodeManager.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f2f3f8));
            barcodeManager.generateBarcode(mData.getBarcodeType(), mData.getBarcode(), mIvBarcode);

            mTvBarcode.setBarcode(mData.getBarcode());

            // Month usage is only painted once a VMQ07 reply has been kept, so the first database
            // paint leaves that label unchanged.
            if (mVmq07Data != null) {
                String monthUsePoint = mVmq07Data.getMonthUsePt();
                // A null or blank value becomes "0". Example: " " trims to "", so "0" is formatted
                // into the won text.
                if (monthUsePoint == null || monthUsePoint.trim().equals("")) {
                    monthUsePoint = "0";
                }
                String monthUsePt = String.format(getString(R.string.tail_won_text), monthUsePoint);
                ((TextView) mRootView.findViewById(R.id.tv_discount_month)).setText(monthUsePt);
            }
            // A point of exactly "0" shows the description text instead of an amount. Any other
            // value, including an empty one, is formatted as won.
            String discountYear = TextUtils.equals(mData.getPoint(), "0") ? getString(R.string.uplus_membership_point_use_description) : String.format(getString(R.string.tail_won_text), mData.getPoint());
            ((TextView) mRootView.findViewById(R.id.tv_discount_year)).setText(discountYear);

            String userName = UPreference.getInstance().getUserName();
            userName = String.format(getString(R.string.mymembership_name_tail), userName);
            ((TextView) mRootView.findViewById(R.id.tv_name)).setText(userName);
            // The trimmed grade sets both the icon and the label, and is compared below for the
            // VIP button.
            String memberGrades = mData.getCardLevel().trim();
            if (!TextUtils.isEmpty(memberGrades)) {
                setMemberGradeIcon(memberGrades);
                ((TextView) mRootView.findViewById(R.id.tv_level)).setText(memberGrades);
            }

            // These buttons are only ever made visible here, never hidden again, so they stay
            // shown for the life of the view.
            if (memberGrades.equals("VIP") || memberGrades.equals("VVIP")) {
                mRootView.findViewById(R.id.btn_vip_offer).setVisibility(View.VISIBLE);
            }
            if (DisplayUtil.isMatchCokCode("CM", mData.getMePlusCode())) {
                mRootView.findViewById(R.id.btn_movie_ticket).setVisibility(View.VISIBLE);
            }
            if (DisplayUtil.isMatchCokCode("CL", mData.getMePlusCode())) {
                mRootView.findViewById(R.id.btn_gift_data).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.btn_data_history).setVisibility(View.VISIBLE);
            }

            // && binds tighter than ||, so each line is one pair: the value is non-empty and
            // differs from the previous one. Example: the previous level is "VIP" and the new one
            // is "VVIP", so a broadcast is sent. An empty new level skips its pair.
            if (!isFormDb && (!TextUtils.isEmpty(mData.getPoint()) && !mData.getPoint().equals(mPoint)
                    || !TextUtils.isEmpty(mData.getCardLevel()) && !mData.getCardLevel().equals(mLevel)
                    || !TextUtils.isEmpty(mData.getMePlusCode()) && !mData.getMePlusCode().equals(mCategory))) {
                sendBroadcastRefreshPoint();
            }
            // Updated on database paints too, which sets the baseline for the next network
            // comparison.
            mPoint = mData.getPoint();
            mLevel = mData.getCardLevel();
            mCategory = mData.getMePlusCode();
        } else {
            showBarcodePanel(false);
        }
    }

    /**
     * Matches the whole string. Any grade other than the three listed gets the normal icon.
     */
    private void setMemberGradeIcon(String code) {
        ImageView imageView = mRootView.findViewById(R.id.iv_level);

        switch (code) {
            case "DIAMOND":
                imageView.setImageResource(R.drawable.img_dia_60);
                break;
            case "VIP":
                imageView.setImageResource(R.drawable.img_vip_60);
                break;
            case "VVIP":
                imageView.setImageResource(R.drawable.img_vvip_60);
                break;
            default:
                imageView.setImageResource(R.drawable.img_nor_60);
                break;
        }
    }

    /**
     * The two panels are shown one at a time. Tapping the failure panel sends a fresh membership
     * request.
     */
    private void showBarcodePanel(boolean isShow) {
        if (mBarcodePanel != null && mFailBarcodePanel != null) {
            mBarcodePanel.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mFailBarcodePanel.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Builds MembershipData from the first row of the database result. Returns null when the
     * result is null or empty.
     */
    private MembershipData getUPlusMembership() {
        MembershipData data = null;
        List list = DatabaseManager.getSingleton(getContext()).requestDataBase(RequestTypeDb.readUPlusMembership, null);
        if (list != null && !list.isEmpty()) {
            HashMap map = (HashMap) list.get(0);
            data = new MembershipData(map, RequestTypeDb.readUPlusMembership);
        }
        return data;
    }

    private void setupBannerViewPager(List<VGQ51Data.Item> listData) {
        // A null or empty list leaves the pager as it is, neither filled nor hidden.
        if (listData != null && listData.size() != 0) {
            List<BannerData> eventList = new ArrayList<>();
            for (VGQ51Data.Item item : listData) {
                eventList.add(new BannerData(item));
            }
            BannerPagerAdapter adapter = new BannerPagerAdapter(getChildFragmentManager(), eventList, 3, 0, 4);
            mBannerPager.setAdapter(adapter);

            mBannerPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponseSuccess(String id, Object request, Object data) {
        super.onResponseSuccess(id, request, data);
        // Only the VGA33 reply tagged "extra_call_session_stat" from the widget path is handled
        // here. On "307" it falls back to VAQ01. Any other code starts the normal batch and sends
        // a VGA33 with "18".
        if ("VGA33".equals(id)) {
            NfcSgwData nfcSgwData = (NfcSgwData) data;
            ResultData resultData = nfcSgwData.getData("VGA33");
            if (null != request && request instanceof String && "extra_call_session_stat".equals(request)) {
                if ("307".equals(resultData.getCode())) {
                    NetworkController.getInstance().requestVAQ01(this);
                } else {
                    initApiRequest(false);
                    NetworkController.getInstance().requestVGA33(this, "18", "10", null, null, null);
                }
            }
        } else if ("VAQ01".equals(id)) {
            // On "200" the widget path continues with the "13" and "18" VGA33 calls and the normal
            // batch. Any other code does nothing, so the screen keeps the cached data.
            NfcSgwData nfcSgwData = (NfcSgwData) data;
            ResultData resultData = nfcSgwData.getData("VAQ01");
            if ("200".equals(resultData.getCode())) {
                NetworkController.getInstance().requestVGA33(this, "13", "10", "00030020", null, null);
                initApiRequest(false);
                NetworkController.getInstance().requestVGA33(this, "18", "10", null, null, null);
            }
        } else if ("VMQ07".equals(id)) {
            // Closes the progress dialog from requestMembership. It is shown again just below for
            // the VMQ44 follow-up, whose handler closes it.
            dismissProgressDialog();
            NfcSgwData nfcSgwData = (NfcSgwData) data;
            VMQ07Data vmq07Data = (VMQ07Data) nfcSgwData.getData("VMQ07");
            if ("200".equals(vmq07Data.getCode())) {
                showProgressDialog(true);
                NetworkController.getInstance().requestVMQ44(this, vmq07Data.getCardId());
                // The clv value is stored only for this card id.
                if ("00030020".equals(vmq07Data.getCardId())) {
                    UPreference.getInstance().setClv(vmq07Data.getClv());
                }

                mVmq07Data = vmq07Data;

                // The reply is written to the database and read back, so the screen shows the
                // stored form. isFormDb is false, so changed values trigger the refresh broadcast.
                MyMembershipData myMembershipData = new MyMembershipData(vmq07Data);
                DatabaseManager.getSingleton(getContext()).requestDataBase(RequestTypeDb.updateMembership, myMembershipData);
                setMembershipData(getUPlusMembership());

                String msg = getString(R.string.membership_movie_gift_noti);
                String denyMsg = getString(R.string.membership_is_not_vip);
                // The server's deny message replaces the default only when it is non-empty.
                if (mVmq07Data != null && mVmq07Data.getDenyMsg() != null && mVmq07Data.getDenyMsg().length() != 0) {
                    denyMsg = mVmq07Data.getDenyMsg();
                }

                // MOVE_KOK opens linktype 0. MOVE_MOVIE needs accessYn "Y": with the CM code it
                // opens linktype 2, and otherwise it offers a change dialog that leads to linktype
                // 0. Without access it shows the deny message. MOVE_DATA follows the same pattern
                // with CL and linktype 5 on tab 0. MOVE_DATA_PRESENT_LIST opens linktype 5 on tab
                // 1.
                if (null != request && request instanceof String) {
                    if (MOVE_KOK.equals(request)) {
                        goMembershipApp(0);
                    } else if (MOVE_MOVIE.equals(request)) {
                        if (mVmq07Data != null && "Y".equals(mVmq07Data.getAccessYn())) {
                            if (DisplayUtil.isMatchCokCode("CM", mVmq07Data.getMePlusCode())) {
                                goMembershipApp(2);
                            } else {
                                BaseDialog confirmTwoButtonDialog = DialogFactory.newTwoButtonDialog(getContext()
                                        , null, msg
                                        , R.string.cancel, R.string.change
                                        , new OnDialogEventListener() {
                                            @Override
                                            public void onDialogButtonClick(int id, int button, Object extra) {
                                                if (button == DialogConstant.BUTTON_RIGHT) {
                                                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 혜택변경" , "");
                                                    goMembershipApp(0);
                                                }
                                            }
                                        });
                                confirmTwoButtonDialog.show();
                            }
                        } else {
                            BaseDialog confirmTwoButtonDialog = DialogFactory.newOneButtonDialog(getContext()
                                    , null, denyMsg, null);
                            confirmTwoButtonDialog.show();
                        }
                    } else if (MOVE_DATA.equals(request)) {
                        if (mVmq07Data != null && "Y".equals(mVmq07Data.getAccessYn())) {
                            if (DisplayUtil.isMatchCokCode("CL", mVmq07Data.getMePlusCode())) {
                                // Users for whom isFourteenUser is true see a notice first. Any
                                // button on it then continues to the data gift screen.
                                if (DisplayUtil.isFourteenUser()) {
                                    BaseDialog confirmOneButtonDialog = DialogFactory.newOneButtonDialog(getContext()
                                            , null, getString(R.string.membership_movie_data_present_fourteen_noti)
                                            , new OnDialogEventListener() {
                                                @Override
                                                public void onDialogButtonClick(int id, int button, Object extra) {
                                                    goMembershipApp(5, mVmq07Data.getMePlusCode(), 0);
                                                }
                                            });
                                    confirmOneButtonDialog.show();
                                } else {
                                    // mData was repainted from the row just written from this
                                    // reply, so its code matches the one in the reply.
                                    goMembershipApp(5, mData.getMePlusCode(), 0);
                                }
                            } else {
                                BaseDialog confirmTwoButtonDialog = DialogFactory.newTwoButtonDialog(getContext()
                                        , null, getString(R.string.membership_life_noti)
                                        , R.string.cancel, R.string.change
                                        , new OnDialogEventListener() {
                                            @Override
                                            public void onDialogButtonClick(int id, int button, Object objdata) {
                                                if (button == DialogConstant.BUTTON_RIGHT) {
                                                    goMembershipApp(0);
                                                }
                                            }
                                        });
                                confirmTwoButtonDialog.show();
                            }
                        } else {
                            BaseDialog confirmTwoButtonDialog = DialogFactory.newOneButtonDialog(getContext()
                                    , null, denyMsg, null);
                            confirmTwoButtonDialog.show();
                        }
                    } else if (MOVE_DATA_PRESENT_LIST.equals(request)) {
                        goMembershipApp(5, mVmq07Data.getMePlusCode(), 1);
                    }
                }
            } else {
                // A tagged failure shows a generic error and leaves the barcode as it is. An
                // untagged refresh shows the server message and switches to the failure panel so
                // the user can retry.
                if (MOVE_KOK.equals(request)
                        || MOVE_MOVIE.equals(request)
                        || MOVE_DATA.equals(request)
                        || MOVE_DATA_PRESENT_LIST.equals(request)) {
                    BaseDialog confirmDialog = DialogFactory.newOneButtonDialog(getContext(),
                            getString(R.string.alarm),
                            getString(R.string.membership_response_data_error),
                            null);
                    confirmDialog.show();
                } else {
                    BaseDialog confirmDialog = DialogFactory.newOneButtonDialog(getContext(),
                            getString(R.string.alarm),
                            vmq07Data.getMessage(),
                            null);
                    confirmDialog.show();
                    showBarcodePanel(false);
                }
            }
        } else if ("VGQ51".equals(id)) {
            NfcSgwData nfcSgwData = (NfcSgwData) data;
            VGQ51Data vgq51Data = (VGQ51Data) nfcSgwData.getData("VGQ51");
            // Banners are built only when the code is "200". Otherwise the pager is left as it is.
            if ("200".equals(vgq51Data.getCode())) {
                setupBannerViewPager(vgq51Data.getContents());
            }
        } else if ("VBQ10".equals(id)) {
            NfcSgwData nfcSgwData = (NfcSgwData) data;
            VBQ10Data vbq10Data = (VBQ10Data) nfcSgwData.getData("VBQ10");
            if ("200".equals(vbq10Data.getCode())) {
                List<SBrandItem> items = vbq10Data.getContents();
                if (null != items) {
                    int size = items.size();
                    if (size > 0) {
                        enableMoreBrand = true;
                    }
                }
            }
        } else if ("VGQ57".equals(id)) {
            NfcSgwData nfcSgwData = (NfcSgwData) data;
            VGQ57Data vgq57Data = (VGQ57Data) nfcSgwData.getData("VGQ57");
            if ("200".equals(vgq57Data.getCode())) {
                mMenuSeqNum = vgq57Data;
                // Slots 0 to 3 hold the saved kok, coop, movie and family sequence numbers, in the
                // same order saveServerSeq writes them. Slot 1 has no badge update here.
                String[] savedSeqNum = UPreference.getInstance().getUplusMembershipMenuStatus();

                if (isNew(vgq57Data.getKokMenu(), savedSeqNum[0])) {
                    mIvVipOfferNew.setVisibility(View.VISIBLE);
                } else {
                    mIvVipOfferNew.setVisibility(View.GONE);
                }

                if (isNew(vgq57Data.getMovieMenu(), savedSeqNum[2])) {
                    mIvMovieTicketNew.setVisibility(View.VISIBLE);
                } else {
                    mIvMovieTicketNew.setVisibility(View.GONE);
                }

                if (isNew(vgq57Data.getFamilyMenu(), savedSeqNum[3])) {
                    mIvFamilyShopNew.setVisibility(View.VISIBLE);
                } else {
                    mIvFamilyShopNew.setVisibility(View.GONE);
                }

            }
        } else if ("VMQ44".equals(id)) {
            dismissProgressDialog();
            NfcSgwData nfcSgwData = (NfcSgwData) data;
            VMQ44Data vmq44Data = (VMQ44Data) nfcSgwData.getData("VMQ44");
            // Needs a kept VMQ07 reply, because its accessYn and dispYn decide whether the panel
            // is shown.
            if ("200".equals(vmq44Data.getCode()) && mVmq07Data != null) {
                boolean isValid = false;
                if (vmq44Data.getAttribute() == null) {
                    isValid = false;
                } else {
                    // The first item's name and image are used only when monthAvil trims to
                    // exactly "0" and the list is non-empty.
                    isValid = vmq44Data.getAttribute().getMonthAvil().trim().equals("0");
                }
                List<VMQ44Data.Item> items = vmq44Data.getContents();
                String name = "";
                String imageUrl = "";
                if (isValid && items != null && items.size() > 0) {
                    name = items.get(0).getCoopName();
                    imageUrl = items.get(0).getImgUrl();
                }

                String memberShipName = DisplayUtil.getCategoryStr(getContext(), mData.getMePlusCode());
                // With accessYn "Y" the panel is shown. Otherwise, with dispYn "Y", the panel is
                // shown with the reservation text. In every other case the panel and its line are
                // hidden.
                if (mVmq07Data.getAccessYn().equals("Y")) {
                    mRootView.findViewById(R.id.kok_panel).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.kok_panel_line).setVisibility(View.VISIBLE);

                    // An empty category name leaves the title, name and image unchanged while the
                    // panel is still shown.
                    if (!TextUtils.isEmpty(memberShipName)) {
                        String title = String.format(getString(R.string.mymembership_kok_tail), memberShipName);
                        ((TextView) mRootView.findViewById(R.id.tv_kok_info)).setText(title);

                        if (isValid) {
                            ((TextView) mRootView.findViewById(R.id.tv_membership)).setText(name);
                            // The item's image path is appended to the partner image base URL
                            // before Glide loads it.
                            imageUrl = RestApi.getUMembershipPartnerImageURL(getContext()) + imageUrl;
                            Glide.with(getContext())
                                    .load(imageUrl)
                                    .into((ImageView) mRootView.findViewById(R.id.iv_membership));
                        }
                    }
                } else if (mVmq07Data.getDispYn().equals("Y")) {
                    mRootView.findViewById(R.id.kok_panel).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.kok_panel_line).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.tv_reservation).setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(memberShipName)) {
                        String title = String.format(getString(R.string.mymembership_kok_tail), memberShipName);
                        ((TextView) mRootView.findViewById(R.id.tv_kok_info)).setText(title);

                        if (isValid) {
                            ((TextView) mRootView.findViewById(R.id.tv_membership)).setText(name);
                            imageUrl = RestApi.getUMembershipPartnerImageURL(getContext()) + imageUrl;
                            Glide.with(getContext())
                                    .load(imageUrl)
                                    .into((ImageView) mRootView.findViewById(R.id.iv_membership));
                        }
                    }
                } else {
                    mRootView.findViewById(R.id.kok_panel).setVisibility(View.GONE);
                    mRootView.findViewById(R.id.kok_panel_line).setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public void onResponseError(String id, Object request, VolleyError volleyError) {
        super.onResponseError(id, request, volleyError);
        // Every failure closes the progress dialog and shows a toast built from the error.
        dismissProgressDialog();
        showToast(NetworkUtil.getErrorMessage(getContext(), id, volleyError));

        // Only an untagged VMQ07 failure switches to the failure panel. Tagged navigation failures
        // keep the barcode on screen.
        if ("VMQ07".equals(id)
                && !MOVE_KOK.equals(request)
                && !MOVE_MOVIE.equals(request)
                && !MOVE_DATA.equals(request)
                && !MOVE_DATA_PRESENT_LIST.equals(request)) {
            showBarcodePanel(false);
        }
    }

    /**
     * An empty server value never shows a badge. Any difference shows one, including a saved value
     * that is null. Example: server "5" and saved "4" returns true.
     */
    private boolean isNew(String serverSeq, String savedSeq) {
        if (TextUtils.isEmpty(serverSeq)) {
            return false;
        }

        return !serverSeq.equals(savedSeq) ? true : false;
    }

    /**
     * Maps linktype 0, 1, 2 and 3 to slots kok, coop, movie and family, and rewrites all four
     * slots with the others kept. Linktypes 4, 5 and 6 change nothing. The badge is hidden even
     * when the server value is empty, but a value is only stored when it is non-empty.
     */
    private void saveServerSeq(int linktype) {
        if (mMenuSeqNum == null) {
            return;
        }
        String[] savedSeqNum = UPreference.getInstance().getUplusMembershipMenuStatus();
        switch (linktype) {
            case 0:
                mIvVipOfferNew.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mMenuSeqNum.getKokMenu())) {
                    UPreference.getInstance().setUplusMembershipMenuStatus(mMenuSeqNum.getKokMenu()
                            , savedSeqNum[1], savedSeqNum[2], savedSeqNum[3]);
                }
                break;
            case 2:
                mIvMovieTicketNew.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mMenuSeqNum.getMovieMenu())) {
                    UPreference.getInstance().setUplusMembershipMenuStatus(savedSeqNum[0]
                            , savedSeqNum[1], mMenuSeqNum.getMovieMenu(), savedSeqNum[3]);
                }
                break;
            case 3:
                mIvFamilyShopNew.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mMenuSeqNum.getFamilyMenu())) {
                    UPreference.getInstance().setUplusMembershipMenuStatus(savedSeqNum[0]
                            , savedSeqNum[1], savedSeqNum[2], mMenuSeqNum.getFamilyMenu());
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(mMenuSeqNum.getCoopMenu())) {
                    UPreference.getInstance().setUplusMembershipMenuStatus(savedSeqNum[0]
                            , mMenuSeqNum.getCoopMenu(), savedSeqNum[2], savedSeqNum[3]);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position, Object... args) {
    }

    @Override
    public void onClick(View view) {
        // Most buttons check login and then corporation status. && stops at the first failure, so
        // at most one dialog appears.
        switch (view.getId()) {
            case R.id.btn_vip_offer:
                if (checkLogin() && checkMembershipCorporation()) {
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : VIP 특별혜택" , "");
                    // The benefit buttons below send a fresh VMQ07 tagged with their MOVE_*
                    // constant, so navigation uses a current token and access flags.
                    requestMembership(MOVE_KOK, true);
                }
                break;
            case R.id.btn_movie_ticket:
                if (checkLogin() && checkMembershipCorporation()) {
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 영화예매" , "");
                    requestMembership(MOVE_MOVIE, true);
                }
                break;
            case R.id.btn_gift_data:
                if (checkLogin() && checkMembershipCorporation()) {
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 데이터 선물하기" , "");
                    requestMembership(MOVE_DATA, true);
                }
                break;
            case R.id.btn_thankyou_plus:
                if (checkLogin() && checkMembershipCorporation()) {
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : Thank U+" , "");
                    // Thank-you and family-shop use the kept VMQ07 reply directly, so they do
                    // nothing until one has arrived.
                    goMembershipApp(4);
                }
                break;
            case R.id.btn_uplus_family_shop:
                if (checkLogin() && checkMembershipCorporation()) {

                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : U+패밀리샵" , "");
                    goMembershipApp(3);
                }
                break;
            case R.id.tv_name:
            case R.id.panel_level:
                // Not gated by login checks. The click is logged with the current level.
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : "+mLevel , "");
                goMembershipApp(6);
                break;
            case R.id.btn_available_store:
                // Also needs enableMoreBrand. While it is false the tap is silently ignored.
                if (checkLogin() && checkMembershipCorporation() && enableMoreBrand) {
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 이용가능한매장" , "");
                    Intent intent = new Intent(getContext(), TotalBrandListActivity.class);
                    intent.putExtra("key_more_brand_type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.btn_data_history:
                if (checkLogin() && checkMembershipCorporation()) {
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 데이터 내역" , "");
                    requestMembership(MOVE_DATA_PRESENT_LIST, true);
                }
                break;
            case R.id.panel_barcode:
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 멤버십 바코드" , "");
                showBarcodePopup();
                break;
            case R.id.panel_barcode_fail:
                // Retries the membership request with a progress dialog. A "200" reply switches
                // the barcode panel back on.
                requestMembership();
                break;
        }
    }

    public void showBarcodePopup() {
        showBarcodePopup(true);
    }

    public void showBarcodePopup(boolean showCopyBtn) {
        // Does nothing without a painted row or with an empty barcode.
        if (mData != null && !TextUtils.isEmpty(mData.getBarcode())) {
            String memberShipName = DisplayUtil.getCategoryStr(getContext(), mData.getMePlusCode());
            // The point gets thousands separators and is formatted into the won string before
            // being passed to the popup.
            String point = String.format(getString(R.string.won_num), DisplayUtil.addCommaNumberStr(mData.getPoint()));
            showMembershipBarcodePopup(mData.getBarcode(), mData.getBarcodeType(), showCopyBtn, mData.getThumbnailUrl(),
                    mData.getCardLevel(),
                    memberShipName, point);
        }
    }

    private void goMembershipApp(int linktype) {
        // Defaults to an empty code and data tab index 1.
        goMembershipApp(linktype, "", 1);
    }

    private void goMembershipApp(int linktype, String packageName, int dataPresentTabIndex) {
        // Does nothing when no VMQ07 reply is kept. After a launch, saveServerSeq clears the
        // matching badge and records the server sequence.
        if (mVmq07Data != null) {
            Intent intent = new Intent();
            intent.putExtra("token", mVmq07Data.getTokenNo());
            intent.putExtra("key", mVmq07Data.getEncryptKey());
            intent.putExtra("name", mVmq07Data.getUserName());
            intent.putExtra("ctn", Utility.getCtnNormal(getContext()));

            intent.putExtra("linktype", linktype);
            intent.putExtra("kokCode", packageName);
            intent.putExtra("dataPresentIdx", dataPresentTabIndex);
            MembershipUtils.startMembership(getActivity(), intent, UPreference.getInstance().getMembersServerType());
            saveServerSeq(linktype);
        }
    }

    private void sendBroadcastRefreshPoint() {
        // A local broadcast asking other screens to refresh their membership data. It is sent only
        // when setMembershipData sees a changed point, level or category.
        Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_REFRESH_MEMBERSHIP);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * An empty member status is treated as not logged in: the join popup is shown and the check
     * fails.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(mCurrentMemberStatus)) {
            showJoinPopup();
            return false;
        }
        return true;
    }

    /**
     * Status "45" shows the corporation message and status "47" shows the prepaid message. Both
     * fail the check, and any other status passes.
     */
    private boolean checkMembershipCorporation() {
        if ("45".equals(mCurrentMemberStatus)) {
            BaseDialog dialog = DialogFactory.newOneButtonDialog(getContext(),
                    null,
                    getString(R.string.not_available_corporation),
                    null);
            dialog.show();
            return false;
        }
        if ("47".equals(mCurrentMemberStatus)) {
            BaseDialog dialog = DialogFactory.newOneButtonDialog(getContext(),
                    null,
                    getString(R.string.not_available_prepaid_phone),
                    null);

            dialog.show();
            return false;
        }
        return true;
    }
}
