/*
 * Runs the position check twice with one intent carrying the same ClubGeoInfo, changing only what
 * the shadow location manager reports. Location permission and an enabled GPS provider are set
 * before either activity is built, because the first run must finish during setup alone. That run
 * finds a last known fix and must end at once with a true result. The second finds none, so a
 * simulated fix is delivered while the activity waits; it must stay open with a false result and
 * the info's message.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.nio.file.Paths;

/**
 * The position check a geo-referenced reservation service asks for, after a member logs in: a
 * device within the service's range gets PARAM_RESULT true; one outside sees the range message
 * and gets false.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubGeoCheckActivityTest {

    @Before
    public void startServer() throws Exception {
        // The URL is built from the port the server actually got, not from the 0 passed in.
        int port = ClubStandInServer.start(0, Paths.get("stubs/data")).getAddress().getPort();
        System.setProperty(ClubApplication.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/services/club.php");
    }

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void inRangeReturnsTrueAndOutOfRangeShowsTheMessageAndReturnsFalse() throws Exception {
        // Only the login matters here. The navigation screen it returns is not used, because the
        // check activity is started directly.
        new ClubStartTest().loginFromLauncher("socio1", "1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubGeoCheckActivity_.class);
        // This one intent, with its PARAM_GEO_OBJ extra, is used for both runs below.
        intent.putExtra("PARAM_GEO_OBJ", new ClubGeoInfo("4.7110", "-74.0721", "500", "Debe estar en la cancha para reservar", true));

        // About 120 m from the service's point: in range.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(4.7120, -74.0725));
        // A latitude step of 0.001° is about 111 m and a longitude step of 0.0004° at this
        // latitude is about 44 m, which gives roughly 119 m from the service's point.
        Activity inside = Robolectric.buildActivity(ClubGeoCheckActivity_.class, intent).setup().get();
        assertTrue(inside.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(inside).getResultCode());
        // With false as the default, this passes only if the activity explicitly put PARAM_RESULT
        // as true.
        assertTrue(shadowOf(inside).getResultIntent().getBooleanExtra("PARAM_RESULT", false));

        // About 7 km away, reported once the screen waits for a new position: out of range.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Activity outside = Robolectric.buildActivity(ClubGeoCheckActivity_.class, intent).setup().get();
        // simulateLocation reaches listeners that the activity registered during setup, which is
        // why the activity is built before this call.
        locations.simulateLocation(location(4.6500, -74.1000));
        ClubStartTest.waitFor(() -> ((TextView) outside.findViewById(R.id.geoMessage)).getText().toString()
                .equals("Debe estar en la cancha para reservar"));
        ClubStartTest.save("geo-check-out-of-range", outside);
        // Out of range, the screen stays open showing the message, yet a result has already been
        // set.
        assertFalse(outside.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(outside).getResultCode());
        // With true as the default, only an explicit false extra passes.
        assertFalse(shadowOf(outside).getResultIntent().getBooleanExtra("PARAM_RESULT", true));
    }

    /**
     * Builds a GPS-provider fix at the given coordinates, stamped with the time of the call.
     */
    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
