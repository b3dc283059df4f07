package clubs.zerotwo.com.miclubapp.activities;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

/**
 * Reservation step: how many consecutive turns to reserve, from 1 up to the service's
 * maxNumberOfTurns; the number is kept on the reservation and the flow goes on with
 * NUMBER_OF_TURNS_SELECTED. The list of the guests' count screen, with these numbers.
 */
public class ClubReservationNumberOfTurnsActivity extends ClubReservationGuestPlaceCountActivity {

    @Override
    int titleText() {
        return R.string.reservation_number_of_turns_title;
    }//end method

    @Override
    int maxCount() {
        return mStrategy.getService().maxNumberOfTurns;
    }//end method

    /**
     * Keeps the chosen number of turns and goes on to the next step
     */
    @Override
    void selectCount(int count) {
        mStrategy.getService().numberOfTurns = count;
        mStrategy.nextStep(this, ClubReservationState.NUMBER_OF_TURNS_SELECTED.toString());
    }//end method

}//end class
