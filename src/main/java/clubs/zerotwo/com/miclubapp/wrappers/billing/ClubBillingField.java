package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One line of a bill's cell, with the colour it is written in (like "#FF0000").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingField {

    @JsonProperty(value = "Texto")
    public String text;

    @JsonProperty(value = "Color")
    public String color;
}
