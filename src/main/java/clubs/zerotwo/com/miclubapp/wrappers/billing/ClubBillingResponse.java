package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The member's billings between two coupons (getUserBillings). No code reads its fields yet;
 * unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingResponse {

}
