package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A payment method offered on the web (the delivery configuration's payWebTypes).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayType {
}
