package clubs.zerotwo.com.miclubapp.wrappers.submodules;

/**
 * The kinds of entry of a module's sub-module list (ClubSubModuleActivity): which screen an entry
 * opens.
 */
public class ClubSubType {

    public static final int NEWS = 1;
    public static final int GALLERY = 2;
    public static final int EVENT = 3;
    public static final int FILE = 4;
    public static final int RESERVATION = 5;
    public static final int MODULE = 6;

}
