/*
 * Holds one club as Jackson reads it, keeping its id and name and skipping any other keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A club where caddies can be requested (getclubescaddies).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestClubes {

    @JsonProperty(value = "IDClub")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;
}
