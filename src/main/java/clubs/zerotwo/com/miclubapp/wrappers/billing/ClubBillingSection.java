/*
 * Reads a billing section from the server with Jackson, skipping unknown keys, and gives it to the
 * list as a header row whose only text is the section's name; the image and the other texts are
 * null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A section of the member's bills (getfacturav2): its name, the header row of the list, and its
 * bills.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingSection implements ClubListable {

    @JsonProperty(value = "Nombre")
    public String name;

    @JsonProperty(value = "Facturas")
    public List<ClubBilling> billings;

    @Override
    public int getListCellType() {
        // View type 0, so the list draws this row with the header layout rather than as a bill.
        return ClubBillingListableType.HEADER.getIntValue();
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
