package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivityTest.layout;
import static clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivityTest.texts;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolCreateEditActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMapAddressLocationActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyPublicationDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyTravelsActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyTravelsActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolTravelAvalaibleDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolTravelAvalaiblesActivity_;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The carpool module from the program's start, against the stand-in club server on a copy of
 * stubs/data: requesting a seat on a trip, publishing and re-publishing a trip with its meeting
 * point and answering its requests, and the publish form's location permission and checks.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubCarpoolFragmentTest {

    /**
     * A new folder for each test holds the data copy, so files the server writes in one test are
     * gone before the next test starts.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Root of the copied data; posted/ under it holds the server's record of each request the app
     * sent.
     */
    Path data;
    /**
     * The last dialog a helper pressed or picked from. The waits in choose and answer skip it,
     * because ShadowDialog.getLatestDialog keeps returning it until a newer dialog is shown.
     */
    Dialog lastAnswered;

    @Before
    public void startServer() throws Exception {
        // The returned path is the copy the server serves from, kept so that the tests can read
        // what was posted.
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
    }

    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void aSeatRequestedOnATripShowsInMyRequests() throws Exception {
        ClubMainNavigationActivity navigation = openCarpool();
        navigation.findViewById(R.id.toClub).performClick();

        // next consumes the intent that the toClub tap started and builds the list of trips from
        // it.
        Activity trips = next(navigation, CarpoolTravelAvalaiblesActivity_.class);
        RecyclerView list = trips.findViewById(R.id.listView);
        // Two dates, each a header and one trip.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        layout(list);
        // texts(list) is also the assertion message, so a failure prints what the list showed.
        assertTrue(texts(list), texts(list).contains("Cra. 15 # 120-30") && texts(list).contains("Sábado 11 de mayo"));
        save("carpool-01-trips", trips);
        // Child 1 is the first trip row, since child 0 is its date header.
        list.getChildAt(1).findViewById(R.id.parent_layout).performClick();

        Activity detail = next(trips, CarpoolTravelAvalaibleDetailActivity_.class);
        waitFor(() -> ((TextView) detail.findViewById(R.id.textView)).getText().toString().contains("Laura Gómez"));
        save("carpool-02-trip-detail", detail);
        detail.findViewById(R.id.apply).performClick();
        // Two presses: the first confirms the request, the second closes the server's reply.
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);

        // The server's record of the request, read from the copy; the trip identifier comes from
        // the trip that was chosen and the member identifier from the logged-in member.
        String posted = Files.readString(data.resolve("posted/setaplicarcarpool.json"));
        assertTrue(posted, posted.contains("\"IDViaje\": \"101\"") && posted.contains("\"IDSocio\": \"101\""));
        // Finishing the detail screen goes back through the main navigation, which then opens my
        // trips on the requests tab.
        CarpoolMyTravelsActivity_ travels = myTravels(detail, CarpoolMyTravelsActivity.TAB_MY_REQUESTS);
        RecyclerView requests = travels.findViewById(R.id.myRequestList);
        // The earlier request and the new one share their trips' date.
        waitFor(() -> requests.getAdapter() != null && requests.getAdapter().getItemCount() == 3);
        layout(requests);
        String shown = texts(requests);
        assertTrue(shown, shown.contains("Cra. 15 # 120-30") && shown.contains("7:30 a. m.") && shown.contains("Pendiente"));
        save("carpool-03-my-requests", travels);
    }

    @Test
    public void aPublishedTripShowsInMyPublicationsAndItsRequestsAreAnswered() throws Exception {
        ClubMainNavigationActivity navigation = openCarpool();
        navigation.findViewById(R.id.create).performClick();
        // The create button opens the publish form.
        CarpoolCreateEditActivity_ form = next(navigation, CarpoolCreateEditActivity_.class);
        // Date, hour, vehicle type and direction are set first; the meeting point then comes from
        // the map, with the permission granted beforehand.
        fillTrip(form);
        pickMeetingPointGranted(form, "Calle 100 # 19-61");
        ((EditText) form.findViewById(R.id.place)).setText("Portería norte");
        ((EditText) form.findViewById(R.id.capacity)).setText("3");
        ((EditText) form.findViewById(R.id.brand)).setText("Kia");
        save("carpool-04-publish-form", form);
        form.findViewById(R.id.send).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);

        // Traced through fillTrip: hour 7 and minute 15 arrive as 07:15:00, list position 1 for
        // the type arrives as vehicle type 2, position 0 for the direction arrives as HaciaClub,
        // and the latitude is the device location set in pickMeetingPointGranted.
        String posted = Files.readString(data.resolve("posted/setcarpool.json"));
        assertTrue(posted, posted.contains("\"Direccion\": \"Calle 100 # 19-61\"") && posted.contains("\"Latitud\": \"4.6871\"")
                && posted.contains("\"Sentido\": \"HaciaClub\"") && posted.contains("\"Fecha\": \"2030-06-14\"")
                && posted.contains("\"Hora\": \"07:15:00\"") && posted.contains("\"IDTipoVehiculo\": \"2\""));
        CarpoolMyTravelsActivity_ travels = myTravels(form, CarpoolMyTravelsActivity.TAB_MY_PUBLICATIONS);
        RecyclerView publications = travels.findViewById(R.id.mypublicationsList);
        // Four items now, against two when the module opened, so the new publication is listed.
        waitFor(() -> publications.getAdapter() != null && publications.getAdapter().getItemCount() == 4);
        layout(publications);
        assertTrue(texts(publications), texts(publications).contains("2030-06-14"));
        save("carpool-05-my-publications", travels);

        // Edit: publish the earlier trip again from its reuse button, with a new date and place.
        publications.getChildAt(1).findViewById(R.id.button).performClick();
        // The reuse button opens the same form filled in from the earlier trip, as the prefilled
        // place shows.
        CarpoolCreateEditActivity_ edit = next(travels, CarpoolCreateEditActivity_.class);
        assertEquals("Centro comercial Andino", ((EditText) edit.findViewById(R.id.place)).getText().toString());
        edit.findViewById(R.id.setDate).performClick();
        // Months are zero-based in DatePickerDialog: month 5 in fillTrip arrives as month 06 in
        // the posted date.
        pickDate(2030, 6, 2);
        edit.findViewById(R.id.setHour).performClick();
        pickTime(9, 0);
        ((EditText) edit.findViewById(R.id.place)).setText("Andino, puerta 2");
        edit.findViewById(R.id.send).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        // The form finishes only after the server's reply is closed, and the result it set can be
        // read only after that.
        waitFor(edit::isFinishing);
        // The latitude differs from the device location because the map is never opened here, so
        // the reused trip's stored point is the one sent.
        String reused = Files.readString(data.resolve("posted/setreusarcarpool.json"));
        assertTrue(reused, reused.contains("\"IDViaje\": \"201\"") && reused.contains("\"LugarEncuentro\": \"Andino, puerta 2\"")
                && reused.contains("\"Latitud\": \"4.6667\""));
        // Robolectric does not route a result between activities built separately, so the form's
        // result code and intent are handed to my trips by hand, matched to the intent it started
        // for result.
        shadowOf(travels).receiveResult(shadowOf(travels).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The item count rising from 4 to 6 shows that my trips reloaded on that result.
        waitFor(() -> publications.getAdapter().getItemCount() == 6);

        // The published trip's detail lists its requests; one is approved.
        layout(publications);
        // The list is laid out again so that child 1 is a current row after the reload.
        publications.getChildAt(1).findViewById(R.id.parent_layout).performClick();
        CarpoolMyPublicationDetailActivity_ detail = next(travels, CarpoolMyPublicationDetailActivity_.class);
        // A non-empty state text marks the detail's data as loaded.
        waitFor(() -> ((TextView) detail.findViewById(R.id.state)).getText().length() > 0);
        String requests = texts(detail.findViewById(R.id.requestsParent));
        assertTrue(requests, requests.contains("Carlos Pérez") && requests.contains("María Rojas"));
        save("carpool-06-publication-detail", detail);
        // Each child of requestsParent is one request row, and row 0 gets the yes answer.
        android.view.ViewGroup rows = detail.findViewById(R.id.requestsParent);
        rows.getChildAt(0).findViewById(R.id.radioYes).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Request row 0 is sent as request 301, with approval S, for the trip that was opened,
        // 201.
        String approved = Files.readString(data.resolve("posted/setaprobarsolicitudcarpool.json"));
        assertTrue(approved, approved.contains("\"IDSolicitudViaje\": \"301\"") && approved.contains("\"Aprobado\": \"S\"")
                && approved.contains("\"IDViaje\": \"201\""));
    }

    @Test
    public void theMapAsksForTheLocationAndTheFormNamesWhatIsMissing() throws Exception {
        ClubMainNavigationActivity navigation = openCarpool();
        navigation.findViewById(R.id.create).performClick();
        CarpoolCreateEditActivity_ form = next(navigation, CarpoolCreateEditActivity_.class);
        // Sending an empty form still shows the confirmation first; the date check runs and shows
        // its toast only after that confirmation is pressed.
        form.findViewById(R.id.send).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Debe seleccionar la fecha del viaje", ShadowToast.getTextOfLatestToast());

        fillTrip(form);
        form.findViewById(R.id.setAddressGps).performClick();
        // The map is started for result, and its intent is kept so that the result can be handed
        // back later.
        Intent mapIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        CarpoolMapAddressLocationActivity_ map = Robolectric.buildActivity(CarpoolMapAddressLocationActivity_.class, mapIntent).setup().get();
        // Building the map screen with setup is enough to make it request the location permission.
        String[] asked = shadowOf(map).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        map.findViewById(R.id.send).performClick();
        // Idling the main looper runs the posted work that shows the toast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Debe seleccionar un punto en el mapa", ShadowToast.getTextOfLatestToast());

        setDeviceLocation(4.6871, -74.0480);
        // Granting through the shadow does not call the activity back, so
        // onRequestPermissionsResult is invoked directly with the last request's code.
        shadowOf(map.getApplication()).grantPermissions(asked);
        map.onRequestPermissionsResult(shadowOf(map).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ((EditText) map.findViewById(R.id.address)).setText("Calle 100 # 19-61");
        save("carpool-07-map", map);
        map.findViewById(R.id.send).performClick();
        // With a point and an address set, the map finishes at once, and its result fills the
        // form's address button.
        assertTrue(map.isFinishing());
        shadowOf(form).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("Calle 100 # 19-61", ((TextView) form.findViewById(R.id.setAddressGps)).getText().toString());

        form.findViewById(R.id.send).performClick();
        // Everything but the place is set, so the check that runs after the confirmation marks the
        // place field with its error.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Este campo es obligatorio", String.valueOf(((EditText) form.findViewById(R.id.place)).getError()));
        save("carpool-08-missing-place", form);
    }

    /**
     * Logs in as a member from the launcher and opens the carpool module. It returns once the
     * module's configuration singleton is set, the direction title reads toward the club and the
     * member's two existing publications are listed.
     */
    ClubMainNavigationActivity openCarpool() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Carpool");
        waitFor(() -> CarpoolModuleContext.getInstance().getConfig() != null
                && "Hacia el club".contentEquals(((TextView) navigation.findViewById(R.id.title3)).getText()));
        RecyclerView publications = navigation.findViewById(R.id.mypublicationsList);
        waitFor(() -> publications.getAdapter() != null && publications.getAdapter().getItemCount() == 2);
        save("carpool-00-module", navigation);
        return navigation;
    }

    /**
     * Date 2030-06-14, hour 07:15, a van, to the club.
     */
    void fillTrip(Activity form) throws Exception {
        // Each tap opens a dialog that the helper waits for before answering; type and direction
        // are list dialogs, chosen by position.
        form.findViewById(R.id.setDate).performClick();
        pickDate(2030, 5, 14);
        form.findViewById(R.id.setHour).performClick();
        pickTime(7, 15);
        form.findViewById(R.id.setType).performClick();
        choose(1);
        form.findViewById(R.id.setDirection).performClick();
        choose(0);
    }

    /**
     * The map screen, with the permission already granted: the device's location is the point.
     */
    void pickMeetingPointGranted(Activity form, String address) throws Exception {
        // Location and permission are set before the map opens, so the map finds its point by
        // itself and no permission result has to be delivered.
        setDeviceLocation(4.6871, -74.0480);
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        form.findViewById(R.id.setAddressGps).performClick();
        Intent mapIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity map = Robolectric.buildActivity(CarpoolMapAddressLocationActivity_.class, mapIntent).setup().get();
        ((EditText) map.findViewById(R.id.address)).setText(address);
        map.findViewById(R.id.send).performClick();
        // Hands the map's result back to the form, since an activity started for result and built
        // separately does not return it by itself.
        shadowOf(form).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /**
     * Enables the GPS provider on the shadow location manager and makes the given coordinates its
     * last known fix, stamped with the current time.
     */
    void setDeviceLocation(double latitude, double longitude) {
        LocationManager manager = (LocationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Waits for a showing date picker, sets the date on the dialog and presses its positive
     * button, which fires the form's listener; the month follows DatePickerDialog's zero-based
     * count.
     */
    void pickDate(int year, int month, int day) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        lastAnswered = dialog;
    }

    void pickTime(int hour, int minute) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        lastAnswered = dialog;
    }

    /**
     * The item click passes the position as both position and id, with no view, and the dialog's
     * listener receives that position.
     */
    void choose(int position) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != lastAnswered && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, position, position);
        lastAnswered = dialog;
    }

    /**
     * Presses a button of the next dialog that shows (a confirmation, then the server's message).
     */
    void answer(int button) throws Exception {
        // Requires a dialog that is showing and is not lastAnswered, so a press never lands twice
        // on the same dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != lastAnswered && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        lastAnswered = dialog;
        dialog.getButton(button).performClick();
        // Idling runs the work the press posted, such as showing the next dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Back in the main navigation with the extras the carpool screens send, which opens my trips on
     * the given tab.
     */
    CarpoolMyTravelsActivity_ myTravels(Activity from, int tab) throws Exception {
        // The carpool screen finishes and starts the main navigation with extras; building that
        // navigation makes it start my trips.
        waitFor(from::isFinishing);
        Intent back = shadowOf(from).getNextStartedActivity();
        assertEquals(ClubMainNavigationActivity.class.getName(), back.getComponent().getClassName());
        ClubMainNavigationActivity main = Robolectric.buildActivity(ClubMainNavigationActivity.class, back).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CarpoolMyTravelsActivity_.class.getName(), next.getComponent().getClassName());
        // With -1 as the default, a missing tab extra fails the check instead of matching tab 0.
        assertEquals(tab, next.getIntExtra(CarpoolMyTravelsActivity.TAB_SELETED, -1));
        return Robolectric.buildActivity(CarpoolMyTravelsActivity_.class, next).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // peek leaves the intent in place so the next line can consume it, and waiting on it
        // covers screens that start the next one only after an asynchronous answer.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through its lifecycle up to resumed before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
