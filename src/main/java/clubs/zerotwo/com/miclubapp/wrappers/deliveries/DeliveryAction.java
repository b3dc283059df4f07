/*
 * Holds the action strings the delivery module uses for one club, one for each operation:
 * products, categories, restaurants, member deliveries, config, dates, hours, detail, set
 * delivery, delete, pay type and pay validation.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

public class DeliveryAction {

    public String actionGetCategories;
    public String actionGetProducts;
    public String actionGetRestaurants;
    public String actionGetMemberDeliveries;
    public String actionGetConfig ;
    public String actionSetDelivery;

    public String actionDeleteDelivery;

    public String actionGetDates;
    public String actionGetHours;

    public String actionGetDetailDelivery;
    public String actionSetDeliveryPayType;
    public String actionSetValidateDeliveryPay;

    /**
     * Arguments are positional and all Strings, so a swapped pair still compiles. The order here
     * (products, categories, delete, and so on) differs from the field order above, and
     * DeliveryModuleContext.setDeliveryActions passes its arguments in this same order.
     */
    public DeliveryAction(String actionGetProducts,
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

        this.actionGetProducts = actionGetProducts;
        this.actionGetCategories = actionGetCategories;
        this.actionDeleteDelivery = actionDeleteDelivery;
        this.actionGetMemberDeliveries = actionGetMemberDeliveries;
        this.actionGetConfig = actionGetConfig;
        this.actionGetDates = actionGetDates;
        this.actionGetHours = actionGetHours;
        this.actionGetDetailDelivery = actionGetDetailDelivery;
        this.actionSetDelivery = actionSetDelivery;
        this.actionSetDeliveryPayType = actionSetDeliveryPayType;
        this.actionSetValidateDeliveryPay = actionSetValidateDeliveryPay;
        this.actionGetRestaurants = actionGetRestaurants;

    }
}
