package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An element (court, tee, ...) and turn of a raffle service on a date
 * (getelementofechasorteoturnos), shown by RaffleElementCellHolder.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRaffleElement {

    @JsonProperty(value = "IDElemento")
    public String id;

    @JsonProperty(value = "NombreElemento")
    public String elementName;

    /**
     * "S" when the element can still be asked for.
     */
    @JsonProperty(value = "Disponible")
    public String avalaible;

    @JsonProperty(value = "LabelDisponible")
    public String labelAvalaible;

    @JsonProperty(value = "LabelNoDisponible")
    public String labelNoAvalaible;

    /**
     * The member's order of preference for this element, from 1; 0 while it is not chosen.
     */
    @JsonIgnore
    public int positionTurn;

}
