package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

/**
 * A labelled value shown on a dose row; its type ("text", "file", "image") says what a tap opens.
 */
public class ClubVaccineUserDataField {

    public String key;
    public String values;
    public String type;

    public ClubVaccineUserDataField(String key, String values, String type) {
        this.key = key;
        this.values = values;
        this.type = type;
    }

}
