/*
 * Robolectric shadow for LocationServices whose fused location client is a dynamic proxy. A
 * location update request adds its callback to the static running set and, if the shadowed
 * LocationManager holds a GPS fix, posts that fix to the callback on the main looper. at()
 * prepares this state for a test: it clears the set, grants the location permissions and simulates
 * the fix. Tests therefore call it before the screen requests updates. Because running is static,
 * it carries over between tests unless at() clears it.
 */
package com.fensatra.membership.smart.ui.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Play services' fused location client needs the Play services app, which the host lacks: here it hands each
 * location update request the GPS fix that Robolectric's LocationManager holds (set with ShadowLocationManager).
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    /** The callbacks whose updates run: added by requestLocationUpdates, dropped by removeLocationUpdates. */
    public static final Set<LocationCallback> running = new HashSet<>();

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        // Each call builds a new proxy, so equals and hashCode are answered by identity below and
        // two clients are never equal to each other.
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    if ("requestLocationUpdates".equals(method.getName())) {
                        // The fix is read when updates are requested, so a location simulated
                        // after the request is not delivered to that callback.
                        Location fix = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        for (Object a : args) {
                            if (a instanceof LocationCallback) running.add((LocationCallback) a);
                            if (a instanceof LocationCallback && fix != null) {
                                // Posting instead of calling directly delivers the result only
                                // when the main looper runs, after the caller has finished
                                // registering. With no fix, the callback is registered but never
                                // called.
                                new Handler(Looper.getMainLooper()).post(() -> ((LocationCallback) a).onLocationResult(LocationResult.create(Collections.singletonList(fix))));
                            }
                        }
                    }
                    // The callback to remove is the first argument. Removing one that was never
                    // added changes nothing.
                    if ("removeLocationUpdates".equals(method.getName())) running.remove(args[0]);
                    if ("equals".equals(method.getName())) return proxy == args[0];
                    if ("hashCode".equals(method.getName())) return System.identityHashCode(proxy);
                    // Methods that return Task get an already completed task with a null result,
                    // so listeners attached by callers still run. All other methods, toString
                    // included, return null.
                    return method.getReturnType() == Task.class ? Tasks.forResult(null) : null;
                });
    }

    /** Puts the device at lat/lng, the app allowed to read it. */
    public static void at(double lat, double lng) {
        // Clearing here drops callbacks left in the static set by an earlier test.
        running.clear();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(com.fensatra.membership.smart.ui.common.UiConstants.LOCATION_PERMS);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        org.robolectric.Shadows.shadowOf((LocationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
    }
}
