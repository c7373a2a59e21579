/*
 * Scans a QR code with the camera and hands the decoded text back to the caller as an activity
 * result. The caller's KEY_ID is read on create and echoed back with the text under KEY_RETURN, so
 * the caller can tell which request the result belongs to. The camera runs only between onResume
 * and onPause.
 */
package com.selnerix.android.ui.scanandmap;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.selnerix.android.R;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.util.DeviceUtils;

public class ScanActivity extends BaseActivity implements QRCodeReaderView.OnQRCodeReadListener {

    private QRCodeReaderView mQRCoderView;
    /**
     * Holds the id supplied by the caller, or 0 when KEY_ID is absent, and passes it back
     * unchanged with the result.
     */
    private int resumeId;

    public static final String KEY_RETURN = "key_return";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity);

        Intent intent = getIntent();
        resumeId = intent.getIntExtra("KEY_ID", 0);

        mQRCoderView = (QRCodeReaderView) findViewById(R.id.mQRCoderView);
        mQRCoderView.setOnQRCodeReadListener(this);

        // square scan area, two thirds of the screen width
        int height = (int) (DeviceUtils.getScreenWidth() / 3.0 * 2.0);

        // Example: a screen width of 1080 gives 1080 / 3.0 * 2.0 = 720, so the reader view is 720
        // by 720.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
        mQRCoderView.setLayoutParams(params);
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {

        Intent intent = new Intent();
        intent.putExtra("KEY_ID", resumeId);
        intent.putExtra(KEY_RETURN, text);

        // An empty decode returns RESULT_CANCELED and any other text returns RESULT_OK; either way
        // the activity finishes after the first read.
        setResult(TextUtils.isEmpty(text) ? RESULT_CANCELED : RESULT_OK, intent);
        finish();
    }

    public void cameraNotFound() {

    }

    public void QRCodeNotFoundOnCamImage() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mQRCoderView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        mQRCoderView.stopCamera();
    }
}
