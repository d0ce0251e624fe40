/*
 * Shows a paged list of coupons for one brand and opens a coupon's detail screen when a row is
 * tapped. onCreate reads the brand id from the intent, builds the list and adapter, and asks for
 * the first page with an empty key. Results arrive through onResponseSuccess or onResponseError
 * with trCode "VCS03". When isReset() is true the list is replaced and the title and analytics
 * params are taken from the response. Otherwise the page is appended, and requestPaging fetches
 * further pages with the stored continuation key.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VCS03Data;
import com.fensatra.membership.smart.ui.common.BasePagingActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.HashMap;

public class CouponShopWeeklyHotBrandListActivity extends BasePagingActivity implements OnActionItemListener, ResponseListener {

    private RecyclerView mListView;
    private String mBrandId       = "";
    private String mBrandName     = "";
    private Context mContext;
    private CouponShopWeeklyHotBrandListAdapter mCouponShopWeeklyHotBrandListAdapter;
    private HashMap hashMap = new HashMap();          //구글 애널리틱스 custom_param
    private String mTitle = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon_shop_weekly_hot_brand_list);
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, "");

        try {
            // If the extra is absent, getStringExtra returns null, so mBrandId becomes null
            // instead of its empty default.
            mBrandId = getIntent().getStringExtra("key_brand_id");
        } catch(Exception e) {
            e.getStackTrace();
        }

        initLayout();
        // An empty key asks for the first page; later pages pass the continuation key through
        // requestPaging.
        requestData("");

        // mContext is read only by analytics calls in the response and click callbacks, which run
        // after onCreate returns.
        mContext = this;
    }
    private void initLayout(){

        mListView = findViewById(R.id.rcv_weekly_hot_brand_list);

        setupPaging(mListView);

        // The adapter constructor also installs a LinearLayoutManager on the list, and passing
        // this activity as listener routes row taps to onItemClick.
        mCouponShopWeeklyHotBrandListAdapter = new CouponShopWeeklyHotBrandListAdapter(this, mListView, this);
        mListView.setAdapter(mCouponShopWeeklyHotBrandListAdapter);
        setDefaultNoItemUI(R.string.coupon_buy_empty, R.drawable.img_noimg_buy);
    }

    private void requestData(String key) {
        // The dialog shown here is dismissed in onResponseError, and in onResponseSuccess for the
        // VCS03 branch.
        showProgressDialog(true);
        // The brand id and paging key go into the VCS03 request, whose result comes back through
        // this class's ResponseListener callbacks.
        NetworkController.getInstance().requestVCS03(this, mBrandId, "", "20", key);
    }

    @Override
    public void requestPaging(String key) {
        requestData(key);
    }


    private void setActionBarText(String title) {
        // mTitle must be set before setDefaultCommonParam, which copies it into screen_info.
        mTitle = title;
        mActionbar.setTitle(mTitle);

        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView(mTitle);
    }

    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        // The same hashMap is later passed to setAppAllClick in onItemClick, so clicks carry these
        // screen and brand values.
        hashMap.put("screen_info", mTitle);
        hashMap.put("content_group", "쿠폰|쿠폰상점|주간인기매장");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_3", "쿠폰|쿠폰상점|주간인기매장");
        hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|주간인기매장");
        hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|주간인기매장");
        hashMap.put("affiliate_id", mBrandId);
        hashMap.put("affiliate_name", mBrandName);
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onItemClick(int actionId, Object... objects) {

        // Taps that isButtonClickable() rejects are dropped before any navigation or logging.
        if(!isButtonClickable()) {
            return;
        }

        if(actionId == OnActionItemListener.ACTION_GO_DETAIL){
            // objects[0] is the VCS03Data.Item that the adapter's row click listener passes along.
            VCS03Data.Item couponItem = ((VCS03Data.Item) objects[0]);
            goDetail(couponItem.getCouponId());

            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, couponItem.getCouponName(), "컨텐츠 : " +  couponItem.getCouponName(), "");


            double quantityValue = 0.f;
            double unitPriceValue = 0.f;

            // A null or empty string leaves the value at 0; a non-numeric string such as "1,500"
            // makes Double.valueOf throw NumberFormatException, while "1500" gives 1500.0.
            if( couponItem.getDiscountPrice() != null && !couponItem.getDiscountPrice().equals("") ){
                quantityValue = Double.valueOf(couponItem.getDiscountPrice());
            }

            if( couponItem.getPrice() != null && !couponItem.getPrice().equals("") ){
                unitPriceValue = Double.valueOf(couponItem.getPrice());
            }

            // These single-key calls run after the click was logged, so they affect later events,
            // not this one.
            UGoogleAnalytics.with(mContext).setCommonParams("content_type", "제품 상세");
            UGoogleAnalytics.with(mContext).setCommonParams("affiliate_id", mBrandId);
            UGoogleAnalytics.with(mContext).setCommonParams("affiliate_name", mBrandName);
        }
    }

    private void goDetail(String couponId) {
        Intent intent = new Intent(this ,CouponShopDetailActivity.class);
        intent.putExtra("key_coupon_id", couponId);
        this.startActivity(intent);
    }

    @Override
    public void onResponseSuccess(String trCode, Object inputData, Object outputData) {
        super.onResponseSuccess(trCode, inputData, outputData);

        if ("VCS03".equals(trCode)) {
            NfcSgwData nfcSgwData = ((NfcSgwData)outputData);
            // The payload is looked up by trCode, and the key is case-sensitive.
            VCS03Data data = (VCS03Data)nfcSgwData.getData(trCode/*대소문자 구별*/);

            // Only "200" updates the paging state; "400" and other codes leave the continuation
            // key and next-page flag unchanged.
            if ("200".equals(data.getCode())) {
                VCS03Data.Attribute attr = data.getAttribute();
                // 컨트롤 키 설정
                setContKey(attr.getContKey());
                // 다음 페이지 여부
                setHasNextPaging("Y".equalsIgnoreCase(attr.getContYn()));

                // 첫 페이지면 목록을 새로 설정, 아니면 이어 붙임
                if (isReset()) {
                    // On the first page, an empty contents list shows the empty-state UI and
                    // leaves the title and brand unchanged.
                    if (data != null && !data.getContents().isEmpty()) {
                        showNoItemUI(false);

                        setActionBarText(attr.getBrandName());
                        // setActionBarText already ran, so the analytics affiliate_id it set still
                        // holds the previous mBrandId; the new id applies to later requests and
                        // clicks.
                        mBrandId = attr.getBrandId();
                        mCouponShopWeeklyHotBrandListAdapter.setList(data.getContents(), attr.getBrandName(), attr.getBrandId());
                    } else{
                        // 아이템이 없을 때 아이템 없음 표시
                        showNoItemUI(true, R.string.coupon_buy_empty, R.drawable.img_noimg_buy);
                    }

                } else {
                    // Later pages are only appended; the brand name and id shown on rows stay as
                    // set by the first page.
                    mCouponShopWeeklyHotBrandListAdapter.addList(data.getContents());
                }
            }else if ("400".equals(data.getCode())) {
                // 조회된 데이터가 없는 경우
                if (isReset()) {
                    if (mCouponShopWeeklyHotBrandListAdapter != null) {
                        // Passing null clears every row, and empty strings reset the brand text
                        // shown on rows.
                        mCouponShopWeeklyHotBrandListAdapter.setList(null, "", "");
                        // 아이템이 없을 때 아이템 없음 표시
                        showNoItemUI(true, R.string.coupon_buy_empty, R.drawable.img_noimg_buy);
                        resetPaging();
                    }
                }
            }else {
                // Any other code shows the server's message and leaves the current list as it is.
                showToast(data.getMessage());
            }

            // 에러없이 있든 없든 요청성공했으면 다음 페이징 요청정보 초기화
            setWaitNext(false);

            // This runs only for VCS03 responses; other trCodes are left to the superclass.
            dismissProgressDialog();
        }
    }

    @Override
    public void onResponseError(String trCode, Object inputData, VolleyError error) {
        super.onResponseError(trCode, inputData, error);

        // 네트워크 오류, 파싱 오류
        if (isReset()) {
            // Errors are shown only for the first page; a failed later page clears the wait flag
            // without a toast.
            showToast(NetworkUtil.getErrorMessage(this, trCode, error));
        }
        // 에러가 발생해도 다음 페이징 요청정보 초기화
        setWaitNext(false);

        dismissProgressDialog();
    }

}
