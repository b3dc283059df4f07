package clubs.zerotwo.com.miclubapp.wrappers.bags;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One bag of the member's family kept at the club (gettalegassocio), as the older bags screens
 * read it: its state, place and date, what may be done with it and its objects.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BagUser {

    @JsonProperty(value = "IDTalega")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "NombreLugar")
    public String namePlace;

    @JsonProperty(value = "Estado")
    public String state;

    @JsonProperty(value = "DetalleHtml")
    public String detail;

    @JsonProperty(value = "Fecha")
    public String date;

    @JsonProperty(value = "PermiteSolicitarTalega")
    public String allowShowCreateRequestBag;

    @JsonProperty(value = "PermiteCancelarTalega")
    public String allowShowCancelRequestBag;

    @JsonProperty(value = "PermiteVerInventarioSolicitado")
    public String allowShowInventory;

    @JsonProperty(value = "PermiteSolicitarInventario")
    public String allowRequestInventory;

    @JsonProperty(value = "ObjetosInventario")
    public List<BagInventory> inventory;
}
