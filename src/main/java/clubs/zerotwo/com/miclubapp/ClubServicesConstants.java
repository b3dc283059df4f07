/*
 * Defines named string constants and nothing else: there are no methods, no instances and no
 * mutable state. Every field is public static final String set from a literal, so each is a
 * compile-time constant that javac copies into any class that reads it; a changed value takes
 * effect only once those classes are recompiled. The first fields give key names and one fixed
 * value, and the rest give lowercase identifiers under Spanish section headings. The English field
 * names are glosses, so go by the quoted value when matching a field to an identifier.
 */
package clubs.zerotwo.com.miclubapp;

/**
 * ClubServicesConstants is the class that contains the variables that will
 * allow the interaction between the app and the services that it uses, such as the parameters
 * of search and their respective values.
 */
public class ClubServicesConstants {
    /**
     * The value is mixed case, and Java String equality is case-sensitive, so any lookup or
     * comparison must use exactly "TokenSesion". Referencing the constant rather than retyping the
     * literal avoids a mismatch in case.
     */
    public static final String PARAM_SESSION_TOKEN = "TokenSesion";
    /**
     * Unlike the lowercase identifiers below, this value is all capitals; keep its case exactly as
     * written when it is compared or looked up.
     */
    public static final String PARAM_LOCALE = "LANG";
    public static final String SERVER_KEY = "YOUR_SERVER_KEY";
    public static final String SERVER_USER_TOKEN = "YOUR_SERVER_USER";
    public static final String SERVER_PWD_TOKEN = "YOUR_SERVER_PASSWORD";
    /**
     * This key name is paired with SERVER_APP_DEVICE_VALUE on the next line. It is the only key in
     * this block whose matching value is also fixed in this class.
     */
    public static final String SERVER_APP_DEVICE = "Dispositivo";
    public static final String SERVER_APP_DEVICE_VALUE = "Android";
    /**
     * No value constant for this key exists in this class, unlike SERVER_APP_DEVICE. Whatever
     * value accompanies it has to be supplied from outside these fields.
     */
    public static final String SERVER_APP_TYPE_APP = "TipoApp";
    /**
     * As with SERVER_APP_TYPE_APP, only the key name is fixed here. Being a compile-time constant,
     * it cannot carry a value that changes at run time.
     */
    public static final String SERVER_APP_VERSION = "AppVersion";
    // BASE
    public static final String SERVER_SPLASH = "siteoption";
    /**
     * This entry keeps a local-notification identifier beside the splash entry. The general
     * notification list and its read marker are the separate pair SERVER_GET_NOTIFICATIONS and
     * SERVER_SET_READ_NOTIFICATION further down.
     */
    public static final String SERVER_GET_LOCAL_NOTIFICATIONS = "getnoticacionlocal";
    // AUTENTICACION
    public static final String SERVER_LOGIN = "getsocio";
    public static final String SERVER_CHANGE_PASSWORD = "setcambiarclave";
    public static final String SERVER_CHANGE_SECOND_PASSWORD = "setcambiarsegundaclave";
    public static final String SERVER_RECOVER_PASSWORD = "getrecuperarclave";
    /**
     * The token identifiers come in get/set pairs that differ only in their prefix: "gettoken"
     * here and "settoken" in SERVER_SET_TOKEN. An employee variant, "settokenempleado", appears
     * later as SERVER_SET_EMPLOYEE_TOKEN.
     */
    public static final String SERVER_GET_TOKEN = "gettoken";
    public static final String SERVER_CLOSE_SESSION = "setcerrarsesion";
    /**
     * The value ends in "v1", but the field name carries no version. The name alone does not show
     * which variant is meant, so check the literal before reusing this field.
     */
    public static final String SERVER_GET_CONFIG_GUEST = "getconfiguracioninvitadosv1";
    public static final String SERVER_SET_TOKEN = "settoken";
    public static final String SERVER_GET_MODES = "getmodalidades";
    public static final String SERVER_MEMBERS = "getsociosclub";
    // PERFIL
    public static final String SERVER_GET_DEFAULT_GAME_USER ="getformatosdefectojuegosgolf";
    public static final String SERVER_GET_ACTIVE_GAME_USER ="getjuegosgolfjuegoactivo";
    /**
     * Member profile identifiers share the "socio" stem. For example, "getinfosocio" here,
     * "setactualizadatossocio" next and "setfotosocio" at SERVER_SAVE_USER_PHOTO all end in that
     * stem.
     */
    public static final String SERVER_INFO_MEMBER = "getinfosocio";
    public static final String SERVER_SET_PROFILE = "setactualizadatossocio";
    /**
     * The matching employee identifier is "getactualizarfotoempleado"
     * (SERVER_IS_PHOTO_EMPLOYEE_CHANGED). The two values differ only in the final stem, so
     * choosing the wrong field silently targets the other user type.
     */
    public static final String SERVER_IS_PHOTO_USER_CHANGED = "getactualizarfotosocio";
    public static final String SERVER_VALIDATE_CHANGE_PROFILE_PHOTO= "validarcambiofotoperfilusuario";
    public static final String SERVER_SAVE_USER_PHOTO = "setfotosocio";
    public static final String SERVER_BENEFICIARIES = "getbeneficiarios";
    public static final String SERVER_STUDENTS_MEMBER = "getestudiantes";
    public static final String SERVER_GET_PERSONAL_DOCUMENTS = "getdocumentopersonal";
    public static final String SERVER_GET_GAMEGOLF_FORMAT_GAMES = "getformatosjuegosgolf";
    /**
     * The "getsolicitudcanje" identifier sits here under the profile heading. Its "set"
     * counterpart, SERVER_SET_EXCHANGES, is placed alone under the CANJES heading near the end, so
     * headings are not a reliable guide to where a related entry lives.
     */
    public static final String SERVER_EXCHANGES_MEMBER = "getsolicitudcanje";
    public static final String SERVER_EXCHANGES_CLUBES = "getlistaclubes";
    public static final String SERVER_DELETE_EXCHANGE = "seteliminarcanje";
    /**
     * Four answer identifiers differ only in their tails: "setpqrrespuesta",
     * "setpqrrespuestafuncionario" (this one), "setpqrrespuestaparasocio" and
     * "setpqrrespuestaparafuncionario". Compare the full literal, not just the field name, before
     * picking one.
     */
    public static final String SERVER_SAVE_EMPLOYEE_ANSWER_PQRS="setpqrrespuestafuncionario";
    public static final String SERVER_SAVE_DELIVERY_MEN = "setdomiciliario";
    public static final String SERVER_SET_PASSPORT_PHOTO = "setfotopasaporte";
    public static final String SERVER_GET_USER_PREFERENCES_CONFIG = "getconfiguracionpreferenciasusuario";
    /**
     * This forms a get/set pair with SERVER_POST_USER_PREFERENCES_GROUPS_NEWS on the next line.
     * The two values differ in their prefix and word order ("grupos...preferencias" vs
     * "gruposnoticias..."), so neither can be built from the other by changing only the prefix.
     */
    public static final String SERVER_GET_USER_PREFERENCES_GROUPS = "getgruposdenoticiaspreferencias";
    public static final String SERVER_POST_USER_PREFERENCES_GROUPS_NEWS = "setgruposnoticiaspreferencias";


