/*
 * Wraps a Baidu LocationClient to get one location result and pass it to an MResponseListener.
 * startLocating records the start time, reapplies the options, registers this object and starts
 * the client. onReceiveLocation stops the client on the first non-null callback. It delivers an
 * MLocationModel for GPS, network or offline fixes and null for any other type. Null callbacks are
 * ignored until mMaxTime has passed since the start, and then null is delivered. The listener,
 * start time and timeout are fields shared between the start call and the callback.
 */
package com.selnerix.android.util.locate;

import android.content.Context;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selnerix.android.util.handler.MResponseListener;

/**
 * 百度定位工具类
 */
public class MBDLocationUtil implements BDLocationListener {

    private MResponseListener mResponseListener;
    private long mStartLocatingTime = 0;
    /**
     * Timeout in milliseconds. It defaults to 6000 and keeps the last positive value passed to
     * startLocating.
     */
    private long mMaxTime = 6000;
    private LocationClient mLocationClient;


    public MBDLocationUtil(Context context) {
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(this);
        // The constructor only registers and configures. Nothing is located until startLocating,
        // which applies the options again.
        intLocation(false);
    }

    private void intLocation(boolean openGps) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系

        // Overridden by setOpenGps(openGps) below, so the caller's flag is the one that takes
        // effect.
        option.setOpenGps(false);//可选，默认false,设置是否使用gps
        option.setAddrType("all");//可选，设置地址信息，默认无地址信息
        // Requests a callback every 3000 ms. The timeout in onReceiveLocation is only checked when
        // a callback arrives, so it takes effect at the first callback at or after mMaxTime.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setOpenGps(openGps);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        mLocationClient.setLocOption(option);
    }

    public void stopLocating() {
        mLocationClient.unRegisterLocationListener(this);
        mLocationClient.stop();
    }

    public void startLocating(@Nullable MResponseListener responseListener) {
        startLocating(responseListener, 0, false);
    }

    public void startLocating(@Nullable MResponseListener responseListener, long maxTime, boolean useGPS) {
        // A maxTime of 0 or less keeps the earlier timeout. For example, startLocating(l) passes
        // 0, so mMaxTime stays at 6000 or at the last positive value given.
        if (maxTime > 0) {
            mMaxTime = maxTime;
        }
        mStartLocatingTime = System.currentTimeMillis();
        mResponseListener = responseListener;

        intLocation(useGPS);
        // stopLocating unregistered the listener; each start registers it again.
        mLocationClient.registerLocationListener(this);
        mLocationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            // Any non-null result, whatever its type, ends this locating run before it is
            // delivered.
            stopLocating();
            // Only these three types count as a fix. Any other location type is passed on as null.
            if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation) {

                MLocationModel mLocationModel = new MLocationModel();
                mLocationModel.mLatitude = location.getLatitude();
                mLocationModel.mCountry = location.getCountry();
                mLocationModel.mLongitude = location.getLongitude();
                mLocationModel.mTime = location.getTime();
                mLocationModel.mAddress = location.getAddrStr();
                mLocationModel.mProvince = location.getProvince();
                mLocationModel.mCity = location.getCity();
                mLocationModel.mCityCode = location.getCityCode();
                mLocationModel.mStreet = location.getStreet();
                mLocationModel.mDistrict = location.getDistrict();
                if (mResponseListener != null) {
                    mResponseListener.process(mLocationModel);
                }
            } else {
                if (mResponseListener != null) {
                    mResponseListener.process(null);
                }
            }
        } else if (System.currentTimeMillis() - mStartLocatingTime >= mMaxTime) {
            stopLocating();
            if (mResponseListener != null) {
                mResponseListener.process(null);
            }
        }
    }

}
