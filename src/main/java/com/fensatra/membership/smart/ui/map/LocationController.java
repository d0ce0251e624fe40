package com.fensatra.membership.smart.ui.map;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.util.Utility;

/**
 * 위치 정보 참조 컨트롤
 */

public class LocationController {


    /**
     * Fallback coordinates used by getDefaultLocation.
     */
    public static final double LOCATION_LAT_SEOUL_CITY_HALL = 37.5662952;
    public static final double LOCATION_LON_SEOUL_CITY_HALL = 126.9779451;
    private Context mContext;

    FusedLocationProviderClient mFusedLocationClient;

    private boolean mRequestingLocationUpdatesFlag = false;


    public LocationController(Context context) {
        mContext = context;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

    }

    //반환 값 에러 처리를 위함.
    private Location getDefaultLocation() {
        Location loc = new Location("U+MEMBERS_DEFAULT_LOCATION");
        loc.setLatitude(LOCATION_LAT_SEOUL_CITY_HALL);
        loc.setLongitude(LOCATION_LON_SEOUL_CITY_HALL);
        return loc;
    }


    public void startGoogleService() {

        // This only sets a flag and requests nothing. requestRemoveUpdate removes updates only
        // while the flag is set (requestUpdateLocation sets it as well), so after endGoogleService
        // a removal is skipped.
        if (!mRequestingLocationUpdatesFlag) {
            mRequestingLocationUpdatesFlag = true;
        }
    }

    public void endGoogleService() {
        mRequestingLocationUpdatesFlag = false;
    }


    public void requestUpdateLocation(LocationCallback locationCallback) {
        // Asks for an update every 5000 ms at high accuracy.
        LocationRequest locationRequest = LocationRequest.create()
                .setInterval(5000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Without location permission, nothing is requested and the callback is never called.
        if (Utility.checkPermission(mContext, UiConstants.LOCATION_PERMS)) {
            // A null looper delivers callbacks on the calling thread's looper.
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            // Set here too, so requestRemoveUpdate removes these updates even without startGoogleService.
            mRequestingLocationUpdatesFlag = true;
        }
    }

    public void requestRemoveUpdate(LocationCallback locationCallback) {
        if (mRequestingLocationUpdatesFlag) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }


    /**
     * Returns the Google Play Services availability status code for this device.
     */
    public int checkPlayServices() {
        // Returns a ConnectionResult code, which is SUCCESS when Play Services is usable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext.getApplicationContext());
    }


}
