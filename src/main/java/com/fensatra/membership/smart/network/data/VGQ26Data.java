/*
 * Maps a Gson result listing Item rows of three strings each, plus an "@Attribute" block holding
 * only Count, on top of ResultData; all fields start non-null.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VGQ26Data extends ResultData {
	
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
		private String Count = "";

		public String getCount() {
			return Count;
		}

		public void setCount(String count) {
			Count = count;
		}
		
	}
	
	public static class Item{
		/**
		 * DisplayOrder is a string, so sorting on it directly compares text and puts "10" before
		 * "9"; parse it to an int for numeric order.
		 */
		private String DisplayOrder = ""; 
		private String GuideImgUrl = "";
		private String ServiceYn = "";
		
		/**
		 * Getter order differs from field order; Gson reads fields rather than getters, so this
		 * order has no effect on parsing.
		 */
		public String getGuideImgUrl() {
			return GuideImgUrl;
		}
		public void setGuideImgUrl(String guideImgUrl) {
			GuideImgUrl = guideImgUrl;
		}
		public String getDisplayOrder() {
			return DisplayOrder;
		}
		public void setDisplayOrder(String displayOrder) {
			DisplayOrder = displayOrder;
		}
		public String getServiceYn() {
			return ServiceYn;
		}
		public void setServiceYn(String serviceYn) {
			ServiceYn = serviceYn;
		}
	}
}
