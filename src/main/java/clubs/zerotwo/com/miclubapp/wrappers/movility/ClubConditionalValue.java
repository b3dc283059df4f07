package clubs.zerotwo.com.miclubapp.wrappers.movility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One option of a movility field (radio, select or checkbox): its answer id and the text shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubConditionalValue {

    @JsonProperty(value = "IDRespuesta")
    public String idAnswer;

    @JsonProperty(value = "Opcion")
    public String name;
}
