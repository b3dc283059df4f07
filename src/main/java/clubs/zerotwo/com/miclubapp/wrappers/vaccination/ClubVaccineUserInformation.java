package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A member's vaccination record (getInfoUserVaccine): the doses and appointments registered, the
 * card data and the flags for which actions the member may take.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineUserInformation {

    @JsonProperty(value = "IDVacuna")
    public String idVaccine;

    @JsonProperty(value = "Marca")
    public String brand;

    @JsonProperty(value = "Entidad")
    public String entity;

    @JsonProperty(value = "FechaPrimeraDosis")
    public String dateFirstDosis;

    @JsonProperty(value = "LugarPrimeraDosis")
    public String placeFirstDosis;

    @JsonProperty(value = "FotoPrimeraDosis")
    public String photoFirstDosis;

    @JsonProperty(value = "FechaSegundaDosis")
    public String dateSecondDosis;

    @JsonProperty(value = "LugarSegundaDosis")
    public String placeSecondDosis;

    @JsonProperty(value = "FotoSegundaDosis")
    public String photoSecondDosis;

    @JsonProperty(value = "FechaCitaPrimeraDosis")
    public String dateFirstScheduleVaccineDosis;

    @JsonProperty(value = "FechaCitaSegundaDosis")
    public String dateSecondScheduleVaccineDosis;

    @JsonProperty(value = "MostrarEstaVacunado")
    public String showIsVaccine;

    @JsonProperty(value = "MostrarRegistrarVacuna")
    public String showRegisterVaccine;

    @JsonProperty(value = "MostrarRegistrarCitaVacuna")
    public String showRegisterDateVaccine;

    /**
     * The member's answer: "si", "no" or "noquiero".
     */
    @JsonProperty(value = "EstoyVacunado")
    public String isuserVaccine;

    @JsonProperty(value = "PermiteEliminarTodo")
    public String allowDeleteAll;

    @JsonProperty(value = "IDSiguienteDosis")
    public String idNextDose;

    @JsonProperty(value = "Datos")
    public ClubVaccineUserData data;

    @JsonProperty(value = "Dosis")
    public List<ClubVaccineUserDose> doses;

    /**
     * The first dose counts as registered once it has a date.
     */
    public boolean isUserFirstDosisVaccine() {
        return !TextUtils.isEmpty(dateFirstDosis);
    }

    public boolean isUserSecondDosisVaccine() {
        return !TextUtils.isEmpty(dateSecondDosis);
    }

    /**
     * True when the card data carries a digital certificate.
     */
    public boolean userHasCertifiedDigital() {
        return data != null && !TextUtils.isEmpty(data.pdfDigitalCertified);
    }

    /**
     * True when at least one of the member's doses is marked as received.
     */
    public boolean userHasLeastOneDose() {
        if (doses == null)
            return false;
        for (ClubVaccineUserDose dose : doses)
            if (Utils.checkShowServiceField(dose.haveVaccineDosis))
                return true;
        return false;
    }

}
