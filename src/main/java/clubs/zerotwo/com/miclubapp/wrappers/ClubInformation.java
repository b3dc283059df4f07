package clubs.zerotwo.com.miclubapp.wrappers;

import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The club's system parameters (action siteoption): splash images, the club's location, look and
 * labels, and the modules of the drawer and of the centre menu. ClubContext stores them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubInformation {

    /**
     * Image URLs of the splash screens.
     */
    @JsonProperty(value = "Splash")
    public List<String> splashes;

    @JsonProperty(value = "Geolocalizacion")
    public ClubGeoInfo geoInfo;

    @JsonProperty(value = "ModulosLateral")
    public List<ClubAppModule> appDrawerModules;

    @JsonProperty(value = "ModulosCentral")
    public List<ClubAppModule> appCenterModules;

    @JsonProperty(value = "ColorApp")
    public String colorApp;

    @JsonProperty(value = "LogoApp")
    public String logoApp;

    @JsonProperty(value = "LabelMisReservas")
    public String labelMyReservations;

    @JsonProperty(value = "QuienesSomos")
    public String labelAboutUs;

    @JsonProperty(value = "LabelsInicioSesionHandicap")
    public LoginHandicapLabels labelsLoginHandicap;

    /** Whether the member may delete their account from the preferences ("S"/"N"). */
    @JsonProperty(value = "PermiteEliminarCuenta")
    public String allowDeleteAccount;

    /**
     * The labels of the handicap login (name, code and help text).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LoginHandicapLabels {

        @JsonProperty(value = "LabelNombreHandicap")
        public String labelHandicapName;

        @JsonProperty(value = "LabelCodigoHandicap")
        public String labelHandicapCode;

        @JsonProperty(value = "AyudaHandicap")
        public String labelHandicapHelp;

    }

}
