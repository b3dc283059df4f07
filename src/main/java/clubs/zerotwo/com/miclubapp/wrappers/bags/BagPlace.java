package clubs.zerotwo.com.miclubapp.wrappers.bags;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A place of the club where a requested bag is delivered (getlugarestalegas).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BagPlace {

    @JsonProperty(value = "IDLugarTalega")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;
}
