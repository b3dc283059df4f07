package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The data object of the reply to posting local notifications: the server's flag for each
 * notification, which postLocalNotifications returns.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResponseFlagNotification {

    @JsonProperty(value = "Notificaciones")
    public List<ClubFlagLocalNotification> respNot;
}
