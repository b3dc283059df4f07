package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A discount ticket of the member that an external guest of a reservation can use
 * (getticketsdescuentoservicio).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubDiscountTicket {

    @JsonProperty(value = "IDTicket")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

}
