package clubs.zerotwo.com.miclubapp.wrappers.publicsection.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A news item with its body (getnoticiaspublicas): what its list row and its detail page show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPublicNews {

    @JsonProperty(value = "Fecha")
    public String date;

    @JsonProperty(value = "Titular")
    public String title;

    @JsonProperty(value = "Introduccion")
    public String introduction;

    /**
     * HTML.
     */
    @JsonProperty(value = "Cuerpo")
    public String body;

    @JsonProperty(value = "Foto1")
    public String picture1;

    @JsonProperty(value = "Foto3")
    public String picture3;

}
