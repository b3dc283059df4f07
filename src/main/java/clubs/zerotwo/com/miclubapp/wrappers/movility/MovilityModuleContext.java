package clubs.zerotwo.com.miclubapp.wrappers.movility;

/**
 * Process-wide holder of the movility module's state: the poll chosen in the polls list, which the
 * form screen then shows.
 */
public class MovilityModuleContext {

    private static MovilityModuleContext instance;

    private ClubMovility movilitySelected;

    public static MovilityModuleContext getInstance() {
        if (instance == null) {
            instance = new MovilityModuleContext();
        }
        return instance;
    }

    public ClubMovility getMovilitySelected() {
        return movilitySelected;
    }

    public void setMovilitySelected(ClubMovility movility) {
        movilitySelected = movility;
    }

    public void cleanMovilitySelected() {
        movilitySelected = null;
    }
}
