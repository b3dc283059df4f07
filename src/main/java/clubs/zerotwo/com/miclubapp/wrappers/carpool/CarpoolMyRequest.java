package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A seat the member requested on someone else's trip: the request's state and what the member may
 * do with it, with the trip it belongs to. A cell row (type 1) of the sectioned my-requests list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolMyRequest extends Sectionable {

    @JsonProperty(value = "IDSolicitudViaje")
    public String id;

    @JsonProperty(value = "Viaje")
    public CarpoolResponse travel;

    @JsonProperty(value = "NombreEstado")
    public String nameState;

    @JsonProperty(value = "ColorEstado")
    public String colorState;

    @JsonProperty(value = "PermiteCancelar")
    public String allowCancel;

    @JsonProperty(value = "PermiteCalificar")
    public String allowRate;

    @JsonProperty(value = "PermiteLlamarConductor")
    public String allowCallDriver;

    @JsonProperty(value = "TelefonoConductor")
    public String numDriver;

    @Override
    public int getType() {
        return 1;
    }
}
