package clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One day of the employee's extra hours (getmishorasextras): the day, the hours worked beyond the
 * schedule and their state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubExtraHour {

    @JsonProperty(value = "Fecha")
    public String date;

    @JsonProperty(value = "HoraInicio")
    public String startHour;

    @JsonProperty(value = "HoraFin")
    public String endHour;

    @JsonProperty(value = "TotalHoras")
    public String totalHours;

    @JsonProperty(value = "Estado")
    public String state;
}
