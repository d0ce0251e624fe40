/*
 * Network response listener tied to a HomeFragment through this$0. Both onResponseSuccess and
 * onResponseError have empty bodies, so whichever outcome the request reports, nothing in the
 * fragment changes.
 */
package com.fensatra.membership.smart.ui.main;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.network.ResponseListener;

class HomeFragment$7 implements ResponseListener {
    final /* synthetic */ HomeFragment this$0;

    HomeFragment$7(HomeFragment homeFragment) {
        this.this$0 = homeFragment;
    }

    @Override // com.fensatra.membership.smart.network.ResponseListener
    public void onResponseSuccess(String str, Object obj, Object obj2) {
    }

    @Override // com.fensatra.membership.smart.network.ResponseListener
    public void onResponseError(String str, Object obj, VolleyError volleyError) {
    }
}
