package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of a person's access story at the club (the "Historial" of the document check): who
 * came in, as guest or contractor, invited by whom, when they came in and left, and the rest of the
 * data as HTML. Parcelable so the story travels to ClubStoryActivity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLogGuest implements Parcelable {

    @JsonProperty(value = "Nombre")
    public String name;

    /**
     * Invitado or Contratista.
     */
    @JsonProperty(value = "Tipo")
    public String type;

    @JsonProperty(value = "Autoriza")
    public String authorizedBy;

    @JsonProperty(value = "FechaIngreso")
    public String entryDate;

    @JsonProperty(value = "FechaSalida")
    public String exitDate;

    /**
     * More about the entry (HTML), shown in a dialog when the entry is tapped.
     */
    @JsonProperty(value = "OtrosDatos")
    public String otherData;

    public ClubLogGuest() {

    }

    public ClubLogGuest(Parcel origen) {
        readFromParcel(origen);
    }

    public static final Creator<ClubLogGuest> CREATOR = new Creator<ClubLogGuest>() {
        @Override
        public ClubLogGuest createFromParcel(Parcel source) {
            return new ClubLogGuest(source);
        }

        @Override
        public ClubLogGuest[] newArray(int size) {
            return new ClubLogGuest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel reads the values back in this same order.
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(authorizedBy);
        dest.writeString(entryDate);
        dest.writeString(exitDate);
        dest.writeString(otherData);
    }

    private void readFromParcel(Parcel origen) {
        name = origen.readString();
        type = origen.readString();
        authorizedBy = origen.readString();
        entryDate = origen.readString();
        exitDate = origen.readString();
        otherData = origen.readString();
    }
}