    // ASISTENTE DE RESERVAS
    public static final String SERVER_GET_ASSOCIATED_CLUBES_RESERVATIONS = "getclubesasociadosreserva";
    /**
     * The benefit identifiers here sit under the reservation assistant heading. Member-specific
     * benefit entries ("getseccionsociobeneficio", "setpreferenciasbeneficio") appear later under
     * RESERVAS, so search by the value's stem rather than by section.
     */
    public static final String SERVER_GET_CATEGORY_BENEFITS = "getcategoriabeneficio";
    public static final String SERVER_GET_BENEFITS = "getbeneficio";
    public static final String SERVER_GET_BENEFITS_CONFIG = "getconfiguracionbeneficios";
    // OVERVIEW
    public static final String SERVER_GET_NOTIFICATIONS = "getnotificaciones";
    public static final String SERVER_SET_READ_NOTIFICATION = "setnotificacionleida";
    public static final String SERVER_SCHEDULE = "getagenda";
    /**
     * The billing identifiers come in singular and multi-invoice forms. "getdetallefactura" and
     * "setcodigopago" handle one invoice, while "getdetallevariasfacturas" and
     * "setcodigopagovariasfacturas" carry the "variasfacturas" stem; keep the matching pair
     * together when changing one.
     */
    public static final String SERVER_GET_BILLING_DETAIL = "getdetallefactura";
    public static final String SERVER_GET_BILLING_CONFIG = "getconfiguracionfactura";
    public static final String SERVER_GET_BILLINGS_DETAIL = "getdetallevariasfacturas";
    public static final String SERVER_SET_PAY_BILLINGS_CODE = "setcodigopagovariasfacturas";
    public static final String SERVER_SET_PAY_PAGO_PROCESS = "settransaccionpago";
    /**
     * The value ends in "v2" while the field name has no version, like other versioned entries in
     * this class. The history list is the separate "getfacturahistorial"
     * (SERVER_GET_RECORD_BILLINGS).
     */
    public static final String SERVER_GET_BILLINGS = "getfacturav2";
    public static final String SERVER_SET_PAY_BILLING_CODE = "setcodigopago";
    public static final String SERVER_PG_CONFIG = "getconfiguracionpago";
    public static final String SERVER_WEB_MODULE = "getmodulowebview";
    public static final String SERVER_NEWS_CONFIG = "getconfiguracionnoticias";
    public static final String SERVER_GET_SECURITY_CARS = "getcarrosseguridadvial";
    /**
     * The road-safety entries form a small family: "getcarrosseguridadvial", this activation,
     * "setcarroseguridadvial", "getseguridadvial", "setseguridadvial", "gethistorialseguridadvial"
     * and the configuration entry. Several of them sit far below this heading.
     */
    public static final String SERVER_SET_ACTIVE_CAR = "setactivarcarroseguridadvial";
    public static final String SERVER_GET_SECURITY = "getseguridadvial";
    public static final String SERVER_GET_SECURITY_CONFIG = "getconfiguracionseguridadvial";
    public static final String SERVER_GET_PQR_STATES = "getestadopqr";
    public static final String SERVER_GET_VALIDATE_PLAYER_EDITION="validaedicionjugadorjuegogolf";
    // RESERVAS
    public static final String SERVER_MEMBER_RESERVATIONS = "getreservasocio";
    /**
     * The waiting-list entries are spread out. This is the read, "eliminarlistaesperasocio" is the
     * removal, and "setlistaespera" is the creation; the removal has no get/set prefix at all.
     */
    public static final String SERVER_MEMBER_RESERVATIONS_WAITING_LIST = "getlistaesperareservasocio";
    public static final String SERVER_MEMBER_IN_GROUP_RESERVATIONS = "getreservasocioinvitado";
    public static final String SERVER_MEMBERS_PQRS = "getpqrsociofuncionario";
    public static final String SERVER_SERVICES = "getservicios";
    public static final String SERVER_GOLF_COURSES_SERVICES = "getcampos";
    public static final String SERVER_SET_VOTING = "setrespuestavotacion";
    public static final String SERVER_GET_USER_VOTING = "getvotacion";
    public static final String SERVER_GET_VOTING_HISTORY = "getmisvotacioneshistorial";
    public static final String SERVER_GET_RESERVATIONS_CATEGORIES = "getcategoriasreservas";
    public static final String SERVER_GET_RESERVATIONS_CONFIG = "getconfiguracionreservas";
    /**
     * The saved golf format entry is read here. Its create, edit and delete counterparts are the
     * three "...juegogolfformatoconfigurado" values further down, which use "crear", "editar" and
     * "eliminar" prefixes instead of "set".
     */
    public static final String SERVER_GET_CONFIG_GAME_SAVED = "getjuegogolfconfigurado";
    public static final String SERVER_GET_FILTER_ELEMENTS_RESERVATION_LIST = "getfiltroelementoporboton";
    public static final String SERVER_GET_FIELDS_ACCESS = "getcampoacceso";
    public static final String SERVER_GET_FILTER_ELEMENTS_RESERVATION_TEXT = "getfiltroelementoportexto";
    public static final String SERVER_GET_RESERVATIONS_RECORDS = "gethistorialmisreservas";
    public static final String SERVER_RELEASE_TURN = "setliberareserva";
    public static final String SERVER_RESERVATIONS_TURN_TYPES = "gettiporeserva";
    public static final String SERVER_SEND_GENERAL_RESERVATION_ACTION = "setreservageneral";
    public static final String SERVER_SEND_GOLF_RESERVATION_ACTION = "setreservagolf";
    /**
     * Two hour lookups exist with different values: "gethoradisponible" (no element) and
     * "gethoras" (SERVER_HOURS_SERVICE). Element-aware availability uses
     * "getdisponiblidadfechahora" and "getdisponiblidadelemento" instead.
     */
    public static final String SERVER_HOURS_WITHOUT_ELEMENT_SERVICE = "gethoradisponible";
    public static final String SERVER_ASSOCIATED_RESERVATIONS ="getreservaasociada";
    /**
     * The value starts with neither "get" nor "set", so code or searches that classify identifiers
     * by prefix will not find it. The same holds for several "elimina...", "valida...",
     * "verificar..." and "cancela..." values below.
     */
    public static final String SERVER_REMOVE_RESERVATION_ACTION = "eliminareservageneral";
    public static final String SERVER_HOURS_SERVICE = "gethoras";
    public static final String SERVER_HOURS_ELEMENTS_SERVICE = "getdisponiblidadfechahora";
    /**
     * Together with SERVER_GET_END_HOUR_DATES_SERVICE on the next line, this forms a start/end
     * pair whose values differ only in "inicio" versus "fin".
     */
    public static final String SERVER_GET_INITIAL_HOUR_DATES_SERVICE = "gethorainicioservicio";
    public static final String SERVER_GET_END_HOUR_DATES_SERVICE = "gethorafinservicio";
    public static final String SERVER_SEND_COMMENT_CANDIDATE_ACTION="setcomentariopostulado";
    public static final String SERVER_SERVICES_RESERVATION_ACTION="getserviciosadicionales";
    public static final String SERVER_GET_CADDIES_RESERVATION = "getcaddiesdisponibles";
    public static final String SERVER_ELEMENT_SERVICES = "getelementos";
    public static final String SERVER_ELEMENTS_HOUR_SERVICES = "getdisponiblidadelemento";
    public static final String SERVER_GET_RESERVATION_TICKETS = "getticketsdescuentoservicio";
    public static final String SERVER_SEND_PREFERENCES = "setpreferencias";
    public static final String SERVER_GET_MEMBER_CADDIES_REQUEST ="getmisreservascaddiessocio";
    public static final String SERVER_POST_DELETECADDIE_REQUEST ="seteliminarcaddiereserva";
    /**
     * The "eliminar" prefix puts this deletion outside the get/set pattern even though the field
     * name says POST. The field name's verb and the value's prefix do not follow one shared scheme
     * across this class.
     */
    public static final String SERVER_MEMBER_POST_DELETE_RESERVATIONS_WAITING_LIST = "eliminarlistaesperasocio";
    public static final String SERVER_GET_CANDIDATES ="getpostulados";
    /**
     * The PQR identifiers have member and employee forms that differ by a "funcionario" suffix.
     * Examples are "getpqrsocio"/"getpqrfuncionario", "setpqr"/"setpqrfuncionario" and
     * "gettipopqr"/"gettipopqrfuncionario". Changing one side usually means checking its twin.
     */
    public static final String SERVER_MEMBER_PQRS = "getpqrsocio";
    public static final String SERVER_EMPLOYEE_MY_PQRS = "getpqrfuncionario";
    public static final String SERVER_GET_BENEFITS_MEMBER = "getseccionsociobeneficio";
    public static final String SERVER_SET_BENEFITS_MEMBER = "setpreferenciasbeneficio";
    public static final String SERVER_GET_CANDIDATE_CONFIG="getconfiguracionpostulados";
    public static final String SERVER_SAVE_MEMBER_ANSWER_PQR ="setpqrrespuestaparasocio";
    public static final String SERVER_SET_SCORE_POLL = "setrespuestaencuestacalificacion";
    public static final String SERVER_GET_SCORE_POLL = "getencuestacalificacion";
    /**
     * Caddie entries come in member, employee and caddie-facing forms, spread over this section.
     * Compare "getclubesagendacaddies" with "getclubescaddies", and "getmisreservascaddiessocio"
     * with "getmisreservascaddiesempleado".
     */
    public static final String SERVER_GET_CLUBES_EMPLOYEES_REQUEST_CADDIES="getclubesagendacaddies";
    public static final String SERVER_GET_CLUBES_REQUEST_CADDIES="getclubescaddies";
    public static final String SERVER_GET_CADDIES_REQUEST_CADDIES = "getcaddiesdisponiblescaddies";
    public static final String SERVER_SAVE_OTHER_EMPLOYEE_ANSWER_PQR ="setpqrrespuestaparafuncionario";
    public static final String SERVER_SAVE_PQR = "setpqr";
    public static final String SERVER_SAVE_PQR_EMPLOYEE="setpqrfuncionario";
    public static final String SERVER_POST_ACCEPT_DECLINE_RESERVATION_FROM_CADDIE = "setrespuestadecaddieareserva";
    public static final String SERVER_RESTAURANT = "getrestaurante";
    public static final String SERVER_SAVE_ANSWER_PQR = "setpqrrespuesta";
    public static final String SERVER_POST_DELETE_RESERVATION_FROM_CADDIE = "seteliminarcaddiereservaempleado";
    /**
     * The plain poll answer is "setrespuestaencuesta". The rating poll uses
     * "setrespuestaencuestacalificacion" and "getencuestacalificacion", and its configuration is
     * "getconfiguracionencuestacalificacion", separate from SERVER_GET_POLL_CONFIG under
     * ENCUESTAS.
     */
    public static final String SERVER_SET_POLL = "setrespuestaencuesta";
    public static final String SERVER_GET_SCHEDULE_CADDIE="getmiagendacaddie";
    public static final String SERVER_POST_SCHEDULE_CADDIE="setagendacaddie";
    public static final String SERVER_GET_USER_POLLS = "getencuesta";
    public static final String SERVER_GET_POLL_HISTORY = "getmisencuestashistorial";
    public static final String SERVER_SAVE_COMPENSATORIES ="setlaboralcompensatorio";
    /**
     * This is one of a vaccination family whose values end in "v2": "getvacunasv2",
     * "setcitavacunacionv2", "setvacunadov2", "getinformacionvacunacionv2", "setvacunacionv2",
     * "editavacunacionv2", "getconfiguracionvacunacionv2" and "eliminartodasdosisvacunacionv2".
     * The field names drop the suffix.
     */
    public static final String SERVER_GET_VACCINES = "getvacunasv2";
    /**
     * "setqr" here is a different value from "setcodigoqr", which is held by SERVER_SET_PQR.
     * Despite that field's name, its literal is the QR-code entry, not a PQR one.
     */
    public static final String SERVER_SET_QR_1 = "setqr";
    public static final String SERVER_GET_ACKNOWLEDGE_HISTORY = "getreconocimientoenviado";
    public static final String SERVER_EVENTS_EMPLOYEE="geteventosempleados";
    public static final String SERVER_GET_ACKNOWLEDGE_GROUPS="getgruporeconocimiento";
    public static final String SERVER_GET_BORROW_OBJECTS_MEMBERS="getlistasociosobjetosprestados";
    public static final String SERVER_GET_BORROW_OBJECTS_CATEGORIES="getcategoriasobjetosprestados";
    public static final String SERVER_SET_BORROW_OBJECTS_CREATE_BORROW="setobjetoprestado";
    public static final String SERVER_GET_BORROW_OBJECTS_CATEGORY_DETAIL = "getdetallecategoriaobjetosprestados";
    /**
     * The borrowed-object reads have administrator forms that append "administrador" to the same
     * stem. For example, "getconfiguracionobjetosprestados" becomes
     * "getconfiguracionobjetosprestadosadministrador" in SERVER_GET_BORROW_OBJECTS_CONFIG_ADMIN,
     * and the delivered and pending lists follow the same rule.
     */
    public static final String SERVER_GET_BORROW_OBJECTS_CONFIG = "getconfiguracionobjetosprestados";
    public static final String SERVER_GET_BORROW_OBJECTS_DELIVERED = "getobjetosprestadosentregados";
    public static final String SERVER_GET_BORROW_OBJECTS_PENDING = "getobjetosprestadospendientes";
    public static final String SERVER_SET_BORROW_OBJECTS_RETURN = "setdevolucionobjetoprestado";
    /**
     * This raffle deletion sits apart from the other raffle entries, which are grouped under the
     * PANIC BUTTON heading, and it uses the "eliminar" prefix instead of "set".
     */
    public static final String SERVER_POST_DELETE_RAFFLE = "eliminarsorteoreserva";
    public static final String SERVER_SET_DIPLOMA_PHOTO ="setfotodiploma";
    public static final String SERVER_GET_BORROW_OBJECTS_CONFIG_ADMIN = "getconfiguracionobjetosprestadosadministrador";
    public static final String SERVER_GET_BORROW_OBJECTS_DELIVERED_ADMIN = "getobjetosprestadosentregadosadministrador";
    public static final String SERVER_GET_BORROW_OBJECTS_PENDING_ADMIN = "getobjetosprestadospendientesadministrador";
    public static final String SERVER_GET_CONTRACTOR_HISTORY ="getingresosalidaautorizacionescontratista";
    public static final String SERVER_SET_ACKNOWLEDGE = "setreconocimiento";
    public static final String SERVER_GET_ACKNOWLEDGE = "getconfiguracionreconocimiento";
    public static final String SERVER_GET_USER_FEDEGOLF_CODE = "getusuariocodigofedegolf";
    /**
     * The field name says GET, but the value has no "get" prefix, so a prefix-based search for the
     * fedegolf reads will miss it. The other fedegolf reads, "getusuariocodigofedegolf" and
     * "getusuarionombrefedegolf", do carry the prefix.
     */
    public static final String SERVER_GET_FEDEGOLF_CARD_USER="carnefedegolf";
    public static final String SERVER_GET_USER_FEDEGOLF_NAME = "getusuarionombrefedegolf";
    public static final String SERVER_GET_FEDEGOLF_CONFIG="getconfiguracionfedegolf";
    public static final String SERVER_GET_CLUB_FEDEGOLF = "getclubfedegolf";
    public static final String SERVER_GET_FIELD_FEDEGOLF = "getcanchafedegolf";
    public static final String SERVER_PQR_TYPE = "gettipopqr";
    /**
     * This is the employee form of SERVER_PQR_TYPE. It is built by appending "funcionario" to
     * "gettipopqr", the same rule used by the service and category pairs further down.
     */
    public static final String SERVER_PQR_TYPE_EMPLOYEE = "gettipopqrfuncionario";
    public static final String SERVER_PQR_CONFIG = "getconfiguracionpqr";
    public static final String SERVER_RATING_PQR = "setcalificacionpqr";
    public static final String SERVER_RATING_PQR_EMPLOYEE = "setcalificacionpqrfuncionario";
    public static final String SERVER_GET_ACKNOWLEDGE_FILTERS_GROUP = "getfiltrocategoriareconocimiento";
    public static final String SERVER_GET_ACKNOWLEDGE_CATEGORY = "getcategoriareconocimiento";
    public static final String SERVER_GET_BORROW_OBJECTS_DELIVERY_PACES = "getlugaresentregaobjetosprestados";
    public static final String SERVER_GET_RESERVATION_PAY_PARAMS="getparametrospagoreserva";
    public static final String SERVER_GET_CONFIG_SCORE_POLL = "getconfiguracionencuestacalificacion";
    public static final String SERVER_GET_CHECKING_LABOR_CONFIG="getconfiguracioncheckinglaboral";
    public static final String SERVER_GET_EMPLOYEE_CADDIES_RESERVATION="getmisreservascaddiesempleado";
    public static final String SERVER_GET_WEATHER_CONFIG = "getconfiguracionclima";
    /**
     * The employee account entries append "empleado" to the member value. "getrecuperarclave"
     * becomes "getrecuperarclaveempleado", "setcambiarclave" becomes "setcambiarclaveempleado",
     * and "settoken" becomes "settokenempleado" on the next lines.
     */
    public static final String SERVER_RECOVER_EMPLOYEE_PASSWORD = "getrecuperarclaveempleado";
    public static final String SERVER_CHANGE_EMPLOYEE_PASSWORD = "setcambiarclaveempleado";
    public static final String SERVER_SET_EMPLOYEE_TOKEN = "settokenempleado";
    public static final String SERVER_GET_PASALAPAGINA_INFO = "getconfiguracionpasalapagina";
    public static final String SERVER_IS_PHOTO_EMPLOYEE_CHANGED = "getactualizarfotoempleado";
    public static final String SERVER_SAVE_EMPLOYEE_PHOTO = "setfotoempleado";
    public static final String SERVER_GET_ADS = "getpublicidad";
    public static final String SERVER_GET_FIELDS_DIAGNOSTIC = "getdiagnostico";
    public static final String SERVER_VALIDATE_DIAGNOSIC_FILL = "validarautodiagnosticousuario";
    public static final String SERVER_GUEST_TAG = "getpresalida";
    /**
     * Account deletion has two steps kept as separate values, this code entry and
     * "setemaileliminarcuenta" (SERVER_POST_DELETE_ACCOUNT_SET_EMAIL). They are not adjacent,
     * because the second sits under the payment heading.
     */
    public static final String SERVER_POST_DELETE_ACCOUNT_SET_CODE ="setcodigoeliminarcuenta";
    //WOMPY
    public static final String SERVER_GET_WOMPI_DATA_USER ="getwompiuserinfo";
    public static final String SERVER_GET_WOMPI_COUNTRY_CODES = "getindicativospaises";
    public static final String SERVER_SET_WOMPI_DATA_USER = "setwompiuserinfo";
    /**
     * The two transaction entries differ: this one creates a transaction from a stored payment
     * source ("fuentepago"), while SERVER_SET_WOMPI_TRANSACTION is the plain
     * "settransaccionwompi". Payment sources are listed, created and deleted through
     * "getfuentespagowompi", "setcrearfuentepagowompi" and "seteliminarfuentepagowompi".
     */
    public static final String SERVER_SET_WOMPI_TRANSACTION_SERVER = "setcreartransaccionwompifuentepago";
    public static final String SERVER_SET_WOMPI_TRANSACTION = "settransaccionwompi";
    public static final String SERVER_GET_WOMPI_FONTS_PAYS = "getfuentespagowompi";
    public static final String SERVER_SET_WOMPI_FONT_PAY_METHOD = "setcrearfuentepagowompi";
    public static final String SERVER_SET_TURN = "setseparareserva";
    public static final String SERVER_GET_DATES_VALIDATION = "getvalidafecha";
    public static final String SERVER_POST_DELETE_ACCOUNT_SET_EMAIL = "setemaileliminarcuenta";
    //PANIC BUTTON
    public static final String SERVER_SET_PANIC_BUTTON = "setinformacionpanico";
    public static final String SERVER_GET_RAFFLE_DATES="getfechassorteoturnos";
    public static final String SERVER_GET_RAFFLE_ELEMENTS="getelementofechasorteoturnos";
    public static final String SERVER_GET_RAFFLE_SERVICES="getserviciossorteoturnos";
    public static final String SERVER_GET_RAFFLE_MEMBERS_FILTER="getsociossorteosclub";
    public static final String SERVER_POST_RAFFLE="setsorteoservicio";
    /**
     * This value starts with "validar", not "set", even though the field is named POST.
     */
    public static final String SERVER_POST_RAFFLE_VALIDATE_GUESTS = "validarinvitadossorteo";
    public static final String SERVER_GET_RAFFLE_USER="getmisreservasorteoturnos";

