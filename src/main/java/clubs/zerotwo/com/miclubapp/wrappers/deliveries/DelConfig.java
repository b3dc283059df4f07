/*
 * Holds a club's delivery-order settings, read from JSON by Jackson and able to be written to and
 * rebuilt from an Android Parcel. Most settings arrive as "S"/"N" strings. Each boolean helper
 * turns one of them into a yes/no answer, treating null, empty or any value other than S (in any
 * case) as no. isNotAvalaibleFormConfig combines several of those helpers with the form field list
 * to tell whether there is anything to ask for. getFormFormat joins the form fields into one
 * bracketed string, and cleanData calls cleanData on each of them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys in the incoming JSON that have no matching field are skipped instead of making the parse
 * fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DelConfig implements Parcelable{
    @JsonProperty("TiempoConfirmacion")
    public String confirmTime;

    @JsonProperty("Celular")
    public String cellPhone;

    @JsonProperty("ObligatorioCelular")
    public String isCellPhone; // S o N

    @JsonProperty("Direccion")
    public String address;

    @JsonProperty("ObligatorioDireccion")
    public String isAddress; // S o N

    @JsonProperty("CobroDomicilio")
    public String isDeliveryCharge; // S o N

    @JsonProperty("ValorDomicilio")
    public String deliveryValue;

    @JsonProperty("CobroDomicilioMenorA")
    public String deliveryValueMin;

    @JsonProperty("TextoDomicilio")
    public String deliveryText;

    @JsonProperty("FormaPago")
    public List<DelPayType> payTypes;

    @JsonProperty("SolicitaFormaPagoDomicilio")
    public String allowPayTypes;

    @JsonProperty("LabelDomicilios")
    public String deliveryTopLabel;

    @JsonProperty("PagoReserva")
    public String allowPay; // S o N, para indicar si puede o no realizar un pago

    @JsonProperty("MostrarDecimal")
    public String showDecimalValue; // S o N, para indicar si se muestran decimales

    @JsonProperty("ObligatorioMesa")
    public String isTable;

    @JsonProperty("ObligatorioComentario")
    public String isComment;

    @JsonProperty("SolicitarComentario")
    public String allowComment;

    @JsonProperty("SolicitarMesa")
    public String allowTable;

    @JsonProperty("SolicitarCelular")
    public String allowPhone;

    @JsonProperty("SolicitarDireccion")
    public String allowAddress;

    @JsonProperty("MostrarFotoProducto")
    public String showProductPhoto;

    @JsonProperty("TipoPago")
    public List<PayType> payWebTypes;

    @JsonProperty("MostrarPantallaTexto")
    public String showDecriptionScreen;

    @JsonProperty("TextoPantalla")
    public String textDescription;

    @JsonProperty("ObligatorioPropina")
    public String isTip;

    @JsonProperty("SolicitarPropina")
    public String allowTip;

    @JsonProperty("LabelPropina")
    public String labelTip;

    /**
     * Extra form fields; a null or empty list counts as having no fields in
     * isNotAvalaibleFormConfig.
     */
    @JsonProperty("CampoFormulario")
    public List<ClubField> fields;


    //constructor
    public DelConfig (){

    }

    /**
     * Used by Android to rebuild instances from a Parcel; createFromParcel hands the Parcel to the
     * constructor below, which fills the fields through readFromParcel.
     */
    public static final Creator CREATOR = new Creator(){
        public DelConfig createFromParcel(Parcel in) {
            return new DelConfig(in);
        }

        public DelConfig[] newArray(int size) {
            return new DelConfig[size];
        }
    };

    public DelConfig(Parcel in){
        this.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Values are written with no keys, in a fixed sequence that readFromParcel reads back by
     * position, so adding, removing or reordering a write without the matching read shifts every
     * later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(confirmTime);
        parcel.writeString(cellPhone);
        parcel.writeString(isCellPhone);
        parcel.writeString(address);
        parcel.writeString(isAddress);
        parcel.writeString(isDeliveryCharge);
        parcel.writeString(deliveryValue);
        parcel.writeString(deliveryValueMin);
        parcel.writeString(deliveryText);
        // A typed list is written as its size followed by each element, so the elements must
        // themselves be Parcelable; readFromParcel reads it back with DelPayType.CREATOR.
        parcel.writeTypedList(payTypes);
        parcel.writeString(deliveryTopLabel);
        parcel.writeString(allowPay);
        parcel.writeString(showDecimalValue);
        parcel.writeString(isTable);
        parcel.writeString(isComment);
        parcel.writeString(allowComment);
        parcel.writeString(allowTable);
        parcel.writeString(allowPhone);
        parcel.writeString(allowAddress);
        parcel.writeString(showProductPhoto);
        parcel.writeString(showDecriptionScreen);
        parcel.writeString(textDescription);
        parcel.writeString(isTip);
        parcel.writeString(allowTip);
        parcel.writeString(labelTip);
        parcel.writeTypedList(fields);
    }

    private void readFromParcel(Parcel in){
        confirmTime = in.readString();
        cellPhone = in.readString();
        isCellPhone = in.readString();
        address = in.readString();
        isAddress = in.readString();
        isDeliveryCharge = in.readString();
        deliveryValue = in.readString();
        deliveryValueMin = in.readString();
        deliveryText = in.readString();
        // readTypedList fills a list it is given rather than returning a new one, so a fresh list
        // is created first; fields is rebuilt the same way at the end.
        payTypes = new ArrayList<>();
        in.readTypedList(payTypes, DelPayType.CREATOR);
        deliveryTopLabel = in.readString();
        allowPay = in.readString();
        showDecimalValue = in.readString();
        isTable = in.readString();
        isComment = in.readString();
        allowComment = in.readString();
        allowTable = in.readString();
        allowPhone = in.readString();
        allowAddress = in.readString();
        showProductPhoto = in.readString();
        showDecriptionScreen = in.readString();
        textDescription = in.readString();
        isTip = in.readString();
        allowTip = in.readString();
        labelTip = in.readString();
        fields = new ArrayList<>();
        in.readTypedList(fields, ClubField.CREATOR);
    }

    /**
     * Shared pattern for every flag helper below: null or empty gives false, otherwise true only
     * for "S" ignoring case, so "s" gives true while "N" or "X" give false.
     */
    public boolean isAvalaibleDeliveryCharge(){
        if (TextUtils.isEmpty(isDeliveryCharge))
            return false;
        return isDeliveryCharge.equalsIgnoreCase("S");
    }

    /**
     * Reads only the allowPayTypes flag; it does not look at whether payTypes has any entries.
     */
    public boolean isAvalaiblePayTypes(){
        if (TextUtils.isEmpty(allowPayTypes))
            return false;
        return allowPayTypes.equalsIgnoreCase("S");
    }

    public boolean isAllowTip(){
        if (TextUtils.isEmpty(allowTip))
            return false;
        return allowTip.equalsIgnoreCase("S");
    }

    public boolean isAllowPay(){
        if (TextUtils.isEmpty(allowPay))
            return false;
        return allowPay.equalsIgnoreCase("S");
    }

    public boolean isAllowDecimal(){
        if (TextUtils.isEmpty(showDecimalValue))
            return false;
        return showDecimalValue.equalsIgnoreCase("S");
    }

    public boolean isAllowAddress(){
        if (TextUtils.isEmpty(allowAddress))
            return false;
        return allowAddress.equalsIgnoreCase("S");
    }

    public boolean isAllowCellphone(){
        if (TextUtils.isEmpty(allowPhone))
            return false;
        return allowPhone.equalsIgnoreCase("S");
    }

    public boolean isAllowTable(){
        if (TextUtils.isEmpty(allowTable))
            return false;
        return allowTable.equalsIgnoreCase("S");
    }

    public boolean isAllowComments(){
        if (TextUtils.isEmpty(allowComment))
            return false;
        return allowComment.equalsIgnoreCase("S");
    }

    public boolean showDescText(){
        if (TextUtils.isEmpty(showDecriptionScreen))
            return false;
        return showDecriptionScreen.equalsIgnoreCase("S");
    }

    public boolean isTypeCellImage(){
        if (TextUtils.isEmpty(showProductPhoto))
            return false;
        return showProductPhoto.equalsIgnoreCase("S");
    }


    /**
     * The mandatory helpers read the is* fields, which are separate from the matching allow*
     * fields; nothing in this class links a pair, so a caller must check both when both matter.
     */
    public boolean isMandatoryTip(){
        if (TextUtils.isEmpty(isTip))
            return false;
        return isTip.equalsIgnoreCase("S");
    }

    public boolean isMandatoryAddress(){
        if (TextUtils.isEmpty(isAddress))
            return false;
        return isAddress.equalsIgnoreCase("S");
    }

    public boolean isMandatoryCellphone(){
        if (TextUtils.isEmpty(isCellPhone))
            return false;
        return isCellPhone.equalsIgnoreCase("S");
    }

    public boolean isMandatoryTable(){
        if (TextUtils.isEmpty(isTable))
            return false;
        return isTable.equalsIgnoreCase("S");
    }

    public boolean isMandatoryComments(){
        if (TextUtils.isEmpty(isComment))
            return false;
        return isComment.equalsIgnoreCase("S");
    }

    /**
     * True only when none of the six allow helpers checked here (pay types, address, cellphone,
     * table, tip, comments) is on and fields is null or empty; for example allowTip "S" alone
     * makes it false. isAllowPay, isAllowDecimal and the other display flags are not consulted.
     */
    public boolean isNotAvalaibleFormConfig(){
        if (!isAvalaiblePayTypes() &&
                !isAllowAddress() &&
                !isAllowCellphone() &&
                !isAllowTable() &&
                !isAllowTip() &&
                !isAllowComments() &&
                (fields == null || fields.size() == 0)){
            return true;
        }else{
            return false;
        }
    }

    //formateador
    public String getFormFormat(){
        // A null list yields an empty bracket pair rather than null.
        if (fields == null)
            return "[]";

        // Built by string concatenation: with two fields whose getDeliveryForm returns A and B,
        // the result is [A,B].
        String s = "[";
        for (ClubField field : fields){
            // A comma goes in only once something has been appended after the bracket; if the
            // first fields return empty strings, s still equals "[" and no leading comma appears.
            if (!s.equals("["))
                s += ",";
            s += field.getDeliveryForm();
        }
        s += "]";
        return s;
    }

    //inicializador
    public void cleanData(){
        // Does nothing when fields is null; otherwise calls cleanData on each field in list order.
        if (fields == null)
            return;

        for (ClubField field : fields)
            field.cleanData();
    }
}
