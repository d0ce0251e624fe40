/*
 * Shows a swipeable pager of guide images chosen from a server-supplied item list, with a skip
 * button and an optional action button, and reports the popup opening and each button click to
 * analytics. onCreate first filters the constructor's list into the pages to show. It then
 * replaces mTutorialList with that filtered list, so the pager adapter, the page listener and
 * onClick all index the same list. Either button dismisses the dialog and reports the left or
 * right button to the listener. For the right button it also passes the current page's
 * displayOrder as the event id.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.data.VGQ26Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.custom.IndicatorView;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TutorialDialog extends BaseDialog implements View.OnClickListener {
    private final int TUTORIAL_WIDTH = 890;
    private final int TUTORIAL_HEIGHT = 1000;
    private ViewPager mViewPager;
    private IndicatorView mIndicatorView;
    private Button mBtnSkip;
    private Button mBtnUse;
    private boolean mIsFirstAppLaunch;

    /**
     * Holds the full list from the constructor until onCreate, then only the filtered display
     * list; every position used by the adapter, the page listener and onClick is an index into the
     * filtered list.
     */
    private List<VGQ26Data.Item> mTutorialList;
    private TutorialPagerAdapter mTutorialPagerAdapter;

    private boolean isCouponShow;

    /**
     * Filled by setDefaultCommonParam and passed with every button-click analytics event.
     */
    private HashMap hashMap = new HashMap<String, String>();
    private Context mContext;

    public TutorialDialog(Context context, int tagId, boolean isFirstAppLaunch, List<VGQ26Data.Item> tutorialList, boolean isCouponShow, OnDialogEventListener listener) {
        super(context, tagId, listener, false);
        mIsFirstAppLaunch = isFirstAppLaunch;
        mTutorialList = tutorialList;
        this.isCouponShow = isCouponShow;
        this.mContext = context;

    }

    /**
     * 팝업공통 파라미터 디폴트 값
     * */
    private void setDefaultCommonParam(){
        // The no-argument call runs before the keys are set one by one. screen_info is stored in
        // the local map as "홈 메인" but sent to the analytics common params as "튜토리얼 팝업", so the two
        // differ for that key.
        UGoogleAnalytics.with(mContext).setCommonParams();
        // 공통 파라미터 값
        hashMap.put("screen_info", "홈 메인");
        hashMap.put("content_group", "홈 메인");
        hashMap.put("content_group_level_1", "홈 메인");
        hashMap.put("content_group_level_2", "홈 메인");
        hashMap.put("content_group_level_3", "홈 메인");
        hashMap.put("content_group_level_4", "홈 메인");
        hashMap.put("content_group_level_5", "홈 메인");
        hashMap.put("popup_name", "튜토리얼 팝업");
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "튜토리얼 팝업");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("popup_name", "튜토리얼 팝업");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewPager = (ViewPager) findViewById(R.id.vp_tutorial);
        mIndicatorView = (IndicatorView) findViewById(R.id.indicator_view);
        mBtnSkip = (Button) findViewById(R.id.btn_left);
        mBtnUse = (Button) findViewById(R.id.btn_right);
        mBtnSkip.setOnClickListener(this);
        mBtnUse.setOnClickListener(this);

        // 첫 실행이거나 14 유저이면 '사용하기' 버튼 숨김
        if (mIsFirstAppLaunch || DisplayUtil.isFourteenUser()) {
            // Hidden on first launch or when DisplayUtil.isFourteenUser() is true; the
            // first-launch branch below hides it again regardless.
            mBtnUse.setVisibility(View.GONE);
        } else {
            mBtnUse.setVisibility(View.VISIBLE);
        }

        // Runs before the open-popup event is sent and before any click can read hashMap.
        setDefaultCommonParam();

        // 팝업 오픈
        UGoogleAnalytics.with(getContext()).setOpenPopup("튜토리얼 팝업", "튜토리얼 팝업", "홈 메인", "");

        List<VGQ26Data.Item> displayLists = new ArrayList<>();
        if (mIsFirstAppLaunch) {
            // Only indexes 0 to 3 are checked, so the list needs at least four items here. Items
            // whose serviceYn is not "Y" are dropped; for example, flags Y,N,Y,Y give three pages.
            for (int i = 0; i < 4; i++) {
                VGQ26Data.Item item = mTutorialList.get(i);
                if ("Y".equals(item.getServiceYn())) {
                    displayLists.add(item);
                }
            }

            // On this path the indicator is only ever made visible, never hidden, so with zero or
            // one page it keeps whatever visibility the layout gives it.
            if (displayLists.size() > 1) {
                mIndicatorView.setVisibility(View.VISIBLE);
            }
            mIndicatorView.setMaxCount(displayLists.size());

            // On first launch the action button is never shown, which is why onPageSelected skips
            // relabelling it in that case.
            mBtnUse.setVisibility(View.GONE);
        } else {
            // Index 5 is read even when isCouponShow is false, so the list must hold at least six
            // items on this path.
            VGQ26Data.Item couponItem = mTutorialList.get(5);
            // 쿠폰 항목은 displayOrder 5
            if (isCouponShow) {
                // The displayOrder is overwritten on the shared item so that onPageSelected and
                // onClick can later recognise the coupon page by "5" and the guide page by "4".
                couponItem.setDisplayOrder("5");
                displayLists.add(couponItem);
            }
            // The coupon page is added first, so when it is shown it is always page 0. The guide
            // page is skipped when the member status is "46" or its serviceYn is not "Y".
            if (!"46".equals(UPreference.getInstance().getMemberStatus())) {
                VGQ26Data.Item guideItem = mTutorialList.get(4);
                if ("Y".equals(guideItem.getServiceYn())) {
                    guideItem.setDisplayOrder("4");
                    displayLists.add(guideItem);
                }
            }

            // Unlike the first-launch branch, this path hides the indicator explicitly when there
            // are zero or one pages.
            if (displayLists.size() > 1) {
                mIndicatorView.setVisibility(View.VISIBLE);
            } else {
                mIndicatorView.setVisibility(View.GONE);
            }

            mIndicatorView.setMaxCount(displayLists.size());

            // 쿠폰 항목(displayOrder 5)이면 '확인', 아니면 '사용하기'
            if (!displayLists.isEmpty() && "5".equals(displayLists.get(0).getDisplayOrder())) {
                mBtnUse.setText(getContext().getString(R.string.check));
            } else {
                mBtnUse.setText(getContext().getString(R.string.use_2));
            }
        }

        // The swap must happen before the adapter is created, since getCount and instantiateItem
        // read this field.
        mTutorialList = displayLists;
        mTutorialPagerAdapter = new TutorialPagerAdapter();
        mViewPager.setAdapter(mTutorialPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIndicatorView.setPosition(position);

                // The button label follows the selected page only when this is not the first
                // launch; first launch keeps the button hidden.
                if (!mIsFirstAppLaunch) {
                    // 쿠폰 항목(displayOrder 5)이면 '확인', 아니면 '사용하기'
                    if ("5".equals(mTutorialList.get(position).getDisplayOrder())) {
                        mBtnUse.setText(R.string.check);
                    } else {
                        mBtnUse.setText(R.string.use_2);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the switch, so it closes whichever button was pressed,
        // even if no listener is set.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_left:
                if (mListener != null) {
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 건너뛰기", "");
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_LEFT, null);
                }
                break;
            case R.id.btn_right:
                if (mListener != null) {
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 사용하기", "");

                    String eventId = "";
                    // With a single page, index 0 is used directly; otherwise the pager's current
                    // item picks the page, whose displayOrder ("5" or "4") becomes the event id.
                    if (mTutorialList.size() == 1) {
                        eventId = mTutorialList.get(0).getDisplayOrder();
                    } else {
                        eventId = mTutorialList.get(mViewPager.getCurrentItem()).getDisplayOrder();
                    }
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_RIGHT, eventId);
                }
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_tutorial_fragment;
    }

    class TutorialPagerAdapter extends PagerAdapter {
        public TutorialPagerAdapter() {
        }

        @Override
        public int getCount() {
            return mTutorialList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new image view added to the container and returned as the page key.
            // isViewFromObject compares by identity, and destroyItem removes that same view.
            AdjustableImageView view = new AdjustableImageView(getContext());

            view.setAdjustViewBounds(true);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Glide loads the item's guide image URL asynchronously into the view just added.
            Glide.with(getContext()).load(mTutorialList.get(position).getGuideImgUrl()).into(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
