package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Reservation of a service by its elements: the date, then an element and its hour (ELEMENTS).
 */
public class ClubReservationElementStrategy extends ClubReservationStrategy {

    public ClubReservationElementStrategy(ClubReservation mReservation) {
        super(mReservation);
    }

    @Override
    public void nextStep(Activity context, String state) {
        nextDateStep(context, state, ClubReservationState.ELEMENT_SELECTION);
    }

}
