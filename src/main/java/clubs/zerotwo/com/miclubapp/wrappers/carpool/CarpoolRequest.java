package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A member's request for a seat on one of my published trips; the driver approves or rejects it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolRequest {

    @JsonProperty(value = "IDSolicitudViaje")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    /**
     * "Aprobado", "Rechazado" or a pending state.
     */
    @JsonProperty(value = "Estado")
    public String state;
}
