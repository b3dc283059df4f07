package clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Wrapper of the assistants list (getAssistantsService): the client reads the assistants of the
 * first wrapper.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationAssistantResponse {

    @JsonProperty(value = "Auxiliares")
    public List<ClubReservationAssistant> response;

}
