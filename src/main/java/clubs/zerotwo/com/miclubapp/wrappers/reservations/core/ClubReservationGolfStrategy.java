package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Golf tee time: the date, then the tee and hour of a course (the golf service).
 */
public class ClubReservationGolfStrategy extends ClubReservationStrategy {

    public ClubReservationGolfStrategy(ClubReservation mReservation) {
        super(mReservation);
    }

    @Override
    public void nextStep(Activity context, String state) {
        nextDateStep(context, state, ClubReservationState.GOLF_SELECTION);
    }

}
