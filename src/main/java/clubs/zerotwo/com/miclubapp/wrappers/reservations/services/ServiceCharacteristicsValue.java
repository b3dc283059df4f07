package clubs.zerotwo.com.miclubapp.wrappers.reservations.services;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One value of a ServiceCharacteristics, with its price; selected is the guest's choice, kept on
 * the phone only.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceCharacteristicsValue {

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Precio")
    public double price;

    @JsonIgnore
    public boolean selected;

}
