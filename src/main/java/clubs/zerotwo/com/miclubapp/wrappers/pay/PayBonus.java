package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A bonus the member can pay with, handed on to the pay screens as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayBonus {
}
