/*
 * Maps one caddie request from the server with Jackson, skipping unknown keys, and turns its
 * descriptive fields into display text. getLongDescriptor picks each line, merging the date with
 * the hour and the state name with the state, and hands each line to append, which drops empty
 * lines and joins the rest with newlines. The payment fields are only held here; no method in this
 * class reads them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBonus;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiConfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One of the member's caddie requests (getmisreservascaddiessocio): what was asked for, its state,
 * the caddie who took it and how it is paid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesReservationRequest {

    @JsonProperty(value = "IDSolicitud")
    public String id;

    /**
     * PendientePago, Confirmada, EsperandoCaddie or another state the server names.
     */
    @JsonProperty(value = "Estado")
    public String state;

    /**
     * The readable state, shown in place of the raw state code when it is set.
     */
    @JsonProperty(value = "NombreEstado")
    public String stateName;

    @JsonProperty(value = "NombreServicio")
    public String serviceName;

    @JsonProperty(value = "Fecha")
    public String date;

    @JsonProperty(value = "Hora")
    public String hour;

    @JsonProperty(value = "NombreElemento")
    public String elementName;

    @JsonProperty(value = "NombreCaddie")
    public String caddieName;

    @JsonProperty(value = "FotoCaddie")
    public String caddiePhoto;

    @JsonProperty(value = "PermiteContactoWhatsapp")
    public String allowWhatsappContact;

    @JsonProperty(value = "LabelBotonWhatsapp")
    public String labelWhatsappButton;

    @JsonProperty(value = "NumeroWhatsapp")
    public String WhatsappNumber;

    // Payment

    @JsonProperty(value = "IDTaloneraDisponible")
    public String idTicketAvalaible;

    @JsonProperty(value = "MensajeConfirmacionPago")
    public String confirmPayMessage;

    @JsonProperty(value = "ParametrosPago")
    public List<PayPostParams> paramPost;

    @JsonProperty(value = "TiposPago")
    public List<PayType> payTypes;

    @JsonProperty(value = "ValorTotal")
    public String valueTotal;

    @JsonProperty(value = "ValorTotalDescripcion")
    public String valueTotalDescription;

    @JsonProperty(value = "IAPago")
    public String iapago;

    @JsonProperty(value = "PermitePagoPorcentaje")
    public String allowPercentPaySystem;

    @JsonProperty(value = "LabelPagoTotal")
    public String labelPayTotal;

    @JsonProperty(value = "LabelPagoPorcentaje")
    public String labelPercentPay;

    @JsonProperty(value = "PorcentajesPago")
    public List<String> percentsSystem;

    @JsonProperty(value = "PermitePagarDespues")
    public String allowPayLater;

    @JsonProperty(value = "LabelPagarDespues")
    public String labelPayLater;

    @JsonProperty(value = "PermitePagoBonos")
    public String allowBonusSystem;

    @JsonProperty(value = "LabelPagoBonos")
    public String labelPayBonus;

    @JsonProperty(value = "Bonos")
    public List<PayBonus> bonusSystem;

    @JsonProperty(value = "ConfiguracionWompi")
    public PayWompiConfig wompiConfig;

    /**
     * The request in lines: service, date and hour, element, caddie and state; a part the server
     * left empty is left out.
     */
    public String getLongDescriptor() {
        StringBuilder text = new StringBuilder();
        append(text, serviceName);
        // Date and hour share one line, joined by a space when both are set, otherwise whichever
        // is present; with the date empty and the hour "07:30" the line is "07:30", and with both
        // empty nothing is added.
        append(text, TextUtils.isEmpty(hour) ? date : TextUtils.isEmpty(date) ? hour : date + " " + hour);
        append(text, elementName);
        append(text, caddieName);
        // Falls back to the raw state code, such as PendientePago, when the server sends no
        // readable name.
        append(text, TextUtils.isEmpty(stateName) ? state : stateName);
        // Yields an empty string when every part is empty.
        return text.toString();
    }

    private static void append(StringBuilder text, String line) {
        // Null or empty lines are skipped, so a missing field adds neither text nor a blank line.
        if (TextUtils.isEmpty(line))
            return;
        // The newline goes only between lines; for example, service "Golf" and state "Confirmada"
        // alone give "Golf\nConfirmada".
        if (text.length() > 0)
            text.append('\n');
        text.append(line);
    }
}
