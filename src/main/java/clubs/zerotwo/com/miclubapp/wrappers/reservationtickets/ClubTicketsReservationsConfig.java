/*
 * Configuration for a ticket purchase screen, filled by Jackson from JSON with unknown keys
 * ignored. It carries button and header labels, a plans flag with its file reference, and a nested
 * list of members.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubTicketsReservationsConfig {

    /**
     * This is a String rather than a boolean, so the caller decides which text means the button is
     * shown.
     */
    @JsonProperty("MostrarBotonPlanes")
    public String showButtonPlans;
    @JsonProperty("TextoBotonPlanes")
    public String labelButtonPlans;
    @JsonProperty("LabelBotonComprar")
    public String labelConfirmBuyButton;
    @JsonProperty("LabelMisTaloneras")
    public String labelMyTickets;
    @JsonProperty("LabelBotonConfirmarCompra")
    public String labelConfirmButton;
    @JsonProperty("LabelTipoPaquete")
    public String labelTicketType;
    @JsonProperty("LabelServicioComprar")
    public String labelServiceBuy;
    @JsonProperty("LabelParaMi")
    public String labelForMe;
    @JsonProperty("LabelParaMiFamilia")
    public String labelForFamily;
    @JsonProperty("LabelConfirmacionEnvio")
    public String labelMessageConfirm;
    @JsonProperty("ArchivoPlanes")
    public String urlFilePlans;
    /**
     * Jackson binds each element of the JSON array to a ClubTicketMember. A missing key leaves
     * this list null rather than empty.
     */
    @JsonProperty("SociosMiembros")
    public List<ClubTicketMember> family;

}
