/*
 * Holds the caddie booking screen settings read from a JSON object. Jackson copies each listed key
 * into the public field annotated with it and skips any key not listed, so a config with extra
 * keys still parses. Keys absent from the JSON leave their fields null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestConfig {
    @JsonProperty(value = "LabelSeleccionCategoriaCaddie")
    public String labelSelectCaddieCategory;

    @JsonProperty(value = "LabelMisReservasCaddies")
    public String labelMyReservations;

    @JsonProperty(value = "LabelSeleccionServicio")
    public String labelSelectService;

    @JsonProperty(value = "LabelExplicacionSeleccionCaddie")
    public String labelDescCaddie;

    @JsonProperty(value = "LabelIntroduccionAgendaCaddie")
    public String introScheduleCaddie;

    @JsonProperty(value = "LabelMiDisponibilidadEmpleado")
    public String labelMyScheduleCaddie;

    @JsonProperty(value = "LabelCarritoCompra")
    public String labelShoppingCar;

    /**
     * Permission flags such as this one are kept as raw strings, not booleans, so callers decide
     * how a value reads as on or off.
     */
    @JsonProperty(value = "PermitePagarPrimeroCaddie")
    public String allowPayFirst;

    @JsonProperty(value = "PermiteSeleccionarClub")
    public String allowSelectClub;

    /**
     * Filled from a JSON array of strings, and left null rather than empty when the key is
     * missing.
     */
    @JsonProperty(value = "DiasDisponiblesAgendarEmpleado")
    public List<String> daysAvalaibles;

    @JsonProperty(value = "ImagenEspera")
    public String waitingImage;

    @JsonProperty(value = "TextoEspera")
    public String waitingText;

    @JsonProperty(value = "CantidadCaddiesEspecial")
    public String numSpecialCaddies;

    @JsonProperty(value = "OcultarTurboCaddie")
    public String hideTurboCaddie;

    @JsonProperty(value = "OcultarCaddieEspecifico")
    public String hideSpecificCaddie;

    @JsonProperty(value = "TextoHeaderBuscadorCaddie")
    public String headerTextSearhCaddie;
}
