package clubs.zerotwo.com.miclubapp.employees.wrappers.pqr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A state a PQR request can be in, for employees (getPQRStates). No code reads its fields yet;
 * unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRState {

}
