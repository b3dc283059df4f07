/*
 * Fills in the hotel day form as a member and checks what the club received. The server runs on a
 * temporary copy of the data, so the request it writes under posted/ can be read back afterwards.
 * The steps follow the form's own order: guest rows must exist before one of them can be chosen as
 * holder. The main looper is idled after each click that changes the layout, so the new views are
 * in place. Sending shows a confirmation that must be accepted before the activity finishes and
 * the posted file is checked.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static clubs.zerotwo.com.miclubapp.activities.ClubRaffleTurnsFragmentTest.next;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.save;
import static clubs.zerotwo.com.miclubapp.activities.ClubStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelOnlyDayReservationActivity_;
import clubs.zerotwo.com.miclubapp.stubs.ClubStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The hotel day (pasadía) module from the program's start, against the stand-in club server on a
 * copy of stubs/data: the day, a guest holding it, the extras and the reservation sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubHotelOnlyDayReservationActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Root of this test's copied data. startServer sets it, and the end of the test reads the
     * posted request from it.
     */
    Path data;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh folder, so requests posted by an earlier test are never read
        // here.
        data = ClubReservationsMemberActivityTest.startServerOnCopy(folder.newFolder("data").toPath());
    }

    /**
     * Clears the URL and stops the server. The TemporaryFolder rule removes the copied data after
     * the test.
     */
    @After
    public void stopServer() {
        System.clearProperty(ClubApplication.SERVER_URL_SETTING);
        ClubStandInServer.stop();
    }

    @Test
    public void theDayTheGuestsAndTheRequestReachTheClub() throws Exception {
        ClubMainNavigationActivity navigation = new ClubStartTest().loginFromLauncher("socio1", "1234");
        ClubStartTest.tapModule(navigation, "Pasadía hotel");
        ClubHotelOnlyDayReservationActivity_ hotel = next(navigation, ClubHotelOnlyDayReservationActivity_.class);
        // Before a guest is chosen, the holder field shows the logged-in member.
        assertEquals("Ana María", ((EditText) hotel.findViewById(R.id.memberEditText)).getText().toString());

        // The month is zero-based: 11 selects December, as the assertion on 2026-12-20 shows.
        ClubVaccinationFragmentTest.pickDate(hotel, R.id.hotelText, 2026, 11, 20);
        assertEquals("Pasadía del 2026-12-20", ClubVaccinationFragmentTest.text(hotel, R.id.hotelText));
        // Two clicks add two guest rows; the idle below lets them attach before they are filled
        // in.
        hotel.findViewById(R.id.addGuests).performClick();
        hotel.findViewById(R.id.addGuests).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout guests = hotel.findViewById(R.id.parentGuestFields);
        fill(guests.getChildAt(0), "Luis Gómez", "80123456");
        fill(guests.getChildAt(1), "Sofía Gómez", "1020304050");
        hotel.findViewById(R.id.guestRadio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 picks the second guest row, so the holder becomes Sofía Gómez instead of the
        // member.
        ClubRequestCaddiesFragmentTest.choose(hotel.getWindow().getDecorView(), R.id.selectGuest, 1);
        assertEquals("Sofía Gómez", ((EditText) hotel.findViewById(R.id.memberEditText)).getText().toString());
        hotel.findViewById(R.id.YesAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        hotel.findViewById(R.id.crib).performClick();
        ((EditText) hotel.findViewById(R.id.commentsEdit)).setText("Llegamos a las 10");
        save("hotel-01-form", hotel);

        hotel.findViewById(R.id.send).performClick();
        // Waits for the sent state to show before saving it and confirming.
        waitFor(() -> hotel.findViewById(R.id.clockContainerLayout).getVisibility() == View.VISIBLE);
        save("hotel-02-sent", hotel);
        ClubVaccinationFragmentTest.confirm();
        waitFor(hotel::isFinishing);

        // The posted file holds the request as the server received it.
        String posted = Files.readString(data.resolve("posted/setreservahotelv2.json"));
        assertTrue(posted.contains("\"FechaInicio\": \"2026-12-20\""));
        assertTrue(posted.contains("\"FechaFin\": \"2026-12-20\""));
        assertTrue(posted.contains("\"NombreTitular\": \"Sofía Gómez\""));
        assertTrue(posted.contains("\"NumeroPersonas\": \"3\""));
        // The guest list travels as a JSON string inside the request, so its quotes are escaped.
        // Each \\\" in the Java literal matches a backslash followed by a quote.
        assertTrue(posted.contains("\\\"Nombre\\\":\\\"Luis Gómez\\\",\\\"NumeroDocumento\\\":\\\"80123456\\\""));
        assertTrue(posted.contains("\"Cuna\": \"S\""));
        assertTrue(posted.contains("\"Comentarios\": \"Llegamos a las 10\""));
    }

    /**
     * Fills in one guest row. The row must contain guestName and guestDocument fields, or the
     * lookup returns null and the call on it fails.
     */
    static void fill(View row, String name, String document) {
        ((EditText) row.findViewById(R.id.guestName)).setText(name);
        ((EditText) row.findViewById(R.id.guestDocument)).setText(document);
    }
}
