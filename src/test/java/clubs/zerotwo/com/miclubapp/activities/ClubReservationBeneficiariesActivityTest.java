package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The beneficiaries step: socio1's beneficiaries are listed, the one checked is kept on the
 * reservation and the guests step follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubReservationBeneficiariesActivityTest {

    @Before
    public void setUp() throws Exception {
        ReservationStepTestSupport.startServer();
    }

    @After
    public void tearDown() {
        ReservationStepTestSupport.stopServer();
    }

    @Test
    public void checkedBeneficiaryIsKeptAndTheGuestsFollow() throws Exception {
        ClubReservation reservation = ReservationStepTestSupport.loginWithReservation();
        reservation.allowBeneficiaries = true;
        reservation.guestsNumber = 1;
        ClubReservationBeneficiariesActivity_ screen = ReservationStepTestSupport.start(ClubReservationBeneficiariesActivity_.class);

        ListView list = screen.findViewById(R.id.listView);
        ClubStartTest.waitFor(() -> list.getAdapter() != null && list.getCount() == 2);
        assertEquals("Sofía Gómez Restrepo", list.getItemAtPosition(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        ClubStartTest.save("w3-beneficiaries", screen);
        screen.findViewById(R.id.next).performClick();

        assertEquals(1, reservation.beneficiariesSelected.size());
        assertEquals("103", reservation.beneficiariesSelected.get(0).id);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClubReservationGuestActivity_.class.getName(), next.getComponent().getClassName());
    }
}