    // DIRECTORIOS
    public static final String SERVER_CONTACTS = "getdirectorio";
    public static final String SERVER_SET_CONTACT_REGISTER = "setregistrocontacto";
    public static final String SERVER_GET_CONTACT_REGISTER_CONFIG = "getconfiguracionregistrocontacto";
    public static final String SERVER_CONTACTS_MEMBER = "getdirectoriosocio";
    public static final String SERVER_RATING_CONTACT = "setcalificaciondirectorio";
    /**
     * The directory rating entries have member variants that append "socios".
     * "getcalificaciondirectorio" pairs with "getcalificaciondirectoriosocios", and
     * "setcalificaciondirectorio" with "setcalificaciondirectoriosocios".
     */
    public static final String SERVER_CONTACT_COMMENTS = "getcalificaciondirectorio";
    public static final String SERVER_CONTACTS_REGISTER_HISTORY = "getmisregistroscontactos";
    public static final String SERVER_CONTACT_MEMBER_COMMENTS = "getcalificaciondirectoriosocios";
    public static final String SERVER_RATING_CONTACT_MEMBER = "setcalificaciondirectoriosocios";
    /**
     * Unlike nearly every other identifier in this class, this value and the two delivery values
     * below it (pending list and history) contain capital letters. Java string comparison is
     * case-sensitive, so they must be used exactly as written.
     */
    public static final String SERVER_DELIVERY_GET_SEARCH = "getDomiciliariosBuscador";
    public static final String SERVER_DELIVERY_GET_PENDINGS = "getDomiciliariosPendientes";
    public static final String SERVER_GET_DELIVERY_MEN_CONFIGURATION = "getconfiguraciondomiciliarios";
    public static final String SERVER_SET_DELIVERY_MISSING = "setentregaobjetoperdido";
    public static final String SERVER_DELIVERY_GET_HISTORY = "getHistorialDomiciliarios";

