package clubs.zerotwo.com.miclubapp.wrappers.billing;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;


import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One bill of the member: a cell of the billing list (ClubListSectionsBillingAdapter) and, with
 * its HTML body, the bill's detail (getBillingDetail); Parcelable so it travels to the pay screen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBilling implements Parcelable, ClubListable {

    @JsonProperty(value = "IDFactura")
    public String id;

    @JsonProperty(value = "NumeroFactura")
    public String number;

    @JsonProperty(value = "Imagen")
    public String image;

    @JsonProperty(value = "Concepto")
    public String title;

    @JsonProperty(value = "Fecha")
    public String date;

    @JsonProperty(value = "Valor")
    public String value;

    /**
     * Colour of the title, like "#FF0000"; the club colour is used when empty.
     */
    @JsonProperty(value = "Color")
    public String color;

    /**
     * The lines under the title, each in its colour.
     */
    @JsonProperty(value = "Campos")
    public List<ClubBillingField> fields;

    @JsonProperty(value = "ColorFecha")
    public String colorDate;

    @JsonProperty(value = "TextoFamiliar")
    public String textFamily;

    @JsonProperty(value = "ColorFamiliar")
    public String colorFamily;

    /**
     * Caption of the cell's detail button.
     */
    @JsonProperty(value = "TextoBotonDetalle")
    public String textCellDesc;

    /**
     * True shows the cell's text block instead of the detail button.
     */
    @JsonProperty(value = "MostrarImagenDetalle")
    public boolean showImageDetail;

    /**
     * Whether the member ticked this bill in the list; screen state, not sent by the server.
     */
    @JsonIgnore
    public boolean isSelected;

    /**
     * The detail as HTML, shown in a WebView.
     */
    @JsonProperty(value = "Cuerpo")
    public String body;

    @JsonProperty(value = "MostrarBotonPagar")
    public String showPay; // S o N

    @JsonProperty(value = "PermiteVerInterno")
    public String allowInternalWebview; // S o N

    public ClubBilling() {

    }

    public ClubBilling(Parcel origen) {

        readFromParcel(origen);
    }

    /**
     * Only "S", in either case, means true.
     */
    public boolean showPayButton() {
        if (TextUtils.isEmpty(showPay))
            return false;
        return showPay.equalsIgnoreCase("S");
    }

    /**
     * True when the body's links open inside the app's WebView.
     */
    public boolean isAllowInternalWebview() {
        if (TextUtils.isEmpty(allowInternalWebview))
            return false;
        return allowInternalWebview.equalsIgnoreCase("S");
    }

    /**
     * A bill is always a cell row; 1 must stay equal to ClubBillingListableType.CELL.
     */
    public int getListCellType() {
        return 1;
    }

    public String getImage() {
        return image;
    }

    public String getText1() {
        return title;
    }

    public String getText2() {
        return date;
    }

    public String getText4() {
        return value;
    }

    public static final Creator<ClubBilling> CREATOR = new Creator<ClubBilling>() {
        @Override
        public ClubBilling createFromParcel(Parcel source) {
            return new ClubBilling(source);
        }

        @Override
        public ClubBilling[] newArray(int size) {
            return new ClubBilling[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel reads the values back in this same order.
        dest.writeString(id);
        dest.writeString(number);
        dest.writeString(image);
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(value);
        dest.writeString(color);
        dest.writeString(colorDate);
        dest.writeString(textFamily);
        dest.writeString(colorFamily);
        dest.writeString(textCellDesc);
        dest.writeByte((byte) (showImageDetail ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(body);
        dest.writeString(showPay);
        dest.writeString(allowInternalWebview);
    }

    private void readFromParcel(Parcel origen) {
        id = origen.readString();
        number = origen.readString();
        image = origen.readString();
        title = origen.readString();
        date = origen.readString();
        value = origen.readString();
        color = origen.readString();
        colorDate = origen.readString();
        textFamily = origen.readString();
        colorFamily = origen.readString();
        textCellDesc = origen.readString();
        showImageDetail = origen.readByte() != 0;
        isSelected = origen.readByte() != 0;
        body = origen.readString();
        showPay = origen.readString();
        allowInternalWebview = origen.readString();
    }

}
