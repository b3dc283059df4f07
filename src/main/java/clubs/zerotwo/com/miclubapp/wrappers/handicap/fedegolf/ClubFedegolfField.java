package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A golf field of a federation club (getFedegolfField). No code reads its fields yet; unknown keys
 * are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfField {

}
