/*
 * Holds one server response as strings and nested link or popup objects, and copies chosen values
 * into the app's UPreference store. Every field starts as an empty string or a new nested
 * instance, so getters return non-null values unless a setter was given null. savePreference is
 * the only method that does more than get, set or format. It returns at once when EmergencyType is
 * "30". Otherwise it writes the token, the decrypted user id, the app version, the popup coupon
 * state, member status and several flags, then decrypts Ci, birth year and sex with a key made
 * from the token. The three nested classes are plain holders with their own toString.
 */
package com.fensatra.membership.smart.network.data;

import android.text.TextUtils;

import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.util.LogicCrypto;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Because fields default to empty strings, the TextUtils.isEmpty checks in savePreference treat a
 * value that was never set the same as an empty one.
 */
public class VAQ01Data extends ResultData {

	/**
	 * Key source for LogicCrypto.makeKeyFromToken when savePreference decrypts Id, Ci, BirthYear
	 * and Sex; it is also stored unchanged through setMsp.
	 */
	private String TokenKey = "";
	/**
	 * Held encrypted; savePreference decrypts it with the token-derived key and stores it as the
	 * user id only when TokenKey is non-empty too.
	 */
	private String Id = "";
	/**
	 * When empty, savePreference replaces it with "N" in this field itself as well as in the
	 * preference.
	 */
	private String ServiceYackYn = "";
	/**
	 * A value of "30" makes savePreference return before any write.
	 */
	private String EmergencyType = "";
	private String EmergencyDesc = "";
	private String ServiceNoticeId = "";
	private String ServiceNoticeDesc = "";
	private String ServiceNoticeImgUrl = "";
	/**
	 * toString calls toString on this object and on the other two nested objects with no null
	 * check, so they must stay non-null.
	 */
	private NoticeInfo ServiceNoticeLinkInfo = new NoticeInfo();
	private String MarketingId = "";
	private String MarketingDesc = "";
	private String MarketingImgUrl = "";
	private MarketingInfo MarketingLinkInfo = new MarketingInfo();
	private String WaitContentKind = "";
	private String PayServiceVer = "";
	/**
	 * Stored as the newest app version only when non-empty.
	 */
	private String AppVer = "";
	private String AppSubVer = "";
	private String PeakControlYn = "";
	private String MemberStatus = "";
	private String ContentChangeDate = "";
	/**
	 * savePreference compares its CouponId with the stored coupon id to decide whether to reset
	 * the coupon flag.
	 */
	private PopupContentInfo PopupContent = new PopupContentInfo();
	/**
	 * Compared with "02" in savePreference, but only when the coupon id has not changed.
	 */
	private String PopupType = "";
	private String PayGrade = "";
	private String PayGradeChgNoti = "";
	private String PayGradeChgType = "";
	private String PayJoinYn = "";
	private String UMembershipJoinYn = "";
	/**
	 * Written to the preference on every save, even when empty.
	 */
	private String DecidePhone = "";
	private String SubNo = "";
	/**
	 * Ci, BirthYear and Sex hold encrypted values; all three must be non-empty, or savePreference
	 * clears all three stored copies.
	 */
	private String Ci = "";
	private String BirthYear = "";
	private String Sex = "";
	private String UpdateStatus = "";
	private String ServiceAdYackYn = "";
	private String ServiceAdYackVerId = "";
	private String LossPhone = "";
	private String EmulUseYn = "";
	private String PayExistYn = "";
	
