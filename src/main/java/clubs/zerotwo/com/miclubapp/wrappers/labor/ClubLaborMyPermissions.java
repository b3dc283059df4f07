package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The member's permissions in the labor module; the client keeps the first item of the list
 * (getLaborMyPermissions). No code reads its fields yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborMyPermissions {

}
