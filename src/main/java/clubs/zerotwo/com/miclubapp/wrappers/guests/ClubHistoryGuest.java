package clubs.zerotwo.com.miclubapp.wrappers.guests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One row of a guest's or contractor's entry history (getHistoryGuestV1/V2, getHistoryContractor).
 * No code reads its fields yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHistoryGuest {

}
