/*
 * Abstract base for request builders that carry an ack value, event id and event path, with
 * subclasses producing RequestParams for the main request and for the ack request.
 */
package com.fensatra.membership.smart.ui.data;

import android.content.Context;
import android.text.TextUtils;

import com.fensatra.membership.smart.network.RequestParams;

public abstract class ApplyRequest {
	public static final String REQ_KEY_ACK = "Ack";
	public static final String REQ_KEY_EVENTID = "EventId"; //이벤트 ID
	public static final String REQ_KEY_EVENTPATH = "EventPath"; // 이벤트 진행 PATH
	
	public String Ack = "";
	public String EventId = "";
	public String EventPath = "";
	
	public RequestParams params;
	public RequestParams ackParams;
	
	public int type;

	public abstract RequestParams getRequestParam(Context context);
	public abstract RequestParams getRequestParam(Context context, String eventPath);
	public abstract RequestParams getRequestAckParam(Context context);

	/**
	 * TextUtils.isEmpty treats null and "" alike, so such values are left out of the body instead
	 * of being sent empty.
	 */
	protected void addBody(RequestParams params, String key, String value) {
		if (!TextUtils.isEmpty(value)) params.addBody(key, value);
	}
	
}
