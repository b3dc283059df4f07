/*
 * Pairs a vehicle type's id and display name, filled either by Jackson from the IDTipoVehiculo and
 * Nombre keys or directly through the two-argument constructor.
 */
package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolVehicleType {
    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "IDTipoVehiculo")
    public String id;

    public CarpoolVehicleType() {}

    public CarpoolVehicleType(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
