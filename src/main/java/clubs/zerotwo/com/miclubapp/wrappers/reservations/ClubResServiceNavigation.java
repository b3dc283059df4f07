/*
 * Holds the fixed text values that a service's navigation setting can take, one for each kind of
 * reservation flow. Because they are plain strings, each must match the server's value exactly,
 * character for character.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

/**
 * The values of ClubResService.threeNavigation: the steps that a service's reservation follows.
 */
public class ClubResServiceNavigation {

    public static final String ELEMENTS = "Elementos";
    public static final String DATE = "Fecha";
    public static final String DATE_ELEMENTS = "FechaElementos";
    public static final String DATE_ELEMENTS_TYPE_SERVICE = "FechaTipoServicioElementos";
    public static final String RANDOM_ELEMENT = "ElementoAleatorio";
    public static final String ASSISTAN_ELEMENT = "Auxiliares";
    public static final String MODE_ELEMENT = "Modalidades";
    public static final String DOUBLE_ELEMENT = "DobleElemento";
    /**
     * Marks the flow where one date is chosen and then each associated service gets its own hour,
     * as ClubReservationMultipleStrategy runs it.
     */
    public static final String MULTIPLE_RESERVATION = "Multiple";
    public static final String RAFFLE_RESERVATION = "Sorteo";
    public static final String EXTERNAL_LINK = "LinkExterno";

}
