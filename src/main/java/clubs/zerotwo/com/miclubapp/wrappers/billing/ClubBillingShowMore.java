package clubs.zerotwo.com.miclubapp.wrappers.billing;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

/**
 * The last row of the billing list: its button loads the next page of bills.
 */
public class ClubBillingShowMore implements ClubListable {

    @Override
    public int getListCellType() {
        return ClubBillingListableType.BOTTOM.getIntValue();
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return null;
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
