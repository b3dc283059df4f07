package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Reservation by date in which the assistants of the service (its staff) are chosen with the
 * hour (ASSISTAN_ELEMENT); the service names them with assistantLabel.
 */
public class ClubReservationAssistansStrategy extends ClubReservationStrategy {

    public ClubReservationAssistansStrategy(ClubReservation mReservation) {
        super(mReservation);
    }

    @Override
    public void nextStep(Activity context, String state) {
        nextDateStep(context, state, ClubReservationState.DATE_SELECTION);
    }

}
