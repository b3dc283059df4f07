package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A notification the app schedules on the phone (getLocalNotification); its id goes back to the
 * server in the IDNotificacion array when the notifications are posted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLocalNotification {

    @JsonProperty(value = "IDNotificacion")
    public String id;

    /**
     * The id as one JSON array element, quoted: for id 7 this gives "7". postLocalNotifications
     * joins these into ["7","9"].
     */
    public String getNotificationValue() {
        return "\"" + id + "\"";
    }
}
