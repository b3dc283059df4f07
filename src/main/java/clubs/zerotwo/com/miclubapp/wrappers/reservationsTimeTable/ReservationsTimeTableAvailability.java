package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One hour of one day of the schedule of a service: whether it is free, the element that takes it
 * and how many hours it counts; isSelected is the member's choice on the screen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableAvailability {

    @JsonProperty("IDElemento")
    public String idElement;
    /**
     * The date, yyyy-MM-dd.
     */
    @JsonProperty("Fecha")
    public String date;
    /**
     * The day, as ReservationsTimeTableDays.dayMonth gives it.
     */
    @JsonProperty("Dia")
    public String day;
    /**
     * The hour, HH:mm:ss.
     */
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("HoraVisual")
    public String visualHour;
    /**
     * "S" when the hour is free.
     */
    @JsonProperty("Disponible")
    public String available;
    /**
     * What an hour that is not free shows.
     */
    @JsonProperty("LabelNoDisponible")
    public String labelNoAvailable;
    /**
     * How many of the service's hours this hour takes.
     */
    @JsonProperty("HorasDescuento")
    public int discountHours;

    @JsonIgnore
    public boolean isSelected;
}
