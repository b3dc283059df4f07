package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The service token (action gettoken) that every request sends as TokenID, and how many minutes
 * it stays valid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubToken {

    @JsonProperty(value = "Token")
    public String token;

    @JsonProperty(value = "MinutosVigencia")
    public long validityMinutes;

    public long getValidityMinutes() {
        return validityMinutes;
    }

}
