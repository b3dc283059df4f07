package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Reservation by date in which a mode of the service is chosen before its element and hour
 * (MODE_ELEMENT).
 */
public class ClubReservationModeStrategy extends ClubReservationStrategy {

    public ClubReservationModeStrategy(ClubReservation mReservation) {
        super(mReservation);
    }

    @Override
    public void nextStep(Activity context, String state) {
        nextDateStep(context, state, ClubReservationState.DATE_SELECTION);
    }

}
