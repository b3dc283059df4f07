package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One dose of the vaccination scheme that the club's configuration lists (ClubVaccineConfiguration.doses).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineDose {

    @JsonProperty(value = "IDDosis")
    public String id;

}
