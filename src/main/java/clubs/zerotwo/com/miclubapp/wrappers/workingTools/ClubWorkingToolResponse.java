package clubs.zerotwo.com.miclubapp.wrappers.workingTools;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One working tool of the user (getWorkingTools). No code reads its fields yet; unknown keys
 * are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubWorkingToolResponse {

}
