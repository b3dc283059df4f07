package clubs.zerotwo.com.miclubapp.wrappers.gps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A place and the range around it within which a member may use a service (the club's own, in
 * the system parameters, or a reservation service's).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGeoInfo implements Serializable {

    @JsonProperty(value = "Latitud")
    public String latitude;

    @JsonProperty(value = "Longitud")
    public String longitude;

    @JsonProperty(value = "Rango")
    public String range;

    @JsonProperty(value = "MensajeRango")
    public String rangeMessage;

    @JsonProperty(value = "Georreferenciado")
    public boolean geoReferenced;

    public ClubGeoInfo() {
    }

    public ClubGeoInfo(String latitude, String longitude, String range, String rangeMessage, boolean geoReferenced) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.range = range;
        this.rangeMessage = rangeMessage;
        this.geoReferenced = geoReferenced;
    }
}
