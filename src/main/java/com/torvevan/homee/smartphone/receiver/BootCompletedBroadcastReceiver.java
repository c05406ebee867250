/*
 * Re-registers a saved geofence after the device restarts. On the boot broadcast it reads the id
 * stored under geofence_id in MyPrefsFile and takes latitude, longitude and radius from its
 * comma-separated fields. It then builds a circular geofence that never expires and watches both
 * entering and leaving, and registers it with Play services. Transitions are delivered through a
 * broadcast PendingIntent aimed at GeofenceBroadcastReceiver, which splits the same id again to
 * find the homee and user.
 */
package com.torvevan.homee.smartphone.receiver;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class BootCompletedBroadcastReceiver extends BroadcastReceiver {

    /**
     * Both fields are filled lazily on this receiver instance, by addGeofences and
     * getGeofencePendingIntent.
     */
    GeofencingClient geofencingClient;
    PendingIntent geofencePendingIntent;

    /*
     * If the smartphone reboots, the geofences need to be added again.
     * */
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // The stored id has the form homeeId,userId,lat,lng,radius; an empty or absent value skips
        // re-registration entirely.
        String id = pref.getString("geofence_id", "");
        if(id.length() > 0){
            Log.e("id", id);
            // Fields 2 to 4 hold the circle, e.g. "h1,u1,48.1,11.5,150" gives lat 48.1, lng 11.5
            // and a radius of 150 meters; fewer than five fields or a non-integer radius throws
            // here.
            String lat = id.split(",")[2];
            String lng = id.split(",")[3];
            int radius = Integer.parseInt(id.split(",")[4]);
            double latDouble = Double.parseDouble(lat);
            double lngDouble = Double.parseDouble(lng);
            // The whole stored string becomes the request id, so the transition handler can
            // recover homee and user from it.
            addGeofences(new Geofence.Builder().setRequestId(id).setCircularRegion(
                    latDouble,
                    lngDouble,
                    radius)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build(), context);
        }
    }

    // Add the geofences
    @SuppressLint("MissingPermission")
    private void addGeofences(Geofence geofence, Context context) {
        geofencingClient = LocationServices.getGeofencingClient(context);
        geofencingClient.addGeofences(createGeofenceEnterRequest(geofence), getGeofencePendingIntent(context));
        Task<Void> task = geofencingClient.addGeofences(createGeofenceEnterRequest(geofence), getGeofencePendingIntent(context));
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    /*
     * Create a geofencing request for the given geofence.
     * */
    private GeofencingRequest createGeofenceEnterRequest(Geofence geofence) {
        // Wraps the single geofence; no initial trigger is set, so the builder's default applies.
        return new GeofencingRequest.Builder().addGeofence(geofence).build();
    }

    // Set the pending intent.
    private PendingIntent getGeofencePendingIntent(Context context) {
        // Cached so repeated calls on this instance hand back the same PendingIntent.
        if (geofencePendingIntent != null) {
            return geofencePendingIntent;
        }

        // Create an explicit intent for the geofence broadcast receiver
        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);

        // Create a PendingIntent for the broadcast receiver, returns the pending intent; mutable
        // (required from Android 12 on), as Play services adds the transition event to it
        geofencePendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        return geofencePendingIntent;
    }
}
