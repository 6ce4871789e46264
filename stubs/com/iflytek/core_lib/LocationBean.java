// Stand-in for the iFlytek guide library's location bean (vendor code, absent): the page sends and
// receives it as JSON with "latitude", "longitude" and "name".
package com.iflytek.core_lib;

public class LocationBean {

    private String latitude;
    private String longitude;
    private String name;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }
}
