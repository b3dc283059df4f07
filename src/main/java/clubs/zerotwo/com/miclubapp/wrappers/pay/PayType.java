package clubs.zerotwo.com.miclubapp.wrappers.pay;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A payment method offered for a charge (TiposPago): the club's own ones, posted to the club
 * server with their id, Wompi's (PasarelaWompi "S", of the Wompi type TipoPagoWompi: CARD, NEQUI,
 * PSE, BANCOLOMBIA_TRANSFER) and a saved Wompi payment source of the member (FuentePagoWompi).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayType implements ClubListable {

    @JsonProperty(value = "IDTipoPago")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Imagen")
    public String image;

    /**
     * "S" when the method is paid through Wompi.
     */
    @JsonProperty(value = "PasarelaWompi")
    public String isWompiPayType;

    @JsonProperty(value = "TipoPagoWompi")
    public String wompiPaymentType;

    /**
     * True when the method is a payment source the member saved in Wompi; it may be deleted.
     */
    @JsonProperty(value = "FuentePagoWompi")
    public boolean isFontPayWompi;

    @JsonProperty(value = "IDFuentePagoWompi")
    public String idFontPayWompi;

    /**
     * The pay bonus system, offered by the pay screen when the charge allows it; not sent by the
     * server.
     */
    @JsonIgnore
    public boolean isBonusPay;

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText4() {
        return null;
    }
}
