package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Wompi payment settings of a charge, handed on to the pay screens as the server sends them:
 * the club's Wompi public key, the amount in cents and its currency, the payment's reference and
 * description and the most dues a card payment may take.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayWompiConfig {

    @JsonProperty(value = "LlavePublica")
    public String merchantPublicKey;

    @JsonProperty(value = "ValorCentavos")
    public Integer totalInCents;

    @JsonProperty(value = "Moneda")
    public String currency;

    @JsonProperty(value = "Referencia")
    public String reference;

    @JsonProperty(value = "Descripcion")
    public String description;

    @JsonProperty(value = "CuotasMaximas")
    public Integer duesMax;
}
