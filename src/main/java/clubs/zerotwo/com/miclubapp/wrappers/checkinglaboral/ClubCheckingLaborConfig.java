/*
 * Holds the settings for work check-in and check-out screens: confirmation texts, active and
 * inactive icons for regular and extra-shift entry and exit, colors, permission flags and a list
 * of workplace options. All of it is bound from JSON by Jackson with unknown keys ignored. Fields
 * stay null when their key is absent.
 */
package clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCheckingLaborConfig {

    @JsonProperty(value = "TextoConfirmacionIngreso")
    public String confirmTextEntry;

    @JsonProperty(value = "TextoConfirmacionSalida")
    public String confirmTextExit;

    @JsonProperty(value = "IconoIngresoActivo")
    public String iconEntryActive;

    @JsonProperty(value = "IconoIngresoInactivo")
    public String iconEntryInactive;

    @JsonProperty(value = "IconoSalidaActivo")
    public String iconExitActive;

    @JsonProperty(value = "IconoSalidaInactivo")
    public String iconExitInactive;

    /**
     * Jackson matches these key strings exactly, and their word order differs, as in
     * IconoIngresoExtraTurnoActivo versus IconoIngresoTurnoExtraInactivo. To change which key is
     * read, edit the annotation value rather than the field name.
     */
    @JsonProperty(value = "IconoSalidaTurnoExtraInactivo")
    public String extraShiftExitInactiveIconUrl;

    @JsonProperty(value = "IconoIngresoExtraTurnoActivo")
    public String extraShiftEnterActiveIconUrl;

    @JsonProperty(value = "IconoIngresoTurnoExtraInactivo")
    public String extraShiftEnterInactiveIconUrl;

    @JsonProperty(value = "IconoSalidaTurnoExtraActivo")
    public String extraShiftExitActiveIconUrl;

    @JsonProperty(value = "TextoIntro")
    public String introText;

    @JsonProperty(value = "TextoConfirmacionTurnoExtraoSalida")
    public String extraShiftConfirmationTextExit;

    @JsonProperty(value = "TextoConfirmacionTurnoExtraIngreso")
    public String extraShiftConfirmationTextEnter;

    @JsonProperty(value = "ColorActivo")
    public String activeColor;

    @JsonProperty(value = "ColorInactivo")
    public String inactiveColor;

    /**
     * Flags such as this one arrive as strings, not booleans, so their meaning depends on how
     * callers interpret the text.
     */
    @JsonProperty(value = "PermiteBloquearBotones")
    public String allowBlockButtons;

    @JsonProperty(value = "PermiteIngresarLugarTrabajo")
    public String allowRegisterWorkPlace;

    @JsonProperty(value = "ObligatorioIngresarLugarTrabajo")
    public String mandatoryRegisterWorkPlace;

    /**
     * Jackson turns each array element into a ClubCheckingWorkingPlace, and the list is null if
     * the server omits the key.
     */
    @JsonProperty(value = "OpcionesLugaresTrabajo")
    public List<ClubCheckingWorkingPlace> workingPlaces;

    @JsonProperty(value = "LabelIngresarLugarTrabajo")
    public String labelRegisterWorkPlace;

    @JsonProperty(value = "PermiteRegistrarTurnoExtra")
    public String allowExtraShift;

    @JsonProperty(value = "LabelIngresarObservaciones")
    public String labelObservations;

    @JsonProperty(value = "PermiteIngresarObservaciones")
    public String allowObservations;

    @JsonProperty(value = "PermiteMostrarHorasExtra")
    public String allowShowExtraHours;

    @JsonProperty(value = "LabelHorasExtra")
    public String labelExtraHours;
}
