/*
 * Carries one result to an IDatabaseListener: the row maps, the RequestTypeDb code they answer and
 * a boolean result flag, all public fields with setters.
 */
package com.fensatra.membership.smart.database;

import java.util.ArrayList;
import java.util.HashMap;

public class ResponseDataEntry {
	
	public ArrayList<HashMap<String, String>> responseData;
	public int requestType;
	public boolean resultType;
	
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
	
	public void setResponseData(ArrayList<HashMap<String, String>> responseData) {
		this.responseData = responseData;
	}
	
	public void setResultType(boolean type) {
		resultType = type;
	}
}
