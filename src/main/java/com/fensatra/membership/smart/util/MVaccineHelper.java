/*
 * Launches the bundled vaccine library's scan screens and runs its rooting check. Each launcher
 * builds an explicit Intent to one of the library's activities and sets option extras. It then
 * starts that activity for a result with MVaccineConsts.REQUEST_CODE, so the calling Activity's
 * onActivityResult receives the outcome. simpleScan is static and synchronized; the other methods
 * need an instance, though none uses instance state. rootingCheck reports its outcome only through
 * log lines and a short toast.
 */
package com.fensatra.membership.smart.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.WellaVik.mVaccine.b2b2c.activity.BackgroundScanActivity;
import com.WellaVik.mVaccine.b2b2c.activity.ScanActivity;
import com.WellaVik.mVaccine.b2b2c.activity.UiScanActivity;
import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.fensatra.membership.smart.consts.MVaccineConsts;

/**************************************************************************/
/**
 * @file MVaccineHelper.java
 * @remark 백신 헬퍼 클래스
 *************************************************************************/
public class MVaccineHelper {
	/**
	 * Opens the same background activity as mini, but with scan_rooting, show_notify and
	 * show_scan_ui false, update_pattern and update_engine true, and dualEngineUpdateUrlType set
	 * to 1.
	 */
	public synchronized static void simpleScan(Activity activity) {
		Intent intent = new Intent(activity, BackgroundScanActivity.class);
		intent.putExtra("update_pattern", true);
		intent.putExtra("update_engine", true);
		intent.putExtra("scan_package", true);
		intent.putExtra("isFgOrBg", false);
		intent.putExtra("target_type", false);
		intent.putExtra("show_update", true);
		intent.putExtra("show_license", false);
		intent.putExtra("show_notify", false);
		intent.putExtra("scan_rooting", false);
		intent.putExtra("rootingexitapp", false);
		intent.putExtra("rootingyesorno", false);
		intent.putExtra("rootingyes", false);
		intent.putExtra("useBlackAppCheck", true);
		intent.putExtra("showBlackAppName", true);
		intent.putExtra("show_about", false);
		intent.putExtra("show_toast", true);
		intent.putExtra("show_warning", false);
		intent.putExtra("backgroundScan", true);
		intent.putExtra("show_scan_ui", false);
		intent.putExtra("dualEngineUpdateUrlType", 1);
		intent.putExtra("useDualEngine", true);
		intent.putExtra("notifyClearable", false);
		intent.putExtra("notifyAutoClear", false);
		// Every launcher here uses this same request code, so the result handler cannot tell them
		// apart by code alone.
		activity.startActivityForResult(intent, MVaccineConsts.REQUEST_CODE);
	}
	
	/**
	 * Opens BackgroundScanActivity with the rooting checks on (scan_rooting and rootingexitapp
	 * true) and a zero rooting_delay_time. It also shows the scan UI and notification, but turns
	 * show_update off.
	 */
	public void mini(Activity activity) {
		Intent intent = new Intent(activity, BackgroundScanActivity.class);
		intent.putExtra("useBlackAppCheck", true);
        intent.putExtra("showBlackAppName", true);
     	intent.putExtra("scan_rooting", true);
    	intent.putExtra("scan_package", true);			
    	intent.putExtra("useDualEngine", true);
      	intent.putExtra("backgroundScan", true);       	
      	intent.putExtra("rootingexitapp", true);
      	intent.putExtra("rootingyesorno", false);
    	intent.putExtra("rootingyes", false);			
    	intent.putExtra("rooting_delay_time", 0);			
      	intent.putExtra("show_update", false);
    	intent.putExtra("show_license", false);
    	intent.putExtra("show_notify", true);
    	intent.putExtra("notifyClearable", false);
      	intent.putExtra("notifyAutoClear", false);
      	intent.putExtra("show_toast", true);
      	intent.putExtra("show_warning", false);    	        	
      	intent.putExtra("show_scan_ui", true);
      	intent.putExtra("show_badge", false);
      	intent.putExtra("bg_rooting", false);
      	intent.putExtra("show_about", true);				
		activity.startActivityForResult(intent, MVaccineConsts.REQUEST_CODE);
	}
	
