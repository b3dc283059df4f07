package clubs.zerotwo.com.miclubapp.wrappers.doors;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A door of the club that the member may open, in its section of the doors list (getpuertas); a
 * cell of the list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubDoor implements ClubListable {

    @JsonProperty(value = "IDPuerta")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    @Override
    public int getListCellType() {
        return ClubSectionDoor.TYPE_CELL;
    }

    @Override
    public String getImage() {
        return null;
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
