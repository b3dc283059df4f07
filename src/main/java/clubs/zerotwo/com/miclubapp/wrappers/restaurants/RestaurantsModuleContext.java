/*
 * Holds the current setup of the restaurants screen in a lazily created singleton. It keeps a map
 * from module id to RestaurantsAction, plus the selected id, the title and the type. Call
 * setupRestaurantsFragment before getRestaurantsAction or getIdModuleSelected: both dereference
 * typeModule and throw NullPointerException while it is null. NORMAL modules look up their action
 * by their own id, while INFINITE modules always use the fixed infinite key.
 */
package clubs.zerotwo.com.miclubapp.wrappers.restaurants;

import java.util.HashMap;

public class RestaurantsModuleContext {

    private static RestaurantsModuleContext instance = null;
    private HashMap<Integer, RestaurantsAction> restaurantsActions;

    private int idModuleSelected; // Define igual al id del modulo.
    private String title;
    private TypeRestaurantsModule typeModule;

    /**
     * This is the map key for the infinite-module action, and it is the key used for every
     * INFINITE lookup.
     */
    public static Integer RESTAURANTS_MODULE_INFINITE_ID = -72;

    public static RestaurantsModuleContext getInstance() {

        if (instance == null) {

            instance = new RestaurantsModuleContext();
            instance.setRestaurantsActions();
        }

        return instance;
    }

    protected RestaurantsModuleContext() {

    }

    /**
     * Rebuilds the map from scratch by clearing any existing entries, then registering module 7
     * and the infinite key. No other id has an entry.
     */
    private void setRestaurantsActions() {

        if (restaurantsActions == null) {

            restaurantsActions = new HashMap<>();
        } else {

            restaurantsActions.clear();
        }

        restaurantsActions.put(7, new RestaurantsAction("getrestaurante"));
        restaurantsActions.put(RESTAURANTS_MODULE_INFINITE_ID, new RestaurantsAction("getrestauranteinfinito"));
    }

    /**
     * For example, setup with id 7 and NORMAL returns the getrestaurante action. Id 12 with NORMAL
     * finds no entry and returns null. With INFINITE the id is ignored.
     */
    public RestaurantsAction getRestaurantsAction() {

        if (restaurantsActions != null) {

            if (typeModule.equals(TypeRestaurantsModule.NORMAL)) {

                return restaurantsActions.get(idModuleSelected);
            } else {

                return restaurantsActions.get(RESTAURANTS_MODULE_INFINITE_ID);
            }
        }

        return null;
    }

    public void setupRestaurantsFragment(int idModuleSelected, String title, TypeRestaurantsModule typeModule) {

        this.title = title;
        this.typeModule = typeModule;
        this.idModuleSelected = idModuleSelected;
    }

    /**
     * Only INFINITE modules expose their id, as decimal text: an id of 5 gives "5". NORMAL gives
     * an empty string.
     */
    public String getIdModuleSelected() {

        if (typeModule.equals(TypeRestaurantsModule.INFINITE)) {

            return "" + idModuleSelected;
        } else {

            return "";
        }
    }

    public String getTitle() {
        return title;
    }

    public TypeRestaurantsModule getTypeModule() {
        return typeModule;
    }

    public enum TypeRestaurantsModule {

        NORMAL(0), INFINITE(1);

        private int value;

        TypeRestaurantsModule(int value) {

            this.value = value;
        }

        /**
         * This overload compares the stored int and does not override Object.equals. For example,
         * INFINITE.equals(1) is true.
         */
        public boolean equals(int value) {

            return this.value == value;
        }

        public int getIntValue() {

            return this.value;
        }
    }
}
