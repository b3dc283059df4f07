package clubs.zerotwo.com.miclubapp.wrappers.movility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The configuration of the movility module (getConfigMovility), also read for the security
 * movility: whether the history button shows and its caption.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MovilityConfig {

    // S or N.
    @JsonProperty(value = "PermiteVerHistorial")
    public String allowShowHistory;

    // Empty keeps the app's own caption.
    @JsonProperty(value = "LabelHistorial")
    public String labelShowHistory;
}
