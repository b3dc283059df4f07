package clubs.zerotwo.com.miclubapp.wrappers.bags;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One object of a bag (BagUser.inventory): its stock and the count requested for it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BagInventory {

    @JsonProperty(value = "IDObjetoInventario")
    public String id;

    @JsonProperty(value = "NombreObjeto")
    public String name;

    @JsonProperty(value = "Stock")
    public String stock;

    @JsonProperty(value = "Observaciones")
    public String observations;

    @JsonProperty(value = "CantidadSolicitada")
    public String itemsRequested;
}
