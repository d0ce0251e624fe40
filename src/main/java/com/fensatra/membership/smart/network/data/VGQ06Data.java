/*
 * Holds a Gson-mapped result that pairs a list of SNoticeItem entries with a nested Attribute
 * block of three strings, on top of ResultData. Every field starts non-null, so a response missing
 * a key still yields an empty list or empty strings when Gson builds the object through its no-arg
 * constructor.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VGQ06Data extends ResultData {

	
	private List<SNoticeItem> Contents = new ArrayList<SNoticeItem>();
	@SerializedName("@Attribute")
	private Attribute Attribute = new Attribute();
	
	public List<SNoticeItem> getContents() {
		return Contents;
	}
	public void setContents(List<SNoticeItem> contents) {
		Contents = contents;
	}
	
	public Attribute getAttribute() {
		return Attribute;
	}
	public void setAttribute(Attribute attribute) {
		Attribute = attribute;
	}
	public static class Attribute{

		private String ContYn = "";
		private String ContKey = "";
		private String Count = "";
		
		public String getCount() {
			return Count;
		}
		public void setCount(String Count) {
			this.Count = Count;
		}
		public String getContYn() {
			return ContYn;
		}
		public void setContYn(String contYn) {
			ContYn = contYn;
		}
		public String getContKey() {
			return ContKey;
		}
		public void setContKey(String contKey) {
			ContKey = contKey;
		}
	}
}
