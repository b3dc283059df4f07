package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Wrapper of the hour lists (getHoursWithoutElementService, getHoursElementService): the client
 * reads the hours of the first wrapper.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResHourResponse {

    @JsonProperty(value = "Horas")
    public List<ClubResHour> response;

}
