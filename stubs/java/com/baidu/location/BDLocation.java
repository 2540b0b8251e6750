// Stand-in for the Baidu Location SDK (com.baidu.location), written from the app's calls.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61, TypeCriteriaException = 62, TypeNetWorkException = 63,
            TypeOffLineLocation = 66, TypeNetWorkLocation = 161, TypeServerError = 167;
    private int locType = TypeCriteriaException;
    private double latitude = 4.9E-324, longitude = 4.9E-324;
    private float radius;
    private String time, city, province, district, street, addrStr, country;

    public int getLocType() { return locType; }
    public void setLocType(int t) { locType = t; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public float getRadius() { return radius; }
    public void setRadius(float r) { radius = r; }
    public String getTime() { return time; }
    public void setTime(String t) { time = t; }
    public String getCity() { return city; }
    public void setCity(String s) { city = s; }
    public String getProvince() { return province; }
    public void setProvince(String s) { province = s; }
    public String getDistrict() { return district; }
    public void setDistrict(String s) { district = s; }
    public String getStreet() { return street; }
    public void setStreet(String s) { street = s; }
    public String getCountry() { return country; }
    public void setCountry(String s) { country = s; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String s) { addrStr = s; }
}
