// Stand-in for the Baidu Location SDK's BDLocation (a location service, not served): a network location of the
// place that LocationClient's settings name.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String cityCode;
    private final Address address;

    BDLocation(double latitude, double longitude, String city, String cityCode, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.cityCode = cityCode;
        this.address = new Address(address);
    }

    public String getTime() {
        return time;
    }

    /**
     * Always 161 here, while the real SDK returns other types by how the fix went, such as 61 for
     * GPS or 167 for a server error.
     */
    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * A fixed 40 metres, unlike the SDK's measured accuracy.
     */
    public float getRadius() {
        return 40;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public float getSpeed() {
        return 0;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return 0;
    }

    public float getDirection() {
        return 0;
    }

    public int getOperators() {
        return 0;
    }

    public String getLocationDescribe() {
        return "在" + address.address + "附近";
    }

    public List<Poi> getPoiList() {
        return new ArrayList<Poi>();
    }

    @Override
    public String toString() {
        return city + " " + address.address + " (" + latitude + "," + longitude + ")";
    }
}
