package clubs.zerotwo.com.miclubapp.wrappers.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The settings of the access module (getAccessParameters): the texts of the document check.
 * Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessParameters {

    @JsonProperty(value = "TextoIntroduccion")
    public String introText;

    @JsonProperty(value = "LabelBotonInvitado")
    public String labelGuestButton;
}
