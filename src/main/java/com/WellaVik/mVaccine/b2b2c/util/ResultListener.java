/*
 * Callback that delivers an error code and message together with a JSON array of results.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import org.json.JSONArray;

public interface ResultListener {
    public void onResult(int errorCode, String errorMessage, JSONArray malwareArray);
}
