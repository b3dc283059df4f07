package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's answer to a caddie request that is paid first: the id of the request held for
 * payment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiePreReservationResponse {

    @JsonProperty(value = "IDSolicitud")
    public String id;
}
