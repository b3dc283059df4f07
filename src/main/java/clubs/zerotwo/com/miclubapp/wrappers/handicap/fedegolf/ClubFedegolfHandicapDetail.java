package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The detail of one handicap round; the client keeps the first item of the list
 * (getHandicapDetail). The detail screen shows its text (HTML).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfHandicapDetail {

    @JsonProperty(value = "Detalle")
    public String body;
}
