package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One reservable element of a service (getElements, getElementsHourService); unknown keys are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResElement {

    @JsonProperty(value = "IDElemento")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

}
