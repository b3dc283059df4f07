package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The club server's reply envelope {status, message, data}; data is the action's payload, of the
 * type the caller names in its TypeReference.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubServerResponse<T> {

    @JsonProperty(value = "status")
    public boolean status;

    @JsonProperty(value = "message")
    public String message;

    @JsonProperty(value = "data")
    public T data;

}
