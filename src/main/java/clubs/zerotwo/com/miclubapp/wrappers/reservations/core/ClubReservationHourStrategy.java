package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Reservation of a service by date and hour, with no element to choose (DATE).
 */
public class ClubReservationHourStrategy extends ClubReservationStrategy {

    public ClubReservationHourStrategy(ClubReservation mReservation) {
        super(mReservation);
    }

    @Override
    public void nextStep(Activity context, String state) {
        nextDateStep(context, state, ClubReservationState.HOUR_SELECTION);
    }

}
