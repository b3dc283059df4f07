package clubs.zerotwo.com.miclubapp.wrappers.movility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An answered movility poll in the member's history (getMovilityHistory): the poll's name, the
 * date and the description (HTML) shown as its detail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MovilityHistory {

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Fecha")
    public String date;

    @JsonProperty(value = "Descripcion")
    public String description;
}
