package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The result of checking a guest's document at the club's access (verifyDocument, searchGuest):
 * the person's access story. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessResponse {

    /**
     * The person's entries, most recent first.
     */
    @JsonProperty(value = "Historial")
    public ArrayList<ClubLogGuest> story;
}
