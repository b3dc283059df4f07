package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi;

/**
 * What the bags screens share while the module is open: the module (id, title, server actions),
 * its configuration, the bag chosen in the list and whether it is asked for the member or for a
 * beneficiary.
 */
public class BagsModuleContext {

    public static final String ACTION_GET_CONFIG = "getconfiguraciontalegas";
    public static final String ACTION_GET_STORES = "gettalegassocio";
    public static final String ACTION_GET_PLACES = "getlugarestalegas";
    public static final String ACTION_GET_HISTORY_STORES = "gethistorialtalegas";
    public static final String ACTION_SET_STORE = "setsolicitudtalega";
    public static final String ACTION_SET_CANCEL_BAG = "setcancelarsolicitudtalega";

    public static final BagsModuleContext instance = new BagsModuleContext();

    private int idModuleSelected;
    private String title;
    private KTBagServerAction storeAction;
    private KTBagsConfiguration config;
    private KTBagUser copyBagUserSelected;
    private boolean isMemberSelected = true;
    private String idBeneficiary;
    private String beneficiaryName;

    public static BagsModuleContext getInstance() {
        return instance;
    }

    /**
     * Opens the module: its id, title and actions; what an earlier opening kept is dropped.
     */
    public void setupModule(String idModule, String title) {
        this.idModuleSelected = Integer.parseInt(idModule);
        this.title = title;
        this.storeAction = new KTBagServerAction(ACTION_GET_CONFIG, ACTION_GET_STORES, ACTION_GET_PLACES,
                ACTION_GET_HISTORY_STORES, ACTION_SET_STORE, ACTION_SET_CANCEL_BAG);
        this.config = null;
        this.copyBagUserSelected = null;
        this.isMemberSelected = true;
        cleanBeneficiaryData();
    }

    /** The request is for the member: no beneficiary id or name. */
    public void cleanBeneficiaryData() {
        idBeneficiary = null;
        beneficiaryName = null;
    }

    public int getIdModuleSelected() {
        return idModuleSelected;
    }

    public String getTitle() {
        return title;
    }

    public KTBagServerAction getStoreAction() {
        return storeAction;
    }

    public KTBagsConfiguration getConfig() {
        return config;
    }

    public void setConfig(KTBagsConfiguration config) {
        this.config = config;
    }

    public KTBagUser getCopyBagUserSelected() {
        return copyBagUserSelected;
    }

    public void setCopyBagUserSelected(KTBagUser copyBagUserSelected) {
        this.copyBagUserSelected = copyBagUserSelected;
    }

    public boolean isMemberSelected() {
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
}
