/*
 * Plain public holder for one location result, filled field by field in
 * MBDLocationUtil.onReceiveLocation.
 */
package com.selnerix.android.util.locate;

public class MLocationModel {
    public String mAddress;
    public String mCity;
    public String mCountry;
    public String mCityCode;
    public String mStreet;
    public String mTime;
    public String mProvince;
    public String mDistrict;

    /**
     * Coordinates default to 0.0, so a model that was never filled reads as 0,0 rather than null.
     */
    public double mLatitude = 0.0;
    public double mLongitude = 0.0;

    @Override
    public String toString() {
        // Debug string that puts a line break before the address, so the address starts on its own
        // line.
        return "MLocationModel{" +
                "mCountry='" + mCountry + '\'' +
                ", mProvince='" + mProvince + '\'' +
                ", mDistrict='" + mDistrict + '\'' +
                ", \nmAddress=[" + mAddress + '\'' +
                ", mCity='" + mCity + '\'' +
                ", mCityCode='" + mCityCode + '\'' +
                ", mStreet='" + mStreet + '\'' +
                ", mTime='" + mTime + '\'' +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                '}';
    }
}
