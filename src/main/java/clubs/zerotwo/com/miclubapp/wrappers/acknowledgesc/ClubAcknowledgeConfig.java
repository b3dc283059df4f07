package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The settings of the acknowledgements module (getAcknowledge). No code reads its fields yet;
 * unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAcknowledgeConfig {

}
