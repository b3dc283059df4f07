package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A category of caddies that a caddie service offers (its Categorias).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddieCategory {

    @JsonProperty(value = "IDCategoria")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;
}
