package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A service of a club for which a caddie can be requested (getservicioscaddies).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestServices {

    @JsonProperty(value = "IDServicio")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    /**
     * What the service's elements are called (for example "Salida"), shown over their list.
     */
    @JsonProperty(value = "LabelElemento")
    public String labelElement;

    /**
     * "S" when a random or turbo caddie is asked for by category.
     */
    @JsonProperty(value = "PermiteCategorias")
    public String allowCategories;

    @JsonProperty(value = "Categorias")
    public List<CaddieCategory> categories;
}
