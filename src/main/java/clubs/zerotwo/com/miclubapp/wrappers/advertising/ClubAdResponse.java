package clubs.zerotwo.com.miclubapp.wrappers.advertising;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The club's banner ads (getAdsClub): the ads and the seconds each one stays, which AdsManager
 * takes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAdResponse {

    @JsonProperty(value = "Publicidades")
    public List<ClubAdv> adsList;

    /**
     * Seconds between ads, as text; AdsManager falls back to 30 when it does not parse.
     */
    @JsonProperty(value = "Tiempo")
    public String time;

}
