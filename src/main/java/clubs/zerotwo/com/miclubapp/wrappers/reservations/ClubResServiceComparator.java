package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import java.util.Comparator;

/**
 * Orders the services of the grid by their position (Orden); a missing or unreadable position goes
 * last.
 */
public class ClubResServiceComparator implements Comparator<ClubResService> {

    @Override
    public int compare(ClubResService first, ClubResService second) {
        return Integer.compare(position(first), position(second));
    }

    private static int position(ClubResService service) {
        try {
            return Integer.parseInt(service.order.trim());
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
        }
    }
}
