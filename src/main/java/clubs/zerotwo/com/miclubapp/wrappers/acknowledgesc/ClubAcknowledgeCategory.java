package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A category of an acknowledgements group (getAcknowledgeCategories). No code reads its fields yet;
 * unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAcknowledgeCategory {

}
