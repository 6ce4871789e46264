/*
 * A process-wide singleton with two independent helpers. One asks the platform LocationManager for
 * each enabled provider's cached fix and keeps the newest by timestamp, without starting any
 * location request. The other computes the haversine great-circle distance on a sphere. Points are
 * passed and returned as longitude first, then latitude.
 */
package com.taltalio.ehealthcard.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lorvivan.ehui.utils.AppUtils2;

/**
 * The device's last known position (no fresh fix is requested) and distances between points.
 */
public class LocationUtil {

    private static final LocationUtil INSTANCE = new LocationUtil();
    /**
     * The equatorial radius in metres. Using it for every latitude makes the distance a spherical
     * approximation.
     */
    private static final double EARTH_RADIUS_M = 6378137.0;

    public static LocationUtil getInstance() {
        return INSTANCE;
    }

    /**
     * {longitude, latitude} of the newest last-known fix of any provider; {0, 0} when there is
     * none or location access is not granted.
     */
    public double[] getLastKnownLocation() {
        Location best = null;
        LocationManager manager = (LocationManager) AppUtils2.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            // true limits the list to enabled providers.
            for (String provider : manager.getProviders(true)) {
                try {
                    // A provider whose permission is missing throws SecurityException and is
                    // skipped, so the others are still checked.
                    Location l = manager.getLastKnownLocation(provider);
                    // The later getTime() wins whatever its accuracy; e.g. a network fix from a
                    // minute ago beats a GPS fix from an hour ago.
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                } catch (SecurityException ignored) {
                }
            }
        }
        return best == null ? new double[]{0, 0} : new double[]{best.getLongitude(), best.getLatitude()};
    }

    /** Great-circle distance in metres between two points given as longitude, latitude. */
    public double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1), radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2, b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine formula: s is the central angle in radians. For example, (0, 0) to (1, 0)
        // gives s ≈ 0.01745 rad, about 111,319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS_M;
    }
}
