package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi;

/**
 * What the user preferences screens share while the module is open: its configuration, read by
 * the news groups screen.
 */
public class UserPreferencesModuleContext {

    public static final UserPreferencesModuleContext instance = new UserPreferencesModuleContext();

    private UserPreferencesConfiguration config;

    public static UserPreferencesModuleContext getInstance() {
        return instance;
    }

    public UserPreferencesConfiguration getConfig() {
        return config;
    }

    public void setConfig(UserPreferencesConfiguration config) {
        this.config = config;
    }
}
