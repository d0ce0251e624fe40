/*
 * Base activity that gets a location for an event id chosen by the caller and reports it through
 * the abstract onLocation with a Result. The flow checks membership, runtime permission,
 * location-service terms agreement and the device location setting in turn. A missing step leads
 * to a permission request, a terms dialog backed by the VGQ30 lookup and an agree request, or a
 * settings dialog. Event ids travel as network refdata, through tmpEventId across the permission
 * prompt and through mEventId across the settings screen and the fix. Only a real fix carries a
 * device location; every other report uses the fixed default location.
 */
package com.fensatra.membership.smart.ui.common;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.android.volley.VolleyError;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VGA30Data;
import com.fensatra.membership.smart.network.data.VGQ30Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.center.AgreementDetailActivity;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.map.LocationActivity;
import com.fensatra.membership.smart.ui.map.LocationController;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.LocationUtility;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

public abstract class BaseLocationActivity extends BaseActivity {

	/**
	 * Created lazily in checkPlacementInfo and released by clearLocationManager after the first
	 * fix or on destroy.
	 */
	private LocationController locationManager;

	/**
	 * Event id of the pending fix or settings visit; read by the location listener and by
	 * getEventId.
	 */
	private int			mEventId;

	/**
	 * Terms id from the last successful VGQ30 response; sent with the agree request and opened by
	 * the terms link.
	 */
	private String		mTermsId;

	private static int	REQUEST_ACTION_APPLICATION_DETAILS_SETTINGS	= 99;

	/**
	 * NO_MEMBER for non-members, NOT_AGREE for refused terms or a disabled location setting,
	 * NO_PERMISSION for a refused runtime permission or event 0 without permission, and FAIL for
	 * server errors, pre-M devices without permission or missing permission in
	 * getNoTermsLocationInfo.
	 */
	public enum Result {
		SUCCESS, FAIL, NOT_AGREE, NO_MEMBER, NO_PERMISSION
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected abstract void onLocation(int eventId, Result result, Location location);

	/**
	 * With permission and stored terms agreement it goes on to the device-setting check; with
	 * permission but no agreement it first asks the server through getLocationTerms.
	 */
	public void getLocationInfo(int eventId) {
		if (DisplayUtil.isMemberNone()) {
			onLocation(eventId, Result.NO_MEMBER, getDefaultLocation());
		} else {
			if (Utility.checkPermission(this, LOCATION_PERMS)) {
				if (LocationUtility.isLocationTerms()) {// 위치기반서비스 사용 & 해지 요청
					checkPlacementInfo(eventId);
				} else {
					getLocationTerms(eventId);
				}
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// 권한 없음
					tmpEventId = eventId;
					// tmpEventId keeps the event until onRequestPermissionsResult resumes the
					// flow.
					requestPermissions(LOCATION_PERMS, REQUEST_PERMISSION_LOCATION);
				} else {
					// Before Android M there is no runtime prompt, so a missing permission ends as
					// FAIL.
					onLocation(eventId, Result.FAIL, getDefaultLocation());
				}
			}
		}
	}

	/**
	 * Set by both callback overloads, and each call overwrites it.
	 */
	private Callback mCallback;

	public interface Callback {
		void onSuccess();

		void onCancel();
	}

