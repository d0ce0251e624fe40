/*
 * Pairs a request code with its untyped payload so DatabaseProvider can pass both to
 * QueryGenerator as one object.
 */
package com.fensatra.membership.smart.database;

public class DbRequest {
	
	public int requestType;
	public Object requestData;
	
	public DbRequest(int request, Object data){
		this.requestType = request;
		this.requestData = data;
	}
	
	public int getRequestType() {
		return requestType;
	}
	
	public Object getRequestData() {
		return requestData;
	}
}
