package clubs.zerotwo.com.miclubapp.wrappers.submodules;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A reservable service offered as a sub-module entry: tapping it starts the reservation of that
 * service (ClubReservationsFragment reads idService).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSubReservation implements Serializable {

    @JsonProperty(value = "IDServicio")
    public String idService;

    @JsonProperty(value = "NombreServicio")
    public String nameService;

    @JsonProperty(value = "IconoServicio")
    public String iconService;

}
