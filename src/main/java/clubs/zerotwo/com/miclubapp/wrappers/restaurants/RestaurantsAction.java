package clubs.zerotwo.com.miclubapp.wrappers.restaurants;

/**
 * The server action that lists a restaurants module's restaurants.
 */
public class RestaurantsAction {

    public String actionGetRestaurants;

    public RestaurantsAction(String actionGetRestaurants) {
        this.actionGetRestaurants = actionGetRestaurants;
    }
}
