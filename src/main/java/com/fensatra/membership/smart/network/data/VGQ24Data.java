/*
 * Maps a Gson result listing Item rows of five strings each and an "@Attribute" block of three
 * strings, on top of ResultData. All fields start as an empty list or "", so absent keys read
 * empty when Gson builds objects through their no-arg constructors. PayPrice and PayReqDate are
 * kept as raw text, and nothing here parses the amount or the date.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VGQ24Data extends ResultData {
	
	private List<Item> Contents = new ArrayList<Item>();
	@SerializedName("@Attribute")
	private Attribute Attribute = new Attribute();
	public List<Item> getContents() {
		// Returns the stored list itself, so edits by a caller change this object's contents.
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
	
	public static class Item{
		
		private String PayMethodCode = "";
		private String ProdName = "";
		/**
		 * PayPrice keeps the server's exact text; convert it before doing arithmetic.
		 */
		private String PayPrice = "";
		private String PayReqDate = "";
		private String PaymentStatus = "";
		
		public String getPayMethodCode() {
			return PayMethodCode;
		}
		public void setPayMethodCode(String payMethodCode) {
			PayMethodCode = payMethodCode;
		}
		public String getProdName() {
			return ProdName;
		}
		public void setProdName(String prodName) {
			ProdName = prodName;
		}
		public String getPayPrice() {
			return PayPrice;
		}
		public void setPayPrice(String payPrice) {
			PayPrice = payPrice;
		}
		public String getPayReqDate() {
			return PayReqDate;
		}
		public void setPayReqDate(String payReqDate) {
			PayReqDate = payReqDate;
		}
		public String getPaymentStatus() {
			return PaymentStatus;
		}
		public void setPaymentStatus(String paymentStatus) {
			PaymentStatus = paymentStatus;
		}
				
	}
}