	/**
	 * Opens ScanActivity instead of the background activity. It adds dualEngineBackground,
	 * backgroundJobForLongTime and useStopDialog, and leaves show_update, show_notify and
	 * show_scan_ui unset.
	 */
	public void full(Activity activity) {
		Intent intent = new Intent(activity, ScanActivity.class);
		intent.putExtra("useBlackAppCheck", true);
        intent.putExtra("showBlackAppName", true);
     	intent.putExtra("scan_rooting", true);
    	intent.putExtra("scan_package", true);			
    	intent.putExtra("useDualEngine", true);
      	intent.putExtra("dualEngineBackground", false);
      	intent.putExtra("backgroundJobForLongTime", true);        	
      	intent.putExtra("useStopDialog", false);					
      	intent.putExtra("rootingexitapp", true);
      	intent.putExtra("rootingyesorno", false);
    	intent.putExtra("rootingyes", false);			
    	intent.putExtra("rooting_delay_time", 0);			
      	
    	intent.putExtra("show_license", false);
      	intent.putExtra("show_toast", true);
      	intent.putExtra("show_warning", false);    	        	
		activity.startActivityForResult(intent, MVaccineConsts.REQUEST_CODE);
	}
	
	/**
	 * Opens UiScanActivity with the same rooting and package flags as full, without full's
	 * dual-engine background, long-job and stop-dialog extras.
	 */
	public void uiFull(Activity activity) {
		Intent intent = new Intent(activity, UiScanActivity.class);
		intent.putExtra("useBlackAppCheck", true);
        intent.putExtra("showBlackAppName", true);
     	intent.putExtra("scan_rooting", true);
    	intent.putExtra("scan_package", true);			
    	intent.putExtra("useDualEngine", true);
      	intent.putExtra("rootingexitapp", true);
      	intent.putExtra("rootingyesorno", false);
    	intent.putExtra("rootingyes", false);	
    	intent.putExtra("rooting_delay_time", 0);	

    	intent.putExtra("show_license", false);
      	intent.putExtra("show_toast", true);
      	intent.putExtra("show_warning", false);
		activity.startActivityForResult(intent, MVaccineConsts.REQUEST_CODE);
	}
	
	public void rootingCheck(Activity activity, final int delayTime){
		 String strIsRooting = "";
		 String[] blackAppArr = new String[2];
		 
		 // Both branches pass the delay through, except that values of zero or below become 0; for
		 // example, -5 is passed as 0.
		 if(delayTime > 0) {
          strIsRooting = CommonUtil.checkRooting(activity, true, blackAppArr, delayTime);
        } else {
          strIsRooting = CommonUtil.checkRooting(activity, true, blackAppArr, 0);
       }			  
        // The library fills blackAppArr, and only element 0 is read, to name the app in the toast
        // for result "4".
        String blackApp = blackAppArr[0];
        Log.d("mVaccine ", "strIsRooting " + strIsRooting);

        // Any result not matched by the branches below, such as "0" or "5", falls through to the
        // last branch and is reported as not rooted.
        if(strIsRooting.equals("1")) {
            //루팅단말입니다.
            Log.d("mVaccine ", "Rooting OK !!");
            Toast.makeText(activity, "루팅 단말 입니다.", Toast.LENGTH_SHORT).show();
        } else if(strIsRooting.equals("2") || strIsRooting.equals("3")) {
            //루팅관련 잠재적유해앱이 설치되었습니다.
            Log.d("mVaccine ", "BlackApp Installed");
            Toast.makeText(activity, "루팅 관련 앱 활동이 탐지되었습니다.", Toast.LENGTH_SHORT).show();

        } else if(strIsRooting.equals("4")) {
            //루팅우회 블랙앱이 설치되었습니다.
            Log.d("mVaccine ", "BlackApp Installed");
            Toast.makeText(activity, blackApp + "루팅 우회 앱이 설치되어 있습니다.", Toast.LENGTH_SHORT).show();
        } else if(strIsRooting.equals("6")) {
            //무결성 검증 실패
            Log.d("mVaccine ", "verify failed");
            Toast.makeText(activity, "무결성 검증에 실패 하였습니다..", Toast.LENGTH_SHORT).show();
        } else {
            //루팅단말이 아닙니다.
            Log.d("mVaccine ", "No Rooting !!");
            Toast.makeText(activity, "루팅 단말이 아닙니다.", Toast.LENGTH_SHORT).show();
        }					
	}
}
