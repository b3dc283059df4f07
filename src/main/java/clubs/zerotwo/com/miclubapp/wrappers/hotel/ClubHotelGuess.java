package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A hotel guest registered by the member (getGuestHotel). No code reads its fields yet; unknown
 * keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelGuess {

}
