package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One vaccine brand (getVaccineBrands) and the number of doses it takes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineBrand {

    @JsonProperty(value = "IDVacuna")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Dosis")
    public int dosis;

}