	/**
	 * 위치기반 서비스 & 권한 설정을 하고 callback 호출 합니다.
	 * @param eventId
	 * @param callback
	 */
	public void getLocationInfo(int eventId, Callback callback) {
		// Unlike the other overload, this skips the member check and checks terms before
		// permission.
		mCallback = callback;
		if (LocationUtility.isLocationTerms()) {// 위치기반서비스 사용 & 해지 요청
			if (Utility.checkPermission(this, LOCATION_PERMS)) {
				checkPlacementInfo(eventId);
				// onSuccess fires as soon as the placement check starts, before any fix arrives;
				// the location itself still comes through onLocation.
				mCallback.onSuccess();
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// 권한 없음
					tmpEventId = eventId;
					requestPermissions(LOCATION_PERMS, REQUEST_PERMISSION_LOCATION);
				}
				// onCancel fires even right after a permission prompt; a later grant still
				// continues the flow through onRequestPermissionsResult and onLocation.
				mCallback.onCancel();
			}
		} else {
			// The terms dialog carries the event, and the callback is not called on this path: the
			// outcome comes through onLocation.
			showTermsDialog(eventId);
		}
	}

	/**
	 * Never prompts: missing permission gives FAIL and missing terms or device setting gives
	 * NOT_AGREE; checkPlacementInfo is reached only when the setting is on, so its settings dialog
	 * cannot open from here.
	 */
	public void getNoTermsLocationInfo(int eventId) {
		if (DisplayUtil.isMemberNone()) {
			onLocation(eventId, Result.NO_MEMBER, getDefaultLocation());
		} else {
			if (Utility.checkPermission(this, LOCATION_PERMS)) {
				if (LocationUtility.isLocationTerms()) {// 위치기반서비스 사용 & 해지 요청
					if (LocationUtility.isPlacementInfoOn(getApplicationContext())) {
						checkPlacementInfo(eventId);
					} else {
						onLocation(eventId, Result.NOT_AGREE, getDefaultLocation());
					}
				} else {
					onLocation(eventId, Result.NOT_AGREE, getDefaultLocation());
				}
			} else {
				onLocation(eventId, Result.FAIL, getDefaultLocation());
			}
		}
	}

	// 기본 위치 (서울)
	protected Location getDefaultLocation() {
		// The provider string only labels the Location object.
		Location location = new Location("U+MEMBERS_DEFAULT_LOCATION");
		location.setLatitude(37.5662952);
		location.setLongitude(126.9779451);

		return location;
	}

	private void checkPlacementInfo(int eventId) {
		checkPlacementInfo(eventId, false);
	}

	/**
	 * When the device setting is off, isCancelable chooses between reporting NOT_AGREE and showing
	 * the settings dialog.
	 */
	protected void checkPlacementInfo(int eventId, boolean isCancelable) {
		if (LocationUtility.isPlacementInfoOn(getApplicationContext())) {// 위치정보 사용 체크
			// Event id 0 asks for no fix: it reports SUCCESS or NO_PERMISSION with the default
			// location at once.
			if (eventId == 0) {
				if (Utility.checkPermission(this, LOCATION_PERMS)) {
					onLocation(eventId, Result.SUCCESS, getDefaultLocation());
				} else {
					onLocation(eventId, Result.NO_PERMISSION, getDefaultLocation());
				}
			} else {
				if (locationManager == null) locationManager = new LocationController(getApplicationContext());
				locationManager.startGoogleService();
				// Stored before requesting updates so the listener reports the fix against this
				// event; a second call before the fix arrives replaces it.
				mEventId = eventId;
				locationManager.requestUpdateLocation(mLocationListener);
			}
		} else {
			if (isCancelable) {
				onLocation(eventId, Result.NOT_AGREE, getDefaultLocation());
			} else {
				showSettingDialog(eventId);
			}
		}
	}

	private void showTermsDialog(final int eventId) {

		DialogFactory.newTwoButtonLinkDialog(
				this,
				getString(R.string.location_service_terms_title),
				getString(R.string.location_service_terms_body),
				getString(R.string.terms_detail),
				R.string.disagree,
				R.string.agree,
				new OnDialogEventListener() {

					@Override
					public void onDialogButtonClick(int dialogId, int id, Object data) {

						// The right button records agreement on the server, the link opens the
						// terms text and leaves the flow pending, and any other button reports
						// NOT_AGREE.
						switch (id) {
							case DialogConstant.BUTTON_RIGHT:
								setLocationTerms(eventId, "Y");
								break;

							case DialogConstant.BUTTON_LINK:
								// 위치기반 서비스 이용약관
								ULog.debug("BUTTON_LINK Press : " + mTermsId);
								Intent intent = new Intent(BaseLocationActivity.this, AgreementDetailActivity.class);
								intent.putExtra("key_id", mTermsId);
								intent.putExtra("key_title", getString(R.string.location_service_terms_title));
								startActivity(intent);
								break;

							default:
								onLocation(eventId, Result.NOT_AGREE, getDefaultLocation());
								break;
						}
					}
				}).show();
	}

	protected void showSettingDialog(final int eventId) {
		DialogFactory.newTwoButtonDialog(
				this,
				getString(R.string.location_setting_use_title),
				getString(R.string.location_setting_use_body),
				R.string.cancel,
				R.string.setting_check,
				new OnDialogEventListener() {

					@Override
					public void onDialogButtonClick(int dialogId, int id, Object data) {
						// Confirming opens the system location settings and keeps the event in
						// mEventId without calling onLocation; cancelling reports NOT_AGREE.
						switch (id) {
							case DialogConstant.BUTTON_RIGHT:
								skipCheckPassword();
								Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
								startActivity(intent);
								mEventId = eventId;
								break;

							default:
								onLocation(eventId, Result.NOT_AGREE, getDefaultLocation());
								break;
						}
					}
				}).show();
	}

	/**
	 * Same dialog, but also notifies the callback: onSuccess after the settings screen opens,
	 * onCancel after the NOT_AGREE report.
	 */
	protected void showSettingDialog(final int eventId, Callback callback) {
		mCallback = callback;
		DialogFactory.newTwoButtonDialog(
				this,
				getString(R.string.location_setting_use_title),
				getString(R.string.location_setting_use_body),
				R.string.cancel,
				R.string.setting_check,
				new OnDialogEventListener() {

					@Override
					public void onDialogButtonClick(int dialogId, int id, Object data) {
						switch (id) {
							case DialogConstant.BUTTON_RIGHT:
								skipCheckPassword();
								Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
								startActivity(intent);
								mEventId = eventId;
								if (mCallback != null) mCallback.onSuccess();
								break;

							default:
								onLocation(eventId, Result.NOT_AGREE, getDefaultLocation());
								if (mCallback != null) mCallback.onCancel();
								break;
						}
					}
				}).show();
	}

	/**************************************
	 * Location Terms Network Controller
	 **************************************/
	protected void getLocationTerms(int eventId) {
		showProgressDialog(false);
		// eventId travels as refdata and comes back in the response handlers.
		NetworkController.getInstance().requestVGQ30(this, eventId);
	}

	protected void setLocationTerms(int eventId, String agree) {
		showProgressDialog(false);
		// Sends the agreement with the terms id from the last VGQ30 response.
		NetworkController.getInstance().requestLocationTermsAgree(this, mTermsId, agree, eventId);
	}

	/**************************************
	 * NetworkRequest Callback
	 **************************************/

	@Override
	public void onResponseSuccess(String tag, Object refdata, Object response) {
		super.onResponseSuccess(tag, refdata, response);

		if ("VGQ30".equals(tag)) {
			// refdata is the boxed event id that was passed when the request was made.
			int eventId = (int) refdata;

			NfcSgwData nfcSgwData = (NfcSgwData) response;
			VGQ30Data data = (VGQ30Data) nfcSgwData.getData("VGQ30");
			if ("200".equals(data.getCode())) {
				String isAgree = data.getLocationTermsYn();
				UPreference.getInstance().setLocationServiceYackYN(isAgree);
				mTermsId = data.getLocationTermsId();

				// An agreed user goes on to the device-setting check; otherwise the terms dialog
				// asks for agreement, and the progress dialog closes after either branch.
				if ("Y".equals(isAgree)) {// 위치기반서비스 사용 & 해지 요청
					if (LocationUtility.isLocationTerms()) {// 단말 설정값 체크 추가
						checkPlacementInfo(eventId);
					}
				} else {
					showTermsDialog(eventId);
				}
			} else {
				// A response code other than 200 ends the flow as FAIL.
				onLocation(eventId, Result.FAIL, getDefaultLocation());
			}
			dismissProgressDialog();
		} else if ("VGA30".equals(tag)) {
			int eventId = (int) refdata;

			NfcSgwData nfcSgwData = (NfcSgwData) response;
			VGA30Data data = (VGA30Data) nfcSgwData.getData("VGA30");
			if ("200".equals(data.getCode())) {
				// Once agreement is accepted, the local flag is set to Y and the flow continues to
				// the device-setting check.
				UPreference.getInstance().setLocationServiceYackYN("Y");
				checkPlacementInfo(eventId);
			} else {
				showToast(data.getMessage());
				onLocation(eventId, Result.FAIL, getDefaultLocation());
			}
			dismissProgressDialog();
		}
	}

	@Override
	public void onResponseError(String tag, Object refdata, VolleyError error) {
		super.onResponseError(tag, refdata, error);

		// A network failure on either request ends as FAIL, and for VGA30 an error toast is also
		// shown.
		if ("VGQ30".equals(tag)) {
			int eventId = (int) refdata;
			onLocation(eventId, Result.FAIL, getDefaultLocation());
			dismissProgressDialog();
		} else if ("VGA30".equals(tag)) {
			int eventId = (int) refdata;
			showToast(NetworkUtil.getErrorMessage(this, tag, error));
			onLocation(eventId, Result.FAIL, getDefaultLocation());
			dismissProgressDialog();
		}
	}

	/**
	 * Reads the last location of each result; the first non-null one is reported and updates are
	 * removed, so the request is one-shot, while results without a location are ignored and
	 * updates continue.
	 */
	private LocationCallback mLocationListener = new LocationCallback() {

		@Override
		public void onLocationResult(LocationResult locationResult) {
			Location location = locationResult.getLastLocation();
			if (location != null) {
				onLocation(mEventId, Result.SUCCESS, location);
				clearLocationManager();
			}
		}
	};

	/**
	 * Coordinates are passed as strings under lat and lon; the overload below passes an empty
	 * title.
	 */
	public void goLocationActivity(String contentType, String contentId, String brandId, String lat, String lon,
			boolean isMove, String title) {
		Intent intent = new Intent(this, LocationActivity.class);
		intent.putExtra("contentType", contentType);
		intent.putExtra("contentId", contentId);
		intent.putExtra("brandId", brandId);
		intent.putExtra("lat", lat);
		intent.putExtra("lon", lon);
		intent.putExtra("move", isMove);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	public void goLocationActivity(String contentType, String contentId, String brandId, String lat, String lon,
			boolean isMove) {
		goLocationActivity(contentType, contentId, brandId, lat, lon, isMove, "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops updates so the listener cannot report to a destroyed activity.
		clearLocationManager();
	}

	/**
	 * Setting the field to null lets the next checkPlacementInfo build a fresh controller.
	 */
	private void clearLocationManager() {
		if (locationManager != null) {
			locationManager.requestRemoveUpdate(mLocationListener);
			locationManager.endGoogleService();
			locationManager = null;
		}
	}

	protected int getEventId() {
		return mEventId;
	}

	/**
	 * Event id held across the runtime permission prompt.
	 */
	private int tmpEventId;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == REQUEST_PERMISSION_LOCATION) {
			ULog.debug("onRequestPermissionsResult() requestCode : " + requestCode);
			// Each pass checks the whole permission set, so one check decides the result; a null
			// or empty permissions array leaves hasPermission false.
			boolean hasPermission = false;
			if (permissions != null) {
				for (String permission : permissions) {
					ULog.debug("onRequestPermissionsResult() permissions : " + permission);
					hasPermission = Utility.checkPermission(this, LOCATION_PERMS);
					// 권한부여 하나라도 없으면 false 로 판단
					if (!hasPermission) break;
				}
			}

			if (!hasPermission) {
				// A denied permission whose rationale is no longer shown means the user will not
				// be asked again, so only the app settings screen can grant it.
				boolean isDoNotShowAgainDialog = false;
				for (int i = 0; i < permissions.length; i++) {// 권한 여러개 요청했다면 일부분만 거부하더라도 다음부터 묻지 않을수도 있음.
					if ((grantResults[i] == PackageManager.PERMISSION_DENIED) && // 권한 거부 상태이고
							(!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]))) {// showRequestPermissionRationale 로 판단할수 있음.
						isDoNotShowAgainDialog = true;
						break;
					}
				}
				ULog.debug("Check permission : " + hasPermission + " , isDoNotShowAgainDialog : " + isDoNotShowAgainDialog);

				if (isDoNotShowAgainDialog) {
					doNotShowAgainDialog();
				}
				// NO_PERMISSION is reported whether or not the settings dialog appears.
				onLocation(tmpEventId, Result.NO_PERMISSION, getDefaultLocation());
			} else {
				// Once permission is granted, the flow resumes where getLocationInfo stopped, at
				// the terms check.
				if (LocationUtility.isLocationTerms()) {
					checkPlacementInfo(tmpEventId);
				} else {
					getLocationTerms(tmpEventId);
				}
			}
		}
	}

	/**
	 * Confirming opens this app's system details screen; any other button does nothing.
	 */
	private void doNotShowAgainDialog() {
		String body = String.format(getString(R.string.permission_necessary_body),
				getString(R.string.permission_location));
		DialogFactory.newTwoButtonDialog(this, getString(R.string.alarm), body, new OnDialogEventListener() {

			@Override
			public void onDialogButtonClick(int dialogId, int id, Object data) {
				switch (id) {
					case DialogConstant.BUTTON_RIGHT:
						Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
						Uri uri = Uri.parse("package:" + getPackageName());
						intent.setData(uri);
						startActivity(intent);
						break;

					default:
						break;
				}
			}
		}, true).show();
	}
}
