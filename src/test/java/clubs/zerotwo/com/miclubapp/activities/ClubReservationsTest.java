/*
 * Robolectric tests that drive the reservations module through the real login and main navigation,
 * each against its own copy of the server data in a temporary folder, so a file edited by one test
 * never reaches another. Each test reads the row titles of the module's first list, clicks a row,
 * then builds the started ClubReservationsFragmentActivity from the recorded intent and reads the
 * services in its grid. The static helpers are package-visible so other test classes can reuse
 * them, and they must run in order: openReservations, then firstScreenList, then a click, then
 * services or tapService.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.ClubReservationsFragmentActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsAssociatedClubesFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsSectionsFragment;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The reservations module from the program's start, against a copy of the stand-in's data: its
 * sections or associated clubs, as its configuration says, and the services each one lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubReservationsTest {

    /**
     * Root of this test's copy of the data; associatedClubsListTheirServices edits a file under it
     * before the app reads it.
     */
    Path data;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        // The folder comes from the rule, so it and any edits under it are removed after each
        // test.
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
    }

    @After
    public void stopServer() {
        // The module keeps the associated club chosen; later tests start without one.
        ReservationsModuleContext.setInstance(null);
        // Each test sets its own server URL in @Before, so clearing it here keeps a stopped
        // server's address from leaking into the next test.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void sectionsListTheirServices() throws Exception {
        ClubMainNavigationActivity navigation = openReservations();
        // firstScreenList waits for this fragment type, so a configuration that opened the
        // associated clubs instead would fail here by timeout.
        RecyclerView sections = firstScreenList(navigation, ClubReservationsSectionsFragment.class);
        assertEquals("Deportes", title(sections, 0));
        assertEquals("Bienestar", title(sections, 1));
        save("reservations-01-sections", navigation);

        // getChildAt counts laid-out rows; index 1 is the second row, the section whose title was
        // just checked.
        sections.getChildAt(1).performClick();
        // services returns the names in adapter order, so this checks both the content and the
        // order of the grid.
        assertEquals(List.of("Gimnasio", "Clases de natación", "Spa", "Salón social"), services(navigation, "reservations-02-section-services"));
    }

    @Test
    public void associatedClubsListTheirServices() throws Exception {
        Path config = data.resolve("actions/getconfiguracionreservas.json");
        // The configuration is rewritten before login, so the module loads the changed copy when
        // it opens and shows associated clubs.
        Files.writeString(config, Files.readString(config).replace("\"Categorias\"", "\"Sedes\""));
        ClubMainNavigationActivity navigation = openReservations();
        RecyclerView clubs = firstScreenList(navigation, ClubReservationsAssociatedClubesFragment.class);
        assertEquals("Sede Campestre", title(clubs, 0));
        save("reservations-03-associated-clubs", navigation);

        clubs.getChildAt(0).performClick();
        // Only the number of services is checked for the associated club.
        assertEquals(10, services(navigation, "reservations-04-associated-club-services").size());
    }

    /**
     * Logs in from the launcher and taps the reservations in the main navigation.
     */
    static ClubMainNavigationActivity openReservations() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Reservas");
        return navigation;
    }

    /**
     * Waits until the container holds the given fragment type, then until the shared
     * submodulesList has an adapter and at least one laid-out row, and returns that list; both
     * fragments are expected to use this list id.
     */
    static RecyclerView firstScreenList(Activity navigation, Class<? extends Fragment> screen) throws Exception {
        waitFor(() -> screen.isInstance(navigation.getFragmentManager().findFragmentById(R.id.container)));
        RecyclerView list = navigation.findViewById(R.id.submodulesList);
        // The list is looked up once; its adapter can be set later, so the wait polls the same
        // view.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    static String title(RecyclerView list, int position) {
        // A row without a title1 view makes findViewById return null and this call throw a
        // NullPointerException.
        return ((TextView) list.getChildAt(position).findViewById(R.id.title1)).getText().toString();
    }

    /**
     * The names of the services that the screen started from the navigation shows, in order.
     */
    static List<String> services(Activity navigation, String screenName) throws Exception {
        // Runs the main looper's pending tasks so the click's startActivity is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off Robolectric's record, so a second call would
        // not return it again.
        Intent next = shadowOf(navigation).getNextStartedActivity();
        assertEquals(ClubReservationsFragmentActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records started activities without creating them, so the screen is built
        // from the recorded intent, extras included.
        Activity screen = Robolectric.buildActivity(ClubReservationsFragmentActivity.class, next).setup().get();
        GridView grid = screen.findViewById(R.id.gridView);
        // grid is checked for null first so a layout without gridView fails the wait rather than
        // throwing.
        waitFor(() -> grid != null && grid.getAdapter() != null);
        save(screenName, screen);
        List<String> names = new ArrayList<>();
        // Each item is cast to ClubResService; an adapter holding another type would throw
        // ClassCastException.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.add(((ClubResService) grid.getAdapter().getItem(i)).name);
        assertTrue(grid.getVisibility() == View.VISIBLE);
        return names;
    }

    /**
     * From a main navigation that shows the reservations' sections: opens the section and taps the
     * service in its grid; returns the intent of the screen that the tap started.
     */
    static Intent tapService(ClubMainNavigationActivity navigation, int section, String serviceName) throws Exception {
        // The navigation must already show the sections list, or this wait times out.
        RecyclerView sections = ClubReservationsTest.firstScreenList(navigation, ClubReservationsSectionsFragment.class);
        sections.getChildAt(section).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike services, the started intent's target class is not checked before the screen is
        // built.
        Activity screen = Robolectric.buildActivity(ClubReservationsFragmentActivity.class,
                shadowOf(navigation).getNextStartedActivity()).setup().get();
        GridView grid = screen.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null);
        // Every item with the name is clicked; with no match nothing is clicked and the returned
        // intent is whatever else the screen started, null if nothing.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (serviceName.equals(((ClubResService) grid.getAdapter().getItem(i)).name))
                grid.performItemClick(null, i, i);
        return shadowOf(screen).getNextStartedActivity();
    }
}
