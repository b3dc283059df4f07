package clubs.zerotwo.com.miclubapp.wrappers.securitymovility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A car the member registered in the security movility (getSecurityCars); the active one is the
 * car the member drives now (setActiveCar).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSecurityCar {

    @JsonProperty(value = "IDCarro")
    public String id;

    @JsonProperty(value = "Placa")
    public String plate;

    @JsonProperty(value = "Marca")
    public String brand;

    // S or N.
    @JsonProperty(value = "Activo")
    public String active;
}
