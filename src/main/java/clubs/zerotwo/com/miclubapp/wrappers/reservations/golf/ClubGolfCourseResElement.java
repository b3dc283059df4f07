package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;

import java.util.List;

/**
 * One golf course offered on a reservation date (getGolfCourses), with its tee times; unknown
 * keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGolfCourseResElement {

    @JsonProperty(value = "IDCampo")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Horas")
    public List<ClubResHour> hours;

}
