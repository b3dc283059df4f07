package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One week of the schedule of a service (gethoraselementosreservahorario): its days and the
 * availability of each hour of them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableElements {

    @JsonProperty("FechaInicioVisual")
    public String visualInitialDate;
    @JsonProperty("FechaFinVisual")
    public String visualEndDate;
    /**
     * The days of the week, at most seven, in the order of the table's columns.
     */
    @JsonProperty("Dias")
    public List<ReservationsTimeTableDays> avalaibleDays;
    @JsonProperty("Disponibilidad")
    public List<ReservationsTimeTableAvailability> availabilityList;
}
