/*
 * Base for the coupon pager's pages. CouponActivity.refreshAll casts every page to this type.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;

import com.fensatra.membership.smart.ui.common.BaseFragment;

public abstract class CouponBaseFragment extends BaseFragment {
    protected ICouponActivityCallback mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mCallback stays null unless the host is a CouponActivity.
        if(context instanceof CouponActivity)
            mCallback = (ICouponActivityCallback)context;
    }

    /**
     * <p>쿠폰 목록 새로고침이 필요할 때 호출</p>
     */
    public void needRefresh() {}
}
