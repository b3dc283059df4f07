package clubs.zerotwo.com.miclubapp.wrappers.directory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A contact of the club's directory (getContacts): name, picture and phone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubContact {

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Foto")
    public String photo;

    @JsonProperty(value = "Telefono")
    public String phone;

}
