package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Reservation of a service by date, then element and hour (DATE_ELEMENTS).
 */
public class ClubReservationDateStrategy extends ClubReservationStrategy {

    public ClubReservationDateStrategy(ClubReservation mReservation) {
        super(mReservation);
    }

    @Override
    public void nextStep(Activity context, String state) {
        nextDateStep(context, state, ClubReservationState.DATE_SELECTION);
    }

}
