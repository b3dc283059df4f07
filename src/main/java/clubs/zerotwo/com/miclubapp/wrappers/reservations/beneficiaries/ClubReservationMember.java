package clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The data of the beneficiaries reply (getBeneficiaries): the people a member may act for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationMember {

    @JsonProperty(value = "Beneficiarios")
    public List<ClubReservationBeneficiary> beneficiaries;

}
