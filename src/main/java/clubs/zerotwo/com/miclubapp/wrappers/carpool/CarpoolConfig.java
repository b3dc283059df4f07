/*
 * Carries the carpool feature's screen labels, icon references, rating and vehicle options and
 * field permission flags, bound from JSON by Jackson with unknown keys ignored.
 * CarpoolResponse.getStringFormat reads allowBrand, allowModel, allowColor, allowPlate,
 * allowDescription and labelDescription from it. It uses them to decide which vehicle lines go
 * into a trip summary and how the description line is labelled.
 */
package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolConfig {
    @JsonProperty(value = "LabelEscribirDireccion")
    public String labelWriteAddress;

    @JsonProperty(value = "LabelDesdeClub")
    public String labelFromClub;

    @JsonProperty(value = "LabelHaciaClub")
    public String labelToClub;

    @JsonProperty(value = "LabelMisPublicaciones")
    public String labelMyPublications;

    @JsonProperty(value = "LabelMisSolicitudes")
    public String labelMyRequests;

    @JsonProperty(value = "LabelMisViajes")
    public String labelMyTravels;

    @JsonProperty(value = "LabelCrearDisponibilidad")
    public String labelCreate;

    @JsonProperty(value = "LabelTelefono")
    public String labelCreatePhone;

    @JsonProperty(value = "LabelEliminarRuta")
    public String labelDeleteRoute;

    @JsonProperty(value = "LabelReusarRuta")
    public String labelReuse;

    @JsonProperty(value = "LabelCancelarRuta")
    public String labelCancelRoute;

    @JsonProperty(value = "LabelCancelarSolicitud")
    public String labelCancelRequest;

    @JsonProperty(value = "LabelLLamarConductor")
    public String labelCallDriver;

    /**
     * getStringFormat also passes this value, together with the built-in string, to
     * Utils.getStringText to produce the description label.
     */
    @JsonProperty(value = "LabelDescripcion")
    public String labelDescription;

    @JsonProperty(value = "IconoDesdeClub")
    public String iconFromClub;

    @JsonProperty(value = "IconoHaciaClub")
    public String iconToClub;

    @JsonProperty(value = "IconoMisViajes")
    public String iconMyTravels;

    @JsonProperty(value = "IconoCrearDisponibilidad")
    public String iconCreate;

    /**
     * Jackson binds each array element to a CarpoolRatingType, and a missing key leaves the list
     * null.
     */
    @JsonProperty(value = "MotivosCalificacion")
    public List<CarpoolRatingType> typeRatings;

    /**
     * Jackson binds each element to a CarpoolVehicleType through its Nombre and IDTipoVehiculo
     * keys.
     */
    @JsonProperty(value = "TiposVehiculo")
    public List<CarpoolVehicleType> typeVehicles;

    @JsonProperty(value = "IconoEliminarRuta")
    public String iconDeleteRoute;

    /**
     * The five flags from here through PermiteDescripcion each gate one optional line in
     * CarpoolResponse.getStringFormat through Utils.checkShowServiceField. That line is also
     * dropped when the trip's matching value is empty.
     */
    @JsonProperty(value = "PermiteMarca")
    public String allowBrand;

    @JsonProperty(value = "PermiteModelo")
    public String allowModel;

    @JsonProperty(value = "PermiteColor")
    public String allowColor;

    @JsonProperty(value = "PermitePlaca")
    public String allowPlate;

    @JsonProperty(value = "PermiteDescripcion")
    public String allowDescription;

    @JsonProperty(value = "LabelIntroduccionMapa")
    public String introMap;

    @JsonProperty(value = "PermiteAgregarValor")
    public String allowAddValue;

    @JsonProperty(value = "PermiteAgregarTelefono")
    public String allowAddPhone;

    @JsonProperty(value = "TextoCalificacion")
    public String labelRatingText;

}
