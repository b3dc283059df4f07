package clubs.zerotwo.com.miclubapp.wrappers.reservations.multiple;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A service that a multiple reservation books together with its own service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResAssociatedService {

    @JsonProperty(value = "IDServicio")
    public String id;

}
