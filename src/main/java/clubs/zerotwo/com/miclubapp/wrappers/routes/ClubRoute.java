package clubs.zerotwo.com.miclubapp.wrappers.routes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One route, or one person of a route (getRoutes, getPersonsRoute). No code reads its fields
 * yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRoute {

}
