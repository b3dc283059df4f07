package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Intent;

import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Reservation of two elements at the same hour of a date (DOUBLE_ELEMENT): once the first element
 * and hour are held, the elements screen opens again for the second.
 */
public class ClubReservationDoubleElementStrategy extends ClubReservationStrategy {

    public ClubReservationDoubleElementStrategy(ClubReservation mReservation) {
        super(mReservation);
    }

    @Override
    public void nextStep(Activity context, String state) {
        if (ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(state) && mReservation.secondElementSelected == null) {
            context.startActivity(new Intent(context, ClubReservationElementsDateActivity_.class));
            return;
        }
        nextDateStep(context, state, ClubReservationState.DATE_SELECTION);
    }

}
