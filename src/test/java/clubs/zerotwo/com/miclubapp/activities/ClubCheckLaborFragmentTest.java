package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.checkinlaboral.ClubExtraHoursLaborActivity_;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubApprovalDetailActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubCheckLaborFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubWorkingExtraAidFragment;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The labour modules from the program's start, logged in as an employee (the server's member of
 * type "Empleado"), against the stand-in club server on a copy of stubs/data: a check-in
 * and a check-out at a working place; the extra hours, the requests to approve and a rejection.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubCheckLaborFragmentTest {

    /**
     * A new data folder for each test, so posted files from one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The copy that the server serves from and writes posted requests into.
     */
    Path data;

    @Before
    public void startServer() throws Exception {
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
    }

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void anEmployeeChecksInAndOutAtAWorkingPlaceAndTheServerKeepsEachMark() throws Exception {
        ClubMainNavigationActivity navigation = openCheckLabor();
        // Permission and a GPS fix are set before any mark, so the position check finds a location
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(4.7120);
        location.setLongitude(-74.0725);
        location.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        save("labor-01-check", navigation);

        // Radio child 1 is sent as working place 2, and the latitude 4.7120 is posted as 4.712,
        // the double's string form.
        mark(navigation, 0, "Llegué por la portería norte", 1); // entry at the golf course
        String posted = Files.readString(data.resolve("posted/setcheckinglaboral.json"));
        for (String field : new String[]{"\"IDEmpleado\": \"201\"", "\"EsEntrada\": \"S\"", "\"IDSitioTrabajo\": \"2\"",
                "\"Latitud\": \"4.712\"", "\"Longitud\": \"-74.0725\"", "\"Observaciones\": \"Llegué por la portería norte\""})
            assertTrue(posted, posted.contains(field));

        // Item 1 is the exit, and radio child 0 posts working place 1.
        mark(navigation, 1, "", 0); // exit at the club house
        posted = Files.readString(data.resolve("posted/setcheckinglaboral.json"));
        assertTrue(posted, posted.contains("\"EsEntrada\": \"N\"") && posted.contains("\"IDSitioTrabajo\": \"1\""));
        // Both marks are in the file with the entry first, so the file keeps the posts in the
        // order they were sent.
        assertTrue(posted, posted.indexOf("\"EsEntrada\": \"S\"") < posted.indexOf("\"EsEntrada\": \"N\""));

        // A member who logs in afterwards marks as a member again.
        ClubStartTest start = new ClubStartTest();
        // The second login starts from a login activity built directly, not from the launcher.
        ClubLoginActivity login = Robolectric.buildActivity(ClubLoginActivity.class).setup().get();
        start.submit(login, "socio1", "1234");
        waitFor(login::isFinishing);
        // The main navigation is built from the intent that the finished login started.
        ClubMainNavigationActivity member = Robolectric.buildActivity(ClubMainNavigationActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> ((ListView) member.findViewById(R.id.modules)).getAdapter() != null);
        ClubStartTest.tapModule(member, "Control laboral");
        waitFor(() -> ((LinearLayout) member.findViewById(R.id.menuView)).getChildCount() == 4);
        mark(member, 0, "", 0);
        posted = Files.readString(data.resolve("posted/setcheckinglaboral.json"));
        // The text from the last action key onward is the most recent post, the member's mark.
        String last = posted.substring(posted.lastIndexOf("\"action\""));
        assertTrue(last, last.contains("\"IDSocio\": \"101\"") && last.contains("\"TipoApp\": \"Socio\""));
    }

    @Test
    public void extraHoursTheRequestsToApproveAndARejectionThatLeavesTheList() throws Exception {
        ClubMainNavigationActivity navigation = openCheckLabor();
        Button extraHoursBtn = navigation.findViewById(R.id.extraHoursBtn);
        // The button is visible and labelled only once the module's configuration answer has
        // arrived.
        waitFor(() -> extraHoursBtn.getVisibility() == View.VISIBLE && "Mis horas extra".equals(extraHoursBtn.getText().toString()));
        extraHoursBtn.performClick();
        Intent hoursIntent = shadowOf(navigation).getNextStartedActivity();
        assertEquals(ClubExtraHoursLaborActivity_.class.getName(), hoursIntent.getComponent().getClassName());
        ClubExtraHoursLaborActivity_ hours = Robolectric.buildActivity(ClubExtraHoursLaborActivity_.class, hoursIntent).setup().get();
        RecyclerView hoursList = hours.findViewById(R.id.listView);
        // Two child rows, one for each extra hours entry.
        waitFor(() -> hoursList.getChildCount() == 2);
        String shown = texts(hoursList);
        assertTrue(shown, shown.contains("2026-08-03\n15:00 - 18:00: 3\nAprobadas") && shown.contains("2026-08-05\n15:00 - 17:30: 2.5\nPor aprobar"));
        assertEquals("Mis horas extra", hours.getTitle().toString());
        save("labor-02-extra-hours", hours);

        // The check-in screen loads its configuration twice (its init runs twice); both answers
        // must arrive while its views are there.
        for (int i = 0; i < 10; i++) {
            // Ten rounds of a 50 ms sleep followed by a looper idle give the background answers
            // about half a second to be posted and run.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Back returns to the module list so that another module can be tapped.
        navigation.onBackPressed();
        ClubStartTest.tapModule(navigation, "Horas extra");
        // The container now holds the approvals fragment in place of the check-in one.
        assertTrue(navigation.getFragmentManager().findFragmentById(R.id.container) instanceof ClubWorkingExtraAidFragment);
        RecyclerView requests = navigation.findViewById(R.id.newsList);
        waitFor(() -> requests.getChildCount() == 2);
        assertEquals("Solicitudes por aprobar", ((TextView) navigation.findViewById(R.id.header)).getText().toString());
        assertTrue(texts(requests), texts(requests).contains("Marta Lucía Rincón - Vacaciones\nDel 2026-09-01 al 2026-09-15\nPendiente"));
        save("labor-03-requests-to-approve", navigation);

        requests.getChildAt(0).findViewById(R.id.parent_layout).performClick();
        Intent detailIntent = shadowOf(navigation).getNextStartedActivity();
        assertEquals(ClubApprovalDetailActivity_.class.getName(), detailIntent.getComponent().getClassName());
        ClubApprovalDetailActivity_ detail = Robolectric.buildActivity(ClubApprovalDetailActivity_.class, detailIntent).setup().get();
        RadioGroup reasons = detail.findViewById(R.id.parentrejected);
        // Three reasons mean the rejection types have loaded.
        waitFor(() -> reasons.getChildCount() == 3);
        assertEquals("Marta Lucía Rincón", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("Auxiliar de cocina", ((TextView) detail.findViewById(R.id.charge)).getText().toString());
        ((RadioButton) detail.findViewById(R.id.rNo)).setChecked(true);
        // Checking the no option shows the group of reasons.
        assertEquals(View.VISIBLE, reasons.getVisibility());
        ((RadioButton) reasons.getChildAt(1)).setChecked(true); // Necesidades del servicio
        ((RadioButton) ((RadioGroup) detail.findViewById(R.id.payDay)).getChildAt(1)).setChecked(true);
        ((EditText) detail.findViewById(R.id.eComments)).setText("Temporada alta en septiembre");
        save("labor-04-approval-detail", detail);
        // Reason child 1 is posted as rejection type 1 and pay-day child 1 as not paid, together
        // with the detail's employee and request identifiers.
        detail.findViewById(R.id.send).performClick();
        waitFor(detail::isFinishing);
        // The detail sets RESULT_OK, which is the code passed back to the list below.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        String posted = Files.readString(data.resolve("posted/setsolicitudlaboralvacaciones.json"));
        for (String field : new String[]{"\"IDEmpleado\": \"201\"", "\"IDSolicitud\": \"901\"", "\"Aprobado\": \"N\"",
                "\"IDTipoRechazo\": \"1\"", "\"Remunerado\": \"N\"", "\"Comentario\": \"Temporada alta en septiembre\""})
            assertTrue(posted, posted.contains(field));

        // Back in the list the answered request is gone.
        shadowOf(navigation).receiveResult(detailIntent, Activity.RESULT_OK, null);
        // After the result is delivered, the list reloads to a single row.
        waitFor(() -> requests.getChildCount() == 1);
        assertTrue(texts(requests), texts(requests).contains("Andrés Felipe Mora - Permiso"));
        save("labor-05-requests-after-answer", navigation);
    }

    /**
     * Logs in as an employee and opens the labour control fragment, returning once its menu has
     * its four items and its intro text is shown.
     */
    ClubMainNavigationActivity openCheckLabor() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("empleado1", "1234");
        ClubStartTest.tapModule(navigation, "Control laboral");
        assertTrue(navigation.getFragmentManager().findFragmentById(R.id.container) instanceof ClubCheckLaborFragment);
        LinearLayout menu = navigation.findViewById(R.id.menuView);
        // Entry and exit, and the extra shift's entry and exit.
        waitFor(() -> menu.getChildCount() == 4);
        assertEquals("Registre su ingreso y su salida del turno desde su lugar de trabajo.",
                ((TextView) navigation.findViewById(R.id.textIntro)).getText().toString());
        return navigation;
    }

    /**
     * Taps the menu's item, gives the position check's answer back and confirms the dialog with
     * the observations and the working place at the position; waits for the server's answer.
     */
    private void mark(ClubMainNavigationActivity navigation, int item, String observations, int place) throws Exception {
        // Each item opens the position check, which finishes during setup; its result is then
        // handed back to the navigation by hand.
        LinearLayout menu = navigation.findViewById(R.id.menuView);
        menu.getChildAt(item).performClick();
        Intent geoIntent = shadowOf(navigation).getNextStartedActivity();
        assertEquals(ClubGeoCheckActivity_.class.getName(), geoIntent.getComponent().getClassName());
        Activity geo = Robolectric.buildActivity(ClubGeoCheckActivity_.class, geoIntent).setup().get();
        assertTrue(geo.isFinishing());
        shadowOf(navigation).receiveResult(geoIntent, shadowOf(geo).getResultCode(), shadowOf(geo).getResultIntent());
        // The marking dialog is recognised by its work places group, so an unrelated dialog is
        // never filled in.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.workPlaces) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(observations);
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.workPlaces)).getChildAt(place)).setChecked(true);
        save("labor-check-dialog-" + item, navigation);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the press's posted work before the wait for the server begins.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for a different, showing dialog whose message is the saved notice, so the server
        // has answered before the file is read.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()
                && "Registro guardado".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        ShadowDialog.getLatestDialog().dismiss();
        // The menu is back to four items before returning, so the next mark taps a loaded menu.
        waitFor(() -> menu.getChildCount() == 4);
    }

    /**
     * Joins into one string the texts that ClubStartTest.collect gathers from the view.
     */
    private static String texts(View view) {
        StringBuilder shown = new StringBuilder();
        ClubStartTest.collect(view, shown);
        return shown.toString();
    }
}
