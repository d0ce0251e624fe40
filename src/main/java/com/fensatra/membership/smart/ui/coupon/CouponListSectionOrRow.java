/*
 * Holds one entry of a sectioned coupon list: either a section header, with a title, a type and a
 * count of the rows under it, or a row that wraps one of four coupon data records. The createRow
 * overloads and createSection are instance methods that build and return a new object and leave
 * the receiver untouched, so any instance, even an empty one, can serve as a factory. Readers
 * check isRow first. They then read section and subcount for a header, or the row getter that
 * matches what was set; the other row getters return null.
 */
package com.fensatra.membership.smart.ui.coupon;

import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.database.data.MyCouponGiftUAndTicketData;
import com.fensatra.membership.smart.database.data.MyEventCouponData;
import com.fensatra.membership.smart.database.data.MyRecommContentsData;

public class CouponListSectionOrRow {
	private String section;
	private int sectionType;			//1: 무료쿠폰
	/**
	 * Number of rows under a header. Only createSection or setSubcount sets it, so rows keep the
	 * default 0, and a header may be created with 0 and corrected once its rows are counted.
	 */
	private int subcount;
	/**
	 * False for headers and true for rows. A bare new instance is false, so it reads as a header
	 * with a null title.
	 */
	private boolean isRow;

	
	/**
	 * createRow sets exactly one of these four fields. The other three stay null, which is how a
	 * reader tells which record kind a row carries.
	 */
	private MyCouponData myCouponDataRow;
	private MyCouponGiftUAndTicketData myCouponGiftUAndTicketDataRow;
	private MyRecommContentsData myRecommContentsDataRow;
	private MyEventCouponData myEventCouponDataRow;
	
	/**
	 * Builds a separate row object rather than changing this one. It copies sectionType so a row
	 * can be matched to the header of its group.
	 */
	public CouponListSectionOrRow createRow(MyCouponData row, int sectionType) {
		CouponListSectionOrRow couponListSectionOrRow = new CouponListSectionOrRow();
		couponListSectionOrRow.setMyCouponDataRow(row);
		couponListSectionOrRow.setRow(true);
		couponListSectionOrRow.setSectionType(sectionType);
		return couponListSectionOrRow;
	}
	public CouponListSectionOrRow createRow(MyCouponGiftUAndTicketData row, int sectionType) {
		CouponListSectionOrRow couponListSectionOrRow = new CouponListSectionOrRow();
		couponListSectionOrRow.setMyCouponGiftUAndTicketDataRow(row);
		couponListSectionOrRow.setRow(true);
		couponListSectionOrRow.setSectionType(sectionType);
		return couponListSectionOrRow;
	}
	public CouponListSectionOrRow createRow(MyRecommContentsData row, int sectionType) {
		CouponListSectionOrRow couponListSectionOrRow = new CouponListSectionOrRow();
		couponListSectionOrRow.setMyRecommContentsDataRow(row);
		couponListSectionOrRow.setRow(true);
		couponListSectionOrRow.setSectionType(sectionType);
		return couponListSectionOrRow;
	}
	public CouponListSectionOrRow createRow(MyEventCouponData row, int sectionType) {
		CouponListSectionOrRow couponListSectionOrRow = new CouponListSectionOrRow();
		couponListSectionOrRow.setMyEventCouponDataRow(row);
		couponListSectionOrRow.setRow(true);
		couponListSectionOrRow.setSectionType(sectionType);
		return couponListSectionOrRow;
	}	
	
	/**
	 * Leaves all four row fields null, so a header never answers a row getter with data.
	 */
	public CouponListSectionOrRow createSection(String section, int sectionType, int subcount) {
		CouponListSectionOrRow couponListSectionOrRow = new CouponListSectionOrRow();
		couponListSectionOrRow.setRow(false);
		couponListSectionOrRow.setSection(section);
		couponListSectionOrRow.setSectionType(sectionType);
		couponListSectionOrRow.setSubcount(subcount);
		return couponListSectionOrRow;
	}

	public MyCouponData getMyCouponDataRow() {
		return myCouponDataRow;
	}

	public void setMyCouponDataRow(MyCouponData myCouponDataRow) {
		this.myCouponDataRow = myCouponDataRow;
	}

	public MyCouponGiftUAndTicketData getMyCouponGiftUAndTicketDataRow() {
		return myCouponGiftUAndTicketDataRow;
	}

	public void setMyCouponGiftUAndTicketDataRow(MyCouponGiftUAndTicketData myCouponGiftUAndTicketRow) {
		this.myCouponGiftUAndTicketDataRow = myCouponGiftUAndTicketRow;
	}

	public MyRecommContentsData getMyRecommContentsDataRow() {
		return myRecommContentsDataRow;
	}

	public void setMyRecommContentsDataRow(MyRecommContentsData myRecommContentsDataRow) {
		this.myRecommContentsDataRow = myRecommContentsDataRow;
	}

	public MyEventCouponData getMyEventCouponDataRow() {
		return myEventCouponDataRow;
	}

	public void setMyEventCouponDataRow(MyEventCouponData evnetCouponRow) {
		this.myEventCouponDataRow = evnetCouponRow;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public int getSectionType() {
		return sectionType;
	}

	public void setSectionType(int sectionType) {
		this.sectionType = sectionType;
	}

	public boolean isRow() {
		return isRow;
	}

	public void setRow(boolean isRow) {
		this.isRow = isRow;
	}

	public int getSubcount() {
		return subcount;
	}

	public void setSubcount(int subcount) {
		this.subcount = subcount;
	}
}
