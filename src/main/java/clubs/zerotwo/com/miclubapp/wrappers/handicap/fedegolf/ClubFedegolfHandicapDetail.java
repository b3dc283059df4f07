package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The detail of one handicap round; the client keeps the first item of the list
 * (getHandicapDetail). No code reads its fields yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfHandicapDetail {

}
