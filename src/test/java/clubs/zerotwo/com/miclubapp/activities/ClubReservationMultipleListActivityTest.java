package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationMultipleStrategy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The list of a multiple reservation: an hour from the stand-in's free hours is picked for each
 * service and the flow goes on to the final screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubReservationMultipleListActivityTest {

    @Before
    public void startServer() throws Exception {
        int port = ClubStandInServer.start(0, Paths.get("stubs/data")).getAddress().getPort();
        System.setProperty(ClubApplication.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/services/club.php");
    }

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void picksAnHourForEachServiceAndGoesOn() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubContext context = ((ClubApplication) navigation.getApplication()).getContext();
        ClubReservation reservation = new ClubReservation();
        reservation.dateSelected = "2025-07-10";
        List<ClubResService> services = new ArrayList<>();
        services.add(service("21", "Sauna"));
        services.add(service("22", "Masaje"));
        context.setmCurrentReservation(new ClubReservationMultipleStrategy(reservation, services));

        ClubReservationMultipleListActivity_ screen = Robolectric.buildActivity(ClubReservationMultipleListActivity_.class).setup().get();
        ClubStartTest.waitFor(() -> screen.mHours.size() == 2);
        ListView list = screen.findViewById(R.id.listView);
        pick(list, 0, 1);
        pick(list, 1, 0);
        assertEquals("Sauna: 10:00:00", list.getItemAtPosition(0));
        assertEquals("Masaje: 08:00:00", list.getItemAtPosition(1));
        ClubStartTest.save("w2-reservation-multiple-list", screen);

        screen.findViewById(R.id.next).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClubReservationFinalActivity_.class.getName(), next.getComponent().getClassName());
    }

    private static ClubResService service(String id, String name) {
        ClubResService service = new ClubResService();
        service.id = id;
        service.name = name;
        return service;
    }

    /** Taps the service's row and the hour in the dialog of free hours. */
    private static void pick(ListView list, int row, int hour) throws InterruptedException {
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        ClubStartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView hours = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        hours.performItemClick(null, hour, hour);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
