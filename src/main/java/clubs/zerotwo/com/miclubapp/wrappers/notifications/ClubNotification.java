package clubs.zerotwo.com.miclubapp.wrappers.notifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A notification sent to the member (getNotificationsUser). Only the read flag is read (by
 * BadgeNotificationManager, to count the unread ones); unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubNotification {

    @JsonProperty(value = "Leida")
    public boolean read;
}
