package clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The employee's labour check-in state (getmicheckinglaboral): which of the entry and exit marks,
 * regular or of an extra shift, are active now ("S"/"N"), and the hours at which the phone reminds
 * the employee to check in and to check out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCheckingMember {

    @JsonProperty(value = "ActivoIngreso")
    public String activeIconEntry;

    @JsonProperty(value = "ActivoSalida")
    public String activeIconExit;

    @JsonProperty(value = "ActivoIngresoTurnoExtra")
    public String extraShiftActiveIconEntry;

    @JsonProperty(value = "ActivoSalidaTurnoExtra")
    public String extraShiftActiveIconExit;

    @JsonProperty(value = "NotificacionesIngreso")
    public List<String> checkingEntryNotifications;

    @JsonProperty(value = "NotificacionesSalida")
    public List<String> checkOutExitNotifications;
}
