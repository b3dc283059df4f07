package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A bonus the member can pay with (the charge's Bonos): its id, name and value; the pay bonus
 * system screen marks the ones chosen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayBonus {

    @JsonProperty(value = "IDBono")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Valor")
    public double value;

    /**
     * Chosen on the pay bonus system screen; not sent by the server.
     */
    @JsonIgnore
    public boolean isSelected;
}
