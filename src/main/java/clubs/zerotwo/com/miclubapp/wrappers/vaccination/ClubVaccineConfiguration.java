/*
 * Holds a club's vaccination settings, which Jackson fills from JSON and ignores unknown keys:
 * display labels, flag strings and a list of doses. Only the first eight strings are written to a
 * Parcel, and they are read back in the same order, so the later labels and the doses are null
 * after unparceling. The boolean helpers turn each flag into true only for "S", and
 * findDoseNextUser looks up a dose by its id.
 */
package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineConfiguration implements Parcelable {

    @JsonProperty("LabelEstaVacunado")
    public String labelIsVaccine;

    @JsonProperty("LabelRegistrarVacuna")
    public String labelRegisterVaccine;

    @JsonProperty("LabelRegistrarCitaVacuna")
    public String labelRegisterDateVaccine;

    @JsonProperty("TerminosHtmlEstaVacunado")
    public String legacyText;

    /**
     * Flag strings read by the show methods below; any value other than "S" or "s" counts as off.
     */
    @JsonProperty("MostrarEstaVacunado")
    public String showIsVaccine;

    @JsonProperty("MostrarRegistrarVacuna")
    public String showRegisterVaccine;

    @JsonProperty("MostrarRegistrarCitaVacuna")
    public String showRegisterDateVaccine;

    /**
     * Read by isUserVaccine under the same "S" rule as the show flags.
     */
    @JsonProperty("EstoyVacunado")
    public String isuserVaccine;

    // Labels and flags of the members' vaccination cards (VaccineInfoHolder); they are read from
    // the fetched configuration and are not written to the Parcel.
    @JsonProperty("LabelVerCertificadoDigital")
    public String labelShowDigitalCertified;

    @JsonProperty("LabelSi")
    public String yesLabel;

    @JsonProperty("LabelNo")
    public String noLabel;

    @JsonProperty("LabelNoQuiero")
    public String noWantLabel;

    @JsonProperty("LabelBotonEliminarTodo")
    public String labelDeleteAllButton;

    @JsonProperty("MostrarRegistrarCarneGobierno")
    public String showRegisterGovCard;

    @JsonProperty("LabelRegistrarCarneGobierno")
    public String labelRegisterGovCard;

    @JsonProperty("LabelMarca")
    public String brandLabel;

    @JsonProperty("LabelEntidad")
    public String entityLabel;

    @JsonProperty("Dosis")
    public List<ClubVaccineDose> doses;

    /**
     * Jackson builds the object through this no-argument constructor and then sets the annotated
     * fields.
     */
    public ClubVaccineConfiguration(){




    }

    public ClubVaccineConfiguration(Parcel origen){

        readFromParcel(origen);
    }


    /**
     * Android rebuilds instances from a Parcel through this static field, which calls the Parcel
     * constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubVaccineConfiguration createFromParcel(Parcel source) {
            return new ClubVaccineConfiguration(source);
        }

        @Override
        public ClubVaccineConfiguration[] newArray(int size) {
            return new ClubVaccineConfiguration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {


        // A Parcel stores values without names, so this order must match readFromParcel exactly;
        // adding a field means adding it at the same position in both methods.
        dest.writeString(labelIsVaccine);
        dest.writeString(labelRegisterVaccine);
        dest.writeString(labelRegisterDateVaccine);
        dest.writeString(legacyText);
        dest.writeString(showIsVaccine);
        dest.writeString(showRegisterVaccine);
        dest.writeString(showRegisterDateVaccine);
        dest.writeString(isuserVaccine);
    }

     private void readFromParcel(Parcel origen){


        // Reads the eight strings in the order writeToParcel wrote them; the fields after
        // isuserVaccine are not read and stay null.
        labelIsVaccine=origen.readString();
        labelRegisterVaccine=origen.readString();
        labelRegisterDateVaccine=origen.readString();
        legacyText=origen.readString();
        showIsVaccine=origen.readString();
        showRegisterVaccine =origen.readString();
        showRegisterDateVaccine=origen.readString();
        isuserVaccine=origen.readString();

    }

    public boolean showIsVaccine(){

        // Null or "" gives false before equalsIgnoreCase runs; for example "s" gives true, while
        // "N" or "Si" gives false.
        if(TextUtils.isEmpty(showIsVaccine)){
            return false;
        }

        return showIsVaccine.equalsIgnoreCase("S");


    }

    public boolean showRegisterVaccine(){


        if(TextUtils.isEmpty(showRegisterVaccine)){
            return false;
        }

        return showRegisterVaccine.equalsIgnoreCase("S");



    }

    public boolean showRegisterDateVaccine(){


        if(TextUtils.isEmpty(showRegisterDateVaccine)){
            return false;
        }

        return showRegisterDateVaccine.equalsIgnoreCase("S");



    }

    public boolean isUserVaccine(){


        if(TextUtils.isEmpty(isuserVaccine)){
            return false;
        }

        return isuserVaccine.equalsIgnoreCase("S");


    }

    /**
     * The dose of the scheme with the given id, or null.
     */
    public ClubVaccineDose findDoseNextUser(String idDose) {
        // Returns the first dose whose id equals idDose, so the earlier one wins when ids repeat.
        // Doses with a null id are skipped, and a null idDose never matches.
        if (doses == null)
            return null;
        for (ClubVaccineDose dose : doses)
            if (dose.id != null && dose.id.equals(idDose))
                return dose;
        return null;
    }

}
