/*
 * Flat Gson result adding two strings to ResultData; both start as "" and the setters store
 * whatever they get, null included.
 */
package com.fensatra.membership.smart.network.data;

public class VGQ18Data extends ResultData {
	private String Description = "";
	private String OverviewDesc = "";

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		this.Description = description;
	}

	public String getOverviewDesc() {
		return OverviewDesc;
	}

	public void setOverviewDesc(String overviewDesc) {
		OverviewDesc = overviewDesc;
	}
	
}
