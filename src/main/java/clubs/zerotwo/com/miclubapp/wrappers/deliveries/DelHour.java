package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An hour of a delivery date (getDeliveryHours). No code reads its fields yet; unknown keys are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DelHour {

}
