package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A restaurant that delivers (getRestaurantsDeliveries). No code reads its fields yet; unknown keys
 * are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryRestaurant {

}