	public String getTokenKey() {
		return TokenKey;
	}
	public void setTokenKey(String TokenKey) {
		this.TokenKey = TokenKey;
	}
	public String getId() {
		return Id;
	}
	public void setId(String Id) {
		this.Id = Id;
	}
	public String getServiceYackYn() {
		return ServiceYackYn;
	}
	public void setServiceYackYn(String ServiceYackYn) {
		this.ServiceYackYn = ServiceYackYn;
	}
	public String getEmergencyType() {
		return EmergencyType;
	}
	public void setEmergencyType(String EmergencyType) {
		this.EmergencyType = EmergencyType;
	}
	public String getEmergencyDesc() {
		return EmergencyDesc;
	}
	public void setEmergencyDesc(String EmergencyDesc) {
		this.EmergencyDesc = EmergencyDesc;
	}
	public String getServiceNoticeId() {
		return ServiceNoticeId;
	}
	public void setServiceNoticeId(String ServiceNoticeId) {
		this.ServiceNoticeId = ServiceNoticeId;
	}
	public String getServiceNoticeDesc() {
		return ServiceNoticeDesc;
	}
	public void setServiceNoticeDesc(String ServiceNoticeDesc) {
		this.ServiceNoticeDesc = ServiceNoticeDesc;
	}
	public String getServiceNoticeImgUrl() {
		return ServiceNoticeImgUrl;
	}
	public void setServiceNoticeImgUrl(String ServiceNoticeImgUrl) {
		this.ServiceNoticeImgUrl = ServiceNoticeImgUrl;
	}
	/**
	 * Returns the held instance itself, so changes made through it show up in this object and in
	 * toString.
	 */
	public NoticeInfo getServiceNoticeLinkInfo() {
		return ServiceNoticeLinkInfo;
	}
	public void setServiceNoticeLinkInfo(NoticeInfo ServiceNoticeLinkInfo) {
		this.ServiceNoticeLinkInfo = ServiceNoticeLinkInfo;
	}
	
	public String getMarketingId() {
		return MarketingId;
	}
	public void setMarketingId(String MarketingId) {
		this.MarketingId = MarketingId;
	}
	public String getMarketingDesc() {
		return MarketingDesc;
	}
	public void setMarketingDesc(String MarketingDesc) {
		this.MarketingDesc = MarketingDesc;
	}
	public String getMarketingImgUrl() {
		return MarketingImgUrl;
	}
	public void setMarketingImgUrl(String MarketingImgUrl) {
		this.MarketingImgUrl = MarketingImgUrl;
	}
	public MarketingInfo getMarketingLinkInfo() {
		return MarketingLinkInfo;
	}
	public void setMarketingLinkInfo(MarketingInfo MarketingLinkInfo) {
		this.MarketingLinkInfo = MarketingLinkInfo;
	}
	public String getWaitContentKind() {
		return WaitContentKind;
	}
	public void setWaitContentKind(String WaitContentKind) {
		this.WaitContentKind = WaitContentKind;
	}
	public String getPayServiceVer() {
		return PayServiceVer;
	}
	public void setPayServiceVer(String PayServiceVer) {
		this.PayServiceVer = PayServiceVer;
	}
	public String getAppVer() {
		return AppVer;
	}
	public void setAppVer(String AppVer) {
		this.AppVer = AppVer;
	}
	public String getAppSubVer() {
		return AppSubVer;
	}
	
	public void setAppSubVer(String AppSubVer) {
		this.AppSubVer=AppSubVer;
	}
	public String getPeakControlYn() {
		return PeakControlYn;
	}
	public void setPeakControlYn(String PeakControlYn) {
		this.PeakControlYn = PeakControlYn;
	}
	public String getMemberStatus() {
		return MemberStatus;
	}
	public void setMemberStatus(String MemberStatus) {
		this.MemberStatus = MemberStatus;
	}
	public String getContentChangeDate() {
		return ContentChangeDate;
	}
	public void setContentChangeDate(String ContentChangeDate) {
		this.ContentChangeDate = ContentChangeDate;
	}	
	public PopupContentInfo getPopupContent() {
		return PopupContent;
	}
	public void setPopupContent(PopupContentInfo popupContent) {
		this.PopupContent = popupContent;
	}
	public String getPopupType() {
		return PopupType;
	}
	public void setPopupType(String popupType) {
		this.PopupType = popupType;
	}
	public String getPayGrade() {
		return PayGrade;
	}
	public void setPayGrade(String PayGrade) {
		this.PayGrade = PayGrade;
	}
	public String getPayGradeChgType() {
		return PayGradeChgType;
	}
	public void setPayGradeChgType(String PayGradeChgType) {
		this.PayGradeChgType = PayGradeChgType;
	}
	
