package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One waiting-list entry of the member (getlistaesperareservasocio): a service, element, day and
 * hour the member waits for, shown as a cell of a sectioned list (MyReservationWaitingListCellHolder).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyReservationWaitingList extends Sectionable {

    @JsonProperty(value = "IDListaEspera")
    public String idWaitingList;

    @JsonProperty(value = "Icono")
    public String icon;

    @JsonProperty(value = "NombreServicio")
    public String nameService;

    @JsonProperty(value = "NombreElemento")
    public String nameElement;

    /**
     * The day waited for (yyyy-MM-dd); the list is grouped under one header per day.
     */
    @JsonProperty(value = "Fecha")
    public String date;

    @JsonProperty(value = "Hora")
    public String hour;

    @JsonProperty(value = "TextoAdicional")
    public String extraText;

    @Override
    public int getType() {
        // Type 0 is a header in the sectioned adapters; an entry is a cell.
        return 1;
    }

}
