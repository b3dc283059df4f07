package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

/**
 * The delivery state of one club, created per club id by DeliveryModuleContext.
 */
public class DeliveryManager {

    public int clubId;

    public DeliveryManager(int clubId) {
        this.clubId = clubId;
    }
}
