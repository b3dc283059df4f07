package clubs.zerotwo.com.miclubapp.wrappers.pay;

import java.util.HashMap;
import java.util.List;

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiUserRes;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Holds the payment being made while the main navigation's pay screens run: what is paid, how
 * much, how it may be paid and what is posted to the club server to settle it.
 */
public class PayManager {

    private static PayManager instance;

    public List<PayType> payTypes;
    public String descriptor;
    public String value;
    public String valueDescription;
    /**
     * The action and fields posted to the club server to settle the payment.
     */
    public MultiValueMap<String, Object> postParams;
    public HashMap<String, Object> postParamsForIA;
    /**
     * The main navigation's launch code of the screen to show once paid
     * (ClubMainNavigationActivity.MY_CADDIES_REQUEST ...).
     */
    public int launchActivityAfterPay;
    public String iapago;
    /**
     * The confirmation messages and IDModulo of the payment.
     */
    public LinkedMultiValueMap<String, Object> aditionalParams;
    public boolean allowPercentPay;
    public String labelPayTotal;
    public String labelPercentPay;
    public List<String> percents;
    public boolean allowPayLater;
    public String labelPayLater;
    public boolean allowBonusPay;
    public String labelPayBonus;
    public List<PayBonus> bonus;
    public PayWompiConfig wompiConfig;
    /**
     * The Wompi type (CARD, NEQUI, PSE, BANCOLOMBIA_TRANSFER) the member chose to pay with.
     */
    public String wompiPayType;
    /**
     * The saved Wompi payment source the member chose to pay with.
     */
    public PayWompiFont wompiPayFontSelected;
    /**
     * The member's Wompi payment account data, as the account screen saved it.
     */
    public WompiUserRes wompiUser;
    /**
     * The club's Wompi merchant, whose acceptance token the Wompi payments carry.
     */
    public Merchant wompiMerchantData;
    /**
     * The last Wompi transaction, shown by the response screen.
     */
    public WompiPayResponse transactionResult;

    /**
     * The value as the member reads it (the value's description).
     */
    public String getDescriptionValue() {
        return valueDescription;
    }

    public LinkedMultiValueMap<String, Object> getAditionalParams() {
        return aditionalParams;
    }

    public static synchronized PayManager getInstance() {
        if (instance == null)
            instance = new PayManager();
        return instance;
    }

    /**
     * Starts a new payment with what the pay screens need; whatever an earlier payment left is
     * replaced.
     */
    public void initPay(List<PayType> payTypes, String descriptor, String value, String valueDescription,
                        MultiValueMap<String, Object> postParams, HashMap<String, Object> postParamsForIA,
                        int launchActivityAfterPay, String iapago, LinkedMultiValueMap<String, Object> aditionalParams,
                        boolean allowPercentPay, String labelPayTotal, String labelPercentPay, List<String> percents,
                        boolean allowPayLater, String labelPayLater,
                        boolean allowBonusPay, String labelPayBonus, List<PayBonus> bonus,
                        PayWompiConfig wompiConfig) {
        this.payTypes = payTypes;
        this.descriptor = descriptor;
        this.value = value;
        this.valueDescription = valueDescription;
        this.postParams = postParams;
        this.postParamsForIA = postParamsForIA;
        this.launchActivityAfterPay = launchActivityAfterPay;
        this.iapago = iapago;
        this.aditionalParams = aditionalParams;
        this.allowPercentPay = allowPercentPay;
        this.labelPayTotal = labelPayTotal;
        this.labelPercentPay = labelPercentPay;
        this.percents = percents;
        this.allowPayLater = allowPayLater;
        this.labelPayLater = labelPayLater;
        this.allowBonusPay = allowBonusPay;
        this.labelPayBonus = labelPayBonus;
        this.bonus = bonus;
        this.wompiConfig = wompiConfig;
    }
}
