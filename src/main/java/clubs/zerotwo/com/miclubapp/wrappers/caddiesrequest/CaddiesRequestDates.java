package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A date (yyyy-MM-dd) on which a caddie service takes requests (getfechasdisponiblesserviciocaddies).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestDates {

    @JsonProperty(value = "Fecha")
    public String date;
}
