package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One turn type of a reservation (getReservationsTurn, and the service's TiposReserva), which the
 * member chooses on the turn type screen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResTurnType {

    @JsonProperty(value = "IDTipoReserva")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

}
