package clubs.zerotwo.com.miclubapp.wrappers.directory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A contact of the club's directory (getContacts). No code reads its fields yet; unknown keys are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubContact {

}
