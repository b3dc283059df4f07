package clubs.zerotwo.com.miclubapp.wrappers.poll;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The voting module's configuration (getConfigVoting). No code reads its fields yet; unknown
 * keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVotingConfig {

}
