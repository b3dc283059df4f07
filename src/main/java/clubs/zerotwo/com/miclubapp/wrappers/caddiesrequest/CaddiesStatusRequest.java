package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The state of the member's current caddie request (getestadosolicitudcaddierappi).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesStatusRequest {

    @JsonProperty(value = "IDSolicitud")
    public String id;

    /**
     * EsperandoCaddie while no caddie has taken the request; PendientePago, Confirmada and the
     * others once it has an answer.
     */
    @JsonProperty(value = "Estado")
    public String state;
}
