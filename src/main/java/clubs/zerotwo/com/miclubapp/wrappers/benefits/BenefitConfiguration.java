package clubs.zerotwo.com.miclubapp.wrappers.benefits;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The benefits module's configuration as the server sends it, kept by BenefitsModuleContext.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BenefitConfiguration {
}
