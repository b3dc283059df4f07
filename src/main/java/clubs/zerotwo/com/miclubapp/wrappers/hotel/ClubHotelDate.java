package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A date (yyyy-MM-dd) of the hotel's calendar that the date picker marks in colour.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelDate {

    @JsonProperty(value = "Fecha")
    public String date;
}
