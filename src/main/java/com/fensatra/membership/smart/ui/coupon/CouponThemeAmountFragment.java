/*
 * Shows a paged list of coupons fetched with the VCS06 request, filtered by a sub-tab code held in
 * type. The first time the fragment becomes visible it requests the first page, and requestPaging
 * from the paging base class fetches later pages with the saved continuation key. A sub-tab click
 * stores the new code, resets paging and requests again. onResponseSuccess either replaces or
 * appends the adapter rows, depending on isReset(). Each request shows a progress dialog that the
 * success or error callback dismisses.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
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

/**
 * 쿠폰 > 금액별  - 금액별
 * - VCS06 데이터 요청
 */
public class CouponThemeAmountFragment extends BasePagingFragment implements OnActionItemListener, ResponseListener {
    public static final String TAG = CouponThemeAmountFragment.class.getSimpleName();

    private Context mContext;
    private View mRootView;
    private CouponThemeAmountAgeAdapter mCouponThemeAmountAgeAdapter;
    private final String typeView = "amount"; // 금액

    /**
     * Starts as "10" and is sent as couponType on every request, so later pages keep the last
     * chosen sub-tab code.
     */
    private String type = "10";     // 상위 탭에서 반환 받은 코드 저장 필드
    private HashMap hashMap = new HashMap();


    public static Fragment newInstance(Bundle arguments) {
        CouponThemeAmountFragment fragment = new CouponThemeAmountFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_coupon_theme_amount_age, container, false);
        super.onCreateViewInit(mRootView);

        mContext = getContext();

        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the code current at view creation together with typeView, and
        // reports clicks back through this fragment's onItemClick.
        mCouponThemeAmountAgeAdapter = new CouponThemeAmountAgeAdapter(getActivity(), this, type, typeView);
        mListView.setAdapter(mCouponThemeAmountAgeAdapter);

        return mRootView;
    }

    @Override
    public void onFragmentFirstVisible(View view) {
        requestData(getContKey(), type);
    }

    private void requestData(String contKey, String couponType) {
        // 쿠폰 요청
        showProgressDialog(true);
        // The fixed "10", "10" and trailing "" arguments are sent unchanged on every page; only
        // contKey and couponType vary.
        NetworkController.getInstance().requestVCS06(this, "10", "10", contKey, couponType, "");
    }

    @Override
    public void requestPaging(String contKey) {
        requestData(contKey, type);
    }

    @Override
    public void onItemClick(int action, Object... objects) {
        // Returns early while isButtonClickable() is false, so neither a tab change nor a detail
        // screen starts.
        if (!isButtonClickable()) {
            return;
        }

        switch (action) {
            case OnActionItemListener.ACTION_ITEM:
                type = (String) objects[0];
                // resetPaging runs before getContKey is read, so the request goes out with the key
                // after reset and its response is handled as a first page.
                resetPaging();
                // 서브 탭이 눌릴때 패이징 정보 값 초기화
                requestData(getContKey(), type);
                break;
            case OnActionItemListener.ACTION_GO_DETAIL:
                // objects[0] must be a VCS06Data.Item here; its coupon id is passed under
                // "key_coupon_id".
                goDetail(((VCS06Data.Item) objects[0]).getCouponId());
                break;
        }
    }

    private void goDetail(String couponId) {
        Intent intent = new Intent(getActivity(), CouponShopDetailActivity.class);
        intent.putExtra("key_coupon_id", couponId);
        startActivity(intent);
    }

    @Override
    public void onResponseSuccess(String action, Object request, Object result) {
        super.onResponseSuccess(action, request, result);

        if ("VCS06".equals(action)) {
            NfcSgwData baseData = (NfcSgwData) result;
            ResultData data = baseData.getData("VCS06");
            // Cleared before the code check, so it is cleared for 200, 400 and any other code
            // alike.
            setWaitNext(false);
            if ("200".equals(data.getCode())) {
                VCS06Data couponData = (VCS06Data) data;
                List<VCS06Data.Item> dataList = couponData.getContents();

                // 페이징 관련
                String sContKey = couponData.getAttribute().getContKey();
                String sContYn = couponData.getAttribute().getContYn();
                setContKey(sContKey);
                // Only "Y" in either case enables another page; "N", any other text or a null from
                // getContYn ends paging, since equalsIgnoreCase(null) is false.
                setHasNextPaging("Y".equalsIgnoreCase(sContYn));

                if (isReset()) {
                    // A null or empty first page leaves the rows already shown in place.
                    if (dataList != null && !dataList.isEmpty()) {
                        mCouponThemeAmountAgeAdapter.setList(dataList);
                    }
                } else {
                    mCouponThemeAmountAgeAdapter.addList(dataList);
                }

            } else if ("400".equals(data.getCode())) {
                // A 400 on a first page empties the list and resets paging; a 400 on a later page
                // changes nothing.
                if (isReset() && mCouponThemeAmountAgeAdapter != null) {
                    mCouponThemeAmountAgeAdapter.setList(null);
                    resetPaging();
                }
            }
        }
        // Runs for every action that reaches this listener, including ones other than VCS06.
        dismissProgressDialog();

    }

    @Override
    public void onResponseError(String action, Object request, VolleyError error) {
        super.onResponseError(action, request, error);
        setWaitNext(false);
        // Shows the message NetworkUtil builds from the failed action and the Volley error.
        showToast(NetworkUtil.getErrorMessage(getContext(), action, error));
        dismissProgressDialog();
    }
}
