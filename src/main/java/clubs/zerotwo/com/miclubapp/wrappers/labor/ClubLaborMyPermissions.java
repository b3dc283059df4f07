package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The member's permissions in the labor module; the client keeps the first item of the list
 * (getLaborMyPermissions): the employee's own labour requests. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborMyPermissions {

    @JsonProperty(value = "Solicitudes")
    public List<ClubLaborRequest> requests;
}
