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
     * Timeout in milliseconds. A positive maxTime overwrites it, and it never goes back to 6000.
     */
    private long mMaxTime = 6000;
    private LocationClient mLocationManagerProxy;


    public MBDLocationUtil(Context context) {
        mLocationManagerProxy = new LocationClient(context);
        mLocationManagerProxy.registerLocationListener(this);
        intLocation(false);
    }

    private void intLocation(boolean openGps) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系

        option.setOpenGps(false);//可选，默认false,设置是否使用gps
        option.setAddrType("all");//可选，设置地址信息，默认无地址信息
        // Ask for a fix every 3000 ms; the repeated callbacks are what let the timeout check run.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setOpenGps(openGps);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        mLocationManagerProxy.setLocOption(option);
    }

    public void stopLocating() {
        mLocationManagerProxy.unRegisterLocationListener(this);
        mLocationManagerProxy.stop();
    }

    public void startLocating(@Nullable MResponseListener responseListener) {
        startLocating(responseListener, 0, false);
    }

    public void startLocating(@Nullable MResponseListener responseListener, long maxTime, boolean useGPS) {
        // Zero or negative keeps the previous limit, e.g. 0 after an earlier 10000 still waits
        // 10000 ms.
        if (maxTime > 0) {
            mMaxTime = maxTime;
        }
        mStartLocatingTime = System.currentTimeMillis();
        // A null listener is allowed; results are then dropped.
        mResponseListener = responseListener;

        intLocation(useGPS);
        // stopLocating unregistered the listener; each start registers it again.
        mLocationManagerProxy.registerLocationListener(this);
        mLocationManagerProxy.start();
    }

    @Override
    public void onReceiveLocation(BDLocation aMapLocation) {
        if (aMapLocation != null) {
            // The first non-null location ends locating, so each start delivers at most one
            // result.
            stopLocating();
            if (aMapLocation.getLocType() == BDLocation.TypeGpsLocation
                    || aMapLocation.getLocType() == BDLocation.TypeNetWorkLocation
                    || aMapLocation.getLocType() == BDLocation.TypeOffLineLocation) {

                MLocationModel mLocationModel = new MLocationModel();
                mLocationModel.mLatitude = aMapLocation.getLatitude();
                mLocationModel.mCountry = aMapLocation.getCountry();
                mLocationModel.mLongitude = aMapLocation.getLongitude();
                mLocationModel.mTime = aMapLocation.getTime();
                mLocationModel.mAddress = aMapLocation.getAddrStr();
                mLocationModel.mProvince = aMapLocation.getProvince();
                mLocationModel.mCity = aMapLocation.getCity();
                mLocationModel.mCityCode = aMapLocation.getCityCode();
                mLocationModel.mStreet = aMapLocation.getStreet();
                mLocationModel.mDistrict = aMapLocation.getDistrict();
                if (mResponseListener != null) {
                    mResponseListener.process(mLocationModel);
                }
            } else {
                // Other location types are reported as null.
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