	public String getPayGradeChgNoti() {
		return PayGradeChgNoti;
	}
	public void setPayGradeChgNoti(String PayGradeChgNoti) {
		this.PayGradeChgNoti = PayGradeChgNoti;
	}
	public String getPayJoinYn() {
		return PayJoinYn;
	}
	public void setPayJoinYn(String PayJoinYn) {
		this.PayJoinYn = PayJoinYn;
	}
	public String getUMembershipJoinYn() {
		return UMembershipJoinYn;
	}
	public void setUMembershipJoinYn(String UMembershipJoinYn) {
		this.UMembershipJoinYn = UMembershipJoinYn;
	}
	public String getDecidePhone() {
		return DecidePhone;
	}
	public void setDecidePhone(String DecidePhone) {
		this.DecidePhone = DecidePhone;
	}
	public void setSubNo(String SubNo) {
		this.SubNo = SubNo;
	}
	public String getSubNo() {
		return SubNo;
	}
	/**
	 * Accessors use CI while the field is Ci; savePreference reads the field directly for its
	 * empty check and this getter for decryption.
	 */
	public String getCI() {
		return Ci;
	}
	public void setCI(String ci) {
		this.Ci = ci;
	}

	public String getUpdateStatus() {
		return UpdateStatus;
	}
	public void setUpdateStatus(String updateStatus) {
		this.UpdateStatus = updateStatus;
	}
	public String getServiceAdYackYn() {
		return ServiceAdYackYn;
	}
	public void setServiceAdYackYn(String ServiceAdYackYn) {
		this.ServiceAdYackYn = ServiceAdYackYn;
	}
	public String getBirthYear() {
		return BirthYear;
	}
	public void setBirthYear(String BirthYear) {
		this.BirthYear=BirthYear;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String Sex) {
		this.Sex = Sex;
	}
	public String getServiceAdYackVerId() {
		return ServiceAdYackVerId;
	}
	public void setServiceAdYackVerId(String ServiceAdYackVerId) {
		this.ServiceAdYackVerId = ServiceAdYackVerId;
	}
	public String getLossPhone() {
		return LossPhone;
	}
	public void setLossPhone(String lossPhone){
		this.LossPhone = lossPhone;
	}
	public String getEmulUseYn(){
		return EmulUseYn;
	}
	public void setEmulUseYn(String emulUseYn){
		this.EmulUseYn = emulUseYn;
	}
	public String getPayExistYn(){
		return PayExistYn;
	}
	public void setPayExistYn(String payExistYn){
		this.PayExistYn = payExistYn;
	}
	@Override
	public String toString() {
		// Prints the fields from TokenKey through DecidePhone except PayGradeChgNoti and
		// PayGradeChgType; SubNo and every field declared after it are left out.
		return "VAQ01Data{" +
				"TokenKey='" + TokenKey + '\'' +
				", Id='" + Id + '\'' +
				", ServiceYackYn='" + ServiceYackYn + '\'' +
				", EmergencyType='" + EmergencyType + '\'' +
				", EmergencyDesc='" + EmergencyDesc + '\'' +
				", ServiceNoticeId='" + ServiceNoticeId + '\'' +
				", ServiceNoticeDesc='" + ServiceNoticeDesc + '\'' +
				", ServiceNoticeImgUrl='" + ServiceNoticeImgUrl + '\'' +
				", ServiceNoticeLinkInfo=" + ServiceNoticeLinkInfo.toString() +
				", MarketingId='" + MarketingId + '\'' +
				", MarketingDesc='" + MarketingDesc + '\'' +
				", MarketingImgUrl='" + MarketingImgUrl + '\'' +
				", MarketingLinkInfo=" + MarketingLinkInfo.toString() +
				", WaitContentKind='" + WaitContentKind + '\'' +
				", PayServiceVer='" + PayServiceVer + '\'' +
				", AppVer='" + AppVer + '\'' +
				", AppSubVer='" + AppSubVer + '\'' +
				", PeakControlYn='" + PeakControlYn + '\'' +
				", MemberStatus='" + MemberStatus + '\'' +
				", ContentChangeDate='" + ContentChangeDate + '\'' +
				", PopupContent=" + PopupContent.toString() +
				", PopupType='" + PopupType + '\'' +
				", PayGrade='" + PayGrade + '\'' +
				", PayJoinYn='" + PayJoinYn + '\'' +
				", UMembershipJoinYn='" + UMembershipJoinYn + '\'' +
				", DecidePhone='" + DecidePhone + '\'' +
				'}';
	}


