package clubs.zerotwo.com.miclubapp.wrappers.billing;

/**
 * The row types of the billing list: a section's header, a bill and the "show more" row at the
 * bottom. The values are the list's view types, from 0.
 */
public enum ClubBillingListableType {

    HEADER(0),
    CELL(1),
    BOTTOM(2);

    private int value;

    private ClubBillingListableType(int val) {
        this.value = val;
    }

    public boolean equals(int val) {
        return value == val;
    }

    public int getIntValue() {
        return value;
    }

    /**
     * How many row types there are (the list's view type count).
     */
    public static int getTypes() {
        return values().length;
    }
}
