package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A service of the time-table reservations (getserviciosreservahorario): its name and the rules of
 * its weekly schedule (hours allowed, consecutive hours, repeating the week) with their messages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationsTimeTableService {

    @JsonProperty("IDServicio")
    public String idService;
    @JsonProperty("Nombre")
    public String name;

    /**
     * The most hours (summing each hour's discount) a reservation may take.
     */
    @JsonProperty("MaximoHoras")
    public int maxHours;
    /**
     * How many consecutive hours one pick selects; a shorter run is not kept.
     */
    @JsonProperty("HorasConsecutivasSeleccion")
    public int consecutiveHoursSelection;
    @JsonProperty("MinimoHorasDia")
    public int minimumHoursDay;
    @JsonProperty("LabelMinimoHorasDia")
    public String labelMinimumHoursDay;
    @JsonProperty("MaximoHorasDia")
    public int maximumHoursDay;
    @JsonProperty("LabelMaximoHorasDia")
    public String labelMaximumHoursDay;

    /**
     * "S" shows the choice to repeat the first week's hours in the following weeks.
     */
    @JsonProperty("PermiteRepetirHorario")
    public String allowRepeatSchedule;
    @JsonProperty("NumeroSemanasRepetir")
    public int numWeeksToRepeat;
    @JsonProperty("TituloRepetir")
    public String titleRepeat;
    @JsonProperty("SubtituloRepetir")
    public String subtitleRepeat;
    @JsonProperty("MensajeSeleccionarRepetir")
    public String messageSelectAction;
    @JsonProperty("MensajeDeseleccionarRepetir")
    public String messageDeselectAction;
    @JsonProperty("MensajeBloqueoRepetir")
    public String messageRepeatBlock;
}
