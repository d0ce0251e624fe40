/*
 * Collects user and device values for analytics, mostly by reading UPreference, and pushes some of
 * them to Firebase as user properties. setGAClientID fetches the app instance ID asynchronously
 * and caches it. Until that callback has run, getGAClientID returns whatever was stored earlier.
 * getMemberLevel and getKokName both read the first membership row from the local database, and
 * getMemberLevel also sets the "member_type" property as a side effect.
 */
package com.fensatra.membership.smart.util;

import android.content.Context;
import android.os.Build;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.data.MembershipData;

import java.util.HashMap;
import java.util.List;

public class GAUtil {

	/**
	 * Turns DisplayUtil.isMember() into the "Y"/"N" strings that the analytics values here use.
	 */
	public static String isLogin() {
		if(DisplayUtil.isMember()) {
			return "Y";
		}else {
			return "N";
		}
		
	}
	
	
	
	public static String getLoginType() {
		return UPreference.getInstance().getLoginType();
	};
	
	
	public static String getSVCUserID() {
		return UPreference.getInstance().getUserId();
	}
	
	
	
	public static void setGAClientID(Context context) {
		
		// The listener runs later, when the task completes. The no-argument setUserProperty() runs
		// even if the task failed, while client_id is stored and sent only on success.
		UGoogleAnalytics.with(context).getFirebaseAnalytics().getAppInstanceId().addOnCompleteListener( (task)-> {
				
				UGoogleAnalytics.with(context).setUserProperty();
	    		
	    		if (task.isSuccessful()) {
	    			UPreference.getInstance().setGAClientID(task.getResult());
	    			UGoogleAnalytics.with(context).setUserProperty("client_id", task.getResult());
	    			
	    		}
	        
		});
		
		
	}
	
	public static String getGAClientID( ) {
		return UPreference.getInstance().getGAClientID();
	}
	
	public static String getNetworkInfo() {
		return Utility.getLocalIpAddress();
	}
	
	public static String getOperatorSimpleName(Context context) {
		// -1 means no carrier matched. Any other index is used directly in the resource array, so
		// it must fall within that array's bounds.
		int index = Utility.getOperatorSimpleNameIndex(context);
		if(index == -1)
			return null;
		String array[] = context.getResources().getStringArray(R.array.array_carrier_simple_name);
		return array[index];
	}

	
	public static String getVersion() {
		// For example, "Android 13, SDK 33".
		return "Android " + Build.VERSION.RELEASE + ", SDK " + Build.VERSION.SDK_INT;
	}
	
	
	public static String getPhoneNumber() {
		return UPreference.getInstance().getUserPhone();
	}
	
	public static String getUserID() {
		return UPreference.getInstance().getUserId();
	}
	
	public static String getJoinNumber() {
		return UPreference.getInstance().getSubNo();
	}
	
	
	public static String getGender() {
		return UPreference.getInstance().getGender();
	}
	
	
	public static String getBirth() {
		return UPreference.getInstance().getBirth();
	}
	
	public static String getAppPushAgreement() {
		return UPreference.getInstance().getADAppPush();
	}
	
	public static String getSMSAgreement() {
		return UPreference.getInstance().getADSMSAlarm();
	}
	
	public static String getLocationAgreement() {
		return UPreference.getInstance().getLocationServiceYackYN();
	}
	
	public static String getAgeRange() {
		// Buckets the age computed from the stored birth value. For example, 35 gives "30s", 7
		// gives "7" and 105 gives "105". Below 1 or from 110 up gives "0", which is then turned
		// into a blank.
		int age = DateUtil.getAge(getBirth());
		String age_range = "0";
		if(age <1) { // 에러의 경우 나이대를 구할 수 없음
			
		}else if(age <10) { // 10 미만인 경우 나이를 표시함
			age_range = String.valueOf(age);
		}else if(age <20) { 
			age_range = "10s";
		}else if(age <30) { 
			age_range = "20s";
		}else if(age <40) { 
			age_range = "30s";
		}else if(age <50) { 
			age_range = "40s";
		}else if(age <60) { 
			age_range = "50s";
		}else if(age <70) { 
			age_range = "60s";
		}else if(age <80) { 
			age_range = "70s";
		}else if(age <90) { 
			age_range = "80s";
		}else if(age <100) { 
			age_range = "90s";
		}else if(age < 110) { // 100살 이상인 경우
			age_range = String.valueOf(age);
		}else {
			age_range = "0";
		}
		
		// "0" marks an unknown age, and it is sent as a single space, the same blank value
		// getMemberLevel uses.
		if(age_range.equals("0")) {
			age_range = " ";
		}
		return age_range;
	}
	
	
	public static String getMemberLevel(Context context) {
		DatabaseManager db_manager = DatabaseManager.getSingleton(context.getApplicationContext());
		
		MembershipData data = null;
		List<HashMap<String, String>> graph_membership_result;
		// The same request type goes to the query and to MembershipData. Only the first row is
		// used.
		graph_membership_result = db_manager.requestDataBase(RequestTypeDb.readUPlusMembership,null);
		// A null or empty query result leaves data null, which takes the blank branch below.
		if (graph_membership_result != null && !graph_membership_result.isEmpty()) {
			data = new MembershipData(graph_membership_result.get(0),  RequestTypeDb.readUPlusMembership);
		}
		if(data == null) {
			// The property is still set, so any level set earlier is overwritten with a blank.
			UGoogleAnalytics.with(context).getFirebaseAnalytics().setUserProperty("member_type", " ");
			return " ";
		}else {
			UGoogleAnalytics.with(context).getFirebaseAnalytics().setUserProperty("member_type", data.getCardLevel());
			return data.getCardLevel();
		}
	}
	
	public static String getTelecomType() {
		// The other-telecom check runs first, so a user who matches both checks is reported as
		// "타사".
		if(DisplayUtil.isOtherTelecomUser()) { // 타사
			return "타사";
		}else if(DisplayUtil.isMember()) { // 자사
			return "자사";
		}else { // 모름
			return "";
		}
	}
	
	/**************************************
	 * 멤버십 정보의 메이플러스 유형 이름
	 **************************************/
	public static String getKokName(Context context) {
		DatabaseManager db_manager = DatabaseManager.getSingleton(context.getApplicationContext());
		
		MembershipData data = null;
		List<HashMap<String, String>> graph_membership_result;
		graph_membership_result = db_manager.requestDataBase(RequestTypeDb.readUPlusMembership,null);
		if (graph_membership_result != null && !graph_membership_result.isEmpty()) {
			data = new MembershipData(graph_membership_result.get(0),  RequestTypeDb.readUPlusMembership);
		}
		if(data == null) {
			return "";
		}else {
			// Maps the row's MePlus code to its display name through DisplayUtil.
			return  DisplayUtil.getCategoryStr(context, data.getMePlusCode());
		}
	}
	
	public static String getServiceAgreement() { // Y : 하나만 동의했으면 Y, 하나도 안 했으면 N
		// Lower-casing makes "Y" and "y" count the same, and one agreement is enough. Each getter
		// must return non-null, or toLowerCase throws.
		if (UPreference.getInstance().getADAppPush().toLowerCase().equals("y")
				|| UPreference.getInstance().getADSMSAlarm().toLowerCase().equals("y")
				|| UPreference.getInstance().getAdsAgreeYackYN().toLowerCase().equals("y") ) {
			return "Y";
		}else {
			return "N";
		}
		
	}
	
}
