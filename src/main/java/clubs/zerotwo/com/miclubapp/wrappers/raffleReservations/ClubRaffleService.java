package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A service whose turns are given out by raffle (getserviciossorteoturnos): the member asks for
 * turns of a date in order of preference and, where the service asks for them, names guests.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRaffleService {

    @JsonProperty(value = "IDServicio")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    /**
     * "S" when the request names guests before the turns are chosen.
     */
    @JsonProperty(value = "PideInvitados")
    public String askGuests;

    @JsonProperty(value = "MaximoInvitados")
    public int maxGuests;

}
