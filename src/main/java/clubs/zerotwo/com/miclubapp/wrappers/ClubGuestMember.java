package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A guest of a member, current or previous (getMemberGuests, getPreviousGuestMember). No code reads
 * its fields yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGuestMember {

}
