package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A field name and value that the server asks to be posted with a payment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayPostParams {

    @JsonProperty(value = "Clave")
    public String key;

    @JsonProperty(value = "Valor")
    public String value;
}
