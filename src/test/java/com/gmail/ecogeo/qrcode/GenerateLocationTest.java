/*
 * Tests the location form's map: the starting place, taps, the current-location action, and what
 * survives the activity being destroyed. `start` opens a QR location form. `awaitLatitude` polls
 * until the latitude field shows a given text, because the map and the location fill the fields
 * only after background work. Coordinates appear in the fields with seven decimals, and the map
 * holder exposes the map and marker for checking zoom, camera target and marker position.
 */
package com.gmail.ecogeo.qrcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.barcode.dao.BarcodeFormat;
import app.barcode.dao.BarcodeType;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The location form's map: start place, taps, current location, and what pausing keeps. */
@RunWith(RobolectricTestRunner.class)
public class GenerateLocationTest {

    /**
     * Builds and sets up a QR_CODE/LOCATION form, returning the controller so callers can drive
     * its lifecycle.
     */
    static ActivityController<GenerationFormActivity> start() {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), GenerationFormActivity.class);
        i.putExtra("key_extra_barcode_format_type_id", BarcodeFormat.QR_CODE.getId());
        i.putExtra("key_extra_barcode_content_type_id", BarcodeType.LOCATION.getId());
        return Robolectric.buildActivity(GenerationFormActivity.class, i).setup();
    }

    static String text(GenerationFormActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits (bounded) until the latitude field shows this text. */
    static void awaitLatitude(GenerationFormActivity a, String lat) throws InterruptedException {
        // Polls up to 200 × 50 ms, then asserts so that a timeout fails with the text actually
        // shown.
        for (int n = 0; n < 200 && !lat.equals(text(a, R.id.input_latitude)); n++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(lat, text(a, R.id.input_latitude));
    }

    @Test
    public void mapStartsAtCapitalTapSetsMarkerAndPauseKeepsIt() throws Exception {
        ActivityController<GenerationFormActivity> c = start();
        GenerationFormActivity a = c.get();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(a.getString(R.string.tag_goole_map_fragment)) instanceof SupportMapFragment);
        awaitLatitude(a, "38.8951000"); // en_US: Washington from country_geo
        assertEquals("-77.0364000", text(a, R.id.input_longitude));
        GoogleMap map = a.getMapHolder().map;
        // The starting place is shown at zoom 5.
        assertEquals(5f, map.getCameraPosition().zoom, 0f);

        // A tap moves the marker and fills the fields. The latitude is rounded to seven decimals,
        // so 35.68123456 shows as "35.6812346", and the longitude is padded to "139.7671000".
        map.tap(new LatLng(35.68123456, 139.7671));
        assertEquals("35.6812346", text(a, R.id.input_latitude));
        assertEquals("139.7671000", text(a, R.id.input_longitude));
        // The marker keeps the unrounded tapped position.
        assertEquals(new LatLng(35.68123456, 139.7671), a.getMapHolder().marker.getPosition());
        // After a tap the camera zooms to 15, and only one marker exists.
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
        assertEquals(1, map.markers.size());

        // After a full pause-stop-destroy, a fresh form starts at the last tapped place and zoom
        // rather than the starting place.
        c.pause().stop().destroy();
        GenerationFormActivity again = start().get();
        awaitLatitude(again, "35.6812346");
        assertEquals(15f, again.getMapHolder().map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void currentLocationMovesMapToDeviceLocation() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Location permissions are granted and a last known GPS fix is set at 34.7, 135.5 before
        // the form opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.7);
        here.setLongitude(135.5);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        GenerationFormActivity a = start().get();
        // Waits for the starting place first, so the change below can only come from the
        // current-location action.
        awaitLatitude(a, "38.8951000");
        shadowOf(a).clickMenuItem(R.id.action_current_location);
        // Polls up to 100 rounds of 50 ms, running the permission library's activity whenever it
        // is launched, until the device latitude appears.
        for (int n = 0; n < 100 && !"34.7000000".equals(text(a, R.id.input_latitude)); n++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().endsWith("DexterActivity"))
                Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, next).setup();
            Thread.sleep(50);
        }
        assertEquals("34.7000000", text(a, R.id.input_latitude));
        assertEquals("135.5000000", text(a, R.id.input_longitude));
        assertEquals(new LatLng(34.7, 135.5), a.getMapHolder().map.getCameraPosition().target);
        // The current location is shown at zoom 14, with the camera centred on the device fix.
        assertEquals(14f, a.getMapHolder().map.getCameraPosition().zoom, 0f);
    }
}
