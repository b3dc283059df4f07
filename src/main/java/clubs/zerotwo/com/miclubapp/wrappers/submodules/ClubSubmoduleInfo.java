package clubs.zerotwo.com.miclubapp.wrappers.submodules;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One entry of a module's sub-module list: a news, gallery, event or files group, a reservable
 * service or a module (typeSubModule, a ClubSubType), handed on to the screen that opens it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSubmoduleInfo implements Serializable {

    @JsonProperty(value = "IDModulo")
    public String idModule;

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Orden")
    public String position;

    @JsonProperty(value = "Icono")
    public String icon;

    public int typeSubModule;

    public ClubSubReservation reservation;

    public int countNotReaded;

    public ClubSubmoduleInfo() {
    }

    public ClubSubmoduleInfo(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public ClubSubmoduleInfo(String idModule, String name, String position, String icon) {
        this(name, icon);
        this.idModule = idModule;
        this.position = position;
    }

}