	/**
	 * Most values are written only when non-empty, so an empty field leaves the value already in
	 * the preference in place; ServiceYackYn, DecidePhone and SubNo are written on every call that
	 * passes the first check.
	 */
	public void savePreference() {

		UPreference preference = UPreference.getInstance();

		// Returning here skips every write below, including the Ci block and SubNo, so all values
		// already stored stay as they were.
		if("30".equals(EmergencyType))
			return;

		// The token is stored with setMsp and a false flag; Id is decrypted only inside this
		// branch, because its key comes from the token.
		if (!TextUtils.isEmpty(getTokenKey())) {
			preference.setMsp(getTokenKey(), false);
			if (!TextUtils.isEmpty(getId())) {
				// Example: with TokenKey T and Id E, the stored user id is
				// decrypt(makeKeyFromToken(T), E); an empty Id leaves the stored id untouched.
				preference.setUserId(LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(getTokenKey()),getId()));
			}
		}

		if (!TextUtils.isEmpty(getAppVer())) {
			preference.setNewestAppVersion(getAppVer());
		}

		// PopupContent starts as a new object, so this branch runs unless setPopupContent was
		// given null.
		if (getPopupContent() != null) {
			// Example: with stored id A, an incoming B stores B and sets the flag to "N"; an
			// incoming A with PopupType "02" only resets the flag, and A with any other type keeps
			// the stored flag.
			if (!preference.getPopupContentCouponId().equals(getPopupContent().getCouponId())) {
				preference.setPopupContentCouponId(getPopupContent().getCouponId());
				preference.setPopupContentCouponYn("N");
			} else if (getPopupType().equals("02"))
				preference.setPopupContentCouponYn("N");
		}

		if (!TextUtils.isEmpty(getMemberStatus())) {
			preference.setMemberStatus(getMemberStatus());
		}

		// Unlike most fields, an empty value is not skipped: it becomes "N", so the stored value
		// is overwritten on each save.
		if (TextUtils.isEmpty(ServiceYackYn)) {
			ServiceYackYn = "N";
		}
		preference.setServiceYackYn(ServiceYackYn);

		if (!TextUtils.isEmpty(getPeakControlYn())) {
			preference.setPeakControl(getPeakControlYn());
		}

		if (!TextUtils.isEmpty(getPayJoinYn())) {
			preference.setPayJoinYn(getPayJoinYn());
		}

		if (!TextUtils.isEmpty(getUMembershipJoinYn())) {
			preference.setUMembershipJoinYn(getUMembershipJoinYn());
		}

		// No empty check here, so an empty DecidePhone replaces the stored value.
		preference.setDecidePhone(getDecidePhone());

