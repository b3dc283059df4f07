package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One turn of a caddie's availability: the hours (HH:mm:ss) the caddie starts and ends.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddieScheduleTurn {

    @JsonProperty(value = "HoraInicio")
    public String start;

    @JsonProperty(value = "HoraFin")
    public String end;
}
