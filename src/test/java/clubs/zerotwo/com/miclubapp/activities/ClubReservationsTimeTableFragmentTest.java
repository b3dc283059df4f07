/*
 * Robolectric tests that run the time-table reservations from login through the services list, the
 * weekly schedule, the summary and my reservations, each against a fresh copy of the data. The
 * first test books one hour, then checks the request body written under posted/ and the refreshed
 * list of my reservations; the second checks the existing reservations and that a full day cannot
 * be picked. Each following screen is obtained with next, given the current screen and the
 * expected class, so screens must be visited in the order the app opens them. openModule and
 * openSchedule are shared by both tests and rely on the data's two services and three-hour week.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubRaffleTurnsFragmentTest.next;
import static clubs.zerotwo.com.miclubapp.activities.ClubRaffleTurnsFragmentTest.text;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.ReservationsTimeTableReservationsActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.ReservationsTimeTableScheduleActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.ReservationsTimeTableSummaryActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubReservationsTimeTableFragment;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The time-table reservations module from the program's start, against the stand-in club server
 * on a copy of stubs/data: a reservation made in the weekly schedule, and my reservations.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubReservationsTimeTableFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Root of this test's copy; the first test reads the posted booking under it.
     */
    Path data;

    @Before
    public void startServer() throws Exception {
        // A fresh copy per test keeps the first test's booking out of the second test's list of my
        // reservations.
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
    }

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void anHourPickedInTheScheduleIsReservedAndMyReservationsOpen() throws Exception {
        ClubMainNavigationActivity navigation = openModule();
        ReservationsTimeTableScheduleActivity_ schedule = openSchedule(navigation);
        RecyclerView hours = schedule.findViewById(R.id.listView);
        // Row 0 is the first hour and day1Parent its first day column; clicking it selects that
        // hour, and the wait below checks the counter shows one hour selected.
        hours.getChildAt(0).findViewById(R.id.day1Parent).performClick();
        waitFor(() -> "Horas seleccionadas: 1/4".equals(((TextView) schedule.findViewById(R.id.avalaibleHours)).getText().toString()));
        save("timetable-02-schedule", schedule);
        // With one hour selected, next opens the summary instead of showing the no-hour message
        // seen in the second test.
        schedule.findViewById(R.id.next).performClick();

        ReservationsTimeTableSummaryActivity_ summary = next(schedule, ReservationsTimeTableSummaryActivity_.class);
        RecyclerView chosen = summary.findViewById(R.id.listView);
        waitFor(() -> chosen.getChildCount() == 1);
        assertEquals("Clases de natación", ((TextView) summary.findViewById(R.id.nameServiceLabel)).getText().toString());
        // The summary's single row shows the hour picked in the schedule.
        assertEquals("7:00 a. m.", text(chosen.getChildAt(0), R.id.hourText));
        save("timetable-03-summary", summary);
        summary.findViewById(R.id.sendButton).performClick();
        // The send button first shows a confirmation dialog; its positive button sends the
        // booking.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting on the posted file rather than on a dialog ties the steps after it to the
        // request having reached the server.
        waitFor(() -> Files.exists(data.resolve("posted/setreservahorario.json")));
        // A second dialog follows the request; ShadowDialog's latest dialog now refers to it, not
        // to the confirmation.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        save("timetable-04-reserved", summary);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The body was written when the wait above ended, so reading it here finds the complete
        // request.
        String kept = Files.readString(data.resolve("posted/setreservahorario.json"));
        // The service and module ids are checked as plain fields of the posted body.
        assertTrue(kept, kept.contains("\"IDServicio\": \"71\"") && kept.contains("\"IDModulo\": \"70\""));
        // The chosen hours sit inside a string field as escaped JSON, which is why the quotes are
        // matched with backslashes.
        assertTrue(kept, kept.contains("\\\"Fecha\\\":\\\"2026-08-11\\\",\\\"Hora\\\":\\\"07:00:00\\\",\\\"IDElemento\\\":\\\"7\\\""));
        // Closing the result dialog returns to the main navigation, which in turn opens my
        // reservations, so both next calls are needed in this order.
        ClubMainNavigationActivity back = next(summary, ClubMainNavigationActivity.class);
        ReservationsTimeTableReservationsActivity_ mine = next(back, ReservationsTimeTableReservationsActivity_.class);
        RecyclerView list = mine.findViewById(R.id.listView);
        // The hour reserved shows under its day, after the member's two earlier reservations.
        waitFor(() -> list.getChildCount() == 6);
        // ViewGroupText gathers the visible texts of the list's rows into one string, one line per
        // text.
        String shown = new ClubRaffleTurnsFragmentTest.ViewGroupText(list).text;
        // endsWith leaves the earlier entries unchecked here; the second test pins them exactly.
        assertTrue(shown, shown.endsWith("11/08/2026\nClases de natación\nPiscina semiolímpica - 7:00 a. m.\n"));
        save("timetable-05-my-reservations", mine);
    }

    @Test
    public void myReservationsShowAndAFullDayHasNoHourToPick() throws Exception {
        ClubMainNavigationActivity navigation = openModule();
        navigation.findViewById(R.id.myReservationsButton).performClick();
        ReservationsTimeTableReservationsActivity_ mine = next(navigation, ReservationsTimeTableReservationsActivity_.class);
        RecyclerView list = mine.findViewById(R.id.listView);
        // Four rows: the two day headers and one entry under each, as the expected text below
        // shows.
        waitFor(() -> list.getChildCount() == 4);
        String shown = new ClubRaffleTurnsFragmentTest.ViewGroupText(list).text;
        assertEquals("Lunes 3 de agosto\nClases de natación\nPiscina semiolímpica - 7:00 a. m.\n"
                + "Miércoles 5 de agosto\nClases de natación\nPiscina semiolímpica - 8:00 a. m.\n", shown);
        save("timetable-06-my-reservations", mine);

        // The same navigation still shows the services list, so openSchedule can be called after
        // my reservations were opened.
        ReservationsTimeTableScheduleActivity_ schedule = openSchedule(navigation);
        RecyclerView hours = schedule.findViewById(R.id.listView);
        // Each of the three hours shows its day2 column as full: the text is shown, the image
        // hidden, and the click must leave nothing selected.
        for (int row = 0; row < 3; row++) {
            View wednesday = hours.getChildAt(row);
            assertEquals("Completo", text(wednesday, R.id.day2Text));
            assertEquals(View.VISIBLE, wednesday.findViewById(R.id.day2Text).getVisibility());
            assertEquals(View.GONE, wednesday.findViewById(R.id.day2Image).getVisibility());
            wednesday.findViewById(R.id.day2Parent).performClick();
        }
        // With nothing selected, next shows a message dialog and does not open the summary.
        schedule.findViewById(R.id.next).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // android.R.id.message is the view that holds an AlertDialog's message text.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Debe seleccionar al menos una hora del horario.", message.getText().toString());
        save("timetable-07-full-day", schedule);
    }

    ClubMainNavigationActivity openModule() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Reservas por horario");
        // tapModule has already idled the looper, so the fragment is checked once, without a wait.
        Fragment screen = navigation.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(screen instanceof ClubReservationsTimeTableFragment);
        RecyclerView services = navigation.findViewById(R.id.servicesList);
        // Exactly two services must be laid out, or the wait times out.
        waitFor(() -> services.getAdapter() != null && services.getChildCount() == 2);
        save("timetable-01-services", navigation);
        return navigation;
    }

    /**
     * Taps the swimming classes and waits for their week: three hours, Monday to Wednesday.
     */
    ReservationsTimeTableScheduleActivity_ openSchedule(ClubMainNavigationActivity navigation) throws Exception {
        RecyclerView services = navigation.findViewById(R.id.servicesList);
        // The swimming classes are expected at position 0; any other first service fails here.
        assertEquals("Clases de natación", text(services.getChildAt(0), R.id.title1));
        services.getChildAt(0).performClick();
        ReservationsTimeTableScheduleActivity_ schedule = next(navigation, ReservationsTimeTableScheduleActivity_.class);
        RecyclerView hours = schedule.findViewById(R.id.listView);
        waitFor(() -> hours.getChildCount() == 3);
        // The dates label shows the first and last day of the loaded week.
        assertEquals("10 ago 2026 - 12 ago 2026", ((TextView) schedule.findViewById(R.id.dates)).getText().toString());
        return schedule;
    }
}
