package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationBeneficiariesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.tickets.ReservationGuestDiscountTicketsActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * A reservation flow: holds the reservation being made (kept in the club context while it runs)
 * and, from the state a screen reached, opens the next screen that the service's kind calls for.
 * While a turn is held on the server, a timer gives it back by returning to the reservations with
 * the time-out state.
 */
public abstract class ClubReservationStrategy {

    protected ClubReservation mReservation;
    private CountDownTimer timer;

    public ClubReservationStrategy(ClubReservation mReservation) {
        this.mReservation = mReservation;
    }

    public ClubReservation getService() {
        return mReservation;
    }

    public abstract void nextStep(Activity context, String state);

    /**
     * Whether the turn must be held on the server before the flow leaves the given state.
     */
    public boolean needsMakeTurnBeforeNextStep(String state) {
        return ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(state);
    }

    /**
     * Starts the time the held turn lasts; when it runs out the reservations open with the
     * time-out state, which releases the turn.
     */
    public void startTimer(final Activity context, long millis) {
        stopTimer();
        timer = new CountDownTimer(millis, millis) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Intent mainIntent = new Intent(context, ClubMainNavigationActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.putExtra(ClubMainNavigationActivity.RESERVATION_STATE, context.getString(R.string.reservation_timeout_state));
                context.startActivity(mainIntent);
            }
        }.start();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The flows that start with the date: the dates screen for the flow's first state, then the
     * elements and hours of the chosen date, then the common steps.
     */
    protected void nextDateStep(Activity context, String state, ClubReservationState firstState) {
        if (firstState.equalsIgnoreCase(state)) {
            context.startActivity(new Intent(context, ClubReservationDatesActivity_.class));
        }
        if (ClubReservationState.ELEMENT_DATE_SELECTION.equalsIgnoreCase(state)) {
            context.startActivity(new Intent(context, ClubReservationElementsDateActivity_.class));
        }
        nextCommonStep(context, state);
    }

    /**
     * The steps that follow once the element and hour are chosen, the same for every flow but the
     * date-and-type one: beneficiaries, guests, their services, discount tickets, fields and the
     * final screen, each skipped when the service does not ask for it; then the way back to the
     * main navigation.
     */
    protected void nextCommonStep(Activity context, String state) {
        if (ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(state)) {
            if (mReservation.allowBeneficiaries) {
                context.startActivity(new Intent(context, ClubReservationBeneficiariesActivity_.class));
            } else {
                state = ClubReservationState.BENEFICIARY_SELECTED.toString();
            }
        }
        if (ClubReservationState.BENEFICIARY_SELECTED.equalsIgnoreCase(state)) {
            if (mReservation.getGuestsNumber() + mReservation.getMembersNumber() > 0) {
                context.startActivity(new Intent(context, ClubReservationGuestActivity_.class));
            } else {
                state = ClubReservationState.GUEST_FILLING.toString();
            }
        }
        if (ClubReservationState.GUEST_FILLING.equalsIgnoreCase(state)) {
            if (mReservation.bAllowSelectServicesGuest) {
                context.startActivity(new Intent(context, ClubReservationGuestServicesActivity_.class));
            } else {
                state = ClubReservationState.SERVICES_GUESTS_FILLING.toString();
            }
        }
        if (ClubReservationState.SERVICES_GUESTS_FILLING.equalsIgnoreCase(state)) {
            if (mReservation.allowDiscountTickets && mReservation.hasExternalGuest()) {
                context.startActivity(new Intent(context, ReservationGuestDiscountTicketsActivity_.class));
            } else {
                state = ClubReservationState.DISCOUNT_TICKETS_SELECTED.toString();
            }
        }
        if (ClubReservationState.DISCOUNT_TICKETS_SELECTED.equalsIgnoreCase(state)) {
            if (mReservation.fields != null && mReservation.fields.size() > 0) {
                context.startActivity(new Intent(context, ClubReservationFieldsActivity_.class));
            } else {
                state = ClubReservationState.FIELD_ANSWERING.toString();
            }
        }
        if (ClubReservationState.FIELD_ANSWERING.equalsIgnoreCase(state)) {
            context.startActivity(new Intent(context, ClubReservationFinalActivity_.class));
        }
        int launch = 0;
        if (ClubReservationState.RESERVATION_FINISHED.equalsIgnoreCase(state)) {
            launch = ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY;
        }
        if (ClubReservationState.RESERVATION_TO_PAY.equalsIgnoreCase(state)) {
            launch = ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY;
        }
        if (ClubReservationState.RESERVATION_GO_DELIVERY.equalsIgnoreCase(state)) {
            launch = ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY;
        }
        if (launch != 0) {
            stopTimer();
            Intent mainIntent = new Intent(context, ClubMainNavigationActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, launch);
            mainIntent.putExtra(ClubMainNavigationActivity.DELIVERY_MODULE, mReservation.idDeliveryModule);
            context.startActivity(mainIntent);
            context.finish();
        }
    }
}
