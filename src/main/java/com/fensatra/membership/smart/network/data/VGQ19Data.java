/*
 * Maps a Gson result made of a list of Item rows, each five strings, and an "@Attribute" block
 * with three strings, extending ResultData. Every field starts non-null, as an empty list or "",
 * so missing keys stay readable when Gson builds objects through their no-arg constructors. All
 * values, RegDate and IsNew included, are kept as raw text.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VGQ19Data extends ResultData{

	private List<Item> Contents = new ArrayList<Item>();
	@SerializedName("@Attribute")
	private Attribute Attribute = new Attribute();

	/**
	 * Returns the live list, so changes a caller makes show up in this object.
	 */
	public List<Item> getContents() {
		return Contents;
	}
	public void setContents(List<Item> contents) {
		Contents = contents;
	}
	public Attribute getAttribute() {
		return Attribute;
	}
	public void setAttribute(Attribute attribute) {
		Attribute = attribute;
	}

	public static class Attribute{
		private String ContYn   = "";
		private String ContKey = "";
		private String Count = "";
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
		public String getCount() {
			return Count;
		}
		public void setCount(String count) {
			Count = count;
		}
	}

	public static class Item {

		private String NotiNo = "";
		private String NotiType = "";
		private String NotiTitle = "";
		private String RegDate = "";
		private String IsNew = "";

		public String getNotiNo() {
			return NotiNo;
		}
		public void setNotiNo(String notiNo) {
			NotiNo = notiNo;
		}
		public String getNotiType() {
			return NotiType;
		}
		public void setNotiType(String notiType) {
			NotiType = notiType;
		}
		public String getNotiTitle() {
			return NotiTitle;
		}
		public void setNotiTitle(String notiTitle) {
			NotiTitle = notiTitle;
		}
		public String getRegDate() {
			return RegDate;
		}
		public void setRegDate(String regDate) {
			RegDate = regDate;
		}
		public String getIsNew() {
			return IsNew;
		}
		public void setIsNew(String isNew) {
			IsNew = isNew;
		}



	}
}
