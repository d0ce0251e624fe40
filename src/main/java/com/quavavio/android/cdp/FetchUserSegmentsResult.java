package com.quavavio.android.cdp;

import org.json.JSONException;

/**
 * FetchUserSegmentsResult is a base class to define the fetch user segments result or error.
 */
/* package */ abstract class FetchUserSegmentsResult
{
    abstract void invoke(FetchUserSegmentsCallback callback);

    /**
     * A body that fails JSON parsing or throws IllegalArgumentException becomes an error result
     * built from the same status code and body.
     */
    static FetchUserSegmentsResult create(int statusCode, String body)
    {
        try {
            return JSONFetchUserSegmentsResult.createJSONResult(statusCode, body);
        }
        catch (JSONException | IllegalArgumentException e) {
            return ErrorFetchUserSegmentsResult.create(CDPAPIException.from(statusCode, body));
        }
    }

    static FetchUserSegmentsResult create(Exception e)
    {
        return new ErrorFetchUserSegmentsResult(e);
    }
}
