package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A caddie free for the chosen service, date and hour (getcaddiesdisponibles), who can be asked
 * for by name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestCaddies {

    @JsonProperty(value = "IDCaddie")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Categoria")
    public String category;
}
