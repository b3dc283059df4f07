package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.util.ArrayList;
import java.util.List;

/**
 * What the raffle screens share while a request is being made: the service, the date and the
 * guests chosen so far.
 */
public class RaffleModuleContext {

    private static RaffleModuleContext instance;

    private ClubRaffleService serviceSelected;
    private String dateSelected;
    private List<ClubMember> guests = new ArrayList<>();

    public static synchronized RaffleModuleContext getInstance() {
        if (instance == null)
            instance = new RaffleModuleContext();
        return instance;
    }

    /**
     * Starts a new request for the service: the date and the guests of an earlier one are dropped.
     */
    public void setServiceSelected(ClubRaffleService serviceSelected) {
        this.serviceSelected = serviceSelected;
        this.dateSelected = null;
        this.guests = new ArrayList<>();
    }

    public ClubRaffleService getServiceSelected() {
        return serviceSelected;
    }

    public void setDateSelected(String dateSelected) {
        this.dateSelected = dateSelected;
    }

    public String getDateSelected() {
        return dateSelected;
    }

    public List<ClubMember> getGuests() {
        return guests;
    }
}
