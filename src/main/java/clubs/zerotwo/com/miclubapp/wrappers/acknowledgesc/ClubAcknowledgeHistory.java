package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An acknowledgement in the member's history (getAcknowledgeHistory). No code reads its fields yet;
 * unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAcknowledgeHistory {

}
