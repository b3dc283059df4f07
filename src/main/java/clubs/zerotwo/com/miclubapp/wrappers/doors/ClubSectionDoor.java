package clubs.zerotwo.com.miclubapp.wrappers.doors;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A section of club doors as the doors list (getDoors) sends it: its name and its doors; the
 * header row of its doors in the list. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSectionDoor implements ClubListable {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CELL = 1;

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Puertas")
    public List<ClubDoor> doors;

    @Override
    public int getListCellType() {
        return TYPE_HEADER;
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
