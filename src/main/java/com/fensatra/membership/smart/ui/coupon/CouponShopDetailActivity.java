/*
 * Shows one mobile coupon's detail and starts its purchase or gift flow. onCreate reads the coupon
 * id from the intent and sends two requests: VCS07 for the coupon's own data and VCS03 for the
 * recommended list. Both answers come back through onResponseSuccess, which fills the price, image
 * and tab pager and builds the analytics item. The buttons stay inert until that item exists, so a
 * purchase can only start after a VCS07 success. Picking a recommended coupon reloads this same
 * screen in place, and a buy or gift tap goes through goBuyCoupon, optionally VMQ07, and then
 * goStoreCouponApplyPage.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.analytics.data.SelectProductItemVO;
import com.fensatra.membership.smart.analytics.data.ViewProductItemVO;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VCS03Data;
import com.fensatra.membership.smart.network.data.VCS07Data;
import com.fensatra.membership.smart.network.data.VMQ07Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.IconButtonView;
import com.fensatra.membership.smart.ui.custom.NumberImageView;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;
import com.fensatra.membership.smart.ui.data.CouponInformationData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponShopDetailActivity extends BaseActivity implements OnActionItemListener, View.OnClickListener {
    private final int COUPON_DETAIL_PRODUCT_IMAGE_MAX_COUNT = 3;

    private IconButtonView mGift;
    private IconButtonView mBuying;

    private CouponHorizontalAdapter couponHorizontalAdapter;
    private TabPagerAdapter couponDetailAdapter;

    private TextView mStoreNameTV, mCouponNameTv, tv_origin, tv_umembership_discount_yn;
    private NumberImageView niv_real;

    private final String ORDER_RECOMMEND = "10";        //쿠폰목록 추천순
    private final String ORDER_POPULARITY = "20";       //쿠폰목록 인기순

    /**
     * The empty defaults are overwritten in onCreate by getStringExtra, which returns null for any
     * missing extra. mCouponName is checked for both null and empty before use. mStoreId,
     * mBrandId, mBrandName and mUmembershipDiscountYn are filled only by a successful VCS07
     * response.
     */
    private String mCouponId = "",
            mCouponKey = "",
            mCouponName = "",
            mContentStatus = "",
            mStoreId = "",
            mBrandId ="",
            mBrandName= "",
            mUmembershipDiscountYn = "";



    private ImageView mDetailImage;

    private int viewPagerSelectPosition = 0;

    private int positionIndicateNow = 0;

    private Context mContext;


    /**
     * Stays null until the first VCS07 success. onClick returns early while it is null, so the buy
     * and gift buttons do nothing before the coupon data has loaded.
     */
    private ViewProductItemVO item;
    /**
     * A single map is shared by every analytics call on this screen. Keys are overwritten rather
     * than cleared, so a value such as content_name set in onClick stays in the map for later
     * calls.
     */
    private HashMap hashMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_shop_detail);

        mStoreNameTV = (TextView)findViewById(R.id.tv_store_name);
        mCouponNameTv = (TextView) findViewById(R.id.tv_coupon_name);
        tv_origin = (TextView) findViewById(R.id.tv_origin);
        tv_umembership_discount_yn = (TextView)findViewById(R.id.tv_umembership_discount_yn);

        try {
            Intent intent = getIntent();
            mCouponId = intent.getStringExtra("key_coupon_id");
            mCouponKey = intent.getStringExtra("key_coupon_key");
            mCouponName = intent.getStringExtra("key_coupon_name");
            mContentStatus = intent.getStringExtra("key_content_status");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Adds strike-through to whatever the original-price text already uses, so the price shows
        // as crossed out when the discount row is visible.
        tv_origin.setPaintFlags(tv_origin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        niv_real = (NumberImageView)findViewById(R.id.niv_real);

        mGift = (IconButtonView) findViewById(R.id.icbtn_gift);
        mGift.setOnClickListener(this);

        mBuying = (IconButtonView) findViewById(R.id.icbtn_buying);
        mBuying.setOnClickListener(this);

        // Uses the name passed in the intent as a first title; the VCS07 success handler replaces
        // it through setActionBarText.
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, mCouponName);

        mDetailImage = (ImageView) findViewById(R.id.iv_banner);

        // Only sends the requests; the views and analytics are filled later in onResponseSuccess.
        // The VCS03 handler checks the list adapter for null before adding to it.
        requestCouponData(mCouponId);

        setupBrandList();


        // Analytics calls in the click and response handlers use this context through
        // UGoogleAnalytics.with.
        mContext = this;
    }

    /**
     * Calls the no-argument setCommonParams first, then pushes the map with screen and brand
     * fields. Before any VCS07 success the affiliate entries hold the empty defaults, or null if
     * VCS07 returned null brand fields.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info",mCouponName);
        hashMap.put("content_group","쿠폰|쿠폰상세");
        hashMap.put("content_group_level_1","쿠폰");
        hashMap.put("content_group_level_2","쿠폰|쿠폰상세");
        hashMap.put("content_group_level_3","쿠폰|쿠폰상세");
        hashMap.put("content_group_level_4","쿠폰|쿠폰상세");
        hashMap.put("content_group_level_5","쿠폰|쿠폰상세");
        hashMap.put("affiliate_id",mBrandId);
        hashMap.put("affiliate_name",mBrandName);
        hashMap.put("content_type","제품 상세");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Expands the app bar with animation so the header of a newly loaded recommended coupon comes
     * into view.
     */
    private void scrollTop() {
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true, true);
    }

    /**
     * The activity is passed as the action listener, so item taps in this list come back to
     * onItemClick.
     */
    private void setupBrandList() {
        RecyclerView brandList = (RecyclerView) findViewById(R.id.rcv_coupon_brand);
        couponHorizontalAdapter = new CouponHorizontalAdapter(this, brandList, this);
        brandList.setAdapter(couponHorizontalAdapter);
    }

    /**
     * Ellipsizes long coupon names so they fit in the action bar.
     */
    private void setActionBarText(String couponName) {
        mActionbar.setTitle(couponName);
        mActionbar.setTitleEllipsize();
    }

    /**
     * Only the first URL is loaded even when the list holds more. If loading fails, Glide shows
     * the default brand image.
     */
    private void setupProductImage(ArrayList<String> imageList) {
        if (!imageList.isEmpty()) {
            Glide.with(this)
                    .load(imageList.get(0))
                    .error(R.drawable.brand_detail_default)//에러낫을떄 보여주는 이미지
                    .into(mDetailImage);



        }

    }

    @Override
    public void onItemClick(int actionId, Object... obj) {

        // 다중 클릭 방지
        if (!isButtonClickable()) {
            return;
        }

        // A recommended item was picked: the screen reloads itself for that coupon instead of
        // opening a new activity.
        if (actionId == OnActionItemListener.ACTION_GO_DETAIL) {
            final VCS03Data.Item selectItem = (VCS03Data.Item) obj[0];
            double originPrice = 0;
            double realPrice = 0;
            // A null or empty price string leaves its value at 0. A non-numeric string makes
            // Double.valueOf throw NumberFormatException.
            if (selectItem.getDiscountPrice() != null && !selectItem.getDiscountPrice().equals("")) {
                realPrice = Double.valueOf(selectItem.getDiscountPrice()).doubleValue();
            }
            if (selectItem.getPrice() != null && !selectItem.getPrice().equals("")) {
                originPrice = Double.valueOf(selectItem.getPrice()).doubleValue();
            }

            // The fifth argument is the origin price minus the discounted price. For example,
            // price "5000" and discount "4500" give 500.0; with no discount price, realPrice stays
            // 0 and the full 5000.0 goes there.
            SelectProductItemVO selectProductItemVO = new SelectProductItemVO(
                    selectItem.getCouponId(),
                    selectItem.getCouponName(),
                    "", "KRW",
                    originPrice - realPrice,
                    mBrandName,
                    "", "", "", "",
                    "", "", originPrice, (long) 1, "",
                    "이용가능 매장 내 추천상품", 0L);

            hashMap.put("affiliate_id",mBrandId);
            hashMap.put("affiliate_name",mBrandName);
            hashMap.put("content_type","제품 상세");
            UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,selectItem.getCouponName(),"컨텐츠 : " + selectItem.getCouponName(),"");
            UGoogleAnalytics.with(mContext).setSelectItem(selectItem.getCouponName(),"",selectProductItemVO);
            UGoogleAnalytics.with(mContext).setContentsClick(selectItem.getCouponName(),selectItem.getCouponName(),selectItem.getCouponName(),"");

            // Updated before the request so that responseInformation's VGA33 call later sends the
            // newly picked coupon id.
            mCouponId = selectItem.getCouponId();
            requestCouponData(selectItem.getCouponId());
            scrollTop();
        }
    }

    @Override
    public void onClick(View v) {
        // item is built only on a VCS07 success, so this guard also ensures mStoreId has been
        // filled before goBuyCoupon uses it.
        if (item == null) {
            return;
        }
        setDefaultCommonParam();
        hashMap.put("affiliate_id",mBrandId);
        hashMap.put("affiliate_name",mBrandName);
        hashMap.put("content_type","제품 상세");
        hashMap.put("content_name",item.getItem_name());

        switch (v.getId()) {
            case R.id.icbtn_gift:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,item.getItem_name(),"컨텐츠 : 선물하기","");
                UGoogleAnalytics.with(mContext).setProductCouponGiftClick(item.getItem_name(),item.getItem_id(),item.getItem_brand(),String.valueOf(item.getPrice()), mBrandId);
                goBuyCoupon("2");
                break;
            case R.id.icbtn_buying:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,item.getItem_name(),"컨텐츠 : 구매하기","");
                UGoogleAnalytics.with(mContext).setProductCouponBuylick(item.getItem_name(),item.getItem_id(),item.getItem_brand(),String.valueOf(item.getPrice()), mBrandId);
                goBuyCoupon("1");
                break;
        }

        // Runs again after the click events, so the shared common parameters are reset to the
        // screen values.
        setDefaultCommonParam();
    }


    /**
     * 모바일 쿠폰 구매 시작
     * @param type 1 구매하기, 2 선물하기
     */
    private void goBuyCoupon(String type) {
        // A null or empty member status counts as a non-member, who gets the join popup instead of
        // the purchase flow.
        String memberStatus = UPreference.getInstance().getMemberStatus();

        if (TextUtils.isEmpty(memberStatus)) {
            showJoinPopup();
        } else {
            // Members first send VGA33. Carrier membership users then fetch a barcode through VMQ07,
            // and the apply page opens from onResponseSuccess. Other users open it right away with
            // no barcode.
            NetworkController.getInstance().requestVGA33(this, "32", "10", null, null, null);
            if (DisplayUtil.isUMembershipUser()) {
                NetworkController.getInstance().requestVMQ07(this, "00030020", type);
            } else {
                // The apply page opens here with no barcode extra.
                goStoreCouponApplyPage(mStoreId, type, null);
            }
        }
    }

    /**
     *
     * @param _storeId
     * @param _applyType : 1 구매하기, 2 선물하기
     * @param _umSerial : 유멤버십 바코드
     */
    private void goStoreCouponApplyPage(String _storeId, String _applyType, String _umSerial) {
        Intent intent = new Intent(this, StoreCouponApplyActivity.class);
        intent.putExtra("key_store_id", _storeId);
        intent.putExtra("key_store_apply_type", _applyType);
        if (_umSerial != null) intent.putExtra("key_store_apply_mumid", _umSerial);

        startActivity(intent);
    }

    /**
     * One progress dialog covers two requests. onResponseSuccess dismisses it at its end for every
     * tag, so it closes as soon as the first of the two answers arrives.
     */
    private void requestCouponData(String couponId) {
        showProgressDialog(true);
        NetworkController.getInstance().requestVCS07(this, couponId);
        //추천상품 가져오기
        String market = "";
        String userId = "";
        // Recommended coupons are requested in popularity order, with an empty market and user id.
        NetworkController.getInstance().requestVCS03(this,market, couponId,ORDER_POPULARITY,userId);
    }

    @Override
    public void onResponseSuccess(String requestTag, Object requestObj, Object resultObj) {
        super.onResponseSuccess(requestTag, requestObj, resultObj);

        //추천상품 가져오기
        if ("VCS03".equals(requestTag)) {
            VCS03Data vcs03 = (VCS03Data) ((NfcSgwData) resultObj).getData("VCS03");
            // Code 200 fills the list and code 400 is ignored silently. Any other code shows the
            // server's message as a toast.
            if ("200".equals(vcs03.getCode())) {
                if (couponHorizontalAdapter != null) {
                    couponHorizontalAdapter.addList(vcs03);
                }
            } else if (!"400".equals(vcs03.getCode())) {
                showToast(vcs03.getMessage());
            }

        } else if (("VCS07".equals(requestTag))) {
            VCS07Data vcs07 = (VCS07Data) ((NfcSgwData) resultObj).getData("VCS07");
            if ("200".equals(vcs07.getCode())) {

                setActionBarText(vcs07.getCouponName());

                // The VCS07 fields are stored here for later use: mStoreId is used by the apply
                // page, and the brand fields are used by analytics.
                mStoreId = vcs07.getStoreId();
                mUmembershipDiscountYn = vcs07.getUm_yn();
                mCouponNameTv.setText(vcs07.getCouponName());
                mStoreNameTV.setText(vcs07.getBrandName());
                tv_origin.setText(Utility.stringToComma(vcs07.getPrice()));
                mBrandName = vcs07.getBrandName();
                mBrandId = vcs07.getBrandId();
                // With "Y", both the crossed-out original price and the discount label are shown
                // and the discounted price is drawn. Any other value, including null, hides both
                // and draws the original price.
                if (TextUtils.equals("Y", mUmembershipDiscountYn)) {
                    tv_origin.setVisibility(View.VISIBLE);
                    tv_umembership_discount_yn.setVisibility(View.VISIBLE);
                    niv_real.setWon(3, vcs07.getDiscountPrice()); //할인된 가격
                } else {
                    tv_origin.setVisibility(View.GONE);
                    tv_umembership_discount_yn.setVisibility(View.INVISIBLE);
                    niv_real.setWon(3, vcs07.getPrice()); //원래가격
                }

                ArrayList<String> imageList = new ArrayList<>();

                // Only the thumbnail URL goes in, so the list always holds exactly one entry.
                imageList.add(vcs07.getThumbnailUrl());

                setupProductImage(imageList);

                responseInformation(vcs07);

                String price1 = "0";
                String price2 = "0";
                double originPrice = 0;
                double realPrice = 0;
                // The same parsing rules as in onItemClick apply here. The price strings are only
                // kept so they can be parsed.
                if (vcs07.getDiscountPrice() != null && !vcs07.getDiscountPrice().equals("")) {
                    price1 = vcs07.getDiscountPrice();
                    realPrice = Double.valueOf(price1).doubleValue();
                }
                if (vcs07.getPrice() != null && !vcs07.getPrice().equals("")) {
                    price2 = vcs07.getPrice();
                    originPrice = Double.valueOf(price2).doubleValue();
                }

                // Falls back to the server's coupon name when the intent carried none. Analytics
                // uses this value as the screen name.
                if (mCouponName == null || mCouponName.equals("")) {
                    mCouponName = vcs07.getCouponName();
                }
                setDefaultCommonParam();
                // Sets content_type again, directly, after the map-based common parameters.
                UGoogleAnalytics.with(mContext).setCommonParams("content_type","제품 상세");
                UGoogleAnalytics.with(mContext).setAppScreenView(mCouponName);
                UGoogleAnalytics.with(mContext).setContentsView(mCouponName,mCouponName);
                // Creating this item enables the buy and gift buttons. Its fifth argument is the
                // same origin-minus-discount value as in onItemClick.
                item = new ViewProductItemVO(vcs07.getCouponId(), vcs07.getCouponName(),
                        "", "KRW", originPrice - realPrice,
                        vcs07.getBrandName(), "", "", "", "",
                        "", "", originPrice, (long) 1);
                UGoogleAnalytics.with(mContext).setViewItem(vcs07.getCouponName(),item);

            } else if (!"400".equals(vcs07.getCode())) {
                showToast(vcs07.getMessage());
            }

        } else if ("VMQ07".equals(requestTag)) {
            // requestObj is read back as the type string given to requestVMQ07. This branch
            // dismisses the dialog on its own, before the apply page starts.
            VMQ07Data vmq07 = (VMQ07Data) ((NfcSgwData) resultObj).getData("VMQ07");
            dismissProgressDialog();
            if ("200".equals(vmq07.getCode())) {
                goStoreCouponApplyPage(mStoreId, (String) requestObj, vmq07.getBarcode());
            } else {
                goStoreCouponApplyPage(mStoreId, (String) requestObj, null);
            }
        }

        dismissProgressDialog();
    }

    @Override
    public void onResponseError(String requestTag, Object requestObj, VolleyError e) {
        super.onResponseError(requestTag, requestObj, e);

        // Every request tag is handled the same way: a toast with the network error message, then
        // the progress dialog is dismissed.
        showToast(NetworkUtil.getErrorMessage(this, requestTag, e));
        dismissProgressDialog();
    }

    /**
     * The first VCS07 success builds the pager; later ones, after a recommended coupon is picked,
     * update the existing fragments in place.
     */
    private void responseInformation(VCS07Data data) {
        CouponInformationData detailData = new CouponInformationData(data);

        if (couponDetailAdapter != null) {
            ((CouponDetailInfoFragment) couponDetailAdapter.getFragment(0)).setIntroduction(detailData);

            // The tab count is set when the pager is first built. If the first coupon had no
            // detail image, there is no second tab, and later coupons' detail images are not
            // shown.
            if (!TextUtils.isEmpty(data.getDetailImgUrl()) && couponDetailAdapter.getCount() > 1) {
                ((CouponDetailInfoFragment) couponDetailAdapter.getFragment(1)).setImage(data.getDetailImgUrl());
            }
        } else {
            setupCouponViewPager(data);
        }

        // Members only: sends a VGA33 request with the current coupon id each time coupon data is
        // applied.
        String memberStatus = UPreference.getInstance().getMemberStatus();
        if (!TextUtils.isEmpty(memberStatus)){
            NetworkController.getInstance().requestVGA33(this, "15", "10", mCouponId, null, null);
        }

    }

    /**
     * Always builds the info tab. The detail-image tab is added only when the URL is non-empty, so
     * the pager has one or two pages.
     */
    private void setupCouponViewPager(VCS07Data data) {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_coupon_detail_bottom);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_coupon_detail_bottom);

        couponDetailAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager.getId());


        CouponInformationData detailData = new CouponInformationData(data);
        Bundle firstTabBundle = new Bundle();
        firstTabBundle.putInt("tab_type", 5);
        firstTabBundle.putParcelable("key_info_data", detailData);
        couponDetailAdapter.addFragment(CouponDetailInfoFragment.newInstance(firstTabBundle), getString(R.string.coupon_info));

        if (!TextUtils.isEmpty(data.getDetailImgUrl())) {
            Bundle lastTabBundle = new Bundle();
            lastTabBundle.putInt("tab_type", 4);
            lastTabBundle.putString("key_message", data.getDetailImgUrl());
            couponDetailAdapter.addFragment(CouponDetailInfoFragment.newInstance(lastTabBundle), getString(R.string.coupon_detail_info));
        }

        viewPager.setAdapter(couponDetailAdapter);
        // Tab titles come from the adapter's page titles, which are the strings given to
        // addFragment.
        tabLayout.setupWithViewPager(viewPager);
    }
}
