package clubs.zerotwo.com.miclubapp.wrappers.movility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A movility poll (getMovility): its name and the conditional fields the form is built from, in
 * server order; the answer is posted back under IDMovilidad.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMovility {

    @JsonProperty(value = "IDMovilidad")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Campos")
    public List<ClubConditionalField> fields;

}
