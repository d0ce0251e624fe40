/*
 * Models a stamp query result that carries two parts on top of ResultData. The first is a Detail
 * object with the stamp's properties. The second is a List of Item entries; each Item pairs a
 * Count attribute with a list of ContentsItem records that hold a related coupon id, a key and an
 * owner value. Gson reads and writes each Item's attribute object under the JSON key "@Attribute"
 * instead of the field name. Both top-level parts start non-null, so callers can walk them without
 * null checks until a setter replaces them with null.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VSQ04Data extends ResultData {

	/**
	 * The field is named List, but in type positions the simple name List still resolves to
	 * java.util.List, so the declarations here compile. It starts as an empty ArrayList, so
	 * getList returns an empty list rather than null when nothing was set.
	 */
	private List<Item> List	= new ArrayList<>();

	/**
	 * Count is a string, and nothing here checks that it equals the size of Contents. A Count of
	 * "2" with three ContentsItem entries is accepted as is.
	 */
	public static class Item {
		@SerializedName("@Attribute")
		private Attribute	Attribute	= new Attribute();

		/**
		 * RelationCouponId and RelationCouponKey are separate strings that default to empty.
		 * Nothing here requires both to be present together.
		 */
		public static class ContentsItem {
			private String	RelationCouponId			= ""; //연관 쿠폰 Id
			private String	RelationCouponKey			= ""; //연관 쿠폰 Key
			private String	Owner			            = ""; //스탬프 소유 수

            public String getRelationCouponId(){return RelationCouponId;}
            public void   setRelationCouponId(String relationCouponId){RelationCouponId = relationCouponId;}

            public String getRelationCouponKey(){return RelationCouponKey;}
            public void   setRelationCouponKey(String relationCouponKey){RelationCouponKey = relationCouponKey;}

            public String getOwner(){return Owner;}
            public void   setOwner(String owner){Owner = owner;}
        }

		public static class Attribute {
			private String	Count				= ""; //해당 상세의 포함 쿠폰 수

            public String getCount(){return Count;}
            public void   setCount(String count){Count = count;}
        }

		/**
		 * An Item whose data has no contents still yields an empty list here rather than null,
		 * provided the Item is built through its no-argument constructor.
		 */
		private List<ContentsItem> Contents = new ArrayList<>();

		public List<ContentsItem> getContents() {
			return Contents;
		}

		public void setContents(List<ContentsItem> contents) {
			Contents = contents;
		}

		public Attribute getAttribute() {
			return Attribute;
		}

		public void setAttribute(Item.Attribute attribute) {
			Attribute = attribute;
		}
	}

	//스탬프 상세 정보
	public static class Detail {

        /**
         * All twenty-four Detail fields default to empty strings, and counts such as TotalCount,
         * UseCount and UnitCount are kept as text. Values like UseCount "3" and TotalCount "10"
         * must be parsed to 3 and 10 before comparing them, and Integer.parseInt on the empty
         * default throws NumberFormatException.
         */
        private String StampId = "";                   			//StampId
        private String StampName = "";                 			// 스탬프명
        /**
         * Detail has no SerializedName annotations, so under Gson's default field naming each JSON
         * key must match the field name exactly, including StmapNo as spelled here.
         */
        private String StmapNo = "";                   			// 스탬프 번호
        private String ViewType = "";                  			// 표시구분
        private String StoreId = "";                   			// 발행자 아이디
        private String StoreName = "";                 			// 발행자
        private String ConfirmType = "";               			// 인증방법
        private String TotalCount = "";                			// 전체 스탬프수
        private String UseCount = "";                  			// 사용스탬프수
        private String UnitCount = "";                 			// 단위 스탬프수 (1 or 10 )
        private String CompleteType = "";              			// 완료 무료쿠폰타입
        private String CouponId = "";                  			// 완료 무료쿠폰 아이디
        private String RewardGoods = "";               			// 적립리워드 명
        private String StartDate = "";                 			// 유효기간 시작일
        private String EndDate = "";                   			// 유효기간 종료일
        private String StampType = "";                 			// 스탬프 타입 (일반/성별/기간)
        private String ImageUrl = "";                 			// 이미지 URL
        private String ThumbnailUrl = "";          				// 썸네일 이미지 URL
        private String SimpleDesc = "";                			// 스탬프 간단요약 설명
        private String Tel = "";                       			// 전화번호
        private String Url = "";                       			// URL
        private String PackageName = "";               			// 패키지명
        private String MarketType = "";                			// 마켓 유형
        private String MarketDetail = "";              			// 마켓 상세
		/**
		 * The no-argument constructor lets a deserializer create a Detail whose empty-string
		 * defaults survive for any key the response omits.
		 */
		public Detail(){}

		public String getStampId() {
			return StampId;
		}

		public void setStampId(String stampId) {
			StampId = stampId;
		}

		public String getStampName() {
			return StampName;
		}

		public void setStampName(String stampName) {
			StampName = stampName;
		}

		public String getStmapNo() {
			return StmapNo;
		}

		public void setStmapNo(String stmapNo) {
			StmapNo = stmapNo;
		}

		public String getViewType() {
			return ViewType;
		}

		public void setViewType(String viewType) {
			ViewType = viewType;
		}

		public String getStoreId() {
			return StoreId;
		}

		public void setStoreId(String storeId) {
			StoreId = storeId;
		}

		public String getStoreName() {
			return StoreName;
		}

		public void setStoreName(String storeName) {
			StoreName = storeName;
		}

		public String getConfirmType() {
			return ConfirmType;
		}

		public void setConfirmType(String confirmType) {
			ConfirmType = confirmType;
		}

		public String getTotalCount() {
			return TotalCount;
		}

		public void setTotalCount(String totalCount) {
			TotalCount = totalCount;
		}

		public String getUseCount() {
			return UseCount;
		}

		public void setUseCount(String useCount) {
			UseCount = useCount;
		}

		public String getUnitCount() {
			return UnitCount;
		}

		public void setUnitCount(String unitCount) {
			UnitCount = unitCount;
		}

		public String getCompleteType() {
			return CompleteType;
		}

		public void setCompleteType(String completeType) {
			CompleteType = completeType;
		}

		public String getCouponId() {
			return CouponId;
		}

		public void setCouponId(String couponId) {
			CouponId = couponId;
		}

		public String getRewardGoods() {
			return RewardGoods;
		}

		public void setRewardGoods(String rewardGoods) {
			RewardGoods = rewardGoods;
		}

		public String getStartDate() {
			return StartDate;
		}

		public void setStartDate(String startDate) {
			StartDate = startDate;
		}

		public String getEndDate() {
			return EndDate;
		}

		public void setEndDate(String endDate) {
			EndDate = endDate;
		}

		public String getStampType() {
			return StampType;
		}

		public void setStampType(String stampType) {
			StampType = stampType;
		}

		public String getImageUrl() {
			return ImageUrl;
		}

		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}

		public String getThumbnailUrl() {
			return ThumbnailUrl;
		}

		public void setThumbnailUrl(String thumbnailUrl) {
			ThumbnailUrl = thumbnailUrl;
		}

		public String getSimpleDesc() {
			return SimpleDesc;
		}

		public void setSimpleDesc(String simpleDesc) {
			SimpleDesc = simpleDesc;
		}

		public String getTel() {
			return Tel;
		}

		public void setTel(String tel) {
			Tel = tel;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			Url = url;
		}

		public String getPackageName() {
			return PackageName;
		}

		public void setPackageName(String packageName) {
			PackageName = packageName;
		}

		public String getMarketType() {
			return MarketType;
		}

		public void setMarketType(String marketType) {
			MarketType = marketType;
		}

		public String getMarketDetail() {
			return MarketDetail;
		}

		public void setMarketDetail(String marketDetail) {
			MarketDetail = marketDetail;
		}
	}

	/**
	 * Detail starts as a fresh object, so getDetail returns non-null until setDetail is given
	 * null.
	 */
	private Detail	           Detail         = new Detail();
	
	public Detail getDetail() {
		return Detail;
	}

	public void setDetail(Detail detail) {
		Detail = detail;
	}

	public List<Item> getList() {
		return List;
	}

	/**
	 * setList and setDetail replace the stored reference outright. The previous list or object is
	 * not merged, and later changes to the passed-in list show through getList.
	 */
	public void setList(List<Item> list) {
		List = list;
	}
	
}
