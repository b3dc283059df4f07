package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A hotel guest of the member (getGuestHotel); the day reservation sends the guests it adds in
 * this form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelGuess {

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "NumeroDocumento")
    public String document;
}
