package clubs.zerotwo.com.miclubapp.wrappers.movility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A condition of a movility field: the field is shown when the parent field (id) has the option
 * idOptionAnswer selected; "3,7" asks for both options 3 and 7.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubConditionalParent {

    @JsonProperty(value = "IDCampo")
    public String id;

    @JsonProperty(value = "IDRespuesta")
    public String idOptionAnswer;
}
