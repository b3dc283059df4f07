package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

/**
 * The steps of a reservation flow. A screen that finishes its step hands the state it reached to
 * the strategy's nextStep, which opens the screen that follows for the service's kind.
 */
public enum ClubReservationState {
    DATE_SELECTION,
    DATE_SELECTION_TYPE,
    TURN_TYPE_SELECTED,
    ELEMENT_SELECTION,
    ELEMENT_DATE_SELECTION,
    HOUR_SELECTION,
    GOLF_SELECTION,
    GUEST_PLACE_SELECTED,
    NUMBER_OF_TURNS_SELECTED,
    ELEMENT_HOUR_SELECTED,
    BENEFICIARY_SELECTED,
    GUEST_FILLING,
    SERVICES_GUESTS_FILLING,
    DISCOUNT_TICKETS_SELECTED,
    FIELD_ANSWERING,
    RESERVATION_FINISHED,
    RESERVATION_TO_PAY,
    RESERVATION_GO_DELIVERY;

    public boolean equalsIgnoreCase(String state) {
        return name().equalsIgnoreCase(state);
    }
}
