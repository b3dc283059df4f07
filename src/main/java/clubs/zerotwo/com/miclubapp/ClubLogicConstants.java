package clubs.zerotwo.com.miclubapp;

/**
 * Constantes de la App General
 *
 */
public class ClubLogicConstants {
	/**
	 * Every request built from this constant goes to this single endpoint, so changing it
	 * redirects all of them.
	 */
	public static final String ROOT_URL = "https://www.clubservices.example/services/club.php";
    /**
     * The club id is kept as a String, not a number, so it is sent exactly as written, including
     * any leading zeros.
     */
    public static final String ID_CLUB = "35";
}