    // CORRESPONDENCIA
    public static final String SERVER_GET_USER_MAILS = "getcorrespondencia";
    public static final String SERVER_GET_USER_MAILS_TYPES = "gettipocorrespondencia";
    public static final String SERVER_MAIL_CONFIG = "getconfiguracioncorrespondencia";
    /**
     * The two mail writes differ by a stem: "setentregacorrespondencia" for this user entry and
     * "setcorrespondencia" for SERVER_SET_MAIL. The reads are the list, the type list and the
     * configuration above.
     */
    public static final String SERVER_SET_MAIL_USER = "setentregacorrespondencia";
    public static final String SERVER_SET_MAIL = "setcorrespondencia";

    // TALONERAS
    public static final String SERVER_GET_TICKETS_SERVICES_CONFIG = "getconfiguraciontaloneras";
    public static final String SERVER_GET_TICKETS_STATE_ACCOUNT = "getestadocuentataloneras";
    public static final String SERVER_GET_TICKETS_SERVICES = "gettalonerasrevicios";
    /**
     * The ticket-book purchase entries have the same shape as hotel and reservation payment: a
     * "set" entry, a "settipopago..." entry, a "validapago..." entry and an "elimina..." entry.
     * Compare "settalonera", "settipopagotalonera", "validapagotalonera" and "eliminatalonera".
     */
    public static final String SERVER_SET_TICKETS = "settalonera";
    public static final String SERVER_SET_TICKETS_PAY_TYPE = "settipopagotalonera";
    public static final String SERVER_VALIDATE_TICKETS_BUY = "validapagotalonera";
    public static final String SERVER_REMOVE_TICKET_BUY = "eliminatalonera";

    // ENCUESTAS
    public static final String SERVER_GET_POLL_CONFIG = "getconfiguracionencuesta";

