package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Intent;

import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationMultipleListActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;

import java.util.List;

/**
 * Reservation of a service together with its associated services on one date
 * (MULTIPLE_RESERVATION): after the date, the list of the services, where each gets its hour.
 */
public class ClubReservationMultipleStrategy extends ClubReservationStrategy {

    public List<ClubResService> services;

    public ClubReservationMultipleStrategy(ClubReservation mReservation, List<ClubResService> services) {
        super(mReservation);
        this.services = services;
    }

    @Override
    public void nextStep(Activity context, String state) {
        if (ClubReservationState.DATE_SELECTION.equalsIgnoreCase(state)) {
            context.startActivity(new Intent(context, ClubReservationDatesActivity_.class));
        }
        if (ClubReservationState.ELEMENT_DATE_SELECTION.equalsIgnoreCase(state)) {
            context.startActivity(new Intent(context, ClubReservationMultipleListActivity_.class));
        }
        nextCommonStep(context, state);
    }

}
