package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;

/**
 * One golf tee free at a reservation hour (getElementsGolfService): the element (IDElemento,
 * Nombre) that a golf reservation takes. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGolResHourTeeElement extends ClubResElement {

}
