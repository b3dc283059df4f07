package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's flag for one local notification, as returned after posting them
 * (postLocalNotifications). No code reads its fields yet; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFlagLocalNotification {

}
