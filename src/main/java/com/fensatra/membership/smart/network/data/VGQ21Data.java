/*
 * Maps a Gson result holding a list of Item rows, each a number, title and date kept as strings,
 * plus an "@Attribute" block with only Count, extending ResultData. Defaults are an empty list and
 * empty strings.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VGQ21Data extends ResultData {
	private List<Item> Contents = new ArrayList<Item>();
	@SerializedName("@Attribute")
	private Attribute Attribute = new Attribute();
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
		
		/**
		 * Count is text, not a number, and nothing checks it against the size of Contents; a
		 * caller needing an int must parse it and handle "" itself.
		 */
		private String Count = "";
		
		public String getCount() {
			return Count;
		}
		public void setCount(String Count) {
			this.Count = Count;
		}
	}
	
	public static class Item{
		
		private String GuidanceNo = "";
		private String GuidanceTitle = "";
		private String RegDate = "";
		
		public String getGuidanceNo() {
			return GuidanceNo;
		}
		public void setGuidanceNo(String GuidanceNo) {
			this.GuidanceNo = GuidanceNo;
		}
		public String getGuidanceTitle() {
			return GuidanceTitle;
		}
		public void setGuidanceTitle(String GuidanceTitle) {
			this.GuidanceTitle = GuidanceTitle;
		}
		public String getRegDate() {
			return RegDate;
		}
		public void setRegDate(String RegDate) {
			this.RegDate = RegDate;
		}
		
	}
}
