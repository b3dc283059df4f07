package clubs.zerotwo.com.miclubapp.wrappers.diagnosic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A self-diagnosis in the member's history (getDiagnosicHistory); ClubContext keeps the list. No
 * code reads its fields yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHistoryDiagnosic {

}
