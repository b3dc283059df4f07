package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An associated club (a seat of the club) whose services a member can reserve: chosen in
 * ClubReservationsAssociatedClubesFragment, its id goes with the service calls and the reservation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAssociatedReservation {

    @JsonProperty(value = "IDClubAsociado")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Icono")
    public String icon;

}
