/*
 * One reservation entry that Jackson deserializes from JSON, ignoring extra keys, and that appears
 * as an item in a sectioned list through its Sectionable parent.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableMyReservations extends Sectionable {

    @JsonProperty("IDReserva")
    public String idReserve;
    @JsonProperty("IDElemento")
    public String idElement;
    @JsonProperty("IDHijo")
    public String idChild;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("NombreHijo")
    public String nameChild;
    @JsonProperty("Socio")
    public String partner;
    @JsonProperty("IDSocio")
    public String idPartner;
    @JsonProperty("NombreServicio")
    public String nameService;
    @JsonProperty("NombreElemento")
    public String nameElement;
    @JsonProperty("IDClub")
    public String idClub;
    /**
     * These are kept separately from date and hour. Both pairs arrive as plain strings, and no
     * conversion between them happens here.
     */
    @JsonProperty("FechaVisual")
    public String visualDate;
    @JsonProperty("HoraVisual")
    public String visualHour;
    @JsonProperty("Icono")
    public String icon;


    /**
     * This always returns 1, so every instance reports the same item type to the section list.
     * Changing the value changes how rows of this class are told apart from other Sectionable
     * items.
     */
    @Override
    public int getType() {
        return 1;
    }

}
