package clubs.zerotwo.com.miclubapp.wrappers.carpool;

/**
 * Process-wide state of the carpool module shared by its screens: the configuration, the screen
 * title, the chosen direction and the trip, request or point each screen hands to the next.
 */
public class CarpoolModuleContext {

    /**
     * Direction code of the trips that go to the club ("DesdeClub" the other way).
     */
    private static final String TO_CLUB = "HaciaClub";

    private static CarpoolModuleContext instance;

    private CarpoolConfig config;
    private String title;
    private String directionSelected;
    private CarpoolResponse travelSelected;
    private CarpoolResponse myPublicationSelected;
    private CarpoolMyRequest myRequestSelected;
    private CarpoolResponse carpoolToEdit;
    private CarpoolDataPoint dataPointMapSelected;

    protected CarpoolModuleContext() {
    }

    public static CarpoolModuleContext getInstance() {
        if (instance == null) {
            instance = new CarpoolModuleContext();
        }
        return instance;
    }

    public CarpoolConfig getConfig() {
        return config;
    }

    public void setConfig(CarpoolConfig config) {
        this.config = config;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDirectionSelected() {
        return directionSelected;
    }

    public void setDirectionSelected(String directionSelected) {
        this.directionSelected = directionSelected;
    }

    public CarpoolResponse getTravelSelected() {
        return travelSelected;
    }

    public void setTravelSelected(CarpoolResponse travelSelected) {
        this.travelSelected = travelSelected;
    }

    public CarpoolResponse getMyPublicationSelected() {
        return myPublicationSelected;
    }

    public void setMyPublicationSelected(CarpoolResponse myPublicationSelected) {
        this.myPublicationSelected = myPublicationSelected;
    }

    public CarpoolMyRequest getMyRequestSelected() {
        return myRequestSelected;
    }

    public void setMyRequestSelected(CarpoolMyRequest myRequestSelected) {
        this.myRequestSelected = myRequestSelected;
    }

    public CarpoolResponse getCarpoolToEdit() {
        return carpoolToEdit;
    }

    public void setCarpoolToEdit(CarpoolResponse carpoolToEdit) {
        this.carpoolToEdit = carpoolToEdit;
    }

    /**
     * The meeting point: set by the form (null for a new trip, the trip's point when editing) and
     * by the map screen with the point the member picked.
     */
    public CarpoolDataPoint getPointSelected() {
        return dataPointMapSelected;
    }

    public void setDataPointMapSelected(CarpoolDataPoint dataPointMapSelected) {
        this.dataPointMapSelected = dataPointMapSelected;
    }

    /**
     * The trip's point away from the club: its origin when it goes to the club, else its
     * destination; null without a trip.
     */
    public CarpoolPoint getPointDirection(CarpoolResponse travel) {
        if (travel == null) {
            return null;
        }
        if (TO_CLUB.equalsIgnoreCase(travel.direction)) {
            return travel.originPoint;
        }
        return travel.destinyPoint;
    }
}
