package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One dose of a member's vaccination record (ClubVaccineUserInformation.doses): whether the member
 * received it, when, the vaccine and the entity that applied it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineUserDose {

    /**
     * "S" when the member received this dose.
     */
    @JsonProperty(value = "TieneDosis")
    public String haveVaccineDosis;

    @JsonProperty(value = "Fecha")
    public String date;

    @JsonProperty(value = "NombreVacuna")
    public String nameVaccine;

    @JsonProperty(value = "Entidad")
    public String entity;

}
