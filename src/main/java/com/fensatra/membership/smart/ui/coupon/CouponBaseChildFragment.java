/*
 * Base for child paging fragments inside the coupon screen; it gives them the activity callback.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;

import com.fensatra.membership.smart.ui.common.BaseChildPagingFragment;

public abstract class CouponBaseChildFragment extends BaseChildPagingFragment {
    protected ICouponActivityCallback mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mCallback stays null when the fragment is attached to any other activity.
        if(context instanceof CouponActivity)
            mCallback = (ICouponActivityCallback)context;
    }

    /**
     * <p>쿠폰 목록 새로고침이 필요할 때 호출</p>
     */
    public void needRefresh() {}
}
