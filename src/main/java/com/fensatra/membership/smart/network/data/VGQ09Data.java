/*
 * Maps a Gson result holding a list of Item entries, each with three strings, plus an "@Attribute"
 * block of three strings, extending ResultData. Fields start as an empty list or empty strings, so
 * absent keys leave non-null values when Gson builds the object through its no-arg constructor.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VGQ09Data extends ResultData {

	private List<Item> Contents = new ArrayList<Item>();
	@SerializedName("@Attribute")
	private Attribute Attribute = new Attribute();
	public List<Item> getContents() {
		return Contents;
	}
	/**
	 * Stores the caller's list itself, not a copy, and accepts null, which would then reach
	 * callers of getContents.
	 */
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
	
	/**
	 * Item keeps every value, Date included, as raw text; nothing here parses it.
	 */
	public static class Item{
		
		private String NoticeId = "";
		private String Title = "";
		private String Date = "";
		
		public String getNoticeId() {
			return NoticeId;
		}
		public void setNoticeId(String noticeId) {
			NoticeId = noticeId;
		}
		public String getTitle() {
			return Title;
		}
		public void setTitle(String title) {
			Title = title;
		}
		public String getDate() {
			return Date;
		}
		public void setDate(String date) {
			Date = date;
		}
		
	}
}
