package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The Wompi payment settings of a charge, handed on to the pay screens as the server sends them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayWompiConfig {
}
