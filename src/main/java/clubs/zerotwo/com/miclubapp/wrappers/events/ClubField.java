package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A form field the club defines (delivery form, guest and contractor entry forms); valueSelected
 * holds the member's answer, which getDeliveryForm sends back with the field id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubField implements Parcelable {

    @JsonProperty(value = "IDCampo")
    public String id;

    @JsonProperty(value = "EtiquetaCampo")
    public String name;

    // S when the field must be answered.
    @JsonProperty(value = "Obligatorio")
    public String required;

    // Not sent by the server: the answer typed or chosen on the form.
    @JsonIgnore
    public String valueSelected;

    public ClubField() {

    }

    public ClubField(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<ClubField> CREATOR = new Creator<ClubField>() {
        public ClubField createFromParcel(Parcel in) {
            return new ClubField(in);
        }

        public ClubField[] newArray(int size) {
            return new ClubField[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Same order as readFromParcel.
        parcel.writeString(id);
        parcel.writeString(valueSelected);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        valueSelected = in.readString();
    }

    /**
     * One JSON entry by plain concatenation, for example {"IDCampo":"7","Valor":"x"}; no answer
     * gives an empty Valor. Quotes, backslashes and control characters in the answer are escaped.
     */
    public String getDeliveryForm() {
        String value = valueSelected != null ? escapeJson(valueSelected) : "";
        return "{" +
                "\"IDCampo\":\"" + id + "\"," +
                "\"Valor\":\"" + value + "\"" +
                "}";
    }

    // Clears the answer so the form starts empty again.
    public void cleanData() {
        valueSelected = null;
    }

    public static String escapeJson(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 8);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c == '\t') {
                sb.append("\\t");
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
