package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A day column of a week of the schedule: the day as the availabilities name it and its title.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableDays {

    /**
     * The day, as ReservationsTimeTableAvailability.day gives it.
     */
    @JsonProperty("DiaMes")
    public String dayMonth;
    @JsonProperty("TextoDia")
    public String dayText;
}
