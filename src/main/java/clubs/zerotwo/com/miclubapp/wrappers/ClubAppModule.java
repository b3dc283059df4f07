package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One module of the club's app (a menu entry of the drawer, the centre or a sub-module list): its
 * id, name, place in the list and icon.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAppModule {

    @JsonProperty(value = "IDModulo")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Orden")
    public String position;

    @JsonProperty(value = "Icono")
    public String icon;

}
