/*
 * Checks the events DiagnosticGPSModule emits while it watches GPS. Each test calls
 * verifySatelliteStatus, feeds simulated fixes or satellite statuses through Robolectric's
 * location manager shadow, and moves the main looper clock toward or past 30 seconds. Each event's
 * payload is taken from the second argument of the JavaScript-module call made through the
 * HostExample context.
 */
package com.privevik.mobile.gps;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.privevik.mobile.example.HostExample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticGPSModuleTest {
    /**
     * Filled on the main looper as events are emitted, so tests read it only after advancing the
     * clock.
     */
    private final List<ReadableMap> events = new ArrayList<>();
    private DiagnosticGPSModule module;
    private ShadowLocationManager gps;

    @Before
    public void setUp() {
        ReactApplicationContext context = HostExample.hostContext(args -> events.add((ReadableMap) args[1]));
        // Relies on the GPS module being at index 1 of AppReactPackage's list, and the cast fails
        // if that order changes.
        module = (DiagnosticGPSModule) new AppReactPackage().createNativeModules(context).get(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        gps = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // GPS starts enabled here, and the disabled-GPS test switches it off before calling the
        // module.
        gps.setProviderEnabled(GPS_PROVIDER, true);
    }

    @Test
    public void verifySatelliteStatusSendsTheFirstFixAndNoTimeoutAfterIt() {
        module.verifySatelliteStatus();
        Location fix = new Location(GPS_PROVIDER);
        fix.setAccuracy(4.5f);
        gps.simulateLocation(fix);
        // Thirty seconds reaches the timeout, so a second event would appear if the fix had not
        // stopped it.
        waitSeconds(30);

        assertEquals(1, events.size());
        assertEquals(4.5, events.get(0).getDouble("accuracy"), 0);
        assertEquals("GPS", events.get(0).getString("provider"));
    }

    @Test
    public void eachSatelliteStatusIsSentOnceAndNoneAfterTheFix() {
        GnssStatus status = new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 1, 30, 45, 90, true, true, true, false, 0, false, 0).build();
        module.verifySatelliteStatus();
        // The second call must not double the output: a single status still gives exactly one
        // event.
        module.verifySatelliteStatus();
        gps.simulateGnssStatus(status);
        waitSeconds(1);
        assertEquals(1, events.size());
        assertEquals(1, events.get(0).getInt("satellitesConnected"));

        gps.simulateLocation(new Location(GPS_PROVIDER));
        waitSeconds(1);
        gps.simulateGnssStatus(status);
        waitSeconds(1);

        // Two events are expected: the status and the fix. The status sent after the fix adds
        // nothing.
        assertEquals(2, events.size());
    }

    @Test
    public void withoutAFixATimeoutEventFollowsAfter30Seconds() {
        module.verifySatelliteStatus();
        // After 29 seconds there is still no event, and the timeout fires only when the 30th
        // second passes.
        waitSeconds(29);
        assertEquals(0, events.size());
        waitSeconds(1);

        assertEquals(1, events.size());
        assertEquals("TIMEOUT", events.get(0).getString("error"));
    }

    @Test
    public void withGpsDisabledAnErrorEventIsSentAndNoTimeout() {
        gps.setProviderEnabled(GPS_PROVIDER, false);
        module.verifySatelliteStatus();
        waitSeconds(30);

        assertEquals(1, events.size());
        assertEquals("GPS_DISABLED", events.get(0).getString("error"));
    }

    private static void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
