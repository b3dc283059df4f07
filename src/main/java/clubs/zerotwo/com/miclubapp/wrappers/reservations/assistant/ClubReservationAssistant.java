package clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;

/**
 * One assistant available for a reservation hour (getAssistantsService): the element
 * (IDElemento, Nombre) that an assistants reservation takes. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationAssistant extends ClubResElement {

}
