package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One of the club's restaurants (getRestaurants). No code reads its fields yet; unknown keys are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRestaurant {

}
