package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One reservation of the member (getReservations and the other reservation lists), shown as a cell
 * of a sectioned list (MyReservationCellHolder).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyReservation extends Sectionable {

    @JsonProperty(value = "IDReserva")
    public String idReservation;

    /**
     * The reservation's day (yyyy-MM-dd); my reservations are grouped under one header per day.
     */
    @JsonProperty(value = "Fecha")
    public String date;

    @JsonProperty(value = "Icono")
    public String icon;

    @JsonProperty(value = "NombreServicio")
    public String nameService;

    @JsonProperty(value = "NombreElemento")
    public String nameElement;

    @JsonProperty(value = "Hora")
    public String hour;

    /**
     * 2 marks a raffle reservation: it can be deleted but not opened.
     */
    @JsonProperty(value = "TipoReserva")
    public int typeReservation;

    @JsonProperty(value = "ElementoFormato")
    public String elementFormat;

    @JsonProperty(value = "LabelEtiquetaSorteo")
    public String labelTagRaffle;

    @JsonProperty(value = "InvitadosFormato")
    public String groupGuestFormat;

    @JsonProperty(value = "OcultarHoraDetalle")
    public String hideHourInDetails;

    @JsonProperty(value = "NombreClubAsociado")
    public String nameClubReservationAssociated;

    @Override
    public int getType() {
        // Type 0 is a header in the sectioned adapters; a reservation is a cell.
        return 1;
    }

}
