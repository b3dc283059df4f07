/*
 * Advances a reservation through its screens. nextStep receives the state just completed and opens
 * the activity for the next step that applies to this reservation. A step that does not apply is
 * skipped by rewriting state to that step's completed value, so a later if block picks up the flow
 * in the same call. The finished, payment and delivery states stop the timer and return to the
 * main navigation activity with a launch target. needsMakeTurnBeforeNextStep tells the caller
 * which state needs a turn made before nextStep is called.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Intent;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationBeneficiariesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestPlaceCountActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationNumberOfTurnsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationTurnTypeActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.tickets.ReservationGuestDiscountTicketsActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

public class ClubReservationDateTypeServiceStrategy extends ClubReservationStrategy {

    public ClubReservationDateTypeServiceStrategy(ClubReservation mReservation) {
        super(mReservation);
    }

    /**
     * The checks are separate ifs, not else-if, so a reassigned state can fall through. Example:
     * BENEFICIARY_SELECTED with 0 guests and 0 members becomes GUEST_FILLING. If guest services
     * are off, it becomes SERVICES_GUESTS_FILLING. If discount tickets are off, it becomes
     * DISCOUNT_TICKETS_SELECTED. With no fields it becomes FIELD_ANSWERING, and the final activity
     * opens.
     */
    @Override
    public void nextStep(Activity context, String state) {
        if (ClubReservationState.DATE_SELECTION_TYPE.equalsIgnoreCase(state)) {
            // A null or empty turnTypes list skips the turn-type screen and goes straight to the
            // dates screen.
            if (mReservation.turnTypes != null && mReservation.turnTypes.size() != 0) {
                context.startActivity(new Intent(context, ClubReservationTurnTypeActivity_.class));
            } else {
                state = ClubReservationState.TURN_TYPE_SELECTED.toString();
            }
        }
        if (ClubReservationState.TURN_TYPE_SELECTED.equalsIgnoreCase(state)) {
            context.startActivity(new Intent(context, ClubReservationDatesActivity_.class));
        }
        // A maxCountGuestPlace of 0 skips the guest-place count screen.
        if (ClubReservationState.ELEMENT_DATE_SELECTION.equalsIgnoreCase(state)) {
            if (mReservation.maxCountGuestPlace == 0) {
                state = ClubReservationState.GUEST_PLACE_SELECTED.toString();
            } else {
                context.startActivity(new Intent(context, ClubReservationGuestPlaceCountActivity_.class));
            }
        }
        if (ClubReservationState.GUEST_PLACE_SELECTED.equalsIgnoreCase(state)) {
            // When maxNumberOfTurns is 0 or negative, the number-of-turns screen is skipped.
            if (mReservation.maxNumberOfTurns > 0) {
                context.startActivity(new Intent(context, ClubReservationNumberOfTurnsActivity_.class));
            } else {
                state = ClubReservationState.NUMBER_OF_TURNS_SELECTED.toString();
            }
        }
        // The chain stops here because state is not reassigned. The next call arrives with
        // ELEMENT_HOUR_SELECTED.
        if (ClubReservationState.NUMBER_OF_TURNS_SELECTED.equalsIgnoreCase(state)) {
            context.startActivity(new Intent(context, ClubReservationElementsDateActivity_.class));
        }
        if (ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(state)) {
            if (mReservation.allowBeneficiaries) {
                context.startActivity(new Intent(context, ClubReservationBeneficiariesActivity_.class));
            } else {
                state = ClubReservationState.BENEFICIARY_SELECTED.toString();
            }
        }
        if (ClubReservationState.BENEFICIARY_SELECTED.equalsIgnoreCase(state)) {
            // The guest screen opens when the reservation has at least one guest or member in
            // total.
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
            // Both conditions are required: discount tickets allowed and at least one external
            // guest.
            if (mReservation.allowDiscountTickets && mReservation.hasExternalGuest()) {
                context.startActivity(new Intent(context, ReservationGuestDiscountTicketsActivity_.class));
            } else {
                state = ClubReservationState.DISCOUNT_TICKETS_SELECTED.toString();
            }
        }
        if (ClubReservationState.DISCOUNT_TICKETS_SELECTED.equalsIgnoreCase(state)) {
            // A null or empty fields list skips the questions screen and opens the final screen.
            if (mReservation.fields != null && mReservation.fields.size() > 0) {
                context.startActivity(new Intent(context, ClubReservationFieldsActivity_.class));
            } else {
                state = ClubReservationState.FIELD_ANSWERING.toString();
            }
        }
        if (ClubReservationState.FIELD_ANSWERING.equalsIgnoreCase(state)) {
            context.startActivity(new Intent(context, ClubReservationFinalActivity_.class));
        }

        // In the terminal states, NEW_TASK with CLEAR_TOP returns to the main navigation activity,
        // and the current activity is finished.
        if (ClubReservationState.RESERVATION_FINISHED.equalsIgnoreCase(state)) {

            stopTimer();
            Intent mainIntent = new Intent(context, ClubMainNavigationActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY);
            context.startActivity(mainIntent);
            context.finish();

        }
        // Same exit as the finished state, but the main screen opens the payment target.
        if (ClubReservationState.RESERVATION_TO_PAY.equalsIgnoreCase(state)) {

            stopTimer();
            Intent mainIntent = new Intent(context, ClubMainNavigationActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
            context.startActivity(mainIntent);
            context.finish();

        }
        if (ClubReservationState.RESERVATION_GO_DELIVERY.equalsIgnoreCase(state)) {

            stopTimer();
            Intent mainIntent = new Intent(context, ClubMainNavigationActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY);
            // Passes the reservation's delivery module id so the deliveries screen opens for that
            // module.
            mainIntent.putExtra(ClubMainNavigationActivity.DELIVERY_MODULE, mReservation.idDeliveryModule);
            context.startActivity(mainIntent);
            context.finish();

        }
    }

    @Override
    public boolean needsMakeTurnBeforeNextStep(String state) {
        if (ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(state)) {
            return true;
        }
        return false;
    }

}
