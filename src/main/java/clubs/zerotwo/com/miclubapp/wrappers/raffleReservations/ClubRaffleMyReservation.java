package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One raffle request of the member (getmisreservasorteoturnos): a reservation of type 2 (raffle),
 * grouped by its date in RaffleMyReservationsActivity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRaffleMyReservation extends ClubMyReservation {

    @JsonProperty(value = "IDServicio")
    public String idService;

    @JsonProperty(value = "Fecha")
    public String date;

    public ClubRaffleMyReservation() {
        typeReservation = 2;
    }

}
