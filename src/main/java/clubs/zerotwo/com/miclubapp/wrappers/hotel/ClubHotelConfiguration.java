package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the hotel module; the client keeps the first item of the list (getConfigHotel). No
 * code reads its fields yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelConfiguration {

}
