/*
 * Holds display settings for a reservations timetable screen, filled by Jackson from a JSON object
 * whose keys bind to these public string fields. Unknown keys are skipped instead of failing the
 * parse, and any absent key leaves its field null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableConfig {

    /**
     * This flag is kept as a String, not a boolean, so callers have to interpret the raw text
     * themselves.
     */
    @JsonProperty("OcultarFiltroHijo")
    public String hideChildFilter;
    @JsonProperty("LabelHeaderHorario")
    public String labelHeaderSchedule;
    @JsonProperty("LabelBotonMisReservas")
    public String labelButtonMyReserves;
    @JsonProperty("LabelBotonReservar")
    public String labelButtonReserve;
    @JsonProperty("LabelBotonEliminarReserva")
    public String labelButtonDeleteReserve;
    @JsonProperty("LabelHeaderResumen")
    public String labelHeaderSummary;
    @JsonProperty("LabelHeaderSeleccionHijo")
    public String labelHeaderSelectChild;
    @JsonProperty("LabelHeaderSeleccionarHijo")
    public String labelHeaderSelectChildReservation;
    @JsonProperty("LabelBotonSeleccionarHijo")
    public String labelButtonSelectChild;

}
