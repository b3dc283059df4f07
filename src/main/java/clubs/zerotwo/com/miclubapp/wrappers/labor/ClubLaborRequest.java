package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An employee's labour request (vacations, a permission, an extra aid): the ones waiting for the
 * logged-in approver's answer (getsolicitudeslaboralesporaprobar) and the employee's own
 * (ClubLaborMyPermissions). Serializable so it travels to the approval detail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborRequest implements Serializable {

    @JsonProperty(value = "IDSolicitud")
    public String id;

    @JsonProperty(value = "TipoSolicitud")
    public String type;

    @JsonProperty(value = "Fechas")
    public String dates;

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Documento")
    public String document;

    @JsonProperty(value = "Cargo")
    public String charge;

    /**
     * The request's text, as HTML.
     */
    @JsonProperty(value = "Descripcion")
    public String description;

    @JsonProperty(value = "Foto")
    public String photo;

    /**
     * The address of a file the employee attached, or empty.
     */
    @JsonProperty(value = "Archivo")
    public String file;

    @JsonProperty(value = "Estado")
    public String state;
}
