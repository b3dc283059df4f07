/*
 * Holds one shared instance storing the benefits module's configuration and title, so values set
 * by one caller can be read by another. Both stay null until set.
 */
package clubs.zerotwo.com.miclubapp.wrappers.benefits;

public class BenefitsModuleContext {

	private static BenefitsModuleContext instance;

	private BenefitConfiguration configuration;
	private String titleModule;

	public void setConfig(BenefitConfiguration config) {
		configuration = config;
	}

	public BenefitConfiguration getConfiguration() {
		// The result is the same whether or not configuration is null.
		if (configuration != null)
			return configuration;
		return null;
	}

	protected BenefitsModuleContext() {

	}

	public static BenefitsModuleContext getInstance() {
		if (instance == null)
			instance = new BenefitsModuleContext();
		return instance;
	}

	public String getTitleModule() {
		return titleModule;
	}

	public void setTitleModule(String titleModule) {
		this.titleModule = titleModule;
	}

}
