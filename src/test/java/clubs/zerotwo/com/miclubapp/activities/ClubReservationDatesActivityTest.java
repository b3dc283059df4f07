package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.ClubReservationsFragmentActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsSectionsFragment;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * The dates of a service from the program's start: the member opens the reservations, taps a
 * service and gets its dates; the tapped date leads to the elements of that date.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubReservationDatesActivityTest {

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
    public void tenisDatesLeadToTheElementsOfTheDate() throws Exception {
        ClubReservationDatesActivity dates = openDates(0, "Tenis");
        ListView list = dates.findViewById(R.id.listView);
        assertEquals(3, list.getCount());
        assertEquals("lunes 21 de diciembre de 2026", list.getItemAtPosition(0));
        save("reservation-dates", dates);

        list.performItemClick(null, 1, 1);
        assertEquals("2026-12-22", dates.mStrategy.getService().dateSelected);
        assertEquals(ClubReservationElementsDateActivity_.class.getName(),
                shadowOf(dates).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * From the launcher: logs in, opens the reservations' section and taps the service, which
     * starts the dates screen; returns it once its dates are listed.
     */
    static ClubReservationDatesActivity openDates(int section, String serviceName) throws Exception {
        ClubMainNavigationActivity navigation = ClubReservationsTest.openReservations();
        RecyclerView sections = ClubReservationsTest.firstScreenList(navigation, ClubReservationsSectionsFragment.class);
        sections.getChildAt(section).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity screen = Robolectric.buildActivity(ClubReservationsFragmentActivity.class,
                shadowOf(navigation).getNextStartedActivity()).setup().get();
        GridView grid = screen.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (serviceName.equals(((ClubResService) grid.getAdapter().getItem(i)).name))
                grid.performItemClick(null, i, i);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClubReservationDatesActivity_.class.getName(), next.getComponent().getClassName());
        ClubReservationDatesActivity dates = Robolectric.buildActivity(ClubReservationDatesActivity_.class, next).setup().get();
        ListView list = dates.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        return dates;
    }
}
