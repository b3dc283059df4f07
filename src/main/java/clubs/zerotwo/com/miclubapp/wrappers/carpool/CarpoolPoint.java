package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A point of a carpool trip (its origin or destination) as the server sends it: a name and its
 * coordinates, kept as the strings the server writes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolPoint {

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Latitud")
    public String latitude;

    @JsonProperty(value = "Longitud")
    public String longitude;
}
