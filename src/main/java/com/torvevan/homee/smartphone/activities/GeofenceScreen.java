/*
 * Activity that lets the user place one circular geofence on a map, size it with a slider and
 * register it with the Play services geofencing client, so that enter and/or exit transitions are
 * broadcast to GeofenceBroadcastReceiver. Start-up may show a data-usage dialog first, then checks
 * location permissions; the setup sequence (map, scroll handling, slider, add button, switches)
 * runs only after those checks pass. Shared fields carry state between steps: myLocation and
 * myMarker hold the chosen center, seekbarRadius the slider radius, and
 * enterTransition/leaveTransition the switch states read at click time. A fence is named by a
 * comma-separated request id, uid,userID,lat,long,radius, which also arrives as old_geofence and
 * is parsed to restore the map and slider.
 */
package com.torvevan.homee.smartphone.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.receiver.GeofenceBroadcastReceiver;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeofenceScreen extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {
    private final static String TAG = GeofenceScreen.class.getSimpleName();
    /**
     * Set by initGMaps; it supplies the GoogleMap asynchronously through onMapReady.
     */
    private MapFragment mapFragment;

    /**
     * Null until onMapReady runs, so code that touches it must only be reachable after the map
     * callback.
     */
    private GoogleMap map;

    /**
     * Last circle options drawn; rebuilt by onMapReady, onMapClick and updateCircle whenever the
     * circle is redrawn.
     */
    CircleOptions initialCircle;
    /**
     * Radius in meters for the first circle: 100 by default, or field 4 of oldGeofence when
     * editing an existing fence.
     */
    int initialRadius;
    /**
     * Center of the drawn circle: first the last-known device position, then the old fence center,
     * then wherever the user taps.
     */
    LatLng myLocation;
    /**
     * Created in addGeofence only when a last-known location exists; addGeofences relies on it
     * being set by then.
     */
    GeofencingClient geofencingClient;

    TextView radiusValue;
    String radiusValueString;
    /**
     * Color returned by the helper, reused as the stroke color of every drawn circle.
     */
    int homeeColor;
    SeekBar seekBar;
    private int userID;
    /**
     * Request id of the fence being edited, or null/empty for a new one; when present its fields
     * 2, 3 and 4 are read as latitude, longitude and radius.
     */
    String oldGeofence = "";
    FloatingActionButton addGeofenceButton;

    //Settings
    SharedPreferences pref;
    /**
     * Editor for the "MyPrefsFile" preferences; the switches and the success path write through it
     * with apply().
     */
    SharedPreferences.Editor editor;

    /**
     * Marker for a user-chosen or restored center; null means the add button falls back to the
     * last-known location.
     */
    Marker myMarker = null;


    /**
     * Mirror of the enter switch, loaded from preferences in notificationSettings and read when
     * the add button is clicked.
     */
    private boolean enterTransition = true;
    private boolean leaveTransition = true;

    /**
     * Cached by getGeofencePendingIntent so every add uses the same broadcast PendingIntent.
     */
    PendingIntent geofencePendingIntent;
    /**
     * Radius in meters from the slider (progress + 50); 0 means the slider has not reported a
     * change yet, and callers then compute the radius from the current progress.
     */
    int seekbarRadius;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings_geofence_setup);
        // Defaults to 0 when the extra is absent; it becomes field 1 of the request id.
        userID = getIntent().getIntExtra("userID", 0);
        homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "");
        addGeofenceButton = findViewById(R.id.add_geofence_button);
        try{
            // getStringExtra returns null when the extra is missing, which the check below treats
            // like an empty string.
            oldGeofence = getIntent().getStringExtra("old_geofence");
        }catch (Exception exception){
            oldGeofence = "";
            exception.printStackTrace();
        }

        //Init Toolbar
        actionbar();

        pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        editor = pref.edit();
        // The condition is true only for a non-null, non-empty string: editing an existing fence
        // skips straight to the permission check, while a new fence first shows the data-usage
        // dialog.
        if(oldGeofence != null && (oldGeofence == null || oldGeofence.length() != 0)){
            permissionCheck();
        }else{
            showDataInfoDialog();
        }
    }

    /**
     * Requests whatever location permissions are missing, or runs the setup sequence when all
     * needed ones are held. The setup order matters: radiusSeekbar assigns seekBar, which
     * onMapClick and the add button read, and notificationSettings sets the transition flags that
     * the add button reads later.
     */
    private void permissionCheck() {
        final List<String> requestPermissions = new ArrayList<>();

        // Fine and coarse are requested together if either is missing. Example on API 30 with
        // nothing granted: the list holds fine and coarse only, background is asked for later
        // through showAlertDialogExplainPermission.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            requestPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            requestPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            // Only on API 29 is background location bundled into the same request as fine and
            // coarse.
            if(Build.VERSION.SDK_INT == 29){
                requestPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }
            requestPermissions(requestPermissions);
        }else{
            // From API 29, background location is a separate permission; when it is missing it is
            // requested on its own, and setup waits for onRequestPermissionsResult.
            if(Build.VERSION.SDK_INT >= 29){
                if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)!=PackageManager.PERMISSION_GRANTED){
                    requestPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    requestPermissions(requestPermissions);
                }else{
                    initGMaps();
                    handleScrollview();
                    radiusSeekbar();
                    addGeofence();
                    notificationSettings();
                }
            }else{
                initGMaps();
                handleScrollview();
                radiusSeekbar();
                addGeofence();
                notificationSettings();
            }
        }
    }

    /**
     * Explains data usage before any permission prompt; confirming continues with permissionCheck,
     * cancelling closes the screen, and the neutral button opens the privacy policy in a browser.
     */
    private void showDataInfoDialog(){
        final String title = getString(R.string.SETTINGS_SCREEN_GEOFENCE_DATA_USAGE_TITLE);
        String message = getString(R.string.SETTINGS_SCREEN_GEOFENCE_DATA_USAGE_BODY);
        // API 30 and API 29 each append their own extra paragraph; every version then gets the
        // common extra paragraph.
        if(Build.VERSION.SDK_INT == 30){
            message += "\n" + getString(R.string.SETTINGS_SCREEN_GEOFENCE_DATA_USAGE_BODY_ANDROID_R_EXTRA);
        }else if(Build.VERSION.SDK_INT == 29){
            message += "\n" + getString(R.string.SETTINGS_SCREEN_GEOFENCE_DATA_USAGE_BODY_ANDROID_Q_EXTRA);
        }
        message += "\n" + getString(R.string.SETTINGS_SCREEN_GEOFENCE_DATA_USAGE_BODY_ANDROID_EXTRA);
        final AlertDialog alertDialog = new AlertDialog.Builder(GeofenceScreen.this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_CONFIRM), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
                permissionCheck();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
                finish();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.SETTINGS_PRIVACY_POLICY), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://app-vendor.example/privacy"));
                startActivity(browserIntent);
            }
        });
        alertDialog.show();
    }

    /**
     * All permission requests use request code 125, the code onRequestPermissionsResult filters
     * on.
     */
    private void requestPermissions(List<String> permissions) {
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 125);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Results from both requestPermissions and the background-only request in
        // showAlertDialogExplainPermission arrive here under this code.
        if(requestCode == 125) {
            // Each permission starts as granted and is overwritten by the actual result only if it
            // was part of this request, so permissions not asked for this time count as granted.
            // Example: a background-only request leaves fine and coarse at their granted defaults.
            final Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
            if(Build.VERSION.SDK_INT>=29){
                perms.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, PackageManager.PERMISSION_GRANTED);
            }
            for(int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            if(perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if(Build.VERSION.SDK_INT>=29) {
                    // The real background state is checked here, not the map, because after a
                    // fine/coarse-only request the map still holds the granted default for
                    // background.
                    if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)!=PackageManager.PERMISSION_GRANTED){
                        // The explanation dialog requests background location again with code 125,
                        // so this method runs once more with that result.
                        showAlertDialogExplainPermission(this);
                    }else{
                        // Reached when the system reports background as held; setup runs if this
                        // request's entry for it is granted too.
                        if(perms.get(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            initGMaps();
                            handleScrollview();
                            radiusSeekbar();
                            addGeofence();
                            notificationSettings();
                        }else{
                            final String title = getString(R.string.SETTINGS_SCREEN_GEOFENCE_ERROR_LOCATIONINSUFFICIENT_TITLE);
                            final String message = getString(R.string.SETTINGS_SCREEN_GEOFENCE_ERROR_LOCATIONINSUFFICIENT_TEXT);
                            // Besides the dialog, the add button is rebound so every later tap
                            // shows the same dialog instead of adding a fence.
                            showAlertDialogForMissingPermission(title, message);
                            addGeofenceButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showAlertDialogForMissingPermission(title, message);
                                }
                            });
                        }
                    }
                }else{
                    initGMaps();
                    handleScrollview();
                    radiusSeekbar();
                    addGeofence();
                    notificationSettings();
                }
            } else {
                final String title = getString(R.string.SETTINGS_SCREEN_GEOFENCE_ERROR_LOCATIONINSUFFICIENT_TITLE);
                final String message = getString(R.string.SETTINGS_SCREEN_GEOFENCE_ERROR_LOCATIONINSUFFICIENT_TEXT);
                showAlertDialogForMissingPermission(title, message);
                addGeofenceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialogForMissingPermission(title, message);
                    }
                });
            }
        }
    }

    /**
     * Non-cancelable dialog: the positive button asks for background location alone, the negative
     * one closes the activity.
     */
    private void showAlertDialogExplainPermission(final Activity activity){
        final String title = getString(R.string.SETTINGS_SCREEN_GEOFENCE_BACKGROUND_LOCATION_ANDROID_R_TITLE);
        final String text = getString(R.string.SETTINGS_SCREEN_GEOFENCE_BACKGROUND_LOCATION_ANDROID_R_BODY);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GeofenceScreen.this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(text);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getString(R.string.SETTINGS_SCREEN_GEOFENCE_GRANT_PERMISSION), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 125);
                dialog.cancel();
            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Non-cancelable dialog whose positive button opens this app's system details page so
     * permissions can be changed there; cancel closes the activity.
     */
    private void showAlertDialogForMissingPermission(final String title, final String text){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GeofenceScreen.this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(text);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getString(R.string.GENERAL_OPENSETTINGS), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                dialog.cancel();
            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Configures the support action bar with an up arrow, the screen title and the same helper
     * color used for the circles; nothing happens if the activity has no action bar.
     */
    private void actionbar(){
        //Init Toolbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            actionBar.setTitle(R.string.SETTINGS_SCREEN_GEOFENCE_TITLE);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setElevation(0);
            HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        }
    }

    private void initGMaps(){
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map is not available on return; onMapReady receives it later.
        mapFragment.getMapAsync(this);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap googleMap) {
        Log.d(TAG, "onMapReady()");
        map = googleMap;
        map.setOnMapClickListener(this);
        map.setOnMarkerClickListener(this);
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        // Refreshes myLocation from the best last-known fix; when none exists the camera is not
        // moved and no circle or marker is drawn.
        getMyLocation();
        if(myLocation != null){
            initialRadius = 100;
            //Add old Geofence marker if there is one
            if(oldGeofence != null && oldGeofence.length() > 0){
                // Fields follow the request-id layout built in addGeofence. Example:
                // "U,3,48.1,11.5,200" gives center (48.1, 11.5) and radius 200.
                String[] oldGeofenceRequestIDArray = oldGeofence.split(",");
                initialRadius = Integer.parseInt(oldGeofenceRequestIDArray[4]);
                // Construct a LatLng object with the double extracted from the strings
                myLocation = new LatLng(Double.parseDouble(oldGeofenceRequestIDArray[2]), Double.parseDouble(oldGeofenceRequestIDArray[3]));
                // Add a marker to the Google Map with the specified LatLng object.
                myMarker = map.addMarker(new MarkerOptions().position(myLocation).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            }

            initialCircle = drawCircle(initialRadius, myLocation);
            // Zoom level 17 centers closely on the fence.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 17));
            map.addCircle(initialCircle);
        }
    }


    /** LISTENER **/
    @Override
    public void onMapClick(LatLng latLng) {
        Log.d(TAG, "onMapClick(" + latLng + ")");
        // clear removes the previous marker and circle before the new ones are added, so at most
        // one of each is shown.
        map.clear();
        myMarker = map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        // The tapped point becomes the circle center, so updateCircle later redraws around the
        // marker rather than the device position.
        myLocation = myMarker.getPosition();
        // This uses the last slider radius, or the current slider progress before the slider has fired a change.
        initialCircle = drawCircle(seekbarRadius != 0 ? seekbarRadius : seekBar.getProgress() + 50, myLocation);
        map.addCircle(initialCircle);
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        Log.d(TAG, "onMarkerClickListener: " + marker.getPosition() );
        return false;
    }

    /** MAP STUFF **/
    private void getMyLocation() {
        // Leaves the field unchanged when no provider has a cached fix.
        Location myLocation = getLastKnownLocation();
        if(myLocation != null) this.myLocation = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
    }


    private CircleOptions drawCircle(int radius, LatLng latLng) {

        // Instantiating CircleOptions to draw a circle around the marker
        CircleOptions circleOptions = new CircleOptions();

        // Specifying the center of the circle
        circleOptions.center(latLng);

        // Radius of the circle
        circleOptions.radius(radius);

        // Setting the stroke width of the circle
        circleOptions.strokeWidth(3f);

        // Setting the color of the circle
        circleOptions.strokeColor(homeeColor);

        return circleOptions;
    }

    /**
     * Picks, across enabled providers, the cached fix with the smallest accuracy radius, or null
     * if none has one. Example: gps at 12 m and network at 30 m yields the gps fix.
     */
    private Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            // Permission lint is suppressed because callers run only after the permission checks.
            @SuppressLint("MissingPermission") Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }

        return bestLocation;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void handleScrollview(){
        final ScrollView mainScrollView = findViewById(R.id.main_scrollview);
        ImageView transparentImageView = findViewById(R.id.transparent_image);
        transparentImageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        mainScrollView.requestDisallowInterceptTouchEvent(true);
                        // Disable touch on transparent view
                        return false;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        mainScrollView.requestDisallowInterceptTouchEvent(false);
                        // Up re-enables interception and consumes the event; other actions such as
                        // cancel are consumed too without changing interception.
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        mainScrollView.requestDisallowInterceptTouchEvent(true);
                        // Interception is blocked again on each move, since the scroll view could
                        // otherwise take over mid-drag.
                        return false;

                    default:
                        return true;
                }
            }
        });
    }

    /**
     * The slider maps progress 0..1000 to radii 50..1050 m by adding 50. Progress is set before
     * the listener is attached, so seekbarRadius stays 0 until the user moves the slider.
     */
    private void radiusSeekbar(){
        radiusValue = findViewById(R.id.geofence_radius_value);
        radiusValueString = "";
        seekBar = findViewById(R.id.geofence_radius_seekbar);
        seekBar.setMax(1000);
        if (oldGeofence != null && oldGeofence.length() > 0){
            //-50, because of the "offset" because the minimum ist not 0.
            String[] geofenceRequestIDArray = oldGeofence.split(",");
            // Example: a stored radius of 200 sets progress 150, which the label below shows as
            // "200 m".
            seekBar.setProgress(Integer.parseInt(geofenceRequestIDArray[4]) - 50);
        }else{
            // Progress 50 shows as 100 m, matching the default initialRadius in onMapReady.
            seekBar.setProgress(50);

        }
        radiusValueString = seekBar.getProgress() + 50 + " m";
        GeofenceScreen.this.radiusValue.setText(radiusValueString);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                //+ 50 because, slider can not start from 0
                if(progress > 1000){
                    progress = (progress - 50);
                }else{
                    progress = progress + 50;
                }
                GeofenceScreen.this.radiusValueString = progress + " m";
                GeofenceScreen.this.radiusValue.setText(radiusValueString);
                updateCircle(progress);
                // Stored for onMapClick and the add button, which prefer it over recomputing from
                // progress.
                seekbarRadius = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //+ 50 because, slider can not start from 0
                if(progress > 1000){
                    progress = (progress - 50);
                }else{
                    progress = progress + 50;
                }
                GeofenceScreen.this.radiusValueString = progress + " m";
                GeofenceScreen.this.radiusValue.setText(radiusValueString);
                seekbarRadius = progress;
            }
        });
    }

    /**
     * Because map.clear also removes the marker, the marker is re-added at its old position and
     * myMarker is pointed at the new marker object.
     */
    private void updateCircle(int radius){
        if(myLocation != null){
            map.clear();
            initialCircle = drawCircle(radius, myLocation);
            map.addCircle(initialCircle);
            if (myMarker != null){
                LatLng position = myMarker.getPosition();
                myMarker = map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            }
        }else{
            // With no center yet, it retries the last-known lookup so later draws can use
            // myLocation.
            getMyLocation();
            drawCircle(radius, myLocation);
        }
    }

    /**
     * Binds the add button only when a last-known location exists; otherwise the button keeps its
     * previous listener. The local myLocation is the device fix captured now and shadows the
     * field.
     */
    private void addGeofence(){
        final HomeeSettings settings = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings();
        final Location myLocation = getLastKnownLocation();
        if(myLocation != null){
            geofencingClient = LocationServices.getGeofencingClient(this);
            // Clearing first drops the missing-permission listener that onRequestPermissionsResult
            // may have set.
            addGeofenceButton.setOnClickListener(null);
            addGeofenceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (oldGeofence != null && oldGeofence.length() > 0){
                        List<String> oldGeofenceRequestID = new ArrayList<>();
                        oldGeofenceRequestID.add(oldGeofence);
                        // The old request id is the whole old_geofence string, so the fence
                        // registered under it is removed before the new one is added.
                        geofencingClient.removeGeofences(oldGeofenceRequestID);
                    }
                    double myLocLat;
                    double myLocLong;
                    if(myMarker != null){
                        //myMarker is position of myLocation (but from marker)
                        LatLng position = myMarker.getPosition();
                        myLocLat = position.latitude;
                        myLocLong = position.longitude;
                    }else{
                        //myLocation is position of myLocation (from getLastKnownLocation)
                        myLocLat = myLocation.getLatitude();
                        myLocLong = myLocation.getLongitude();
                    }

                    // Same offset as the slider listeners: with an untouched new-fence slider,
                    // progress 50 gives a radius of 100 m.
                    if(seekbarRadius == 0){
                        int progress = seekBar.getProgress();
                        //+ 50 because, slider can not start from 0
                        if(progress > 1000){
                            progress = (progress - 50);
                        }else{
                            progress = progress + 50;
                        }
                        seekbarRadius = progress;
                    }
                    // Example with uid U, userID 3, marker at (48.1, 11.5) and radius 150:
                    // "U,3,48.1,11.5,150"; onMapReady and radiusSeekbar read fields 2, 3 and 4
                    // back from this format.
                    final String requestId = settings.getUid() + "," + userID + "," + myLocLat + "," + myLocLong + "," + seekbarRadius;
                    // The enter and exit switches decide the transition types when the button is
                    // clicked, not when the screen is set up. With both switches off, entry and
                    // exit transitions are both tracked.
                    if(enterTransition && leaveTransition){
                        // Create the geofence.
                        Geofence geofence = new Geofence.Builder()
                                // Set the request ID of the geofence. This is a string to identify this geofence.
                                .setRequestId(requestId)
                                // Set the circular region of this geofence.
                                .setCircularRegion(myLocLat, myLocLong, seekbarRadius)
                                // Set the expiration duration of the geofence.
                                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                // Set the transition types of interest. Alerts are only generated for these
                                // transitions. Entry and exit transitions are tracked here.
                                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                                // Create the geofence.
                                .build();
                        addGeofences(geofence);
                    }else if(enterTransition){
                        // Create the geofence.
                        Geofence geofence = new Geofence.Builder()
                                // Set the request ID of the geofence. This is a string to identify this geofence.
                                .setRequestId(requestId)
                                // Set the circular region of this geofence.
                                .setCircularRegion(myLocLat, myLocLong, seekbarRadius)
                                // Set the expiration duration of the geofence.
                                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                // Set the transition types of interest. Only entry transitions are tracked here.
                                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                                // Create the geofence.
                                .build();
                        addGeofences(geofence);
                    }else if(leaveTransition){
                        // Create the geofence.
                        Geofence geofence = new Geofence.Builder()
                                // Set the request ID of the geofence. This is a string to identify this geofence.
                                .setRequestId(requestId)
                                // Set the circular region of this geofence.
                                .setCircularRegion(myLocLat, myLocLong, seekbarRadius)
                                // Set the expiration duration of the geofence.
                                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                // Set the transition types of interest. Only exit transitions are tracked here.
                                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                                // Create the geofence.
                                .build();
                        addGeofences(geofence);
                    }else{
                        // Create the geofence.
                        Geofence geofence = new Geofence.Builder()
                                // Set the request ID of the geofence. This is a string to identify this geofence.
                                .setRequestId(requestId)
                                // Set the circular region of this geofence.
                                .setCircularRegion(myLocLat, myLocLong, seekbarRadius)
                                // Set the expiration duration of the geofence.
                                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                                // Create the geofence.
                                .build();
                        addGeofences(geofence);
                    }
                }
            });
        }
    }

    @SuppressLint("MissingPermission")
    private void addGeofences(final Geofence geofence) {
        geofencingClient.addGeofences(createGeofenceEnterRequest(geofence), getGeofencePendingIntent())
                .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        // Geofences added
                        String geofenceID = geofence.getRequestId();
                        // Saves the new request id under "geofence_id" in the "MyPrefsFile"
                        // preferences.
                        editor.putString("geofence_id", geofenceID);
                        editor.apply();
                        final String title = getString(R.string.SETTINGS_SCREEN_GEOFENCE_INFO_POWER_MANAGEMENT_TITLE);
                        final String text = getString(R.string.SETTINGS_SCREEN_GEOFENCE_INFO_POWER_MANAGEMENT_TEXT);
                        // The screen stays open until the user dismisses this dialog.
                        showPowerUsageInfo(title, text);
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        //When adding the geofence fails, the permissions are checked again before closing.
                        permissionCheck();
                        finish();
                    }
                });
    }

    /**
     * The positive button opens the app details settings and keeps the activity open; the negative
     * button, labelled as confirmation, closes it.
     */
    private void showPowerUsageInfo(final String title, final String text){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GeofenceScreen.this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(text);
        alertDialogBuilder.setInverseBackgroundForced(true);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_SETTINGS), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                alertDialog.cancel();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CONFIRM), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Wraps the single geofence in a request; the transition types come from the geofence itself.
     */
    private GeofencingRequest createGeofenceEnterRequest(Geofence geofence) {
        Log.d(TAG, "createGeofenceRequest");
        return new GeofencingRequest.Builder()
                .addGeofence(geofence)
                .build();
    }

    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (geofencePendingIntent != null) {
            return geofencePendingIntent;
        }
        // Explicit intent to the receiver, so Play services delivers every transition of the added
        // fences to GeofenceBroadcastReceiver.
        Intent intent = new Intent(this, GeofenceBroadcastReceiver.class);
        // Mutable (required from Android 12 on): Play services adds the transition event to it.
        geofencePendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        return geofencePendingIntent;
    }

    /**
     * Loads three switches from preferences (each defaults to on) before attaching listeners, so
     * the initial setChecked calls write nothing. Each listener persists its switch and updates
     * the color; the enter and exit switches also set the flags read by the add button.
     */
    private void notificationSettings(){
        final Switch notificationsSwitch = findViewById(R.id.geofence_notification_switch);
        // "show_presence_push" is only stored here; this screen does not read it for the fence
        // itself.
        if(pref.getBoolean("show_presence_push", true)){
            notificationsSwitch.setChecked(true);
            ControlColorManager.setHomeeImageColor(notificationsSwitch, getApplicationContext(), true);
        }else{
            notificationsSwitch.setChecked(false);
            ControlColorManager.setHomeeImageColor(notificationsSwitch, getApplicationContext(), false);
        }


        notificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ControlColorManager.setHomeeImageColor(notificationsSwitch, getApplicationContext(), true);
                    // setChecked with the value the switch already has does not fire the listener
                    // again.
                    notificationsSwitch.setChecked(true);
                    editor.putBoolean("show_presence_push", true);
                    editor.apply();
                }else{
                    ControlColorManager.setHomeeImageColor(notificationsSwitch, getApplicationContext(), false);
                    notificationsSwitch.setChecked(false);
                    editor.putBoolean("show_presence_push", false);
                    editor.apply();
                }
            }
        });

        final Switch enterNotificationsSwitch = findViewById(R.id.geofence_notification_enter_switch);
        if(pref.getBoolean("show_presence_enter_push", true)){
            // Sets the flag from the stored value so a click without touching the switch still
            // uses the saved choice.
            enterTransition = true;
            enterNotificationsSwitch.setChecked(true);
            ControlColorManager.setHomeeImageColor(enterNotificationsSwitch, getApplicationContext(), true);
        }else{
            enterTransition = false;
            enterNotificationsSwitch.setChecked(false);
            ControlColorManager.setHomeeImageColor(enterNotificationsSwitch, getApplicationContext(), false);
        }

        enterNotificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    enterTransition = true;
                    enterNotificationsSwitch.setChecked(true);
                    ControlColorManager.setHomeeImageColor(enterNotificationsSwitch, getApplicationContext(), true);
                    editor.putBoolean("show_presence_enter_push", true);
                    editor.apply();
                }else{
                    enterTransition = false;
                    enterNotificationsSwitch.setChecked(false);
                    ControlColorManager.setHomeeImageColor(enterNotificationsSwitch, getApplicationContext(), false);
                    editor.putBoolean("show_presence_enter_push", false);
                    editor.apply();
                }
            }
        });

        final Switch exitNotificationsSwitch = findViewById(R.id.geofence_notification_exit_switch);
        if(pref.getBoolean("show_presence_exit_push", true)){
            // Same pattern as the enter switch, for exit transitions.
            leaveTransition = true;
            exitNotificationsSwitch.setChecked(true);
            ControlColorManager.setHomeeImageColor(exitNotificationsSwitch, getApplicationContext(), true);
        }else{
            leaveTransition = false;
            exitNotificationsSwitch.setChecked(false);
            ControlColorManager.setHomeeImageColor(exitNotificationsSwitch, getApplicationContext(), false);
        }

        exitNotificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    leaveTransition = true;
                    exitNotificationsSwitch.setChecked(true);
                    ControlColorManager.setHomeeImageColor(exitNotificationsSwitch, getApplicationContext(), true);
                    editor.putBoolean("show_presence_exit_push", true);
                    editor.apply();
                }else{
                    leaveTransition = false;
                    exitNotificationsSwitch.setChecked(false);
                    ControlColorManager.setHomeeImageColor(exitNotificationsSwitch, getApplicationContext(), false);
                    editor.putBoolean("show_presence_exit_push", false);
                    editor.apply();
                }
            }
        });
    }

    /** ACTIONBAR STUFF **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled; only the home/up item closes the screen.
        int id = item.getItemId();
        //If user clicked on the home button:
        if(id == android.R.id.home){
            finish();
        }
        return true;
    }
}
