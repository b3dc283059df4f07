/*
 * Keeps one shared registry that stores, for each club id, a DeliveryAction and a DeliveryManager.
 * setDeliveryActions registers both for an id. The getters then look them up and return null for
 * any id that was not registered.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import java.util.HashMap;

public class DeliveryModuleContext {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static DeliveryModuleContext instance;

    /**
     * Both maps stay null until the first setDeliveryActions call, which is why each getter checks
     * for null before looking up.
     */
    private HashMap<Integer, DeliveryManager> deliveryManagers;
    private HashMap<Integer, DeliveryAction> deliveryActions;

    //constructores
    protected DeliveryModuleContext(){
    }

    //getter singleton
    public static DeliveryModuleContext getInstance() {
        if (instance == null)
            instance = new DeliveryModuleContext();

        return instance;
    }

    //registra las acciones y genera el deliveryManager para el id dado
    public void setDeliveryActions(int clubId,
                                   String actionGetProducts,
                                   String actionGetCategories,
                                   String actionDeleteDelivery,
                                   String actionGetMemberDeliveries,
                                   String actionGetConfig,
                                   String actionGetDates,
                                   String actionGetHours,
                                   String actionGetDetailDelivery,
                                   String actionSetDelivery,
                                   String actionSetDeliveryPayType,
                                   String actionSetValidateDeliveryPay,
                                   String actionGetRestaurants){
        //actions
        if (deliveryActions == null)
            deliveryActions = new HashMap<>();

        // Registering the same club id again replaces the earlier actions for that id.
        deliveryActions.put(clubId, new DeliveryAction(actionGetProducts, actionGetCategories,
                actionDeleteDelivery, actionGetMemberDeliveries, actionGetConfig,
                actionGetDates, actionGetHours, actionGetDetailDelivery,
                actionSetDelivery, actionSetDeliveryPayType, actionSetValidateDeliveryPay,
                actionGetRestaurants));


        //managers
        if (deliveryManagers == null)
            deliveryManagers = new HashMap<>();
        // A new DeliveryManager is built on every call, so re-registering an id replaces the
        // earlier manager object instead of reusing it.
        deliveryManagers.put(clubId, new DeliveryManager(clubId));

    }

    //devuelve el deliveryManager asociado al id
    public DeliveryManager getDeliveryManager(int clubId){
        // Returns null both before any registration and for an id that was never registered.
        if (deliveryManagers != null)
            return deliveryManagers.get(clubId);

        return null;
    }

    //devuelve el deliveryAction asociado al id
    public DeliveryAction getDeliveryAction(int clubId){
        if (deliveryActions != null)
            return deliveryActions.get(clubId);

        return null;
    }
}
