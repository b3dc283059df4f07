/*
 * Holds app-wide constants as public static final fields in a class with no methods. Every field
 * except the style object is a string or int literal, so Java inlines it at compile time, and
 * changing a value means recompiling the classes that read it. Most String fields hold text equal
 * to their own name, so that text is the identifier callers compare against. A few use lowercase,
 * camelCase or Spanish words instead. The one shared object, the style, is built once when the
 * class is first initialized.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.fontedViews.style.ClubStyle;
import clubs.zerotwo.com.miclubapp.fontedViews.style.ClubStyleWhite;

/**
 * Constantes de la app General
 *
 */
public class ClubConstants {
    /**
     * Single tag string, so every log line written with it can be filtered under the same label.
     */
    public static final String TAG_LOG = "CLUB_TAG";
    /**
     * camelCase value rather than the uppercase-name pattern, so anything looking it up must use
     * "currentVersion" exactly.
     */
    public static final String USER_VERSION = "currentVersion";
    /*GoogleAnalitycs*/
    public static final String NEWS_ANALYTICIS = "news";
    public static final String EVENTS_ANALYTICIS = "events";
    public static final String RESTAURANTS_ANALITYCS = "restaurants";
    public static final String RESERVATION_ANALITYCS = "reservation-service";
    public static final String FILTER_EVENT_SEARCHER = "Buscador";
    public static final String FILTER_EVENT_CALENDAR = "Calendario";
    public static final String CELL_EVENT_WIDTH = "Ancho";
    public static final String CELL_EVENT_COMPACT = "Compacto";
    public static final String GALLERIES_ANALYTICIS = "galleries";
    public static final String DOCUMENTS_ANALITYCS = "documents";
    public static final String MODULE_ANALITYCS = "module";

    /* Service-request*/
    public static final String ID_CLUB_PARENT = "ID_CLUB_PARENT";
    public static final String ID_CLUB_CHILDRENS = "ID_CLUB_CHILDRENS";
    public static final String ID_CURRENT_USER = "ID_CURRENT_USER";
    public static final String ID_AD = "ID_AD";
    public static final String ID_AD_HEADER = "ID_AD_HEADER";
    public static final String TIME_PUBLICITY_HEADER = "TIME_PUBLICITY_HEADER";
    public static final String TYPE_HEADER = "TYPE_HEADER";
    public static final String TYPE_CURRENT_USER = "TYPE_CURRENT_USER";
    public static final String CARD_TYPE_IDENTIFICATION = "CARD_TYPE_IDENTIFICATION";
    public static final String SECURITY_CARD = "SECURITY_CARD";
    public static final String VEHICLE_TYPE_ACCESS = "VEHICLE_TYPE_ACCESS";

    /*Roles de Usuarios*/
    public static final String USER_MEMBER_TYPE = "Socio";
    public static final String USER_EMPLOYEE_TYPE = "Empleado";

    /*Reservation and notification*/
    public static final String MY_RESERVATIONS_LABEL = "MY_RESERVATIONS_LABEL";
    public static final String TERMS_LABEL = "TERMS_LABEL";
    public static final String TERMS_FILE = "TERMS_FILE";
    public static final String TERMS_TYPE = "TERMS_TYPE";
    public static final String TERMS_CONDITIONS = "TERMS_CONDITIONS";
    public static final String CHANGE_SECOND_PASSWORD_VOTING_FIELD = "CHANGE_SECOND_PASSWORD_VOTING_FIELD";
    public static final String IS_CHANGED_SECOND_PASSWORD = "IS_CHANGED_SECOND_PASSWORD";
    public static final String SHOW_MESSAGE_NOTIFICATION = "SHOW_MESSAGE_NOTIFICATION";
    public static final String REMINDER_LAST_DATE = "REMINDER_LAST_DATE";
    public static final String PRE_EXIT_LABEL = "PRE_EXIT_LABEL";
    public static final String RATING_TEXT_LABEL = "RATING_TEXT_LABEL";
    /**
     * Unlike its neighbours, the value "PHONE_CLUB" is not the field name, so code that stores or
     * reads this entry by literal text must use "PHONE_CLUB", not "PHONE_EMERGENCY_CLUB".
     */
    public static final String PHONE_EMERGENCY_CLUB = "PHONE_CLUB";
    public static final String GUEST_LABEL = "GUEST_LABEL";
    public static final String PLATE_LABEL = "PLATE_LABEL";
    public static final String COMMENT_DIR_LABEL = "COMMENT_DIR_LABEL";
    public static final String MANDATORY_COMMENT_DIR = "MANDATORY_COMMENT_DIR";
    public static final String ALLOW_COMENTS_CONTRACTS = "ALLOW_COMENTS_CONTRACTS";

