package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi;

/**
 * Process-wide state of the sports kits module that its screens hand to each other: the
 * configuration, the race chosen, the kit found and whether the races screen is opened only to
 * pick a race.
 */
public class SportsKitsModuleContext {

    private static SportsKitsModuleContext instance;

    private SportsKitsConfiguration config;
    private SportsKitsRace currentRace;
    private SportsKitsKit currentKitSearch;
    private boolean isForReturn;

    public static synchronized SportsKitsModuleContext getInstance() {
        if (instance == null) {
            instance = new SportsKitsModuleContext();
        }
        return instance;
    }

    public SportsKitsConfiguration getConfig() {
        return config;
    }

    public void setConfig(SportsKitsConfiguration config) {
        this.config = config;
    }

    public SportsKitsRace getCurrentRace() {
        return currentRace;
    }

    public void setCurrentRace(SportsKitsRace currentRace) {
        this.currentRace = currentRace;
    }

    public SportsKitsKit getCurrentKitSearch() {
        return currentKitSearch;
    }

    public void setCurrentKitSearch(SportsKitsKit currentKitSearch) {
        this.currentKitSearch = currentKitSearch;
    }

    public boolean isForReturn() {
        return isForReturn;
    }

    public void setIsForReturn(boolean isForReturn) {
        this.isForReturn = isForReturn;
    }
}
