package clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One beneficiary of a member (ClubReservationMember.beneficiaries): a person the member may act
 * for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationBeneficiary {

    @JsonProperty(value = "IDSocio")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

}
