package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One element offered on a reservation date (getElementsDate): an element (IDElemento, Nombre)
 * whose free hours getHoursElementService gives. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResDateElement extends ClubResElement {

}
