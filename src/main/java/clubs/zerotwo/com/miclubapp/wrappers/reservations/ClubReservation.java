package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A reservation being made: built from the chosen service (Utils.createReservationObjectFromService)
 * with the rules of the service that its flow follows, and filled with what each step chooses
 * until the final screen sends it with serverAction.
 */
public class ClubReservation {

    //Service
    public String id;
    public String name;
    public String icon;
    public String serverAction;
    public String navigation;
    public ClubMember memberReservation;
    public String idClubAssociatedReservation;
    public String nameClubAssociatedReservation;

    //Rules of the service
    public boolean allowExpandList;
    public String assistantLabel;
    public List<ClubResTurnType> turnTypes;
    public List<ClubField> fields;
    public int maxNumberOfTurns;
    public int maxCountGuestPlace;
    public int guestsNumber;
    public int membersNumber;
    public boolean allowBeneficiaries;
    public boolean bAllowSelectServicesGuest;
    public boolean allowDiscountTickets;
    public String idDeliveryModule;

    //What the steps chose
    public String dateSelected;
    public ClubResElement elementSelected;
    public ClubResHour hourSelected;
    public ClubResElement secondElementSelected;
    public ClubReservationMode modeSelected;
    public List<ClubReservationMember> guests = new ArrayList<>();
    public ClubResTurnType turnTypeSelected;
    public int guestPlaceCount;
    public int numberOfTurns;
    //Multiple reservation: the hour chosen for each service, by the service's id
    public HashMap<String, ClubResHour> multipleHoursSelected = new HashMap<>();
    public List<ClubReservationBeneficiary> beneficiariesSelected = new ArrayList<>();

    public int getGuestsNumber() {
        return guestsNumber;
    }

    public int getMembersNumber() {
        return membersNumber;
    }

    public boolean hasExternalGuest() {
        for (ClubReservationMember guest : guests) {
            if (guest.external) return true;
        }
        return false;
    }

}
