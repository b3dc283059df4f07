package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.tickets.ReservationGuestDiscountTicketsActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The discount tickets step: one of socio1's tickets is chosen for the external guest and the
 * final screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationGuestDiscountTicketsActivityTest {

    @Before
    public void setUp() throws Exception {
        ReservationStepTestSupport.startServer();
    }

    @After
    public void tearDown() {
        ReservationStepTestSupport.stopServer();
    }

    @Test
    public void ticketChosenForTheGuestIsKeptAndTheFinalScreenFollows() throws Exception {
        ClubReservation reservation = ReservationStepTestSupport.loginWithReservation();
        // Set before the screen is started, so it is built from a reservation that allows tickets
        // and holds the guest.
        reservation.allowDiscountTickets = true;
        ClubReservationMember guest = ReservationStepTestSupport.externalGuest("Pedro Ruiz");
        reservation.guests.add(guest);
        ReservationGuestDiscountTicketsActivity_ screen = ReservationStepTestSupport.start(ReservationGuestDiscountTicketsActivity_.class);

        TextView text = screen.findViewById(R.id.textView);
        // Waits until the screen shows its text, so the list is loaded before it is tapped.
        ClubStartTest.waitFor(() -> screen.getString(R.string.discount_tickets_text).contentEquals(text.getText()));
        ListView list = screen.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Lets the dialog the tap opens show before its first choice is picked.
        shadowOf(Looper.getMainLooper()).idle();
        ReservationStepTestSupport.chooseInDialog(0);

        assertEquals("501", guest.ticketSelected.id);
        // The row now reads the guest's name, then the chosen ticket and how many remain.
        assertEquals("Pedro Ruiz: Talonera invitados 50% (quedan 3)", list.getItemAtPosition(0));
        ClubStartTest.save("w3-discount-tickets", screen);

        screen.findViewById(R.id.next).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClubReservationFinalActivity_.class.getName(), next.getComponent().getClassName());
    }
}
