package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Wrapper of the golf tees of an hour (getElementsGolfService): the client reads the tees of the
 * first wrapper.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResGolfElementResponse {

    @JsonProperty(value = "Elementos")
    public List<ClubGolResHourTeeElement> response;

}
