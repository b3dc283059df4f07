/*
 * Each test copies the stubs/data tree into a fresh temporary directory and serves that copy from
 * a local server whose URL is passed to the app through a system property. Tests that change
 * server data, such as sending or withdrawing a raffle request, check the change by reading the
 * copy, and stubs/data is left untouched. openModule logs in and opens the raffle module. next
 * takes whatever activity a screen started and builds it, chaining service, date, guest, turns and
 * my requests screens. text and ViewGroupText read what rows show; ViewGroupText joins texts line
 * by line, so expectations are written as newline-joined strings. After each test the property is
 * cleared, the server stopped and the copy deleted.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.raffleTurns.RaffleElementTurnsActivity_;
import clubs.zerotwo.com.miclubapp.activities.raffleTurns.RaffleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.activities.raffleTurns.RaffleMyReservationsActivity_;
import clubs.zerotwo.com.miclubapp.activities.raffleTurns.RafflesTurnGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.raffleTurns.RafflesTurnSelectDateActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubRaffleTurnsFragment;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The raffle turns module from the program's start, against the stand-in club server on a copy of
 * stubs/data: its services, a raffle request with a guest, and withdrawing a request.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubRaffleTurnsFragmentTest {

    /**
     * Root of the per-test data copy: set in startServer, read by the tests and deleted in
     * stopServer.
     */
    Path data;

    @Before
    public void startServer() throws Exception {
        // A new directory for every test, so one test's writes never reach another.
        data = Files.createTempDirectory("raffle-data");
        // Files.walk yields the root first and each directory before its contents, so a directory
        // is created by Files.copy before its files are copied into it. The root itself
        // relativizes to an empty path and resolves to data, which already exists; that is why
        // REPLACE_EXISTING is needed.
        try (Stream<Path> files = Files.walk(Paths.get("stubs/data"))) {
            // The cast turns the stream into an Iterable so a plain for loop can let IOException
            // from Files.copy propagate; a lambda in forEach could not throw it.
            for (Path file : (Iterable<Path>) files::iterator)
                Files.copy(file, data.resolve(Paths.get("stubs/data").relativize(file).toString()),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // Port 0 lets the system pick a free port, and the actual one is read back from the
        // server's address.
        int port = ClubStandInServer.start(0, data).getAddress().getPort();
        // Points the app's requests at the local server for this test.
        System.setProperty(ClubApplication.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/services/club.php");
    }

    @After
    public void stopServer() throws Exception {
        // Cleared so no later test sends requests to this test's server, which is about to stop.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
        try (Stream<Path> files = Files.walk(data)) {
            // Reverse order puts deeper paths before their parents. For example,
            // data/actions/x.json comes before data/actions, and data/actions before data, so each
            // directory is already empty when File.delete reaches it.
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        }
    }

    @Test
    public void theModuleListsTheRaffleServices() throws Exception {
        ClubMainNavigationActivity navigation = openModule();
        RecyclerView services = navigation.findViewById(R.id.servicesList);
        // The adapter is set only once services have loaded. Both services must be laid out before
        // their titles are read.
        waitFor(() -> services.getAdapter() != null && services.getChildCount() == 2);
        assertEquals("Salidas de golf fin de semana", text(services.getChildAt(0), R.id.title1));
        assertEquals("Tenis cancha de polvo", text(services.getChildAt(1), R.id.title1));
        save("raffle-01-services", navigation);
    }

    @Test
    public void aRaffleRequestWithAGuestShowsInMyRaffleRequests() throws Exception {
        ClubMainNavigationActivity navigation = openModule();
        RecyclerView services = navigation.findViewById(R.id.servicesList);
        waitFor(() -> services.getAdapter() != null && services.getChildCount() == 2);
        // The second service, the tennis one.
        services.getChildAt(1).performClick();

        Activity dates = next(navigation, RafflesTurnSelectDateActivity_.class);
        RecyclerView dateList = dates.findViewById(R.id.listView);
        waitFor(() -> dateList.getAdapter() != null && dateList.getChildCount() == 2);
        save("raffle-02-dates", dates);
        // Picks the first offered date, which opens the guest screen.
        dateList.getChildAt(0).performClick();

        Activity guests = next(dates, RafflesTurnGuestActivity_.class);
        guests.findViewById(R.id.addGuessButton).performClick();
        // The filter intent is kept because receiveResult must be given the same intent to deliver
        // the result to the guest screen.
        Intent filterIntent = shadowOf(guests).getNextStartedActivity();
        assertEquals(RaffleMemberFilterActivity_.class.getName(), filterIntent.getComponent().getClassName());
        Activity filter = Robolectric.buildActivity(RaffleMemberFilterActivity_.class, filterIntent).setup().get();
        ((EditText) filter.findViewById(R.id.filterText)).setText("Carlos");
        filter.findViewById(R.id.filterButton).performClick();
        RecyclerView members = filter.findViewById(R.id.listView);
        // The search finds the one member whose name holds the text.
        waitFor(() -> members.getChildCount() == 1);
        members.getChildAt(0).performClick();
        // Picking a member finishes the filter screen. The test waits for that before handing its
        // result back.
        waitFor(filter::isFinishing);
        // Robolectric does not pass the result on by itself, so it is delivered by hand with no
        // data intent.
        shadowOf(guests).receiveResult(filterIntent, Activity.RESULT_OK, null);
        // The guest rows are read as one text block, so the chosen member's full name must appear
        // in it.
        ViewGroupText guestRows = new ViewGroupText(guests.findViewById(R.id.parentGuestLayout));
        assertTrue(guestRows.text.contains("Carlos Pérez Díaz"));
        save("raffle-03-guests", guests);
        guests.findViewById(R.id.sendButton).performClick();

        Activity turns = next(guests, RaffleElementTurnsActivity_.class);
        RecyclerView elements = turns.findViewById(R.id.listView);
        waitFor(() -> elements.getAdapter() != null && elements.getChildCount() == 2);
        // Taps row 1 then row 0. Priorities follow the tap order, so row 1 shows "1" and row 0
        // shows "2" in title2.
        elements.getChildAt(1).performClick();
        elements.getChildAt(0).performClick();
        waitFor(() -> "1".equals(text(elements.getChildAt(1), R.id.title2)) && "2".equals(text(elements.getChildAt(0), R.id.title2)));
        save("raffle-04-turns", turns);
        turns.findViewById(R.id.sendButton).performClick();
        // Sending shows a confirmation dialog. Its positive button moves on to my raffle requests.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        save("raffle-05-sent", turns);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity mine = next(turns, RaffleMyReservationsActivity_.class);
        RecyclerView list = mine.findViewById(R.id.listView);
        // Six requests in the adapter, the new one last. A RecyclerView only lays out visible
        // rows, so it is scrolled to position 5 before its text is read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        list.scrollToPosition(5);
        // Expected lines are the date, the service, then each turn in priority order; "Cancha 2"
        // comes first because its row was tapped first.
        waitFor(() -> new ViewGroupText(list).text.contains("15/08/2026\nTenis cancha de polvo\n1. Cancha 2 - 8:00 a. m.\n2. Cancha 1 - 8:00 a. m."));
        save("raffle-06-my-requests", mine);
        // The server rewrote this file in the data copy. The check reads it directly rather than
        // trusting the screen.
        String kept = Files.readString(data.resolve("actions/getmisreservasorteoturnos.json"));
        // The guest list is stored as a JSON array written inside a JSON string, hence the escaped
        // quotes around the guest's id.
        assertTrue(kept.contains("\"Invitados\": \"[\\\"102\\\"]\""));
    }

    @Test
    public void aWithdrawnRaffleRequestIsGone() throws Exception {
        ClubMainNavigationActivity navigation = openModule();
        navigation.findViewById(R.id.showMyReservations).performClick();
        Activity mine = next(navigation, RaffleMyReservationsActivity_.class);
        RecyclerView list = mine.findViewById(R.id.listView);
        // Four rows are laid out before the withdrawal.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 4);
        assertTrue(new ViewGroupText(list).text.contains("Salidas de golf fin de semana"));
        // Uses the delete button of row 1, which withdraws the golf request.
        list.getChildAt(1).findViewById(R.id.delete).performClick();

        // Both the adapter's data and the laid-out rows must drop to two before the screen is
        // read.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        save("raffle-07-withdrawn", mine);
        String shown = new ViewGroupText(list).text;
        assertFalse(shown, shown.contains("Salidas de golf fin de semana"));
        assertTrue(shown, shown.contains("Tenis cancha de polvo"));
        // The withdrawn request for service 31 must also be gone from the server's stored
        // requests.
        assertFalse(Files.readString(data.resolve("actions/getmisreservasorteoturnos.json")).contains("\"IDServicio\": \"31\""));
    }

    ClubMainNavigationActivity openModule() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Sorteo de turnos");
        // The platform android.app fragment manager, matching the Fragment type imported here.
        Fragment screen = navigation.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(screen instanceof ClubRaffleTurnsFragment);
        return navigation;
    }

    /**
     * The screen that the activity started next, which must be of the given class, started.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // peekNextStartedActivity leaves the intent queued while polling. The following
        // getNextStartedActivity consumes it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built and set up from the intent because Robolectric does not start it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View row, int id) {
        // A null row is allowed because waitFor at the turns screen reads getChildAt without first
        // checking the child count.
        TextView view = row == null ? null : row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * The texts a view shows, one a line, as the saved screens hold them.
     */
    static class ViewGroupText {
        /**
         * Computed once in the constructor, so it is a snapshot. Polls that expect new text build
         * a fresh ViewGroupText each time.
         */
        final String text;

        ViewGroupText(View view) {
            StringBuilder b = new StringBuilder();
            ClubStartTest.collect(view, b);
            text = b.toString();
        }
    }
}
