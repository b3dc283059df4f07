package clubs.zerotwo.com.miclubapp.wrappers.candidates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A candidate of the candidates module (getCandidates). No code reads its fields yet; unknown keys
 * are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCandidate {

}
