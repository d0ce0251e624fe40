/*
 * Gathers location helpers. One check tells whether the device has GPS or network location turned
 * on. Another tells whether the user agreed to the location terms stored in preferences. Two
 * methods turn latitude and longitude into an address. findAddress hands the work to the map SDK's
 * reverse geocoder and reports through the caller's listener. getGeocoderAddress asks the platform
 * Geocoder and returns a string, which stays empty when nothing is found or the lookup fails.
 */
package com.fensatra.membership.smart.util;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapReverseGeoCoder;

/**************************************************************************/
/**
 * @remark 위치정보 이용약관 관련 유틸리티
 *************************************************************************/
public class LocationUtility {
    /************************************************************************/
    /** 단말 위치서비스 활성화 상태 여부 */
    /************************************************************************/
	public static boolean isPlacementInfoOn(Context pContext) {
		// Each provider is queried in its own try block, so an exception from one leaves its flag
		// false without hiding the other provider's answer.
		LocationManager locationManager = (LocationManager) pContext.getSystemService(Context.LOCATION_SERVICE);

		boolean isWifiProviderEnabled = false;
		boolean isGpsProviderEnabled = false;

		try {
			isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
		}

		try {
			isWifiProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch(Exception e) {
		}

		if (isGpsProviderEnabled || isWifiProviderEnabled) {
			return true;
		}
        return false;
	}

    /************************************************************************/
    /** 이용약관 동의 여부 */
    /************************************************************************/
	public static boolean isLocationTerms() {
        // Only the exact string "Y" counts as agreement; any other stored value, including
        // lowercase "y", yields false.
        return UPreference.getInstance().getLocationServiceYackYN().equals("Y");
	}

    /************************************************************************/
    /** 위도, 경도로 주소 정보 가져오기 */
    /************************************************************************/
	public static void findAddress(Activity activity, double mLat, double mLon, MapReverseGeoCoder.ReverseGeoCodingResultListener mReverseGeoCodingResultListener) {
		MapPoint mapPoint = MapPoint.mapPointWithGeoCoord(mLat, mLon);
		// The API key comes from a string resource, and the address arrives later through the
		// listener rather than as a return value.
		MapReverseGeoCoder mapReverseGeoCoder = new MapReverseGeoCoder(activity.getString(R.string.daum_api_key), mapPoint, mReverseGeoCodingResultListener, activity);
		mapReverseGeoCoder.startFindingAddress();
	}

	public static String getGeocoderAddress(Context appContext, double mLat, double mLon, boolean fullAddress) {
		String strGeocoderAddress = "";
		Geocoder mGeoCoder = new Geocoder(appContext, Locale.KOREA);
		List<Address> mAddress = null;
		try {
			// Asks for at most one match, and waits for the platform's answer before continuing.
			mAddress = mGeoCoder.getFromLocation(mLat, mLon, 1);
			if (mAddress == null) return strGeocoderAddress;

			if (mAddress != null && mAddress.size() > 0) {
				Address currentAddress = mAddress.get(0);
				// A true flag returns the first formatted address line; false returns only the
				// thoroughfare part, which may itself be null.
				if (fullAddress) {
					strGeocoderAddress = currentAddress.getAddressLine(0).toString();
				} else {
					strGeocoderAddress = currentAddress.getThoroughfare();
				}

			}
		} catch (IOException e) {
            ULog.error(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strGeocoderAddress;
	}
}
