package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A section of a module (getSectionContent, the reservation sections); its id selects what the
 * next screen shows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSection {

    @JsonProperty(value = "IDSeccion")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Icono")
    public String icon;

    /** The member's choice of the section in their preferences ("S"/"N"). */
    @JsonProperty(value = "PreferenciaSocio")
    public String preference;

}
