/*
 * Callback pair that receives each request's outcome, keyed by the action id that identified it.
 */
package com.fensatra.membership.smart.network;

import com.android.volley.VolleyError;

public interface ResponseListener {

    void onResponseSuccess(String actionId, Object response, Object rawData);

    void onResponseError(String actionId, Object response, VolleyError error);

}
