/*
 * toBaiduCoordinate runs wgsToGcj first, then the BD-09 rotation and shift. wgsToGcj adds offsets
 * from transformLat and transformLon, both taken relative to longitude 105 and latitude 35. Those
 * offsets are then scaled into degrees with A and EE. Both steps work on {longitude, latitude}
 * arrays.
 */
package com.module.appointment.utils;

/**
 * Turns a device (GPS, WGS-84) position into the BD-09 coordinates that the hospital list is
 * queried with (bdLng, bdLat): WGS-84 to GCJ-02 (the national offset, outside China unchanged),
 * then GCJ-02 to BD-09.
 */
public class CoordinateConverter {

    private static final double PI = Math.PI;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** @return {longitude, latitude} in BD-09 */
    public static double[] toBaiduCoordinate(double lon, double lat) {
        double[] gcj = wgsToGcj(lon, lat);
        double x = gcj[0];
        double y = gcj[1];
        // z and theta are the GCJ point's radius and angle, nudged by small sine and cosine terms
        // before the fixed 0.0065 and 0.006 shift. For input (0, 0) the GCJ step returns the point
        // unchanged, theta becomes 0.000003 and z stays 0. The result is (0.0065, 0.006).
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    private static double[] wgsToGcj(double lon, double lat) {
        // Points outside this rectangle skip the offset but still get the BD-09 shift in
        // toBaiduCoordinate.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lon, lat};
        }
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Scales the raw transform values into degrees of latitude and longitude. The longitude
        // scale also divides by cos(latitude).
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lon + dLon, lat + dLat};
    }

    /**
     * x is longitude - 105 and y is latitude - 35. A polynomial plus sine terms gives the raw
     * latitude shift that wgsToGcj scales.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Same shape as transformLat with its own coefficients, and it gives the raw longitude shift.
     */
    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
