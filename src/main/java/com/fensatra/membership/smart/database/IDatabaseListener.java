/*
 * Callback contract for receiving database results packed in a ResponseDataEntry.
 */
package com.fensatra.membership.smart.database;

public interface IDatabaseListener {
	
	public void dbAccessResult(ResponseDataEntry data);
	
}
