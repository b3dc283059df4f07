/*
 * Logs in with a reservation that allows guest services and discount tickets, gives it one
 * external guest and opens the guest services screen. Once the guest's characteristics are loaded,
 * the recycler view is laid out so its single row exists as a view. Tapping the row's add button
 * leads through two choice dialogs; the test then checks the guest's chosen characteristic, the
 * cell drawn in the row after a new layout, and that next starts the discount tickets screen. The
 * server is stopped after each test.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.tickets.ReservationGuestDiscountTicketsActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The guest services step: a value of an additional service is added to the guest, shows in the
 * guest's row, and the discount tickets follow.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubReservationGuestServicesActivityTest {

    @Before
    public void setUp() throws Exception {
        ReservationStepTestSupport.startServer();
    }

    @After
    public void tearDown() {
        ReservationStepTestSupport.stopServer();
    }

    @Test
    public void serviceChosenForTheGuestShowsAndTheTicketsFollow() throws Exception {
        ClubReservation reservation = ReservationStepTestSupport.loginWithReservation();
        reservation.bAllowSelectServicesGuest = true;
        reservation.allowDiscountTickets = true;
        // The guest is added before the screen starts, so the list's single row is this guest.
        ClubReservationMember guest = ReservationStepTestSupport.externalGuest("Pedro Ruiz");
        reservation.guests.add(guest);
        ClubReservationGuestServicesActivity_ screen = ReservationStepTestSupport.start(ClubReservationGuestServicesActivity_.class);

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ClubStartTest.waitFor(() -> list.getAdapter() != null && guest.characteristics != null);
        // Robolectric creates no child views for a recycler view until it is measured and laid
        // out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.addButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first choice is made in one dialog and the second in the one that follows it; the
        // cell below reads as "service: value".
        ReservationStepTestSupport.chooseInDialog(0);
        ReservationStepTestSupport.chooseInDialog(1);
        // Laid out again so the row is drawn with the characteristic just chosen.
        list.layout(0, 0, 1080, 1920);

        assertEquals(1, guest.getCharacteristicsToPaint().size());
        assertEquals("Raqueta profesional", guest.getCharacteristicsToPaint().get(0).getCharacteristicsDesc());
        ViewGroup services = list.getChildAt(0).findViewById(R.id.parentServices);
        assertEquals(1, services.getChildCount());
        String cell = ((TextView) services.getChildAt(0).findViewById(R.id.name)).getText().toString();
        assertTrue(cell, cell.startsWith("Alquiler de raqueta: Raqueta profesional"));
        ClubStartTest.save("w3-guest-services", screen);

        // With discount tickets allowed, next is expected to open the tickets screen.
        screen.findViewById(R.id.next).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReservationGuestDiscountTicketsActivity_.class.getName(), next.getComponent().getClassName());
    }
}
