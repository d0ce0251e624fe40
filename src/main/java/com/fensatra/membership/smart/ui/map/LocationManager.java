/*
 * Wraps the fused location provider client. requestUpdateLocation asks for high-accuracy updates
 * every 5 seconds once location permission is granted, and requestRemoveUpdate stops them for the
 * same callback. A boolean flag decides whether removal is attempted: startGoogleService or a
 * granted request sets it, and endGoogleService clears it. The class also reports Play services
 * availability and can build a fixed fallback Location from its constants.
 */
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

public class LocationManager {

    public static final double LOCATION_LAT_SEOUL_CITY_HALL = 37.5662952;
    public static final double LOCATION_LON_SEOUL_CITY_HALL = 126.9779451;

    private boolean mRequestingLocationUpdatesFlag = false;
    private Context mContext;

    FusedLocationProviderClient mFusedLocationClient;

    public LocationManager(Context context) {
        mContext = context;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
    }


    /**
     * The provider name is the given string, and the coordinates come from the two class
     * constants.
     */
    private Location getDefaultLocation() {
        Location defualtLocation = new Location("U+MEMBERS_DEFAULT_LOCATION");
        defualtLocation.setLatitude( LOCATION_LAT_SEOUL_CITY_HALL );
        defualtLocation.setLongitude( LOCATION_LON_SEOUL_CITY_HALL );

        return defualtLocation;
    }

    public int checkPlayServices( ) {
        // Returns the GoogleApiAvailability status code, ConnectionResult.SUCCESS when usable,
        // checked against the application context rather than the stored one.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( mContext.getApplicationContext( ) );
    }

    public void endGoogleService() {
        // Only clears the flag, so updates must be removed before this call; after it,
        // requestRemoveUpdate does nothing.
        mRequestingLocationUpdatesFlag = false;

    }

    /**
     * Removal happens only after startGoogleService or requestUpdateLocation has set the flag and
     * before endGoogleService clears it.
     */
    public void requestRemoveUpdate( LocationCallback locationCallback ) {
        if ( mRequestingLocationUpdatesFlag ) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    public void requestUpdateLocation( LocationCallback locationCallback ) {

        // Interval is in milliseconds; without the permission nothing is requested and the flag is
        // left unchanged.
        LocationRequest locationRequest = LocationRequest.create( )
                .setInterval( 5000 )
                .setPriority( LocationRequest.PRIORITY_HIGH_ACCURACY );

        if ( Utility.checkPermission( mContext, UiConstants.LOCATION_PERMS ) ) {

            // A null Looper makes the client deliver callbacks on the calling thread's Looper.
            mFusedLocationClient.requestLocationUpdates( locationRequest, locationCallback, null );
            // Set here too, so requestRemoveUpdate removes these updates even without startGoogleService.
            mRequestingLocationUpdatesFlag = true;
        }
    }

    public void startGoogleService() {
        // Only sets the flag; it requests no updates itself.
        if ( !mRequestingLocationUpdatesFlag ) {
            mRequestingLocationUpdatesFlag = true;
        }
    }

}
