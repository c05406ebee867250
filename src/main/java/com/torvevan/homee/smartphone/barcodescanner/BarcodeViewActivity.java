package com.torvevan.homee.smartphone.barcodescanner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.torvevan.homee.smartphone.R;

/**
 * Camera scanner: shows the back camera's preview and decodes preview frames with ZXing until a
 * bar or QR code is found, then hands its text to onCodeScanned. Here the text goes back as the
 * "uid" result extra, which RemoveAllUsersFromHomeeScreenFragment reads for its request code 10.
 * Leaving without a scan returns RESULT_CANCELED without data.
 */
public class BarcodeViewActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA_CODE = 125;
    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(R.string.SETUP_SCREEN_ENTERUID_BUTTON_SCAN);
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceHolder = holder;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceHolder = null;
        stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Without a surface the camera starts when the next one is created.
                if (surfaceHolder != null) {
                    startCamera();
                }
            } else {
                finish();
            }
        }
    }

    private void startCamera() {
        try {
            // Camera.open() gives the first back camera, or null if there is none.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            Camera.Size size = parameters.getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            // Back cameras deliver landscape frames; the preview is shown turned for portrait.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.setOneShotPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // No usable camera: nothing can be scanned here.
            e.printStackTrace();
            stopCamera();
            finish();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Decodes one frame and asks for the next one until a code is found. The luminance (Y) plane
     * of the NV21 frame is turned by 90 degrees like the preview, so that a barcode lying level on
     * the screen runs along the rows that the 1D readers scan.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        byte[] rotated = new byte[previewWidth * previewHeight];
        for (int y = 0; y < previewHeight; y++) {
            for (int x = 0; x < previewWidth; x++) {
                rotated[x * previewHeight + previewHeight - 1 - y] = data[y * previewWidth + x];
            }
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, previewHeight, previewWidth,
                0, 0, previewHeight, previewWidth, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            stopCamera();
            onCodeScanned(result.getText());
        } catch (NotFoundException e) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Returns the code to the caller and closes the scanner.
     */
    protected void onCodeScanned(String code) {
        Intent data = new Intent();
        data.putExtra("uid", code);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
