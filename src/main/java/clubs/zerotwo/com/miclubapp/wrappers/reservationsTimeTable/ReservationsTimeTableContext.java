package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import java.util.List;

/**
 * What the time-table reservation screens share: the module opened (its id and type), its
 * configuration, the child and service chosen and the hours picked in the schedule.
 */
public class ReservationsTimeTableContext {

    public enum TypeReservationsTimeTableModule {

        NORMAL(0);

        private int value;

        TypeReservationsTimeTableModule(int value) {
            this.value = value;
        }

        public int getIntValue() {
            return value;
        }
    }

    private static ReservationsTimeTableContext instance;

    private String idModuleSelected;
    private TypeReservationsTimeTableModule typeModule;
    private ReservationsTimeTableConfig config;
    private ReservationsTimeTableChild childSelected;
    private ClubReservationsTimeTableService serviceSelected;
    private List<ReservationsTimeTableAvailability> datesList;

    public static synchronized ReservationsTimeTableContext getInstance() {
        if (instance == null)
            instance = new ReservationsTimeTableContext();
        return instance;
    }

    /**
     * Opens the module: what an earlier one kept (configuration, child, reservation) is dropped.
     */
    public void setupModule(String idModuleSelected, TypeReservationsTimeTableModule typeModule) {
        this.idModuleSelected = idModuleSelected;
        this.typeModule = typeModule;
        this.config = null;
        this.childSelected = null;
        restartReservation();
    }

    /**
     * Drops the service and the hours chosen, so that the next reservation starts empty.
     */
    public void restartReservation() {
        serviceSelected = null;
        datesList = null;
    }

    public String getIdModuleSelected() {
        return idModuleSelected;
    }

    public TypeReservationsTimeTableModule getTypeModule() {
        return typeModule;
    }

    public ReservationsTimeTableConfig getConfig() {
        return config;
    }

    public void setConfig(ReservationsTimeTableConfig config) {
        this.config = config;
    }

    public ReservationsTimeTableChild getChildSelected() {
        return childSelected;
    }

    public void setChildSelected(ReservationsTimeTableChild childSelected) {
        this.childSelected = childSelected;
    }

    public ClubReservationsTimeTableService getServiceSelected() {
        return serviceSelected;
    }

    public void setServiceSelected(ClubReservationsTimeTableService serviceSelected) {
        this.serviceSelected = serviceSelected;
    }

    public List<ReservationsTimeTableAvailability> getDatesList() {
        return datesList;
    }

    public void setDatesList(List<ReservationsTimeTableAvailability> datesList) {
        this.datesList = datesList;
    }
}
