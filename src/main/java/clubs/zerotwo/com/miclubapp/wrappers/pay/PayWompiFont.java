package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A payment source the member saved in Wompi (getfuentespagowompi): its id, name and Wompi type
 * (CARD or NEQUI).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayWompiFont {

    @JsonProperty(value = "IDFuentePagoWompi")
    public String id;

    @JsonProperty(value = "NombrePago")
    public String name;

    @JsonProperty(value = "TipoPago")
    public String type;
}
