/*
 * Carries the reservations module settings read from JSON, where startType decides which list
 * screen the module opens with and the other fields control the history and waiting-list buttons.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationConfig {

    /**
     * startType is compared to these constants with case-sensitive equals, so the server value has
     * to match them exactly.
     */
    public static final String CATEGORIES = "Categorias";
    public static final String OTHER_CLUBES = "Sedes";
    public static final String NORMAL = "Normal";

    @JsonProperty("TipoInicio")
    public String startType;

    @JsonProperty("MostrarHistorialMisReservas")
    public String showMyRecordsBtn;

    @JsonProperty("TextoBotonHistorialMisReservas")
    public String labelMyRecordsBtn;

    @JsonProperty("MostrarBotonMisListasEspera")
    public String showMyWaitingListBtn;

    @JsonProperty("LabelBotonMisListasEspera")
    public String labelMyWaitingListBtn;

}
