package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The logged-in caddie's availability (getmiagendacaddie): the club where the caddie works, whether
 * the caddie takes turbo requests, the week days (0 Monday to 6 Sunday) and the turns of each day.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddieSchedule {

    @JsonProperty(value = "IDClub")
    public String idClub;

    @JsonProperty(value = "NombreClub")
    public String clubName;

    /**
     * "S" when the caddie also takes turbo requests.
     */
    @JsonProperty(value = "TurboCaddie")
    public String turboCaddie;

    @JsonProperty(value = "Dias")
    public List<String> days;

    @JsonProperty(value = "Turnos")
    public List<CaddieScheduleTurn> turns;
}