		// Ci, birth year and sex arrive encrypted with a key derived from the token;
		// the app lock flag is reset whenever they change or cannot be read
		if(TextUtils.isEmpty(Ci) ||
				TextUtils.isEmpty(BirthYear) ||
				TextUtils.isEmpty((Sex))
				) {
			// If even one of the three is empty, all three stored values are cleared together and
			// the lock flag is set to 0.
			preference.setCi("");
			preference.setBirth("");
			preference.setGender("");
			preference.setLockAppFlag(0);
		} else {
			// All three values are decrypted before any is stored, so a failure partway through
			// reaches the catch blocks and the stored values are never left half-updated.
			try {
				String newCi = LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(getTokenKey()), getCI());
				// Birth year and sex are URL-decoded as UTF-8 after decryption, while Ci is used
				// exactly as decrypted.
				String newBirth = URLDecoder.decode(LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(getTokenKey()), getBirthYear()), "UTF-8");
				String newGender = URLDecoder.decode(LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(getTokenKey()), getSex()),	"UTF-8");
				// The values and the lock flag are written only when at least one of the three
				// differs from the stored value. Example: stored and incoming are the same except
				// that sex changes, so all three are rewritten and the flag becomes 0; if all
				// three match, the flag keeps its current value.
				if(newCi.equals(preference.getCi()) == false ||
						newBirth.equals(preference.getBirth()) == false ||
						newGender.equals(preference.getGender()) == false
						) {
					preference.setCi(newCi);
					preference.setBirth(newBirth);
					preference.setGender(newGender);
					preference.setLockAppFlag(0);
				}
			} catch(UnsupportedEncodingException e) {
				// Same clearing as the empty-input branch, so a value that cannot be decoded
				// leaves nothing stale behind.
				preference.setCi("");
				preference.setBirth("");
				preference.setGender("");
				preference.setLockAppFlag(0);
			}catch(Exception e){
				// Any other exception thrown in the try block, such as from the decrypt or key
				// calls, gets the same clearing as the encoding failure.
				preference.setCi("");
				preference.setBirth("");
				preference.setGender("");
				preference.setLockAppFlag(0);
			}
		}
		// Runs after either branch of the Ci block, but not after the early return for
		// EmergencyType "30".
		preference.setSubNo(getSubNo());
	}



	/**
	 * Coupon popup fields. In this file only CouponId is read, by savePreference.
	 */
	public static class PopupContentInfo{
		private String CouponId = "";
		private String CouponName = "";
		private String ImageUrl = "";
		private String StoreName = "";
		private String IssueDate = "";
		private String UserName = "";
		
		public String getCouponId() {
			return CouponId;
		}
        
		public void setCouponId(String couponId) {
			CouponId = couponId;
		}
        
		public String getCouponName() {
			return CouponName;
		}
        
		public void setCouponName(String couponName) {
			CouponName = couponName;
		}
        
		public String getImageUrl() {
			return ImageUrl;
		}
        
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
        
		public String getStoreName() {
			return StoreName;
		}
        
		public void setStoreName(String storeName) {
			StoreName = storeName;
		}
        
		public String getIssueDate() {
			return IssueDate;
		}
        
		public void setIssueDate(String issueDate) {
			IssueDate = issueDate;
		}
        
		public String getUserName() {
			return UserName;
		}
        
		public void setUserName(String UserName) {
			this.UserName = UserName;
		}
		
		@Override
		public String toString() {
			// Prints all six fields in declaration order, including UserName.
			return "PopupContentInfo{" +
					"CouponId='" + CouponId + '\'' +
					", CouponName='" + CouponName + '\'' +
					", ImageUrl='" + ImageUrl + '\'' +
					", StoreName='" + StoreName + '\'' +
					", IssueDate='" + IssueDate + '\'' +
					", UserName='" + UserName + '\'' +
					'}';
		}
	}
	
	
	/**
	 * Link target held by ServiceNoticeLinkInfo. It has the same first three fields as
	 * MarketingInfo, none of the link details, and no code in this file reads its values.
	 */
	public static class NoticeInfo{
		private String TargetType = "";
		private String TargetContentType = "";
		private String TargetContentId = "";
		
		public String getTargetType() {
			return TargetType;
		}
        
		public void setTargetType(String targetType) {
			TargetType = targetType;
		}
        
		public String getTargetContentType() {
			return TargetContentType;
		}
        
		public void setTargetContentType(String targetContentType) {
			TargetContentType = targetContentType;
		}
        
		public String getTargetContentId() {
			return TargetContentId;
		}
        
		public void setTargetContentId(String targetContentId) {
			TargetContentId = targetContentId;
		}
		
		@Override
		public String toString() {
			return "NoticeInfo{" +
					"TargetType='" + TargetType + '\'' +
					", TargetContentType='" + TargetContentType + '\'' +
					", TargetContentId='" + TargetContentId + '\'' +
					'}';
		}

	}
	
	
	/**
	 * Link target held by MarketingLinkInfo. It repeats NoticeInfo's three fields without
	 * inheriting from it and adds a content name and web and app link fields.
	 */
	public static class MarketingInfo{
		private String TargetType = "";
		private String TargetContentType = "";
		private String TargetContentId = "";
		private String TargetContentName = "";
		private String TargetLinkType = "";
		private String TargetLinkWebUrl = "";
		private String TargetLinkAppType = "";
		private String TargetLinkAppUrl = "";
		private String TargetLinkAppPackage = "";
		
		public String getTargetType() {
			return TargetType;
		}
        
		public void setTargetType(String targetType) {
			TargetType = targetType;
		}
        
		public String getTargetContentType() {
			return TargetContentType;
		}
        
		public void setTargetContentType(String targetContentType) {
			TargetContentType = targetContentType;
		}
        
		public String getTargetContentId() {
			return TargetContentId;
		}
        
		public void setTargetContentId(String targetContentId) {
			TargetContentId = targetContentId;
		}
        
		public String getTargetContentName() {
			return TargetContentName;
		}
        
		public void setTargetContentName(String targetContentName) {
			TargetContentName = targetContentName;
		}
        
		public String getTargetLinkType() {
			return TargetLinkType;
		}
        
		public void setTargetLinkType(String targetLinkType) {
			TargetLinkType = targetLinkType;
		}
        
		public String getTargetLinkWebUrl() {
			return TargetLinkWebUrl;
		}
        
		public void setTargetLinkWebUrl(String targetLinkWebUrl) {
			TargetLinkWebUrl = targetLinkWebUrl;
		}
        
		public String getTargetLinkAppType() {
			return TargetLinkAppType;
		}
        
		public void setTargetLinkAppType(String targetLinkAppType) {
			TargetLinkAppType = targetLinkAppType;
		}
        
		public String getTargetLinkAppUrl() {
			return TargetLinkAppUrl;
		}
        
		public void setTargetLinkAppUrl(String targetLinkAppUrl) {
			TargetLinkAppUrl = targetLinkAppUrl;
		}
        
		public String getTargetLinkAppPackage() {
			return TargetLinkAppPackage;
		}
        
		public void setTargetLinkAppPackage(String targetLinkAppPackage) {
			TargetLinkAppPackage = targetLinkAppPackage;
		}
		
		/**
		 * Prints all nine fields in declaration order.
		 */
		@Override
		public String toString() {
			return "MarketingInfo{" +
					"TargetType='" + TargetType + '\'' +
					", TargetContentType='" + TargetContentType + '\'' +
					", TargetContentId='" + TargetContentId + '\'' +
					", TargetContentName='" + TargetContentName + '\'' +
					", TargetLinkType='" + TargetLinkType + '\'' +
					", TargetLinkWebUrl='" + TargetLinkWebUrl + '\'' +
					", TargetLinkAppType='" + TargetLinkAppType + '\'' +
					", TargetLinkAppUrl='" + TargetLinkAppUrl + '\'' +
					", TargetLinkAppPackage='" + TargetLinkAppPackage + '\'' +
					'}';
		}
	}
}
