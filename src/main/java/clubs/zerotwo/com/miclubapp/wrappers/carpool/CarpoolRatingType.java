package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A reason the member can tick when rating a trip (from the carpool configuration).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolRatingType {

    @JsonProperty(value = "IDMotivoCalificacion")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;
}
