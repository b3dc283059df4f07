package clubs.zerotwo.com.miclubapp.wrappers;

/**
 * The row types of a list of ClubListable rows: a section's header and a cell. The values are the
 * list's view types, from 0.
 */
public enum ClubListableType {

    HEADER(0),
    CELL(1);

    private int value;

    private ClubListableType(int val) {
        this.value = val;
    }

    public boolean equals(int val) {
        return value == val;
    }

    /**
     * How many row types there are (the list's view type count).
     */
    public static int getTypes() {
        return values().length;
    }
}
