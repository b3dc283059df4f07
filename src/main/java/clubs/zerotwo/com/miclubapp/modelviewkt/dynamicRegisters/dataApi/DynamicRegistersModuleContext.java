package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi;

/**
 * What the dynamic registers screens share while the module is open: the configuration, the
 * chosen category and the record being edited (null for a new record).
 */
public class DynamicRegistersModuleContext {

    private static DynamicRegistersModuleContext instance;

    private DynamicRegistersConfiguration config;
    private DynamicRegistersModule currentCategory;
    private DynamicRegistersRecordDetail currentRegisterDetail;

    public static synchronized DynamicRegistersModuleContext getInstance() {
        if (instance == null) {
            instance = new DynamicRegistersModuleContext();
        }
        return instance;
    }

    public DynamicRegistersConfiguration getConfig() {
        return config;
    }

    public void setConfig(DynamicRegistersConfiguration config) {
        this.config = config;
    }

    public DynamicRegistersModule getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(DynamicRegistersModule currentCategory) {
        this.currentCategory = currentCategory;
    }

    public DynamicRegistersRecordDetail getCurrentRegisterDetail() {
        return currentRegisterDetail;
    }

    public void setCurrentRegisterDetail(DynamicRegistersRecordDetail currentRegisterDetail) {
        this.currentRegisterDetail = currentRegisterDetail;
    }

    /** Forgets the record being edited, so the form opens blank for a new record. */
    public void cleanDataRecordDetail() {
        currentRegisterDetail = null;
    }
}
