/*
 * Shows a paged list of coupons filtered by an age code, fetched with the VCS06 request. The
 * adapter's header tabs report a chosen code through onItemClick with ACTION_ITEM. That stores the
 * code in type, resets paging and reloads from the first page. Row taps arrive as ACTION_GO_DETAIL
 * and open the coupon detail screen. Each reply sets the continuation key and whether another page
 * exists, then either replaces the rows after a reset or appends to them, while the base class
 * calls requestPaging for later pages.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VCS06Data;
import com.fensatra.membership.smart.ui.common.BasePagingFragment;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.HashMap;
import java.util.List;

public class CouponThemeAgeFragment extends BasePagingFragment implements OnActionItemListener, ResponseListener {
    private static final String TAG = CouponThemeAgeFragment.class.getSimpleName();

    private Context mContext;

    private View mRootView;

    private CouponThemeAmountAgeAdapter mCouponThemeAmountAgeAdapter;

    /**
     * Tells the shared adapter to use the age tab labels and age analytics groups instead of the
     * amount ones.
     */
    private final String typeView = "age";
    /**
     * Age code sent with every request; it starts at "10", the same code the adapter maps to its
     * first tab, and is replaced whenever a tab is picked.
     */
    private String type = "10";

    /**
     * Analytics parameters for this screen, filled once in setDefaultCommonParam.
     */
    private HashMap hashMap = new HashMap();

    public static Fragment newInstance (Bundle data) {
        CouponThemeAgeFragment fragment = new CouponThemeAgeFragment();
        fragment.setArguments(data);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_coupon_theme_amount_age, container, false);

        super.onCreateViewInit(mRootView);

        mContext = getContext();

        // mListView comes from the base class and is used only after onCreateViewInit has run on
        // the inflated root.
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets this fragment as its listener, so its tab and row taps come back
        // through onItemClick.
        mCouponThemeAmountAgeAdapter = new CouponThemeAmountAgeAdapter(getActivity(), this, type, typeView);
        mListView.setAdapter(mCouponThemeAmountAgeAdapter);

        setDefaultCommonParam();

        return mRootView;
    }

    /**
     * Calls the no-argument setCommonParams first, then passes the screen name and a content-group
     * path in which each level extends the one before it.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "나만의 상품 골라보기"); //스크린 명
        hashMap.put("content_group", "쿠폰|쿠폰상점| 나만의 상품 골라보기|연령대별트|리스트");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_3", "쿠폰|쿠폰상점|나만의 상품 골라보기");
        hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|나만의 상품 골라보기|연령대별");
        hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|나만의 상품 골라보기|연령대별|리스트");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onFragmentFirstVisible(View v) {
        // The first page is requested only when the fragment first becomes visible, using the base
        // class's current continuation key.
        requestData(getContKey(), type);
    }

    /**
     * Shows the progress dialog, then sends VCS06 with the fixed values "20" and "10", the
     * continuation key, an empty string and the age code; the reply lands in onResponseSuccess or
     * onResponseError, and both of these dismiss the dialog.
     */
    private void requestData(String continueKey, String typeId) {
        showProgressDialog(true);
        NetworkController.getInstance().requestVCS06(this,
                "20", "10", continueKey, "", typeId);
    }

    @Override
    public void requestPaging(String contKey) {
        requestData(contKey, type);
    }

    @Override
    public void onItemClick(int position, Object... objects) {
        // Taps are ignored while the base class reports that clicks are blocked.
        if (!isButtonClickable()) {
            return;
        }
        switch (position) {
            case OnActionItemListener.ACTION_ITEM:
                // objects[0] is the code string sent by the adapter's selectType, for example "30"
                // for the third tab.
                type = (String)objects[0];
                // Paging is reset before the request so the reply is handled as a first page and
                // replaces the rows instead of appending to them.
                resetPaging();
                requestData(getContKey(), type);
                break;
            case OnActionItemListener.ACTION_GO_DETAIL:
                // For detail taps, objects[0] is the tapped VCS06Data.Item.
                goDetail(((VCS06Data.Item)objects[0]).getCouponId());
                break;
            default:
                break;
        }
    }

    private void goDetail(String couponId) {
        Intent intent = new Intent(getActivity(), CouponShopDetailActivity.class);
        intent.putExtra("key_coupon_id", couponId);
        startActivity(intent);
    }

    @Override
    public void onResponseSuccess(String apiName, Object object, Object response) {
        super.onResponseSuccess(apiName, object, response);
        if ("VCS06".equals(apiName)) {
            NfcSgwData nfcSgwData = (NfcSgwData)response;
            ResultData resultData = nfcSgwData.getData("VCS06");
            // The waiting flag is cleared for any VCS06 reply, whatever its code, so a later page
            // can be requested.
            setWaitNext(false);
            if ("200".equals(resultData.getCode())) {
                VCS06Data vcs06Data = (VCS06Data)resultData;
                List<VCS06Data.Item> list = vcs06Data.getContents();

                String contKey = vcs06Data.getAttribute().getContKey();
                String contYn = vcs06Data.getAttribute().getContYn();

                setContKey(contKey);
                // The reply's key and flag tell the base class where the next page starts and
                // whether it exists; "Y" in any letter case means more pages.
                setHasNextPaging("Y".equalsIgnoreCase(contYn));
                if (isReset()) {
                    // On a first page, an empty or null list leaves the rows already shown in
                    // place.
                    if (list != null && !list.isEmpty()) {
                        mCouponThemeAmountAgeAdapter.setList(list);
                    }
                } else {
                    mCouponThemeAmountAgeAdapter.addList(list);
                }
            } else if ("400".equals(resultData.getCode())) {
                if (isReset()) {
                    if (mCouponThemeAmountAgeAdapter != null) {
                        mCouponThemeAmountAgeAdapter.setList(null);
                        resetPaging();
                    }
                }
            }
        }
        // Dismissed after every successful reply, including replies for other API names.
        dismissProgressDialog();
    }

    @Override
    public void onResponseError(String apiName, Object object, VolleyError error) {
        super.onResponseError(apiName, object, error);
        // The error path also clears the waiting flag and shows a message built from the API name
        // and the Volley error.
        setWaitNext(false);
        showToast(NetworkUtil.getErrorMessage(getContext(), apiName, error));
        dismissProgressDialog();
    }

}
