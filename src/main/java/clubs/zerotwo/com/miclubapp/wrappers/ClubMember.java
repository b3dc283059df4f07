package clubs.zerotwo.com.miclubapp.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The logged-in member (or employee) as the server sends it at login, and each member a member
 * search returns; Parcelable so a selected member can travel in an Intent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMember implements Parcelable {

    @JsonProperty(value = "IDSocio")
    public String idMember;

    @JsonProperty(value = "Nombre")
    public String memberName;

    @JsonProperty(value = "IDClub")
    public String idClub;

    /**
     * "Empleado" for an employee; the app is an employee's app while one is logged in.
     */
    @JsonProperty(value = "TipoSocio")
    public String memberType;

    /**
     * The session token the server gives at login; requests send it back as TokenSesion.
     */
    @JsonProperty(value = "TokenSesion")
    public String sessionToken;

    /**
     * "S" when the member administers the borrowed objects (lends them and takes them back).
     */
    @JsonProperty(value = "AdministradorPrestamos")
    public String borrowObjectsAdmin;

    public ClubMember() {

    }

    public ClubMember(Parcel origen) {

        readFromParcel(origen);
    }

    public static final Creator<ClubMember> CREATOR = new Creator<ClubMember>() {
        @Override
        public ClubMember createFromParcel(Parcel source) {
            return new ClubMember(source);
        }

        @Override
        public ClubMember[] newArray(int size) {
            return new ClubMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel reads the fields back in this same order.
        dest.writeString(idMember);
        dest.writeString(memberName);
        dest.writeString(idClub);
        dest.writeString(sessionToken);
        dest.writeString(borrowObjectsAdmin);
    }

    private void readFromParcel(Parcel origen) {
        idMember = origen.readString();
        memberName = origen.readString();
        idClub = origen.readString();
        sessionToken = origen.readString();
        borrowObjectsAdmin = origen.readString();
    }

}
