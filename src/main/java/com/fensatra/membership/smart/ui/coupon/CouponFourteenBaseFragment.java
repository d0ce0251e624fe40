/*
 * Base class for the coupon box pages: it keeps a callback to the hosting CouponFourteenActivity
 * and offers a refresh hook.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;

import com.fensatra.membership.smart.ui.common.BasePagingFragment;

public abstract class CouponFourteenBaseFragment extends BasePagingFragment {

    protected ICouponActivityCallback mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When attached to any other context, mCallback stays null.
        if (context instanceof CouponFourteenActivity) {
            mCallback = (ICouponActivityCallback) context;
        }
    }

    //하위 화면에서 목록을 새로고침 한다.
    public void needRefresh() {

    }
}
