package clubs.zerotwo.com.miclubapp.wrappers.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of an events section (getEventConfig); the server sends one object, not a list. No code
 * reads its fields yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventConfig {

}
