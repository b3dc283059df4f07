package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A family member that a ticket purchase can be made for (ClubTicketsReservationsConfig.family). No
 * code reads its fields yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubTicketMember {
}
