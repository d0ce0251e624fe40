/*
 * Carries a coupon category's ID and name, and lets Android pass it between components as a
 * Parcelable by writing and reading the two strings in the same order.
 */
package com.fensatra.membership.smart.ui.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * [Data] 쿠폰 카테고리 데이터를 담는다.
 */
public class CouponCategoryData implements Parcelable {
    /**
     * 카테고리ID
     */
    private String CategoryId = "";
    /**
     * 카테고리명
     */
    private String CategoryName = "";

    public CouponCategoryData() {

    }

    /**
     * Reads fields in the order writeToParcel writes them, ID then name. Changing one order
     * without the other swaps the two values.
     */
    protected CouponCategoryData(Parcel in) {
        CategoryId = in.readString();
        CategoryName = in.readString();
    }

    /**
     * Used by Android to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<CouponCategoryData> CREATOR = new Creator<CouponCategoryData>() {
        @Override
        public CouponCategoryData createFromParcel(Parcel in) {
            return new CouponCategoryData(in);
        }

        @Override
        public CouponCategoryData[] newArray(int size) {
            return new CouponCategoryData[size];
        }
    };

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String CategoryId) {
        this.CategoryId = CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CategoryId);
        dest.writeString(CategoryName);
    }
}
