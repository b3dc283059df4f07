package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A reason an approver may give for rejecting a labour request (gettiporechazovacaciones).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborRejectType {

    @JsonProperty(value = "IDTipoRechazo")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;
}
