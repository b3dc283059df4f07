package clubs.zerotwo.com.miclubapp.wrappers.advertising;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One of the club's banner ads: its name, the image shown and the link a tap opens. Same keys as
 * KTClubAdv.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAdv {

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Url")
    public String url;

    @JsonProperty(value = "Foto1")
    public String photo;

}
