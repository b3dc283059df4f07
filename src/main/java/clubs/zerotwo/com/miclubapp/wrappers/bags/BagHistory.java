package clubs.zerotwo.com.miclubapp.wrappers.bags;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of the bags history (gethistorialtalegas) as the older history screen lists it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BagHistory {

    @JsonProperty(value = "Texto")
    public String text;

    @JsonProperty(value = "Fecha")
    public String date;

    @JsonProperty(value = "Hora")
    public String hour;
}