    /*Tema de la app*/
    public static final String COLOR_APP_KEY = "COLOR_APP_KEY";
    public static final String LOGO_APP_KEY = "LOGO_APP_KEY";
    public static final String CURRENT_SPLASH_KEY = "CURRENT_SPLASH_KEY";
    public static final String VERSION_CODE_KEY = "VERSION_CODE_KEY";
    public static final String VERSION_URL_KEY = "VERSION_URL_KEY";
    public static final String VERSION_MESSAGE_KEY = "VERSION_MESSAGE_KEY";
    public static final String VERSION_NEED_UPDATE_KEY = "VERSION_NEED_UPDATE_KEY";


    /**
     * Font paths are relative, each under a "lato/" folder, so they resolve only if the files sit
     * at exactly these paths wherever the loader looks.
     */
    public static final String FONT_THIN = "lato/Lato-Thin.ttf";
    public static final String FONT_REGULAR = "lato/Lato-Regular.ttf";
    public static final String FONT_LIGTH = "lato/Lato-Light.ttf";
    public static final String FONT_BOLD = "lato/Lato-Bold.ttf";

    public static final String FORGET_USER_MESSAGE = "FORGET_USER_MESSAGE";
    public static final String PHOTO_ERROR_MESSAGE = "PHOTO_ERROR_MESSAGE";
    public static final String IS_CHANGED_PASSWORD = "IS_CHANGED_PASSWORD";
    public static final String IS_CHANGED_PASSWORD_EMAIL_REQ = "IS_CHANGED_PASSWORD_EMAIL_REQ";
    public static final String MEMBER_CARD_TOP_BG = "MEMBER_CARD_TOP_BG";


    /** Constantes de xml **/
    public static final String WL_ALLOW_SMS = "WL_ALLOW_SMS";
    public static final String PWD_PREFERENCES_KEY = "PWD_PREFERENCES_KEY";
    public static final String WL_MSG_ACCEPT_HOTEL = "WL_MSG_ACCEPT_HOTEL";
    public static final String ALLOW_HOTEL_OTHER_VALUE = "ALLOW_HOTEL_OTHER_VALUE";
    public static final String WL_MSG_HOTEL = "WL_MSG_HOTEL";
    public static final String WL_MSG_RESERVATION = "WL_MSG_RESERVATION";
    public static final String WL_MSG_ACCEPT_RESERVATION = "WL_MSG_ACCEPT_RESERVATION";
    public static final String LABEL_PASSWORD = "LABEL_PASSWORD";
    public static final String LABEL_USER = "LABEL_USER";
    public static final String LABEL_DESC_USER = "LABEL_DESC_USER";
    public static final String LABEL_DESC_PASSWORD = "LABEL_DESC_PASSWORD";
    public static final String LABEL_DESC_HANDICAP_NAME = "LABEL_DESC_HANDICAP_NAME";
    public static final String LABEL_DESC_HANDICAP_CODE = "LABEL_DESC_HANDICAP_CODE";
    public static final String LABEL_DESC_HANDICAP_HELP = "LABEL_DESC_HANDICAP_HELP";
    public static final String USER_PREFERENCES_KEY = "USER_PREFERENCES_KEY";
    public static final String SPLASH_PREFERENCES_KEY = "SPLASH_PREFERENCES_KEY";
    public static final String EMAIL_PREFERENCES_KEY = "EMAIL_PREFERENCES_KEY";
    public static final String AUTO_REGISTER = "AUTO_REGISTER";
    /**
     * An int, not a key, so it compares numerically; 14 is read as it stands.
     */
    public static final int VERSION_DB_APP = 14;



