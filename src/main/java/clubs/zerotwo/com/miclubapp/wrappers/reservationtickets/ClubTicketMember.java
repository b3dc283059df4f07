package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A family member that a ticket purchase can be made for (ClubTicketsReservationsConfig.family).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubTicketMember {

    @JsonProperty("IDSocio")
    public String id;

    @JsonProperty("Nombre")
    public String name;

}
