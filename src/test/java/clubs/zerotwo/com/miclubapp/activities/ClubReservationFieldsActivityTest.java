package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDateStrategy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * The reservation's fields screen: a required field left empty shows its message and the flow
 * does not go on.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubReservationFieldsActivityTest {

    @Before
    public void startServer() throws Exception {
        int port = ClubStandInServer.start(0, Paths.get("stubs/data")).getAddress().getPort();
        System.setProperty(ClubApplication.SERVER_URL_SETTING, "http://127.0.0.1:" + port + "/services/club.php");
    }

    @After
    public void stopServer() {
        // Cleared so a later test cannot reach a server that is about to stop.
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void requiredFieldLeftEmptyShowsTheMessageAndStays() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubContext context = ((ClubApplication) navigation.getApplication()).getContext();
        ClubReservation reservation = new ClubReservation();
        reservation.fields = new ArrayList<>();
        ClubField plate = new ClubField();
        plate.id = "1";
        plate.name = "Placa del vehículo";
        // The screen is expected to treat "S" as required; the message asserted below is built
        // from this field's name.
        plate.required = "S";
        reservation.fields.add(plate);
        // Stored in the context before the screen is built: the screen gets no extras, so this is
        // where it finds the reservation.
        context.setmCurrentReservation(new ClubReservationDateStrategy(reservation));

        ClubReservationFieldsActivity_ screen = Robolectric.buildActivity(ClubReservationFieldsActivity_.class).setup().get();
        screen.findViewById(R.id.next).performClick();
        // The dialog can appear after the click returns, so the test polls for it.
        ClubStartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("El campo Placa del vehículo es obligatorio.", message.getText().toString());
        // No started activity means the flow stayed on the fields screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        ClubStartTest.save("w2-reservation-fields-required", screen);
    }
}
