package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.text.TextUtils;


import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.multiple.ClubResAssociatedService;

import java.util.List;

/**
 * One reservable service of the club (getServices, getDates, getElementsDate); threeNavigation
 * names the steps its reservation follows (see ClubResServiceNavigation).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResService {

    @JsonProperty(value = "IDServicio")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Icono")
    public String icon;

    @JsonProperty(value = "Orden")
    public String order;

    @JsonProperty(value = "Navegacion")
    public String threeNavigation;

    /**
     * "S" for a general service, reserved through a ClubReservation; other services (GOLF) take
     * their own path.
     */
    @JsonProperty(value = "General")
    public String general;

    @JsonProperty(value = "PermiteExpandirLista")
    public String allowExpandList;

    @JsonProperty(value = "TextoAuxiliar")
    public String assistantText;

    @JsonProperty(value = "LinkExterno")
    public String externalLink;

    @JsonProperty(value = "Georreferenciado")
    public String geoReferenced;

    @JsonProperty(value = "Latitud")
    public String latitude;

    @JsonProperty(value = "Longitud")
    public String longitude;

    @JsonProperty(value = "Rango")
    public String range;

    @JsonProperty(value = "MensajeRango")
    public String rangeMessage;

    /**
     * Dates with the elements free on each; getElementsDate returns the first list of the first
     * service.
     */
    @JsonProperty(value = "ElementosFecha")
    public List<List<ClubResDateElement>> dateElements;

    /**
     * The dates (yyyy-MM-dd) on which the service can be reserved (getDates).
     */
    @JsonProperty(value = "Fechas")
    public List<String> dates;

    @JsonProperty(value = "ServiciosAsociados")
    public List<ClubResAssociatedService> multipleAssociatedServices;

    //Rules that the reservation of the service follows (see ClubReservation)
    @JsonProperty(value = "TiposReserva")
    public List<ClubResTurnType> turnTypes;

    @JsonProperty(value = "Campos")
    public List<ClubField> fields;

    @JsonProperty(value = "NumeroTurnos")
    public int maxNumberOfTurns;

    @JsonProperty(value = "MaximoInvitadosSalon")
    public int maxCountGuestPlace;

    @JsonProperty(value = "NumeroInvitados")
    public int guestsNumber;

    @JsonProperty(value = "NumeroSocios")
    public int membersNumber;

    @JsonProperty(value = "PermiteBeneficiarios")
    public String allowBeneficiaries;

    @JsonProperty(value = "PermiteServiciosInvitados")
    public String allowSelectServicesGuest;

    @JsonProperty(value = "PermiteTicketsDescuento")
    public String allowDiscountTickets;

    @JsonProperty(value = "IDModuloDomicilio")
    public String idDeliveryModule;

    /**
     * Flags count as true only when they are "S", in either case; null or empty is false.
     */
    private static boolean isYes(String value) {
        return !TextUtils.isEmpty(value) && value.equalsIgnoreCase("S");
    }

    public boolean isGeneral() {
        return isYes(general);
    }

    public boolean isAllowExpandList() {
        return isYes(allowExpandList);
    }

    public boolean isGeoReferenced() {
        return isYes(geoReferenced);
    }

    /**
     * The raffle service of this service (navigation RAFFLE_RESERVATION), for the raffle screens.
     */
    public ClubRaffleService createFromRaffleService() {
        ClubRaffleService raffleService = new ClubRaffleService();
        raffleService.id = id;
        raffleService.name = name;
        return raffleService;
    }

    /**
     * A reservation of this service with its rules, made by the given action for the given member
     * (in the given associated club, when there is one).
     */
    public <T extends ClubReservation> T fillReservation(T reservation, String serverAction, ClubMember member, String idAssociatedClub, String nameAssociatedClub) {
        reservation.id = id;
        reservation.name = name;
        reservation.icon = icon;
        reservation.navigation = threeNavigation;
        reservation.serverAction = serverAction;
        reservation.memberReservation = member;
        reservation.idClubAssociatedReservation = idAssociatedClub;
        reservation.nameClubAssociatedReservation = nameAssociatedClub;
        reservation.turnTypes = turnTypes;
        reservation.fields = fields;
        reservation.maxNumberOfTurns = maxNumberOfTurns;
        reservation.maxCountGuestPlace = maxCountGuestPlace;
        reservation.guestsNumber = guestsNumber;
        reservation.membersNumber = membersNumber;
        reservation.allowBeneficiaries = isYes(allowBeneficiaries);
        reservation.bAllowSelectServicesGuest = isYes(allowSelectServicesGuest);
        reservation.allowDiscountTickets = isYes(allowDiscountTickets);
        reservation.idDeliveryModule = idDeliveryModule;
        return reservation;
    }

}
