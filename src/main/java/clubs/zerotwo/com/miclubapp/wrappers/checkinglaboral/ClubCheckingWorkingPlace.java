package clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A working place an employee may name when checking in or out (the labour check-in
 * configuration's OpcionesLugaresTrabajo); its id goes back as IDSitioTrabajo. Serializable so the
 * list can travel in the input dialog's arguments.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCheckingWorkingPlace implements Serializable {

    @JsonProperty(value = "IDSitioTrabajo")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;
}
