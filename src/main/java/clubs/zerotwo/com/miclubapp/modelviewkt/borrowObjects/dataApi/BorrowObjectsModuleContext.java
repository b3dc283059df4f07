package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi;

/**
 * What the borrow objects screens share while the module is open: the member's or the
 * administrator's settings, the category chosen in the list and its detail, and the member chosen
 * for a new borrow. One for the app.
 */
public class BorrowObjectsModuleContext {

    private static BorrowObjectsModuleContext instance;

    private BorrowObjectsConfiguration config;
    private BorrowObjectsAdminConfiguration adminConfig;
    private BorrowObjectsModule categorySelected;
    private BorrowObjectsCategoryDetail categoryDetailSelected;
    private BorrowObjectsMembers memberSelected;

    public static synchronized BorrowObjectsModuleContext getInstance() {
        if (instance == null)
            instance = new BorrowObjectsModuleContext();
        return instance;
    }

    public BorrowObjectsConfiguration getConfig() {
        return config;
    }

    public void setConfig(BorrowObjectsConfiguration config) {
        this.config = config;
    }

    public BorrowObjectsAdminConfiguration getAdminConfig() {
        return adminConfig;
    }

    public void setAdminConfig(BorrowObjectsAdminConfiguration adminConfig) {
        this.adminConfig = adminConfig;
    }

    public BorrowObjectsModule getCategorySelected() {
        return categorySelected;
    }

    public void setCategorySelected(BorrowObjectsModule categorySelected) {
        this.categorySelected = categorySelected;
    }

    public BorrowObjectsCategoryDetail getCategoryDetailSelected() {
        return categoryDetailSelected;
    }

    public void setCategoryDetail(BorrowObjectsCategoryDetail categoryDetail) {
        this.categoryDetailSelected = categoryDetail;
    }

    public BorrowObjectsMembers getMemberSelected() {
        return memberSelected;
    }

    public void setMemberSelected(BorrowObjectsMembers memberSelected) {
        this.memberSelected = memberSelected;
    }
}
