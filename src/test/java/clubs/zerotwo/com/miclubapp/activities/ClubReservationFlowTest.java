package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The reservation wizard end to end, from the program's start against a copy of the stand-in's
 * data: a tap on a service of the grid, then each screen the last one started, acted on the
 * simplest way (the first option, a guest and a beneficiary, send), until the final screen sends
 * and the main navigation is asked for my reservations, which show the new reservation.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubReservationFlowTest {

    private static final Class<?> DATES = ClubReservationDatesActivity_.class;
    private static final Class<?> ELEMENTS = ClubReservationElementsDateActivity_.class;
    private static final Class<?> FINAL = ClubReservationFinalActivity_.class;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Path data;
    //The service of the last flow, its screens in order, its final screen and the intent that one
    //started
    String service;
    List<Class<?>> steps = new ArrayList<>();
    Activity last;
    Intent end;

    @Before
    public void startServer() throws Exception {
        //The module context outlives a test: no associated club chosen by an earlier one
        ReservationsModuleContext.setInstance(null);
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
    }

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void tenisByDateAndElementWithBeneficiaryAndGuest() throws Exception {
        reserve(ClubReservationsTest.openReservations(), 0, "Tenis");
        assertEquals(Arrays.asList(DATES, ELEMENTS, ClubReservationBeneficiariesActivity_.class, ClubReservationGuestActivity_.class, FINAL), steps);
        String sent = Files.readString(data.resolve("posted/setreservageneral.json"));
        assertTrue(sent, sent.contains("Pedro Ruiz") && sent.contains("80123456") && sent.contains("Sofía Gómez Restrepo"));
        assertShownInMyReservations("Tenis\nCancha 1 (arcilla)\nInvitados: Pedro Ruiz\n07:00 AM\n");
    }

    @Test
    public void gymByDateAndHour() throws Exception {
        reserve(ClubReservationsTest.openReservations(), 1, "Gimnasio");
        assertEquals(Arrays.asList(DATES, ELEMENTS, FINAL), steps);
        assertEquals(View.GONE, last.findViewById(R.id.elementText).getVisibility());
        assertShownInMyReservations("Gimnasio\n08:00 AM\n");
    }

    @Test
    public void golfTeeTime() throws Exception {
        reserve(ClubReservationsTest.openReservations(), 0, "GOLF");
        assertEquals(Arrays.asList(DATES, ELEMENTS, FINAL), steps);
        assertShownInMyReservations("GOLF\nTee 1\n06:30 AM\n");
    }

    @Test
    public void eachOtherKindGoesThroughItsStepsToTheFinalScreen() throws Exception {
        ClubMainNavigationActivity navigation = ClubReservationsTest.openReservations();
        Object[][] kinds = {
                {1, "Clases de natación", Arrays.asList(DATES, ELEMENTS, FINAL)},
                {1, "Spa", Arrays.asList(DATES, ELEMENTS, FINAL)},
                {0, "Tenis y cancha", Arrays.asList(DATES, ClubReservationMultipleListActivity_.class, FINAL)},
                {0, "Squash", Arrays.asList(DATES, ELEMENTS, FINAL)},
                {0, "Pádel", Arrays.asList(DATES, ELEMENTS, ELEMENTS, FINAL)},
                {1, "Salón social", Arrays.asList(ClubReservationTurnTypeActivity_.class, DATES, ClubReservationGuestPlaceCountActivity_.class, ClubReservationNumberOfTurnsActivity_.class, ELEMENTS, FINAL)},
                {0, "Ajedrez", Arrays.asList(DATES, ELEMENTS, FINAL)}};
        for (Object[] kind : kinds) {
            reserve(navigation, (Integer) kind[0], (String) kind[1]);
            assertEquals((String) kind[1], kind[2], steps);
        }
    }

    /**
     * Taps the service in the grid of the section, then acts on each screen the last one started
     * until the final screen sends; keeps the screens in steps, the final one in last and the
     * main navigation's intent in end.
     */
    void reserve(ClubMainNavigationActivity navigation, int section, String name) throws Exception {
        service = name.replaceAll("\\W", "");
        steps.clear();
        Intent next = ClubReservationsTest.tapService(navigation, section, name);
        while (!next.getComponent().getClassName().equals(ClubMainNavigationActivity.class.getName())) {
            last = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            steps.add(last.getClass());
            act(last);
            ClubStartTest.save("flow-" + service + "-" + steps.size(), last);
            waitFor(() -> shadowOf(last).peekNextStartedActivity() != null);
            next = shadowOf(last).getNextStartedActivity();
        }
        assertEquals(FINAL, last.getClass());
        end = next;
    }

    /**
     * The simplest way through the screen: its first option, a guest and a beneficiary, send.
     */
    void act(Activity screen) throws Exception {
        if (screen instanceof ClubReservationElementsDateActivity) {
            //Each tap on the first row lists the next choice, until the turn is held
            ListView list = screen.findViewById(R.id.listView);
            ListAdapter[] tapped = {null};
            while (shadowOf(screen).peekNextStartedActivity() == null) {
                waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null
                        || (list.getAdapter() != tapped[0] && list.getCount() > 0));
                if (shadowOf(screen).peekNextStartedActivity() == null) {
                    tapped[0] = list.getAdapter();
                    list.performItemClick(null, 0, 0);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        } else if (screen instanceof ClubReservationMultipleListActivity) {
            ClubReservationMultipleListActivity multiple = (ClubReservationMultipleListActivity) screen;
            waitFor(() -> multiple.mHours.size() == multiple.mServices.size());
            for (int i = 0; i < multiple.mServices.size(); i++) {
                ((ListView) screen.findViewById(R.id.listView)).performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                ReservationStepTestSupport.chooseInDialog(0);
            }
            screen.findViewById(R.id.next).performClick();
        } else if (screen instanceof ClubReservationBeneficiariesActivity) {
            ListView list = screen.findViewById(R.id.listView);
            waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
            list.performItemClick(list.getChildAt(0), 0, 0);
            screen.findViewById(R.id.next).performClick();
        } else if (screen instanceof ClubReservationGuestActivity) {
            screen.findViewById(R.id.addGuest).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.name)).setText("Pedro Ruiz");
            ((EditText) dialog.findViewById(R.id.cc)).setText("80123456");
            ((EditText) dialog.findViewById(R.id.email)).setText("pedro.ruiz@correo.example");
            ((ClubReservationGuestActivity) screen).guestDialog.setBirthDate("1990-04-12");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.next).performClick();
        } else if (screen instanceof ClubReservationFinalActivity) {
            screen.findViewById(R.id.send).performClick();
        } else {
            //Dates, turn types, guest places, number of turns: the first row
            ListView list = screen.findViewById(R.id.listView);
            waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
            list.performItemClick(null, 0, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The main navigation started with the final screen's intent opens my reservations, whose list
     * shows the new reservation (its row's texts) on the first date, 2026-12-21, after the
     * stand-in's three.
     */
    void assertShownInMyReservations(String row) throws Exception {
        assertEquals(ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY, end.getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
        ClubMainNavigationActivity main = Robolectric.buildActivity(ClubMainNavigationActivity.class, end).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClubReservationsMemberActivity_.class.getName(), next.getComponent().getClassName());
        ClubReservationsMemberActivity_ mine = Robolectric.buildActivity(ClubReservationsMemberActivity_.class, next).setup().get();
        RecyclerView list = mine.findViewById(R.id.listView);
        // The three days of the stand-in's reservations, and the new one's, each a header and a row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);
        ClubReservationsMemberActivityTest.layout(list);
        String shown = ClubReservationsMemberActivityTest.texts(list);
        ClubStartTest.save("flow-" + service + "-my-reservations", mine);
        assertEquals("21/12/2026\n" + row, shown.substring(shown.indexOf("21/12/2026")));
    }
}
