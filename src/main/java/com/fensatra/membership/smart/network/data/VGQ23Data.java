/*
 * Maps a Gson result listing Item rows of seven strings each, plus an "@Attribute" block holding
 * only Count, on top of ResultData. The list and every string start non-null, so a response
 * missing keys still reads as empty when Gson builds objects through their no-arg constructors.
 * Flags such as MainPayMethodYn and PayAbleYn stay strings, so callers compare their text.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VGQ23Data extends ResultData {

	private List<Item> Contents = new ArrayList<Item>();
	@SerializedName("@Attribute")
	private Attribute Attribute = new Attribute();
	public List<Item> getContents() {
		return Contents;
	}
	/**
	 * Keeps the passed list by reference and accepts null, after which getContents returns null
	 * instead of an empty list.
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
		
		private String Count = "";
		
		public String getCount() {
			return Count;
		}
		public void setCount(String Count) {
			this.Count = Count;
		}
	}
	
	public static class Item{
		
		private String AccountName = "";
		private String PayMethodCode = "";
		private String MainPayMethodYn = "";
		private String ImgUrl = "";
		private String PayStatus = "";
		private String PayAbleYn = "";
		private String PayMethodSeq = "";
		
		public String getAccountName() {
			return AccountName;
		}
		public void setAccountName(String accountName) {
			AccountName = accountName;
		}
		public String getPayMethodCode() {
			return PayMethodCode;
		}
		public void setPayMethodCode(String payMethodCode) {
			PayMethodCode = payMethodCode;
		}
		public String getMainPayMethodYn() {
			return MainPayMethodYn;
		}
		public void setMainPayMethodYn(String mainPayMethodYn) {
			MainPayMethodYn = mainPayMethodYn;
		}
		public String getImgUrl() {
			return ImgUrl;
		}
		public void setImgUrl(String imgUrl) {
			ImgUrl = imgUrl;
		}
		public String getPayStatus() {
			return PayStatus;
		}
		public void setPayStatus(String payStatus) {
			PayStatus = payStatus;
		}
		public String getPayAbleYn() {
			return PayAbleYn;
		}
		public void setPayAbleYn(String payAbleYn) {
			PayAbleYn = payAbleYn;
		}
		public String getPayMethodSeq() {
			return PayMethodSeq;
		}
		public void setPayMethodSeq(String payMethodSeq) {
			PayMethodSeq = payMethodSeq;
		}
	}
}
