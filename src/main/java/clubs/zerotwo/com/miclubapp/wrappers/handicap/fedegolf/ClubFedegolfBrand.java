package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A tee marker of a golf field in the golf federation's data (getFedegolfBrand). No code reads its
 * fields yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfBrand {

}
