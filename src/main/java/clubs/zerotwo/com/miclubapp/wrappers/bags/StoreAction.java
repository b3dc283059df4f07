/*
 * Holds the six server action names that the older bags screens send, fixed at construction.
 * StoreModuleContext builds its only instance from BagsModuleContext's constants, so both bags
 * implementations call the same actions.
 */
package clubs.zerotwo.com.miclubapp.wrappers.bags;

/**
 * The club server's actions of the bags module that the older bags screens call.
 */
public class StoreAction {

    public String actionGetConfig;
    public String actionGetStores;
    public String actionGetPlaces;
    public String actionGetHistoryStores;
    public String actionSetStore;
    public String actionSetCancelBag;

    /**
     * The argument order must match the fields. Swapping two strings sends a request to the wrong
     * action without any error.
     */
    public StoreAction(String actionGetConfig, String actionGetStores, String actionGetPlaces,
                       String actionGetHistoryStores, String actionSetStore, String actionSetCancelBag) {
        this.actionGetConfig = actionGetConfig;
        this.actionGetStores = actionGetStores;
        this.actionGetPlaces = actionGetPlaces;
        this.actionGetHistoryStores = actionGetHistoryStores;
        this.actionSetStore = actionSetStore;
        this.actionSetCancelBag = actionSetCancelBag;
    }
}
