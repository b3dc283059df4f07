package clubs.zerotwo.com.miclubapp.wrappers.reservations.modes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One mode of a reservable service (getModes), chosen before its elements; unknown keys are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationMode {

    @JsonProperty(value = "IDModalidad")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

}
