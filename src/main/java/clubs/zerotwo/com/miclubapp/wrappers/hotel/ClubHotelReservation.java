package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A hotel reservation as the server returns it after a reservation post (sendPostHotelResAction):
 * its id, its number and the minutes the member has to confirm it (none: nothing to confirm).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelReservation {

    @JsonProperty(value = "IDReserva")
    public String id;

    @JsonProperty(value = "NumeroReserva")
    public String number;

    @JsonProperty(value = "TiempoConfirmacion")
    public String minutesToConfirm;
}
