/*
 * ResponseListener tied to a HomeTabActivity whose success and error callbacks both do nothing, so
 * any response routed here is discarded.
 */
package com.fensatra.membership.smart.ui.main;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.network.ResponseListener;

class HomeTabActivity$1 implements ResponseListener {
    final HomeTabActivity this$0;

    HomeTabActivity$1(HomeTabActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onResponseSuccess(String serviceCode, Object tag, Object response) {
    }

    @Override
    public void onResponseError(String serviceCode, Object tag, VolleyError error) {
    }
}
