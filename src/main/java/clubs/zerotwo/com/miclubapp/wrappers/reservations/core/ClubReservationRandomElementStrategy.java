package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Reservation by date and hour in which the element is given at random among the free ones
 * (RANDOM_ELEMENT).
 */
public class ClubReservationRandomElementStrategy extends ClubReservationStrategy {

    public ClubReservationRandomElementStrategy(ClubReservation mReservation) {
        super(mReservation);
    }

    @Override
    public void nextStep(Activity context, String state) {
        nextDateStep(context, state, ClubReservationState.DATE_SELECTION);
    }

}
