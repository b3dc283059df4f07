/*
 * Keeps, in one process-wide instance, the state that the older bags screens share. One screen
 * stores the loaded config, the bag picked in the list and whether the request is for the member
 * or a beneficiary, and later screens read these values back. Nothing is saved, so the values last
 * only as long as the process and hold whatever the last screen set.
 */
package clubs.zerotwo.com.miclubapp.wrappers.bags;

import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext;

/**
 * What the older bags screens share: the module's actions and title, its configuration, the bag
 * chosen in the list and whether it is asked for the member or for a beneficiary.
 */
public class StoreModuleContext {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final StoreModuleContext instance = new StoreModuleContext();

    private final StoreAction storeAction = new StoreAction(BagsModuleContext.ACTION_GET_CONFIG,
            BagsModuleContext.ACTION_GET_STORES, BagsModuleContext.ACTION_GET_PLACES,
            BagsModuleContext.ACTION_GET_HISTORY_STORES, BagsModuleContext.ACTION_SET_STORE,
            BagsModuleContext.ACTION_SET_CANCEL_BAG);
    private int idModuleSelected;
    private String title;
    private StoreConfig config;
    private BagUser copyBagUserSelected;
    /**
     * Starts true, so the request is for the member until a screen says otherwise; the beneficiary
     * fields then stay null.
     */
    private boolean isMemberSelected = true;
    private String idBeneficiary;
    private String beneficiaryName;

    public static StoreModuleContext getInstance() {
        return instance;
    }

    public StoreAction getStoreAction() {
        return storeAction;
    }

    public int getIdModuleSelected() {
        return idModuleSelected;
    }

    public String getTitle() {
        return title;
    }

    public StoreConfig getConfig() {
        return config;
    }

    public void setConfig(StoreConfig config) {
        this.config = config;
    }

    public BagUser getCopyBagUserSelected() {
        return copyBagUserSelected;
    }

    public void setCopyBagUserSelected(BagUser copyBagUserSelected) {
        this.copyBagUserSelected = copyBagUserSelected;
    }

    public boolean getIsMemberSelected() {
        return isMemberSelected;
    }

    public void setIsMemberSelected(boolean isMemberSelected) {
        this.isMemberSelected = isMemberSelected;
    }

    public String getIdBeneficiary() {
        return idBeneficiary;
    }

    public void setIdBeneficiary(String idBeneficiary) {
        this.idBeneficiary = idBeneficiary;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    /** The request is for the member: no beneficiary id or name. */
    public void cleanBeneficiaryData() {
        // Clears both together so that an id and name from an earlier beneficiary do not linger
        // after switching back to the member.
        idBeneficiary = null;
        beneficiaryName = null;
    }
}
