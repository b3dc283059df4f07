package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.text.TextUtils;


import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One reservable service of the club (getServices, getDates, getElementsDate); threeNavigation
 * names the steps its reservation follows (see ClubResServiceNavigation).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResService {

    @JsonProperty(value = "IDServicio")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Navegacion")
    public String threeNavigation;

    /**
     * "S" for a general service, reserved through a ClubReservation; other services (GOLF) take
     * their own path.
     */
    @JsonProperty(value = "General")
    public String general;

    @JsonProperty(value = "PermiteExpandirLista")
    public String allowExpandList;

    @JsonProperty(value = "TextoAuxiliar")
    public String assistantText;

    @JsonProperty(value = "LinkExterno")
    public String externalLink;

    @JsonProperty(value = "Georreferenciado")
    public String geoReferenced;

    @JsonProperty(value = "Latitud")
    public String latitude;

    @JsonProperty(value = "Longitud")
    public String longitude;

    @JsonProperty(value = "Rango")
    public String range;

    @JsonProperty(value = "MensajeRango")
    public String rangeMessage;

    /**
     * Dates with the elements free on each; getElementsDate returns the first list of the first
     * service.
     */
    @JsonProperty(value = "ElementosFecha")
    public List<List<ClubResDateElement>> dateElements;

    /**
     * Flags count as true only when they are "S", in either case; null or empty is false.
     */
    private static boolean isYes(String value) {
        return !TextUtils.isEmpty(value) && value.equalsIgnoreCase("S");
    }

    public boolean isGeneral() {
        return isYes(general);
    }

    public boolean isAllowExpandList() {
        return isYes(allowExpandList);
    }

    public boolean isGeoReferenced() {
        return isYes(geoReferenced);
    }

}
