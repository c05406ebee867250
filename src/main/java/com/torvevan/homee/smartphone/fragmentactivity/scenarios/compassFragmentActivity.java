package com.torvevan.homee.smartphone.fragmentactivity.scenarios;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;

/**
 * Measures the facade's direction for the slat tracking of a sun scenario. The user holds the phone
 * upright with the back camera looking straight out of the facade; the screen shows that direction
 * in degrees from north (0 to 359) with its compass point. The button returns it to
 * AddSlatTrackingFragmentActivity (request code 2) as the int extra "compassValue".
 * The rotation vector sensor is used where there is one, otherwise accelerometer and magnetometer.
 */
public class compassFragmentActivity extends AppCompatActivity implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor rotationVector;
    private final float[] rotationMatrix = new float[9];
    private final float[] cameraMatrix = new float[9];
    private final float[] orientation = new float[3];
    private float[] gravity;
    private float[] geomagnetic;
    private int azimuth = 0;
    private TextView valueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenario_compass_screen);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));
            actionBar.setTitle(R.string.SCENARIOS_SCREEN_SUN_SLATTRACKING_FACADEALIGNMENT);
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.homeegram_main_statusbar_color));

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        rotationVector = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        valueText = findViewById(R.id.scenario_compass_screen_value_text);
        showAzimuth();
        findViewById(R.id.scenario_compass_screen_commit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("compassValue", azimuth);
                setResult(RESULT_OK, result);
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            }
        });
    }

    /**
     * The sensors run only while the screen is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (rotationVector != null) {
            sensorManager.registerListener(this, rotationVector, SensorManager.SENSOR_DELAY_UI);
        } else {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        } else {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                gravity = event.values.clone();
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values.clone();
            }
            // Both readings are needed, and none is taken while the phone is in free fall.
            if (gravity == null || geomagnetic == null || !SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
                return;
            }
        }
        // Turns the device frame so that the azimuth is the direction of the back camera's axis
        // while the phone is held upright, instead of the direction of the top edge lying flat.
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, cameraMatrix);
        SensorManager.getOrientation(cameraMatrix, orientation);
        // getOrientation gives -180 to 180 degrees, east positive; e.g. -90 (west) becomes 270.
        azimuth = ((int) Math.round(Math.toDegrees(orientation[0])) + 360) % 360;
        showAzimuth();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * For example 135 shows "135° " followed by south-east.
     */
    private void showAzimuth() {
        valueText.setText(azimuth + "° " + PlanManager.getDirection(azimuth, getApplicationContext()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
