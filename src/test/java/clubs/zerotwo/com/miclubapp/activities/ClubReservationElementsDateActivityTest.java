package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * What a service offers on the chosen date, from the program's start and against a copy of the
 * stand-in's data: the member picks it, the turn is held on the stand-in (setseparareserva) and
 * the reservation goes on to its next step.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubReservationElementsDateActivityTest {

    Path data;
    ClubReservationElementsDateActivity screen;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("stubs-data");
        Path source = Paths.get("stubs/data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator)
                if (!Files.isDirectory(file)) {
                    Path copy = data.resolve(source.relativize(file).toString());
                    Files.createDirectories(copy.getParent());
                    Files.copy(file, copy);
                }
        }
        int port = ClubStandInServer.start(0, data).getAddress().getPort();
        System.setProperty(ClubApplication.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/services/club.php");
    }

    @After
    public void stopServer() {
        if (screen != null) screen.mStrategy.stopTimer();
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void tenisCourtAndHourHoldTheTurn() throws Exception {
        screen = openElements(0, "Tenis");
        assertEquals("Seleccione el elemento", title());
        pick("Cancha 1 (arcilla)");
        pick("07:00:00");

        String held = heldTurn();
        assertTrue(held, held.contains("\"IDServicio\": \"10\"") && held.contains("\"IDElemento\": \"101\"")
                && held.contains("\"Fecha\": \"2026-12-21\"") && held.contains("\"Hora\": \"07:00:00\""));
        ClubReservation reservation = screen.mReservation;
        assertEquals("101", reservation.elementSelected.id);
        assertEquals("07:00:00", reservation.hourSelected.hour);
        //Tenis lets the member choose beneficiaries next
        assertEquals(ClubReservationBeneficiariesActivity_.class.getName(), next().getComponent().getClassName());
    }

    /**
     * From the launcher to the dates of the service, whose first date opens this screen; returns
     * it once it lists what the date offers.
     */
    static ClubReservationElementsDateActivity openElements(int section, String serviceName) throws Exception {
        Intent first = ClubReservationsTest.tapService(ClubReservationsTest.openReservations(), section, serviceName);
        ClubReservationDatesActivity dates = Robolectric.buildActivity(ClubReservationDatesActivity_.class, first).setup().get();
        ListView dateList = dates.findViewById(R.id.listView);
        waitFor(() -> dateList.getAdapter() != null && dateList.getCount() > 0);
        dateList.performItemClick(null, 0, 0);
        Intent next = shadowOf(dates).getNextStartedActivity();
        ClubReservationElementsDateActivity screen = Robolectric.buildActivity(ClubReservationElementsDateActivity_.class, next).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        return screen;
    }

    String title() {
        return ((TextView) screen.findViewById(R.id.titleLabel)).getText().toString();
    }

    /**
     * Waits until the list shows the row, saves the screen and taps the row.
     */
    void pick(String row) throws Exception {
        ListView list = screen.findViewById(R.id.listView);
        waitFor(() -> position(list, row) >= 0);
        save("reservation-elements-" + row.replaceAll("\\W", ""), screen);
        list.performItemClick(null, position(list, row), 0);
    }

    static int position(ListView list, String row) {
        for (int i = 0; i < list.getCount(); i++)
            if (row.equals(list.getItemAtPosition(i))) return i;
        return -1;
    }

    String heldTurn() throws Exception {
        Path posted = data.resolve("posted/setseparareserva.json");
        // The choice reaches the reservation on the UI thread after the post, with the next step
        waitFor(() -> Files.exists(posted) && shadowOf(screen).peekNextStartedActivity() != null);
        return Files.readString(posted);
    }

    Intent next() throws Exception {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }
}
