/*
 * Opens a Baidu map centred on one coordinate with a marker on it. Callers start it through
 * goToMap, which puts lat and lng into the intent. onCreate reads them back, adds a marker overlay
 * at that point and animates the camera there at zoom 16. The activity's onResume, onPause and
 * onDestroy callbacks are forwarded to the MapView.
 */
package com.selnerix.android.ui.scanandmap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.selnerix.android.R;
import com.selnerix.android.base.BaseActivity;

public class MapViewBDActivity extends BaseActivity {

    private MapView mBDMapView;
    private BaiduMap mBaiduMap;
    private double lat;
    private double lng;

    /**
     * The extra keys "lat" and "lng" must match the ones read in onCreate.
     */
    public static void goToMap(Context context, double lat, double lng) {
        Intent intent = new Intent(context, MapViewBDActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapview_bd_activity);
        mBDMapView = finder.find(R.id.mBDMapView);
        mBaiduMap = mBDMapView.getMap();

        Intent intent = getIntent();
        if(null != intent) {
            // The second argument is the fallback used when the extra is absent; if the intent
            // itself were null, both fields would stay 0.0.
            lat = intent.getDoubleExtra("lat", 39.963175);
            lng = intent.getDoubleExtra("lng", 116.400244);
        }

        // 定义地图状态
        LatLng point = new LatLng(lat, lng);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        // The marker is added before the camera move starts, so it is already on the map while the
        // view animates to it.
        mBaiduMap.addOverlay(option);
        // The camera target is the marker's own point, and animateMapStatus moves the view there
        // smoothly instead of jumping.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(16)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each MapView lifecycle call follows the matching activity callback, which the Baidu
        // MapView expects.
        mBDMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBDMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBDMapView.onPause();
    }
}
