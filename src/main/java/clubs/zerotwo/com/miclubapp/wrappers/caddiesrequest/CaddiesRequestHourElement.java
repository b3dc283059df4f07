package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An element of a caddie service free at an hour of the chosen date
 * (getdisponibilidadelementoserviciocaddie).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestHourElement {

    @JsonProperty(value = "Hora")
    public String hour;

    @JsonProperty(value = "IDElemento")
    public String idElement;

    @JsonProperty(value = "NombreElemento")
    public String nameElement;
}