    /* Number of modules types */
    public static final int DEFAULT_MODULES = 0;
    public static final int DRAWER_MODULES = 1;
    public static final int CENTER_MODULES = 2;


    /*version Info*/
    public static final String CLUB_ID_PREFERENCES_KEY = "CLUB_ID_PREFERENCES_KEY";
    /**
     * This 36 is separate from BuildConfig.VERSION_CODE (113) and is not derived from it, so
     * updating one leaves the other unchanged.
     */
    public static final int VERSION_CODE = 36;


    public static final String EDIT_PROFILE_LABEL = "EDIT_PROFILE_LABEL";
    public static final String QR_INSTRUCTIONS = "QR_INSTRUCTIONS";
    public static final String ABOUT_US_LABEL = "ABOUT_US_LABEL";

    public static final String EDIT_PROFILE_REQUEST = "EDIT_PROFILE_REQUEST";
    public static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
    public static final String TOKEN_ACCESS = "TOKEN_ACCESS";
    public static final String TOKEN_EXPIRES_IN = "TOKEN_EXPIRES_IN";
    public static final String ALLOW_PRE_EXIT = "ALLOW_PRE_EXIT";
    public static final String CONTACTS_HISTORY_LAST_DATE = "CONTACTS_HISTORY_LAST_DATE";
    public static final String ALLOW_SECURITY_SOCIAL_CHECK = "ALLOW_SECURITY_SOCIAL_CHECK";
    public static final String LET_GUEST_INVITATION = "LET_GUEST_INVITATION";
    public static final String SECURITY_SOCIAL_LABEL = "SECURITY_SOCIAL_LABEL";
    public static final String SECTION_USER_ID = "SECTION_USER_ID";
    /**
     * camelCase value "sentTokenToServer" breaks the uppercase pattern used by the keys around it.
     */
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String SIZE_QR_CARD_MEMBER = "SIZE_QR_CARD_MEMBER";


    /*Version control*/
    public static final String DEVICE_TYPE = "Android";

    /*Registration transactions*/
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String REGISTRATION_LOCAL = "registrationLocal";

    /*Service Address Geo Location*/
    public static final String GEO_LATITUDE = "GEO_LATITUDE";
    public static final String GEO_LONGITUDE = "GEO_LONGITUDE";
    public static final String GEO_RANGE = "GEO_RANGE";
    public static final String GEO_ISREFERENCED = "GEO_ISREFERENCED";
    public static final String GEO_MESSAGE = "GEO_MESSAGE";

    /*SPLASH*/
    public static final String SPLASH_TIME = "SPLASH_TIME";

    /* login and login scores*/
    public static final String LOGIN_FORGET_USER = "LOGIN_FORGET_USER";
    public static final String FEDEGOLF_CLUB_NAME = "FEDEGOLF_CLUB_NAME";
    public static final String FEDEGOLF_FIELD_NAME = "FEDEGOLF_FIELD_NAME";
    public static final String FEDEGOLF_BRAND_NAME = "FEDEGOLF_BRAND_NAME";
    public static final String FEDEGOLF_HANDICAP = "FEDEGOLF_HANDICAP";

    /* Reminder*/
    public static final String SHOW_SCORE_POLL_DIALOG = "SHOW_SCORE_POLL_DIALOG";
    public static final String SHOW_POLL_DIALOG = "SHOW_POLL_DIALOG";
    public static final String SHOW_MOVILITY_DIALOG = "SHOW_MOVILITY_DIALOG";
    public static final String SHOW_DIAGNOSIC_DIALOG = "SHOW_DIAGNOSIC_DIALOG";
    public static final String DIAGNOSIC_HISTORY_LAST_DATE = "DIAGNOSIC_HISTORY_LAST_DATE";

    /**
     * Typed as ClubStyle but built as a ClubStyleWhite, so switching the app style means changing
     * this initializer to another ClubStyle subtype; the reference is final and shared by every
     * reader, while any state inside it belongs to that object.
     */
    public static final ClubStyle STYLE_APP = new ClubStyleWhite();

    /**
     * Lowercase field whose value "enda" matches its name.
     */
    public static final String enda = "enda";

}
