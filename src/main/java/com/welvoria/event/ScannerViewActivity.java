/*
 * Runs a full-screen barcode scanner and returns the first decoded text to the calling activity as
 * the code extra with RESULT_OK. onResume checks the camera permission each time, requests it when
 * needed, and starts the camera only once it is granted; onPause stops the camera. A denial
 * finishes the activity without setting a result.
 */
package com.welvoria.event;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerViewActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView mScannerView;
    /**
     * Request code that links the camera request to its answer in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 124;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        setContentView(mScannerView);                // Set the scanner view as the content view

    }

    /**
     * Below API 23 the camera permission is granted at install, so the camera starts directly;
     * otherwise a missing grant triggers the request and the camera waits for its result.
     */
    private void checkCameraPermission() {

        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                } else {
                    showAttachmentDialog();
                }
            } else {
                showAttachmentDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the camera and begins scanning.
     */
    private void showAttachmentDialog() {

        try {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();  // Start camera
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CAMERA: {

                // A grant starts the camera; a denial closes the scanner, so it returns cancelled.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Calling the check again now finds the grant and starts the camera.
                    checkCameraPermission();
                } else {
                    finish();
                }

            }
        }
    }

    @Override
    public void handleResult(Result result) {


        try {
            // Return the scanned code to the caller
            handleFinalResult(result.getText());

            mScannerView.resumeCameraPreview(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The caller reads the scanned text from the code extra.
     */
    private void handleFinalResult(String result) {
        try {
            Intent intent = new Intent();
            intent.putExtra("code",result);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkCameraPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is stopped on every pause and started again through checkCameraPermission in
        // onResume.
        mScannerView.stopCamera();           // Stop camera on pause
    }
}
