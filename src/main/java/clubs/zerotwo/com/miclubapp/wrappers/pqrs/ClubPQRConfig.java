/*
 * Holds the texts, labels and feature switches for the PQR screens, filled by Jackson from a JSON
 * object whose Spanish keys map onto the fields through @JsonProperty. Keys the class does not
 * declare are ignored, and a key missing from the JSON leaves its field null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRConfig {

    @JsonProperty("TextoIntroPqr")
    public String introText;

    @JsonProperty("LabelComentarioPqr")
    public String labelComment;

    @JsonProperty("LabelTipoPqr")
    public String labelType;

    @JsonProperty("LabelAreaPqr")
    public String labelArea;

    @JsonProperty("LabelTituloPqr")
    public String labelTitle;

    @JsonProperty("TextoIntroCreacionPqr")
    public String labelintroCreate;

    @JsonProperty("TituloMisPqr")
    public String titleText;

    @JsonProperty("LabelCategoriaPqr")
    public String labelSelectCategories;

    @JsonProperty("LabelServiciosPqr")
    public String labelServices;

    /**
     * The allow and mandatory switches stay as the server's raw strings, not booleans, so each
     * caller has to interpret the text itself.
     */
    @JsonProperty("PermiteSeleccionarServicios")
    public String allowSelectServices;

    @JsonProperty("PermiteSeleccionarCategoria")
    public String allowSelectCategories;

    @JsonProperty("ObligatorioSeleccionarServicios")
    public String mandatorySelectServices;
}
