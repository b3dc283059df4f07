package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubDiscountTicket;

import java.util.ArrayList;
import java.util.List;

/**
 * A person of a reservation: a club member or an external guest (external), with the additional
 * services chosen for them (ClubReservationGuestServiceHolder).
 */
public class ClubReservationMember {

    public String idMember;
    public String memberName;
    public String document;
    public String email;
    public String birthDate;
    public boolean external;
    public List<ServiceCharacteristics> characteristics;
    public ClubDiscountTicket ticketSelected;

    /**
     * The additional services of which at least one value is chosen.
     */
    public List<ServiceCharacteristics> getCharacteristicsToPaint() {
        List<ServiceCharacteristics> chosen = new ArrayList<>();
        if (characteristics != null) {
            for (ServiceCharacteristics characteristic : characteristics) {
                if (characteristic.getCharacteristicsDesc().length() > 0) chosen.add(characteristic);
            }
        }
        return chosen;
    }

}
