package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.employees.activities.caddies.CaddiesMyScheduleActivity_;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubCaddiesFragment;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * The caddies module of the employees from the program's start, logged in as an employee (the
 * server's member of type "Empleado"), against the stand-in club server: the requests
 * made to the caddie, and the caddie's schedule with its days and turns.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubCaddiesFragmentTest {

    @Before
    public void startServer() throws Exception {
        // The port is read back from the started server's address rather than fixed, so the URL
        // below always names the port the server actually bound.
        int port = ClubStandInServer.start(0, Paths.get("stubs/data")).getAddress().getPort();
        System.setProperty(ClubApplication.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/services/club.php");
    }

    @After
    public void stopServer() {
        // Clearing the property before stopping the server keeps a later test from being pointed
        // at a server that no longer listens.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void theCaddieSeesTheRequestsAndTheTurnsOfTheSchedule() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("empleado1", "1234");
        ClubStartTest.tapModule(navigation, "Caddies empleados");
        assertTrue(navigation.getFragmentManager().findFragmentById(R.id.container) instanceof ClubCaddiesFragment);
        RecyclerView requests = navigation.findViewById(R.id.reservationList);
        Button mySchedule = navigation.findViewById(R.id.mySchedule);
        // Both conditions are needed: two rows show that the requests arrived, and the button's
        // label shows that the rest of the module's data has loaded too.
        waitFor(() -> requests.getChildCount() == 2 && "Mi disponibilidad".equals(mySchedule.getText().toString()));
        View waiting = requests.getChildAt(0);
        assertEquals("Golf 18 hoyos - 2026-08-16 07:10", ((TextView) waiting.findViewById(R.id.title1)).getText().toString());
        assertEquals("Salida hoyo 1\nEsperando respuesta del caddie", ((TextView) waiting.findViewById(R.id.title2)).getText().toString());
        // A request waiting for the caddie is answered; a confirmed one can only be left.
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.accept).getVisibility());
        // Row 0 is the waiting request and row 1 the confirmed one, so the accept and delete
        // buttons swap visibility between them.
        assertEquals(View.GONE, waiting.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, requests.getChildAt(1).findViewById(R.id.accept).getVisibility());
        assertEquals(View.VISIBLE, requests.getChildAt(1).findViewById(R.id.delete).getVisibility());
        save("caddies-employee-01-requests", navigation);

        mySchedule.performClick();
        // Robolectric does not launch a started activity by itself, so the intent is taken from
        // the shadow and the schedule screen is built from it with setup.
        Intent intent = shadowOf(navigation).getNextStartedActivity();
        assertEquals(CaddiesMyScheduleActivity_.class.getName(), intent.getComponent().getClassName());
        CaddiesMyScheduleActivity_ schedule = Robolectric.buildActivity(CaddiesMyScheduleActivity_.class, intent).setup().get();
        Button entry1 = schedule.findViewById(R.id.setEntryHour1);
        // The first entry button showing a time instead of its default label marks the schedule's
        // answer as applied; the third turn still shows the label because only two turns are
        // filled.
        waitFor(() -> "06:00:00".equals(entry1.getText().toString()));
        assertEquals("11:00:00", text(schedule.findViewById(R.id.setExitHour1)));
        assertEquals("13:00:00", text(schedule.findViewById(R.id.setEntryHour2)));
        assertEquals("17:30:00", text(schedule.findViewById(R.id.setExitHour2)));
        assertEquals("Hora de entrada", text(schedule.findViewById(R.id.setEntryHour3)));
        assertEquals("Club Campestre Demo", text(schedule.findViewById(R.id.selectClub)));
        assertTrue(((CheckBox) schedule.findViewById(R.id.turbocaddieCheck)).isChecked());
        assertEquals("Días seleccionados: Martes, Jueves, Sábado", text(schedule.findViewById(R.id.textLabelSelectedDays)));
        assertEquals("Marque los días y los turnos en los que puede salir al campo.", text(schedule.findViewById(R.id.introSchedule)));
        // Sunday is not among the days the club lets caddies schedule.
        assertFalse(schedule.findViewById(R.id.day6Check).isEnabled());
        save("caddies-employee-02-schedule", schedule);
    }

    /**
     * The cast is unchecked, so this helper only suits views that are TextViews or subclasses of
     * it, such as Button and CheckBox.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
