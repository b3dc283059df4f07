package clubs.zerotwo.com.miclubapp.homedbManager;

/**
 * Tells whoever waits for the club's modules that they were stored. No first-commit code registers
 * for it, so there is no instance: getInstance() gives null and the client skips the notice.
 */
public class ModulesWriteDBManager {

    public static ModulesWriteDBManager getInstance() {
        return null;
    }

    public void notifyWriteDB() {
    }
}
