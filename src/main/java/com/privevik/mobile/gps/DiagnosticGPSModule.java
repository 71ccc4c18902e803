/*
 * Checks GPS health for JavaScript: verifySatelliteStatus registers a GPS location listener and,
 * when both location permissions are held, a GNSS status callback, then arms a 30-second timeout.
 * Results reach JavaScript as "locationDataUpdated" events carrying satellite counts, one fix with
 * accuracy and provider, or an "error" and "message" pair. The first fix and the timeout both call
 * stopLocationUpdates, which removes the listener, the callback and the pending timeout. It uses
 * the locationManager that startLocationUpdates stores.
 */
package com.privevik.mobile.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class DiagnosticGPSModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext reactContext;
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    private LocationManager locationManager;
    /**
     * 30000 ms, i.e. 30 seconds.
     */
    private final static long TIMEOUT_DURATION = 30000;
    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread.
     */
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;
    private GnssStatus.Callback gnssStatusCallback;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            // The first non-null fix ends the session. Accuracy, a float widened to double, and
            // the upper-cased provider ("gps" becomes "GPS") are sent, then updates and the
            // timeout stop, so each call yields at most one fix event.
            if(location != null){
                float accuracy = location.getAccuracy();
                String provider = location.getProvider();
                WritableMap map = Arguments.createMap();
                map.putDouble("accuracy", accuracy);
                map.putString("provider", provider.toUpperCase());
                sendGPSInfo(map);
                stopLocationUpdates();
            }
        }
    };

    DiagnosticGPSModule(ReactApplicationContext context) {
        super(context);
        this.reactContext = context;
        timeoutHandler = new Handler(reactContext.getMainLooper());
    }

    @Override
    public String getName() {
        return "DiagnosticGPSBridge";
    }

    @ReactMethod
    public void verifySatelliteStatus(){
        startLocationUpdates();
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        locationManager = (LocationManager) reactContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Asks for fixes at most every 1000 ms with no minimum distance; a SecurityException
            // is reported as NO_PERMISSION with its text appended.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
        } catch (SecurityException e){
            sendGPSError("NO_PERMISSION", "Unable to access location." + e.getMessage());
        }
        // With GPS off, GPS_DISABLED is sent and the method returns before the timeout is armed.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            sendGPSError("GPS_DISABLED", "Unable to get satellite information. GPS Provider disabled");
            return;
        }

        // Both fine and coarse permission must be granted for the satellite callback. If either is
        // missing, only fine location is requested and no satellite events follow, though the
        // timeout below is still armed.
        if (ActivityCompat.checkSelfPermission(reactContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(reactContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(reactContext.getCurrentActivity(),
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
        } else {
            // Each satellite status change sends its own event, separate from the single fix
            // event, until stopLocationUpdates unregisters the callback.
            if (gnssStatusCallback != null) {
                // Dropping the previous callback keeps repeated calls from stacking callbacks on
                // the manager.
                locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
            }
            gnssStatusCallback = new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {
                    int satellitesInView = status.getSatelliteCount();
                    int satellitesConnected = 0;
                    // Counts satellites used in the last fix; e.g. 12 in view with 7 flagged
                    // usedInFix sends satellitesInView 12 and satellitesConnected 7.
                    for (int i = 0; i < satellitesInView; i++) {
                        if (status.usedInFix(i)) {
                            satellitesConnected++;
                        }
                    }
                    WritableMap map = Arguments.createMap();

                    map.putInt("satellitesInView", satellitesInView);
                    map.putInt("satellitesConnected", satellitesConnected);
                    sendGPSInfo(map);
                }
            };
            locationManager.registerGnssStatusCallback(gnssStatusCallback);
        }
        setupTimeout();
    }


    /**
     * Every event, success or error, uses this one name; JavaScript tells them apart by which keys
     * the map holds.
     */
    public void sendGPSInfo(WritableMap map) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("locationDataUpdated", map);
    }

    private void sendGPSError(String error, String message) {
        WritableMap map = Arguments.createMap();
        map.putString("error", error);
        map.putString("message", message);
        sendGPSInfo(map);
    }


    /**
     * Each call cancels the pending timeout before replacing timeoutRunnable, so only the latest
     * one can run.
     */
    private void setupTimeout() {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Stops first so no fix or satellite event follows the TIMEOUT event.
                stopLocationUpdates();
                WritableMap map = Arguments.createMap();
                map.putString("error", "TIMEOUT");
                map.putString("message", "Unable to get location data within the specified timeout duration.");
                sendGPSInfo(map);
            }
        };

        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_DURATION);
    }

    private void stopLocationUpdates() {
        // Cancelling the timeout here keeps a fix that arrives in time from being followed by a
        // TIMEOUT event.
        locationManager.removeUpdates(locationListener);
        if (gnssStatusCallback != null) {
            locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
        }
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }
}