    // ACCESO
    public static final String SERVER_GET_PARKING_CONFIG = "getconfiguracionvalet";
    public static final String SERVER_SAVE_USER_DATE_VACCINE_DOSIS = "setcitavacunacionv2";
    public static final String SERVER_PREVIOUS_GUEST_MEMBER = "getmisinvitados";
    public static final String SERVER_SET_ROUTE_PERSON = "setingresoruta";
    public static final String SERVER_SAVE_USER_IS_VACCINED= "setvacunadov2";
    public static final String SERVER_OPEN_DOOR = "setabrirpuerta";
    public static final String SERVER_REMOVE_GUEST_MEMBER = "seteliminarinvitadov1";
    public static final String SERVER_SAVE_LABOR_CERTIFIEDS="setlaboralcertificado";
    public static final String SERVER_GET_GUEST_MEMBER = "getinvitado";
    /**
     * The dynamic-register entries cover the full set of list, record, detail, form, create,
     * delete and update, plus configuration. Deletion uses the "eliminar" prefix and update uses
     * "setactualiza".
     */
    public static final String SERVER_GET_DYNAMIC_REGISTERS_CATEGORIES_LIST="gettiposformularioregistrosdinamicos";
    public static final String SERVER_GET_DYNAMIC_REGISTERS_RECORD_LIST = "getmisregistrosdinamicos";
    public static final String SERVER_GET_DYNAMIC_REGISTERS_DETAIL = "getdetalleregistrodinamico";
    public static final String SERVER_GET_DYNAMIC_REGISTERS_FORM = "getformularioregistrosdinamicos";
    public static final String SERVER_POST_DYNAMIC_REGISTERS_FORM = "setregistrodinamico";
    public static final String SERVER_POST_DYNAMIC_REGISTERS_DELETE_REGISTER = "eliminarregistrodinamico";
    public static final String SERVER_POST_DYNAMIC_REGISTERS_UPDATE_REGISTER = "setactualizaregistrodinamico";
    public static final String SERVER_SET_GUEST_MEMBER = "setinvitado";
    /**
     * Two cancellations sit side by side with different values: "cancelarautorizacioninvitado" for
     * access and "cancelarinvitacion" for the invitation. Neither uses a get/set prefix.
     */
    public static final String SERVER_CANCEL_GUEST_ACCESS = "cancelarautorizacioninvitado";
    public static final String SERVER_CANCEL_GUEST_INVITATION = "cancelarinvitacion";
    public static final String SERVER_RECONFIRM_RESERVATION_ACTION="setreconfirmareserva";
    public static final String SERVER_SAVE_LABOR_PERMISSIONS = "setlaboralpermiso";
    public static final String SERVER_GET_CONFIG_ACCESS_2 = "getconfiguracionautorizaciones";
    public static final String SERVER_GET_CARPOOL_AVALAIBLES = "getviajescarpooldisponibles";
    public static final String SERVER_GET_DYNAMIC_REGISTERS_CONFIG = "getconfiguracionregistrosdinamicos";
    /**
     * The guest history has two versions held by different fields. This one is
     * "getingresosalidainvitadov1", and SERVER_GET_GUEST_V2_HISTORY is
     * "getingresosalidaautorizacionesinvitados", which carries no "v2" in its value.
     */
    public static final String SERVER_GET_GUEST_V1_HISTORY = "getingresosalidainvitadov1";
    public static final String SERVER_SET_EXCEL_GUEST_ACCESS = "setcargarexcelacceso";
    public static final String SERVER_POST_CREATE_CARPOOL = "setcarpool";
    public static final String SERVER_GET_DYN_GUEST_FIELD = "getcamposinvitados";
    public static final String SERVER_VACATIONS_APPROVAL_FILTERS = "getfiltrosolicitudeslaboralesporaprobar";
    public static final String SERVER_DIAGNOSTIC_HISTORY = "getmisdiagnosticos";
    public static final String SERVER_GET_SERVICES_REQUEST_CADDIES="getservicioscaddies";
    /**
     * The hotel guest entries are "setinvitadoshotel" here, then "setagregainvitadohotel",
     * "seteditainvitadohotel", "getmisinvitadoshotel" and "seteliminainvitadohotel". The add and
     * edit entries differ from this one only inside the stem, so check the literal when choosing.
     */
    public static final String SERVER_SET_HOTEL_GUEST = "setinvitadoshotel";
    public static final String SERVER_SAVE_GUEST_HOTEL = "setagregainvitadohotel";
    public static final String SERVER_EDIT_HOTEL_GUEST = "seteditainvitadohotel";
    public static final String SERVER_CANCEL_SCHOOL_AUTH = "cancelaautorizacionsalida";
    public static final String SERVER_SAVE_VACATIONS = "setlaboralvacaciones";
    public static final String SERVER_GET_HOTEL_GUEST = "getmisinvitadoshotel";
    public static final String SERVER_REMOVE_HOTEL_GUEST = "seteliminainvitadohotel";
    /**
     * The hotel reservation entry ends in "v2", and its payment companions are
     * "settipopagoreservahotel", "calcularvalorreservahotel", "eliminareservahotel" and
     * "validapagoreservahotel". These follow the same set / pay-type / validate / delete shape as
     * the ticket-book entries.
     */
    public static final String SERVER_SET_HOTEL_RESERVATION = "setreservahotelv2";
    public static final String SERVER_SET_PAY_HOTEL_TYPE = "settipopagoreservahotel";
    public static final String SERVER_CALCULATE_HOTEL_RES_ACTION = "calcularvalorreservahotel";
    public static final String SERVER_REMOVE_HOTEL_RES_ACTION = "eliminareservahotel";
    public static final String SERVER_VALIDATE_PAY_HOTEL = "validapagoreservahotel";
    public static final String SERVER_VALIDATE_HOTEL_DAY_RESERVATION = "validafechapasadia";
    public static final String SERVER_GET_HOTEL_RESERVATION = "getmisreservashotel";
    public static final String SERVER_GET_END_DATE_LABOR = "getlaboralcalculafechafin";
    public static final String SERVER_SAVE_USER_SHOW_BIRTHDAY_MESSAGE = "setcumpleanosleido";
    public static final String SERVER_MY_PERMISSIONS_LABOR = "getmissolicitudeslaborales";
    public static final String SERVER_GET_PREVIUS_GUEST_EXTERNAL_RESERVATIONS = "getinvitadosexternosreservas";
    public static final String SERVER_SET_FAVORITE_GUEST_EXTERNAL_RESERVATIONS = "setinvitadosexternosreservasfavorito";
    public static final String SERVER_GET_VALIDATE_EXTERNAL_GUEST_CODE = "verificarcodigocortesiareservas";
    public static final String SERVER_GET_RESERVATION_EXTERNAL_GUEST_FIELDS = "getcamposinvitadoexterno";
    public static final String SERVER_GET_LABOR_REJECT_TYPES="gettiporechazovacaciones";
    /**
     * The labor request entries are spread out: vacation save ("setlaboralvacaciones" and
     * "setsolicitudlaboralvacaciones"), permissions, certificates, compensatory days, the approval
     * list with its filters, reject types and end-date calculation. Only the approval list and
     * filters share the "porapobar" ending.
     */
    public static final String SERVER_SAVE_VACATIONS_PERMISSIONS = "setsolicitudlaboralvacaciones";
    public static final String SERVER_VACATIONS_APPROVAL="getsolicitudeslaboralesporaprobar";
    public static final String SERVER_GET_INFO_VACCINES="getinformacionvacunacionv2";
    public static final String SERVER_SAVE_CARG_GOV_VACCINE = "setcarnegobierno";
    public static final String SERVER_SAVE_USER_VACCINE_DOSIS = "setvacunacionv2";
    public static final String SERVER_EDIT_USER_VACCINE_DOSIS = "editavacunacionv2";
    public static final String SERVER_GET_CONFIG_VACCINE = "getconfiguracionvacunacionv2";
    /**
     * The "eliminartodas" prefix marks a bulk removal, distinct from "editavacunacionv2" on the
     * line above, which edits a single dose.
     */
    public static final String SERVER_DELETE_ALL_DOSE="eliminartodasdosisvacunacionv2";
    public static final String SERVER_DATES_SERVICE = "getfechasdisponiblesservicio";
    public static final String SERVER_SET_ACCESS_2_REGISTER_LIST="setentradaobjetosexistentesinvitado";
    public static final String SERVER_SET_ACCESS_2_CREATE_OBJECT = "setentradaobjetonuevoinvitado";
    public static final String SERVER_OBJECTS_GUEST_2 = "getobjetossugeridosinvitado";
    public static final String SERVER_GET_MOBILITY_HISTORY ="getmovilidadhistorial";
    public static final String SERVER_GET_ROUTES = "getrutas";
    public static final String SERVER_GET_ROUTES_PERSON = "getpersonasruta";
    public static final String SERVER_GET_USER_MISSINGOBJS = "getmissolictudesobjetosperdidos";
    public static final String SERVER_SET_PERSONAL_DOCUMENT_READED = "setaceptadocumentopersonal";
    public static final String SERVER_GET_FLAGS_ACTION ="getverificaaccion";
    /**
     * The golf group entries use four different verb forms: "getmisgruposjuegogolf",
     * "crearmigrupojuegosgolf", "editarmigrupojuegogolf" and "salirdemigrupojuegogolf". Note also
     * the "juegogolf" vs "juegosgolf" stems when matching values.
     */
    public static final String SERVER_GET_MY_GROUPS="getmisgruposjuegogolf";
    public static final String SERVER_CREATE_MY_GROUP = "crearmigrupojuegosgolf";
    public static final String SERVER_EDIT_MY_GROUP = "editarmigrupojuegogolf";
    public static final String SERVER_LEAVE_GROUP = "salirdemigrupojuegogolf";
    public static final String SERVER_SET_GAMEGOLF_PLAYER="setjugadorexternojuegosgolf";
    public static final String SERVER_GET_DYN_CONTRACTOR_FIELD = "getcamposcontratista";
    public static final String SERVER_GET_VEHICLES = "getvehiculoregistradosocio";
    public static final String SERVER_SET_GAME_HOLE_SCORES = "setgolpesjuegogolf";
    /**
     * The field name describes a check, and the value "verificarsociogrupo" starts with
     * "verificar" rather than "get". Entries that must be found by prefix should be matched on the
     * full literal.
     */
    public static final String SERVER_CAN_BE_USER_ADDED_IN_GROUP = "verificarsociogrupo";
    public static final String SERVER_UPDATE_CONTRACTOR_ACCESS ="setcontratistaupdateautorizacion";
    public static final String SERVER_SET_WAITING_LIST ="setlistaespera";
    public static final String SERVER_GET_CATEGORY_CADDIES_RESERVATION="getcategoriascaddies";
    public static final String SERVER_GET_SUBMODULES = "getsubmodulo";
    public static final String SERVER_SET_SCHOOL_AUTH = "setautorizacionsalida";
    /**
     * The value shares the "segundaclave" stem with SERVER_CHANGE_SECOND_PASSWORD
     * ("setcambiarsegundaclave"). The school authorization entries around it use
     * "autorizacionsalida" instead.
     */
    public static final String SERVER_SCHOOL_VALIDATE = "validasegundaclave";
    public static final String SERVER_EDIT_SCHOOL_AUTH ="setautorizacionsalidaupdate";
    public static final String SERVER_GET_SPORTS_KITS_LIST_RACE = "getcarreraskitsdeportivos";
    public static final String SERVER_GET_CONFIG_LABOR="getconfiguracionlaboral";
    public static final String SERVER_GET_SPORTS_KITS_LIST_KITS = "getkitsdeportivos";
    /**
     * The two kit searches differ only by a trailing "qr": "buscarkitdeportivodocumento" here and
     * "buscarkitdeportivodocumentoqr" next. Both start with "buscar", not "get".
     */
    public static final String SERVER_GET_SPORTS_KITS_SEARCH_KIT = "buscarkitdeportivodocumento";
    public static final String SERVER_GET_SPORTS_KITS_SEARCH_KIT_QR = "buscarkitdeportivodocumentoqr";
    public static final String SERVER_POST_SPORTS_KITS_DELIVER_KIT = "setkitusuario";
    public static final String SERVER_CREATE_FORMAT_GAME_CREATED = "crearjuegogolfformatoconfigurado";
    public static final String SERVER_EDIT_FORMAT_GAME_CREATED = "editarjuegogolfformatoconfigurado";
    public static final String SERVER_DELETE_FORMAT_GAME_CREATED = "eliminarjuegogolfformatoconfigurado";
    public static final String SERVER_SET_GROUP_GUEST_EXCEL ="setcargarexcelinvitadosv1";
    public static final String SERVER_GET_BRAND_FEDEGOLF= "getmarcafedegolf";
    public static final String SERVER_SET_PAY_TYPE_CADDIE_REQUEST = "settipopagocaddiereserva";
    /**
     * The "anterior" suffix marks previous-authorization entries.
     * "getmisautorizacionescontratistaanterior" lists them and this "elimina..." value removes
     * them, mirroring the guest pair "getmisautorizacionesinvitadosanterior" /
     * "eliminamisautorizacionesinvitadosanterior".
     */
    public static final String SERVER_REMOVE_PREVIOUS_CONTRACTOR_MEMBER ="eliminamisautorizacionescontratistaanterior";
    public static final String SERVER_GET_AUTH = "getmisautorizacionessalida";
    public static final String SERVER_GET_ASSISTANTS = "getauxiliares";
    public static final String SERVER_EDIT_ASSISTANTS_RESERVATION = "seteditaauxiliarreserva";
    public static final String SERVER_SET_DIAGNOSTIC = "setrespuestadiagnostico";
    public static final String SERVER_CANCEL_REQUEST_VEHICLE = "setcancelarentregarvehiculo";
    public static final String SERVER_GET_HOURS_ELEMENTS_REQUEST_CADDIES="getdisponibilidadelementoserviciocaddie";
    public static final String SERVER_GET_GUEST_V2_HISTORY = "getingresosalidaautorizacionesinvitados";
    public static final String SERVER_SET_GUEST_ACCESS ="setautorizacioninvitado";
    public static final String SERVER_GET_REQUEST_CADDIES="getconfiguracioncaddies";
    public static final String SERVER_GET_STATUS_CADDIE_REQUEST="getestadosolicitudcaddierappi";
    public static final String SERVER_DATE_ELEMENTS_SERVICE = "getdisponiblidadelementoservicio";
    public static final String SERVER_SET_RECEIVE_VEHICLE ="setrecibirvehiculo";
    public static final String SERVER_GET_DATES_REQUEST_CADDIES="getfechasdisponiblesserviciocaddies";
    public static final String SERVER_EMPLOYEES_PQRS="getpqrasignadafuncionario";
    /**
     * The value ends in "rappi", as does "getestadosolicitudcaddierappi"
     * (SERVER_GET_STATUS_CADDIE_REQUEST). The other caddie entries lack that suffix, so the two
     * request-flow values cannot be derived from them.
     */
    public static final String SERVER_POST_CADDIES_REQUEST="setsolicitarcaddierappi";
    public static final String SERVER_POST_CARPOOL_APPLY="setaplicarcarpool";
    /**
     * The field name mentions PQR, but the value is "setcodigoqr". The PQR save entry is "setpqr"
     * (SERVER_SAVE_PQR), and "setqr" (SERVER_SET_QR_1) is a third, separate value.
     */
    public static final String SERVER_SET_PQR = "setcodigoqr";
    public static final String SERVER_GET_GAMEGOLF_MY_GAMES="getmisjuegosgolf";
    public static final String SERVER_GET_MY_PUBLICATIONS_CARPOOL = "getmisviajespublicadoscarpool";
    public static final String SERVER_POST_CARPOOL_DELETE_ROUTE="seteliminarrutapublicadacarpool";
    public static final String SERVER_GET_HANDICAP_FEDEGOLF="gethandicapfedegolf";
    public static final String SERVER_GET_CARPOOL = "getconfiguracioncarpool";
    /**
     * The classified entries are configuration, list, categories, create, edit
     * ("seteditaclasificado"), question and answer. The question and answer values differ only in
     * "pregunta" vs "respuesta".
     */
    public static final String SERVER_CONFIG_CLASSIFIEDS = "getconfiguracionclasificado";
    public static final String SERVER_GET_CLASSIFIEDS = "getclasificado";
    public static final String SERVER_GET_CLASSIFIEDS_CATEGORIES = "getcatagoriaclasificado";
    public static final String SERVER_SET_CLASSIFIED = "setclasificado";
    public static final String SERVER_SET_EDIT_CLASSIFIED = "seteditaclasificado";
    public static final String SERVER_SET_QUESTION_CLASSIFIED = "setpreguntaclasificado";
    public static final String SERVER_SET_ANSWER_CLASSIFIED="setrespuestaclasificado";
    /**
     * The handicap entries use different stems: "gethandicapfedegolf", "getgamesfedegolf" (this
     * one), "getgamesjugador" and "gethandicapjuegosgolf". Despite its name, this field's value
     * does not contain "handicap".
     */
    public static final String SERVER_GET_DETAIL_HANDICAP="getgamesfedegolf";
    public static final String SERVER_GET_SPORTS_KITS_CONFIG = "getconfiguracionkitsdeportivos";
    public static final String SERVER_GET_SPORTS_KITS_KIT_DETAIL="getkitdeportivodetalle";
    public static final String SERVER_SET_PRE_EXIT = "setpresalida";
    public static final String SERVER_SET_PRE_CONTRACT_EXIT = "setpresalidacontratista";
    public static final String SERVER_CANCEL_CONTRACTOR_ACCESS ="cancelaautorizacioncontratista";
    public static final String SERVER_GET_RECORD_BILLINGS = "getfacturahistorial";
    public static final String SERVER_DELETE_WOMPI_FONT_PAY_METHOD = "seteliminarfuentepagowompi";
    public static final String SERVER_NEWS_EMPLOYEE = "getnoticiasempleados";
    public static final String SERVER_GET_GAMES_HANDICAP="getgamesjugador";
    public static final String SERVER_GET_RECALCULATE_HANDICAP_PLAYERS="gethandicapjuegosgolf";
    public static final String SERVER_GET_GAMEGOLF_MY_GROUPS_GAMES="getjuegosgolfdemisgrupos";
    public static final String SERVER_GET_GAME_RESULT_BY_ID="getjuegogolfresultadogeneral";
    public static final String SERVER_GET_GAME_BY_ID="getjuegogolf";
    public static final String SERVER_GET_GAME_HOLE_SCORES="getgolpesjuegogolf";
    public static final String SERVER_GET_GAMEGOLF_MY_PLAYER="getjugadorsociojuegosgolf";
    public static final String SERVER_GET_GAMEGOLF_PLAYERS = "getjuegosgolfjugadores";
    public static final String SERVER_SET_FAVORITE_PLAYER = "setfavoritojuegosgolfjugadores";
    public static final String SERVER_GET_GAMEGOLF_CLUBES = "getjuegosgolfcourses";
    public static final String SERVER_SET_FAVORITE_GAMEGOLF_CLUBES = "setfavoritojuegogolfcourse";
    /**
     * The golf game lifecycle runs through "agregarjuegogolf", "actualizarjuegogolf",
     * "validarfinalizarjuegogolf" and "setfinalizarjuegogolf". Only the last uses the "set"
     * prefix. Scores are read and written through "getgolpesjuegogolf" and "setgolpesjuegogolf".
     */
    public static final String SERVER_SET_GAMEGOLF_GAME = "agregarjuegogolf";
    public static final String SERVER_EDIT_GAMEGOLF_GAME = "actualizarjuegogolf";
    public static final String SERVER_VALIDATE_FINISH_GAME = "validarfinalizarjuegogolf";
    public static final String SERVER_SET_FINISH_GAMEGOLF_GAME = "setfinalizarjuegogolf";
    public static final String SERVER_EDIT_SERVICES_GUEST_RESERVATION = "seteditarserviciosreserva";
    public static final String SERVER_SET_EXIT_OBJECT="setsalidaobjeto";
    public static final String SERVER_REMOVE_RESERVATION_GUEST_ACTION="delinvitadoservicio";
    public static final String SERVER_VERIFY_DOCUMENT_GUEST = "getinvitadodocumento";
    public static final String SERVER_EDIT_GUEST_RESERVATION="setinvitadoservicio";
    public static final String SERVER_SET_ADD_GROUP_RESERVATION = "setinvitadogruporeserva";
    public static final String SERVER_SET_CAR="setcarroseguridadvial";
    public static final String SERVER_SET_ENTRY_GUEST = "setentradainvitado";
    public static final String SERVER_STORY_GUEST_2 = "gethistorialaccesosinvitado";
    public static final String SERVER_EDIT_GUEST_GROUP_RESERVATION="setinvitadogruposervicio";
    public static final String SERVER_SET_EXCEL_CONTRACTOR_ACCESS="setcargarexcelcontratista";
    /**
     * The "_2" in the field name matches a "2" at the end of the value, as with
     * SERVER_SET_ENTRY_GUEST_2 and SERVER_SET_EXIT_GUEST_2. SERVER_SET_RESERVATION_PAY_2 below
     * does not follow this: its value has no "2".
     */
    public static final String SERVER_VERIFY_DOCUMENT_GUEST_2 = "getinvitadodocumento2";
    public static final String SERVER_GET_MOBILITY_FIELDS = "getmovilidad";
    public static final String SERVER_SET_ENTRY_GUEST_2 = "setentradainvitado2";
    public static final String SERVER_SET_SECURITY_PHOTO = "setfotosalud";
    public static final String SERVER_SET_EXIT_GUEST = "setsalidainvitado";
    public static final String SERVER_SET_EXIT_GUEST_2 = "setsalidainvitado2";
    public static final String SERVER_SET_SECURITY = "setseguridadvial";
    public static final String SERVER_SET_MISSING = "setobjetoperdido";
    public static final String SERVER_SET_DELIVERY_VEHICLE = "setentregarvehiculo";
    /**
     * The pre-exit entries are "setpresalida", "setpresalidacontratista" and this
     * "setpresalidacualquiera". The guest tag read "getpresalida" shares the stem.
     */
    public static final String SERVER_SET_PRE_EXIT_GUEST="setpresalidacualquiera";
    public static final String SERVER_SET_CONTRACTOR_ACCESS = "setautorizacioncontratista";
    public static final String SERVER_GET_WORKING_TOOLS = "getdotacion";
    public static final String SERVER_SET_WORKING_TOOL = "setrespuestadotacion";
    public static final String SERVER_UPDATE_GUEST_ACCESS = "setautorizacioninvitadoupdate";
    public static final String SERVER_GET_MISSINGOBJS = "getobjetosperdidos";
    public static final String SERVER_GET_MOBILITY_CONFIG = "getconfiguracionmovilidad";
    public static final String SERVER_SET_MOBILITY="setrespuestamovilidad";
    public static final String SERVER_GET_MY_CHECKING_LABOR = "getmicheckinglaboral";
    public static final String SERVER_GET_MISSINGOBJ_CONFIG = "getconfiguracionobjetosperdidos";
    public static final String SERVER_GET_HOTEL_CONFIG = "getconfiguracionhotel";
    public static final String SERVER_GET_HOTEL_AVAILABLE_DATES ="getfechasdisponibleshotel";
    public static final String SERVER_SET_MY_CHECKING_LABOR="setcheckinglaboral";
    public static final String SERVER_SET_REQUEST_MISSING ="setpertenencia";
    public static final String SERVER_GET_MISSINGOBJ_CATEGORY="getcategoriaobjetosperdidos";
    public static final String SERVER_SET_REQUEST_VEHICLE ="setsolicitarvehiculo";
    public static final String SERVER_GET_REQ_VEHICLES ="getsolicitudentrega";
    public static final String SERVER_GET_DOORS = "getpuertas";
    /**
     * The carpool entries are scattered across this class: available trips, create, apply,
     * published and requested lists, route delete, approve, cancel trip, cancel request, rate and
     * reuse. Note that SERVER_POST_CARPOOL_DELETE holds "setcancelarsolicitudcarpool", a
     * cancellation value.
     */
    public static final String SERVER_POST_CARPOOL_APPROVE_REQUEST = "setaprobarsolicitudcarpool";
    public static final String SERVER_POST_CARPOOL_CANCEL_TRAVEL= "setcancelarviajecarpool";
    public static final String SERVER_POST_CARPOOL_DELETE= "setcancelarsolicitudcarpool";
    public static final String SERVER_POST_CARPOOL_RATE = "setcalificarcarpool";
    public static final String SERVER_POST_REUSE_CARPOOL = "setreusarcarpool";
    public static final String SERVER_GET_MY_REQUESTS_CARPOOL = "getmisviajessolicitadoscarpool";
    public static final String SERVER_GET_LABELS = "getlabels";
    /**
     * The three result reads differ: "getjuegogolfresultadoformatojuego" for one format,
     * "getdetallejuegoindividualvs" for one versus detail, and
     * "getresultadoformatojuegoindividualversus" for several format ids. The general result is
     * SERVER_GET_GAME_RESULT_BY_ID.
     */
    public static final String SERVER_GET_TABLE_RESULT_BY_FORMAT_GAME_ID = "getjuegogolfresultadoformatojuego";
    public static final String SERVER_GET_DETAIL_VS_RESULT_BY_FORMAT_GAME_ID = "getdetallejuegoindividualvs";
    public static final String SERVER_GET_TABLE_RESULT_VS_FORMAT_GAMES_IDS = "getresultadoformatojuegoindividualversus";
    public static final String SERVER_GOLF_ELEMENTS_TEE = "getdisponibilidadcampo";
    public static final String SERVER_GET_SECURITY_HISTORY ="gethistorialseguridadvial";
    public static final String SERVER_CLUB_AREAS_EMPLOYEE="getareaclubfuncionario";
    public static final String SERVER_GET_PUBLIC_NEWS_CONFIG = "getconfiguracionnoticiaspublicas";
    /**
     * The PQR service and category reads have employee forms that append "funcionario".
     * "getserviciopqr" becomes "getserviciopqrfuncionario", and "getcategoriapqr" becomes
     * "getcategoriapqrfuncionario".
     */
    public static final String SERVER_CLUB_PQR_SERVICES = "getserviciopqr";
    public static final String SERVER_CLUB_PQR_SERVICES_EMPLOYEE = "getserviciopqrfuncionario";
    public static final String SERVER_CONTENT_SECTION_CLUB = "getseccionclub";
    public static final String SERVER_NEWS_SECTIONS = "getseccionnoticias";
    public static final String SERVER_GALLERIES_SECTIONS = "getsecciongalerias";
    public static final String SERVER_CONTACTS_SECTIONS = "getsecciondirectorio";
    public static final String SERVER_CLUB_AREAS = "getareaclub";
    public static final String SERVER_GET_PUBLIC_NEWS = "getnoticiaspublicas";
    public static final String SERVER_SET_CUSTOM_ANALYTIC_APP = "setanaliticaapp";
    public static final String SERVER_GET_VOTING_CONFIG = "getconfiguracionvotacion";
    /**
     * The authorization list entries follow a guest/contractor and current/previous grid.
     * "getmisautorizacionesinvitados" and "getmisautorizacionescontratista" each gain "anterior"
     * for the previous list, and the exit authorizations use "getmisautorizacionessalida".
     */
    public static final String SERVER_ACCESS_GUEST_MEMBER = "getmisautorizacionesinvitados";
    public static final String SERVER_ACCESS_PREVIOUS_GUEST_MEMBER = "getmisautorizacionesinvitadosanterior";
    public static final String SERVER_ACCESS_REMOVE_PREVIOUS_GUEST_MEMBER = "eliminamisautorizacionesinvitadosanterior";
    public static final String SERVER_ACCESS_CONTRACTOR_MEMBER = "getmisautorizacionescontratista";
    public static final String SERVER_ACCESS_PREVIOUS_CONTRACTOR_MEMBER = "getmisautorizacionescontratistaanterior";
    public static final String SERVER_ACCESS_PARAMETERS = "getparametroacceso";
    public static final String SERVER_ACCESS_EMPLOYEE_PARAMETERS = "getparametrosempleados";
    public static final String SERVER_ADD_MEMBER_FAVORITE = "setsociofavorito";
    /**
     * SERVER_SET_RESERVATION_PAY is "setreserva", and the "_2" field is "settipopagoreserva".
     * These are two different entries rather than two versions of one, and with
     * "validapagoreserva" they form the reservation payment trio.
     */
    public static final String SERVER_SET_RESERVATION_PAY = "setreserva";
    public static final String SERVER_SET_RESERVATION_PAY_2 = "settipopagoreserva";
    public static final String SERVER_VALIDATE_PAY_RESERVATION = "validapagoreserva";
    public static final String SERVER_SET_RES_PARTICIPANTS = "setreservacumplida";
    public static final String SERVER_CLUB_PQR_CATEGORIES = "getcategoriapqr";
    public static final String SERVER_CLUB_PQR_CATEGORIES_EMPLOYEE = "getcategoriapqrfuncionario";
    // EMPLEADOS
    public static final String SERVER_GALLERIES_EMPLOYEE = "getgaleriaempleados";
    /**
     * The gallery reads are "getgaleria", "getgaleria2" and the employee form
     * "getgaleriaempleados". Here the "2" suffix appears in both the field name and the value.
     */
    public static final String SERVER_GALLERIES = "getgaleria";
    public static final String SERVER_GALLERIES_2 = "getgaleria2";
    public static final String SERVER_GET_MY_EXTRA_HOURS_CHECKING_LABOR = "getmishorasextras";
    /**
     * The job offer entries are list, configuration, create, edit ("seteditaoferta") and apply
     * ("setaplicaroferta"). The edit and create values differ only by "edita".
     */
    public static final String SERVER_GET_JOBS = "getofertas";
    public static final String SERVER_GET_JOB_CONFIG = "getconfiguracionofertas";
    public static final String SERVER_SET_JOB = "setoferta";
    public static final String SERVER_UPDATE_JOB = "seteditaoferta";
    public static final String SERVER_SET_APPLY_JOB = "setaplicaroferta";
    // CANJES
    public static final String SERVER_SET_EXCHANGES = "setsolicitudcanje";
    // FAQ
    public static final String SERVER_GET_FAQ_CONFIG = "getconfiguracionfaq";
    public static final String SERVER_GET_FAQ_CATEGORIES = "getcategoriasfaq";
    public static final String SERVER_GET_FAQ_QUESTIONS_CATEGORIES = "getpreguntasfaq";
    public static final String SERVER_SET_FAQ_QUESTION = "setpreguntafaq";
    public static final String SERVER_SET_FAQ_RATING = "setcalificarfaq";
    // RESERVAS POR HORARIO
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_CONFIG = "getconfiguracionreservahorario";
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_SERVICES = "getserviciosreservahorario";
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_CHILD_LIST = "gethijosreservahorario";
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_ELEMENTS = "gethoraselementosreservahorario";
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_MY_RESERVATIONS = "getmisreservashorario";
    /**
     * This verification value and "setreservahorario" on the next line are separate entries, so
     * the verification does not itself create a reservation entry. The cancellation is
     * "setcancelarreservahorario".
     */
    public static final String SERVER_POST_RESERVATION_TIME_TABLE_VERIFIY_HOURS = "setverificarhorario";
    public static final String SERVER_POST_RESERVATION_TIME_TABLE_SET_RESERVE = "setreservahorario";
    public static final String SERVER_POST_RESERVATION_TIME_TABLE_CANCEL = "setcancelarreservahorario";
}
