package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Wrapper of the elements free at an hour (getElementsHourService): the client reads the elements
 * of the first wrapper.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResElementResponse {

    @JsonProperty(value = "Elementos")
    public List<ClubResElement> response;

}
