/*
 * Carries one delivery payment option from the server's JSON, filled by Jackson through the two
 * mapped keys, and across Android parcels, where writeToParcel writes the same fields that the
 * CREATOR reads back through the Parcel constructor.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A way to pay for a delivery that the delivery configuration offers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DelPayType implements Parcelable {

    @JsonProperty(value = "IDTipoPago")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    /**
     * Jackson needs this no-argument constructor because a Parcel constructor is also declared.
     */
    public DelPayType() {
    }

    /**
     * Reads id, then name; the order must match writeToParcel, or the two values swap.
     */
    protected DelPayType(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<DelPayType> CREATOR = new Creator<DelPayType>() {
        @Override
        public DelPayType createFromParcel(Parcel in) {
            return new DelPayType(in);
        }

        @Override
        public DelPayType[] newArray(int size) {
            return new DelPayType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
