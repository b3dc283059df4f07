package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.pqr.ClubPQRState;
import clubs.zerotwo.com.miclubapp.employees.wrappers.schedule.ClubSchedule;
import clubs.zerotwo.com.miclubapp.homedbManager.ModulesWriteDBManager;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGallery;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddieSchedule;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesStatusRequest;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestServices;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestHourElement;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestDates;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestClubes;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestCaddies;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiePreReservationResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeGroup;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeHistory;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitCategory;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingResponse;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingSection;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.CandidateConfig;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidate;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubContactRegConfig;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelDate;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelHour;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCategory;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactComment;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFilePersonalDocument;
import clubs.zerotwo.com.miclubapp.wrappers.doors.ClubSectionDoor;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeStory;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqCategory;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqConfig;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqQuestion;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapDetail;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelMemReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResponse;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborMyPermissions;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborRequest;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborRejectType;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLaborConfig;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingMember;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubExtraHour;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubFlagLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubResponseFlagNotification;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailResponse;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailType;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjCategory;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityConfig;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityHistory;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityCar;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubCommentNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNewsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNews;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.pasalapagina.PasalapaginaInfo;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPaGoConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationRes;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiFont;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolAuth;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudent;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudentResponse;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubVotingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleElement;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubArea;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSType;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolMyRequest;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubAssociatedReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationWaitingList;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElementResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHourResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistantResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagHistory;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagPlace;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagUser;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolResHourTeeElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfCourseResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubResGolfElementResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ClubReservationsTimeTableService;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableChild;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableElements;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableMyReservations;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubDiscountTicket;
import clubs.zerotwo.com.miclubapp.wrappers.routes.ClubRoute;
import clubs.zerotwo.com.miclubapp.wrappers.scorePoll.ClubScorePollConfig;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmodule;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubMemberVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubScorePollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubWorkingToolResponse;

import com.dingo.activities.net.DingoHttpComponentsClientHttpRequestFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Client for the club server. Each call sends the current club id, the "36" literal, the device
 * value, the user type and a token, then reads a ClubServerResponse envelope. A false status
 * becomes a ServerDataException; a JSON error or an empty reply gives null or false.
 */
/**
 * Wraps ClubServiceRestPort calls. Every method follows the same pattern: fetch a token, call the
 * proxy, parse a ClubServerResponse with Jackson, then map the outcome. A false status throws
 * ServerDataException. Parse errors and empty bodies return the initial value, which is null or
 * false. IOException propagates, and any other failure becomes TimeOutException.
 */
// Fetches fedegolf data, deliveries, ads, exchanges and students from the server.
/**
 * Client for the club server's actions. Each call fetches a token through TokenHelper, sends one
 * request through proxy and maps the JSON reply into a ClubServerResponse. The action names and
 * parameter keys are held in the String fields, so a field left null is sent as it stands.
 */
/**
 * Client for the club web service. Each public method sends one action name through proxy, parses
 * the JSON reply into ClubServerResponse, and sorts every outcome into a return value or one of
 * three checked exceptions.
 */
/**
 * Wraps the proxy calls so each one sends the current club, user key, device, user type and a
 * fresh token. It turns the JSON reply into wrapper objects and sorts failures into three checked
 * exceptions. IOException is passed through, a reply whose status is false becomes
 * ServerDataException, and any other exception becomes TimeOutException.
 */
/**
 * Client for the club web service. Every call reads a JSON envelope (status, message, data) and
 * maps failures to three outcomes: IOException passes through, ServerDataException carries the
 * server's message, and any other exception becomes TimeOutException. JSON parse errors are only
 * logged, so the method returns null.
 */
@SuppressWarnings("rawtypes")
public class ClubServiceClient {

    // Server
    /**
     * Recupera los datos del servidor. (Web Service).
     */
    /**
     * Every request goes through this proxy. It must be set before any method is called, or the
     * call fails with TimeOutException.
     */
    // REST proxy.
    /**
     * Every request goes through this port. The call order of its arguments is not the order of
     * this class's method parameters, so check each call against the port signature.
     */
    ClubServiceRestPort   	 		proxy;

    /**
     * Only getNews, getCommentNews, getRestaurants and getEventConfig read this context. While it
     * is null they return null without any request. The methods that take an Activity ignore it.
     */
    /**
     * Only getConfigContactRegister uses this. It takes the place of the Activity parameter that
     * the other methods receive.
     */
    /**
     * Must be set before the gContext-based calls are used; while it is null they return null
     * without contacting the server.
     */
    @Nullable
    Context                             gContext;

    // My parameters
    private static final int            CONNECTION_TIME_OUT = 30000; // Milisegundos
    /**
     * Both limits are in milliseconds, so 30000 means 30 seconds to connect and 30 seconds to wait
     * for data.
     */
    private static final int            READ_TIME_OUT = 30000;

    // Jackson Object Mapper
    /**
     * When this is null, every method skips parsing and returns its default value.
     */
    /**
     * A null mapper makes every method skip parsing and return null, even when the server
     * answered.
     */
    /**
     * When this is null, every method skips parsing and returns null, even if the server answered.
     */
    /**
     * Stays null until set from outside. While it is null, every method skips parsing and returns
     * null without contacting the parser, even though the request has already been sent.
     */
    /**
     * When this is null, every call skips parsing and returns null even after a successful
     * request.
     */
    @Nullable
    private ObjectMapper mMapper;

    /**
     * Non-static inner class, so it can only be created from an instance of this client, as the
     * catch blocks do. Any unexpected exception during a call becomes this type, not only real
     * time-outs.
     */
    /**
     * Inner (non-static) exception classes: each instance holds a reference to the enclosing
     * client and can only be created through one. TimeOutException is also what callers get for
     * any unexpected runtime failure inside a request, not only a real timeout.
     */
    /**
     * Carries no message or cause. It is raised for any unexpected failure, not only for timeouts.
     */
    /**
     * Raised for any unexpected failure other than IOException or ServerDataException, not only
     * for timeouts. It carries no message or cause.
     */
    /**
     * Declared as an inner class, so it can only be created with a ClubServiceClient instance.
     * Every method below throws it for any failure that is not an IOException, a
     * ServerDataException or a JSON parse error, so it does not always mean a real timeout.
     */
    /**
     * Thrown for any failure that is not an IOException or a ServerDataException. That includes
     * runtime errors such as a NullPointerException or ClassCastException inside the try block, so
     * it does not only mean a network timeout.
     */
    /**
     * Thrown for any failure that is neither I/O, JSON parsing nor a server-side error. That
     * includes runtime errors such as a failed cast or a null dereference inside the request, so
     * it does not only mean a timeout.
     */
    /**
     * This is an inner, non-static class, so it can only be created through an instance of
     * ClubServiceClient. Every method throws it for any exception that is not an IOException or a
     * ServerDataException, including runtime errors during parsing, so it does not only mean a
     * network timeout.
     */
    /**
     * Thrown for any unexpected failure inside a request, not only for real timeouts. It is an
     * inner class, so creating one needs an enclosing ClubServiceClient.
     */
    /**
     * Thrown in place of any unexpected exception. It carries no message or cause, so the original
     * error is lost.
     */
	/**
	 * Inner, non-static exception: creating one needs an enclosing ClubServiceClient instance. It
	 * also wraps any unexpected exception from a request.
	 */
    public class TimeOutException extends Exception {
        public TimeOutException() {
            super();
        }
    }

    /**
     * Carries either the server's own message or one of the configured error texts, so callers can
     * show it as it is.
     */
    /**
     * Inner, non-static class, so creating one needs a ClubServiceClient instance. The message is
     * the server error prefix plus the server message; a missing message shows as "null".
     */
    /**
     * Signals that the server answered but reported failure, or sent data this client cannot use.
     * The message carries the text to show.
     */
    /**
     * Carries serverErrorResponse, a space and the server's own message. It is thrown when the
     * response's status flag is false.
     */
    /**
     * Inner, non-static class, so an instance can only be created through an enclosing
     * ClubServiceClient. Every server reply with status false reaches callers as this type. The
     * message is either the reply's message alone or that message prefixed with
     * serverErrorResponse, depending on the method.
     */
    /**
     * Non-static inner class, so it can only be created through an instance of this client. The
     * server's message travels as the exception message.
     */
    /**
     * Carries the server's own message when the reply's status is false or its data is unusable.
     * That message may be null if the reply had none.
     */
    /**
     * Carries the server's own message when the reply has status false or lacks the expected data.
     */
    /**
     * Carries the server's own message from a reply whose status is false. That message may be
     * null when the reply leaves it out.
     */
	/**
	 * Carries the server's message, sometimes prefixed with serverErrorResponse, or
	 * serverErrorData when data is missing. It is non-static like TimeOutException.
	 */
    public class ServerDataException extends Exception {

        /**
         * The text is passed to Exception as its message.
         */
        public ServerDataException(String ex) {
            super(ex);
        }
    }

    // URL de la petición (GET/POST)
    String 							baseUrl = "https://www.appservices.example/services/club.php";

    // Token del usuario
    String                          userToken;
    // Password para generar el token
    String                          pwdToken;
    // Nombre de la acción del token
    String                          actionGetToken;
    @Nullable
    String                          actionWorkingTools;
    String 							serverActionSplash;
    String							serverActionLogin;
    String							serverActionRecoverPassword;
    String 							serverActionRecoverEmployeePassword;
    String 							serverActionNews;
    String 							serverActionEmployeeNews;
    String 							serverActionClubExchange;
    String 							serverActionExchangeMember;
    String 							serverActionInfoMember;
    String 							serverActionVerifyDocument;
    @Nullable
    String 							serverActionVotingConfig;
    String 							serverActionServices;
    String 							servergetActionServicesReservation;
    String 							serverActionElementsService;
    String 							serverActionHoursService;
    String 							serverActionHoursWithoutElementService;
    String 							serverActionElementsHourService;
    String 							serverActionDatesService;
    String 							serverActionElementsDateService;
    String 							serverActionClubAreas;
    String 							serverActionClubEmployeeAreas;
    String 							serverActionMembers;
    String 							serverActionGuestMember;
    String 							serverActionRestaurants;
    String 							serverActionPreviousGuestMember;
    // REST actions
    String 							serverActionCloseSession;
    String 							serverActionModes;
    String 							serverActionSearchTag;
    String 							serverActionMissingObj;
    String 							serverActionMissingUserObj;
    String 							serverActionEmployeeTypeDocuments;
    String 							serverActionCanUserBeAdded;
    String 							serverActionAuthsMember;
    String 							serverActionGalleries;
    String 							serverActionEmployeeGalleries;
    String 							serverActionSchoolStudents;
    String 							serverActionSchoolValidate;
    String 							serverActionSchoolDelete;
    String 							serverActionEmployeeEvents;
    String 							serverActionBeneficiaries;
    String 							serverActionCategoryMissing;
    String 							serverActionClassifieds;
    String							serverMissingObjConfig;
    String							serverActionCategoryClassifieds;
    String							serverActionAssistants;
    String							serverActionConfHotel;
    String							serverActionGuestHotel;
    String							serverActionRoomsHotel;
    String							serverActionHotelResMember;

    @Nullable
    String							serverActionFieldsAccess;
    String							serverActionAccessParameters;
    String							serverActionAccessEmployeeParameters;
    String							serverActionIsUserChangedPhoto;
    String							setFlagsAction;
    String							serverActionIsEmployeeChangedPhoto;
    @Nullable
    String							serverActionDoors;

    @Nullable
    String							serverActionPersonalDocuments;
    String							serverActionTypeDocuments;
    String							serverActionTypeDocuments1;
    String							serverActionTypeDocuments2;
    String							serverActionEmployeeTypeDocuments1;
    String							serverActionEmployeeTypeDocuments2;
    String							serverActionAds;

    String							serverActionCategoryBenefits;
    String							serverActionBenefits;
    String							serverActionMemberPQRS;
    String							serverActionAcknowledgeHistory;
    String							serverActionGetPQRStates;
    String							serverActionGetPQRTypes;
    String							serverActionGetPQREmployeeTypes;
    String							serverActionLabels;
    String							serverActionGetFaqConfig;
    String							serverActionCategoryFaq;
    String							serverActionGetMyPermissionsLabor;
    String							serverActionGetConfigLabor;
    String							serverActionGetEndDateLabor;
    String							serverGetContractorDynamic;
    String							serverActionGetInfoUserVaccine;
    String							serverActionGetVaccines;
    String							serverActionGetCandidates;
    String							serverActionGetConfigVaccine;
    @Nullable
    String							serverActionGetContactRegConfig;
    String							serverContactComments;
    String							serverContactMemberComments;
    String							serverGetCategoryAknowledge;
    String							serverActionHistoryGuestV1;
    String							serverActionHistoryGuestV2;
    String							serverActionHistoryContractors;
    String							serverActionGetContactsRegisterHistory;
    String							serverActionCandidatesConfig;
    String							serverGetGuestDynamic;

    String							serverActionWebModule;
    String							serverGetAknowledge;
    String							serverGetAknowledgeGroup;
    @Nullable
    String							serverGetJobs;
    @Nullable
    String							serverJobsConfig;

    String							serverGetSubmodules;
    String							serverActionMemberReservations;
    String							serverActionInGroupMemberReservations;
    @Nullable
    String							serverRemoveHotelGuest;
    String							serverActionValidatePayRes; // Validación de pago reserva
    String							serverActionValidatePayHotel; // Validación de pago hotel

    @Nullable
    String							serverActionGetScorePoll;
    @Nullable
    String							serverActionGetConfigScorePoll;

    String							serverActionAssociatedReservations;

    String							serverActionGetQuestionsFaq;
    String 							serverClassifiedConfig;

    String							serverActionGetMovilityFields;
    String							serverActionGetLocalNotification;
    String							serverActionGetPaGoConfig;

    String							serverGetMailTypes;
    String							serverGetMailConfig;
    String							serverGetMail;

    String							serverActionGolfCourses;
    String							serverActionGolfTeeService;

    @Nullable
    String							serverGetVehicles;
    @Nullable
    String							serverGetParkingConfig;
    String 							serverActionHoursElementService;
    String 							serverActionGetRoutes;
    String 							serverActionGetUsersRoute;
    @Nullable
    String 							serverActionGetReqVehicles;
    String 							serverActionGetPasalapaginaInfo;

    @Nullable
    String							serverActionGetDiagnosicFields;
    String							serverActionGetDiagnosicHistory;

    String							serverActionFedeDetailHandicap;
    String							serverActionFedeClub;
    String							serverActionFedeField;
    String							serverActionFedeBrand;
    String							serverActionFedeHandicap;
    String							serverActionFedegolfCardUser;
    String							serverActionFedeGamesHandicap;
    String							serverActionHandicapUserName;
    String							serverActionHandicapUserCode;

    String							serverActionMemberNotification;
    String							serverActionGetNewsConfig;
    String							serverActionSchedule;
    String							serverActionBillings;
    String							serverActionBillingDetail;
    String 							serverActionGetReservationsTurnTypes;

    /**
     * Prefix for every ServerDataException built from a failed status.
     */
    // Error Messages
    /**
     * Put in front of the server message only by getConfigVoting and getConfigScoringPoll.
     */
    @Nullable
    String 							serverErrorResponse;
    String 							serverErrorData;
    String 							serverErrorLoginData;
    String							serverAppVersion;
    String							serverTypeApp;
    // Rest action parameters and fixed requests
    String							serverDevice;
    /**
     * Sent with every request together with the user type and the token.
     */
    /**
     * Sent with every request as the device argument, always right after the fixed "36" value.
     */
    @Nullable
    String                          serverDeviceValue;

    /**
     * Must run before any request. Until then mMapper is null and every call skips parsing and
     * returns null.
     */
    public void init() {

        // Construir el mapper
        mMapper = new ObjectMapper();
        // Permitir nombres sin distinguir mayusculas
        mMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

        // Agregar factoria de peticiones
        proxy.setRootUrl(baseUrl);
        // A new request factory replaces whatever the rest template had, and the timeouts below
        // are applied to this new one.
        DingoHttpComponentsClientHttpRequestFactory factory = new DingoHttpComponentsClientHttpRequestFactory();
        // The casts that follow assume this factory is a SimpleClientHttpRequestFactory. Any other
        // type makes init fail with ClassCastException.
        proxy.getRestTemplate().setRequestFactory(factory);

        ((SimpleClientHttpRequestFactory) proxy.getRestTemplate().getRequestFactory()).setReadTimeout(READ_TIME_OUT);
        ((SimpleClientHttpRequestFactory) proxy.getRestTemplate().getRequestFactory()).setConnectTimeout(CONNECTION_TIME_OUT);

    }

    /**
     * Este método permite obtener los parametros del sistema del servidor.
     */
    public ClubInformation getSystemParameters(Activity host, String userId) throws IOException, TimeOutException, ServerDataException {

        // With no Activity there is no way to reach ClubContext, so the call returns null and no
        // request is sent.
        if (host == null) return null;
        Log.d("CLUBES_SITEOPTION", "site option start");

        // ClubContext comes from the application object, so the host's Application must be a
        // ClubApplication.
        ClubContext context = ((ClubApplication) host.getApplication()).getContext();

        ClubInformation clubInfo = null;

        try {
            // The token is fetched before every request. An IOException it throws is rethrown as
            // it is; any other failure becomes TimeOutException.
            String tokenid = TokenHelper.getToken(this);
            String response = null;
            String clubId = context.getCurrentIdClub();

            // An empty or null userId requests the splash without a user. Otherwise the user id is
            // sent under the key name that the context supplies.
            if (TextUtils.isEmpty(userId))
                // Obtener la respuesta (String)
                response = proxy.getServerAction(serverActionSplash, clubId,
                    "36", serverDeviceValue, context.getUserType(), tokenid);
            else
                response = proxy.getServerMemberUserAction(serverActionSplash, clubId, context
                        .getKeyParamWSUserId(), userId, "36", serverDeviceValue,
                    context.getUserType(), tokenid);

            // Verificar respuesta
            if (!TextUtils.isEmpty(response) && mMapper != null) {

                // Convertir el String json (Desde el formato servidor)
                ClubServerResponse<List<ClubInformation>> resp = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubInformation>>>() {
                });

                // Estado de la operación
                if (!resp.status) throw new ServerDataException(resp.message);
                // Orden de datos
                if (resp.data == null) throw new ServerDataException(serverErrorData);

                // Only the first element is used. An empty data list throws
                // IndexOutOfBoundsException, which the generic catch turns into TimeOutException.
                clubInfo = resp.data.get(0);

                // Crear/actualizar los parámetros del sistema
                context.writeSplash(clubInfo.splashes);
                // The splashes, geo info, club info, handicap login labels and modules are written
                // before the notification below. Listeners are told only after the module data is
                // stored.
                context.writeGeoGeneral(clubInfo.geoInfo);
                context.writeInfoClub(clubInfo);

                //Escribir los labels del inicio de sesión handicap
                context.writeLabelsLoginHandicap(clubInfo);

                // Codificar modulos
                context.writeAppModules(clubInfo.appDrawerModules, clubInfo.appCenterModules);

                // Notificar que los módulos se escribieron
                ModulesWriteDBManager mDBManager = ModulesWriteDBManager.getInstance();
                // Notification is skipped when no manager instance exists. The modules are still
                // written.
                if (mDBManager != null) {

                    mDBManager.notifyWriteDB();
                }
            }

        } catch (JsonProcessingException e) {
            // JsonProcessingException extends IOException, so this catch must stay above the
            // IOException one. Malformed JSON is only logged, and the method returns null instead
            // of throwing.
            Log.d("info:json_Error", e.toString());
        } catch (IOException e) {
            Log.d("info:ioexception_Error", e.toString());
            // Network errors reach the caller unchanged after being logged.
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            Log.d("info:exception_Error", e.toString());
            // Any other failure, including null pointers or a failed cast inside the context
            // writes, is reported as a time-out.
            throw new TimeOutException();
        }

        // Null when the response was empty, the mapper was not initialised, or the JSON could not
        // be parsed.
        return clubInfo;
    }

    /***
     * Recupera la información del miembro con el id del usuario (Init info)
     */
    public ClubMember getInfoMember(Activity host, String idMember) throws IOException, TimeOutException, ServerDataException {

        // Stays null unless the server returns status true with data. Callers must handle null
        // even when no exception is thrown.
        ClubMember member = null;
        // Validar el parámetro
        if (host == null) return member;

        // Obtained before the try block, so a failed cast here propagates as ClassCastException
        // instead of TimeOutException.
        ClubContext context = ((ClubApplication) host.getApplication()).getContext();

        // Codificar el id del usuario

        SCManager	codec = SCManager.getInstance();
        // The id is passed through encode before it is sent, so the "data" field never carries the
        // value the caller passed.
        idMember = codec.encode(idMember);

        // The form fields below use the configured key names for version, device and app type, but
        // fixed names for action, data, TokenID and IDClub.
        try {
            String tokenid = TokenHelper.getToken(this);
            // LinkedMultiValueMap keeps insertion order, so the fields are posted in the order
            // they are added.
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();
            params.add("action", serverActionInfoMember);
            params.add("data", idMember);
            params.add(serverAppVersion, "36");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, context.getUserType());
            params.add("TokenID", tokenid);
            params.add("IDClub", context.getCurrentIdClub());

            // Obtener la respuesta (String)
            String response = proxy.setServerPost(params);
            // Verificar respuesta
            if (!TextUtils.isEmpty(response) && mMapper != null) {

                // Convertir el String json (Desde el formato servidor)
                ClubServerResponse<String> resp = mMapper.readValue(response, new TypeReference<ClubServerResponse>() {
                });

                // Estado de la operación
                if (!resp.status) throw new ServerDataException(resp.message);
                // Orden de datos
                if (resp.data != null) {
                    // Decodificar el string recibido para obtener el json del miembro
                    String sjson = codec.decode(resp.data);
                    // Convertir el string json obtenido a memer object
                    ClubMember newMember = mMapper.readValue(sjson, new TypeReference<ClubMember>() {
                    });
                    // Almacenar los datos del miembro
                    context.writeMemberInfo(newMember);
                    // The member is stored in the context before it is returned, so the context
                    // already holds it even if the caller drops the result.
                    member = newMember;
                }
            }
        } catch (JsonProcessingException e) {
            // Also covers parse errors in the decoded member JSON, which yield null without an
            // exception.
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            // Covers failures in encode, decode and writeMemberInfo as well as the request itself.
            throw new TimeOutException();
        }
        return member;

    }

    /**
     * Realiza el inicio de sesión del usuario:
     * @param host actividad origén
     * @param idMember información de acceso
     */
    public ClubMember login(Activity host, String idMember) throws IOException,
            TimeOutException, ServerDataException
    {

        // Null result without an exception means the server answered with no data or the JSON
        // failed to parse.
        ClubMember member = null;
        // Validar el parámetro
        if (host == null) return member;

        // Obtained before the try block, so a failed cast here propagates as ClassCastException
        // instead of TimeOutException.
        ClubContext context = ((ClubApplication) host.getApplication()).getContext();

        // Unlike getInfoMember, idMember is sent exactly as received, with no encode step.
        try {

            String tokenid = TokenHelper.getToken(this);
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();
            params.add("action", serverActionLogin);
            params.add("data", idMember);
            params.add(serverAppVersion, "36");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, context.getUserType());
            params.add("TokenID", tokenid);
            params.add("IDClub", context.getCurrentIdClub());

            // Obtener la respuesta (String)
            String response = proxy.setServerPost(params);
            // Verificar respuesta
            if (!TextUtils.isEmpty(response) && mMapper != null) {

                // Convertir el String json (Desde el formato servidor)
                ClubServerResponse<String> resp = mMapper.readValue(response, new TypeReference<ClubServerResponse>() {
                });

                // Estado de la operación
                if (!resp.status) throw new ServerDataException(resp.message);
                // Orden de datos
                if (resp.data != null) {

                    // Decodificar el string recibido para obtener el json del miembro
                    SCManager codec = SCManager.getInstance();
                    // The response data is passed through decode before it is parsed as member
                    // JSON.
                    String sjson = codec.decode(resp.data);
                    // Convertir el string json obtenido a memer object
                    ClubMember newMember = mMapper.readValue(sjson, new TypeReference<ClubMember>() {
                    });
                    // Almacenar los datos del miembro
                    context.writeMemberInfo(newMember);

                    // Runs only after the member is stored. It uses the club id from the server's
                    // member, not the club id that was sent.
                    context.saveLogin(host, idMember, newMember.idClub);
                    member = newMember;
                }
            }

        } catch (JsonProcessingException e) {
            // A bad envelope or bad member JSON returns null, and nothing is written to the
            // context.
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }
        return member;
    }

    /**
     * Returns the whole envelope so the caller can read its message. Null when there is no host,
     * the response is empty, or the JSON is invalid.
     */
    public ClubServerResponse recoverPassword(Activity host, String filter) throws IOException,
            TimeOutException, ServerDataException {

        ClubServerResponse resp = null;
        // Validar el parámetro
        if (host != null) {
            // Chosen inside the try block, so a null user type fails in equalsIgnoreCase and is
            // reported as TimeOutException.
            String action;
            try {

                // Obtener el token para el servidor
                String tokenid = TokenHelper.getToken(this);

                ClubContext context = ((ClubApplication) host.getApplication()).getContext();

                // Only user type "Empleado" (any case) uses the employee recovery action. Every
                // other type uses the member one.
                if (context.getUserType().equalsIgnoreCase("Empleado"))
                    action = serverActionRecoverEmployeePassword;
                else
                    action = serverActionRecoverPassword;



                // Obtener la respuesta (String)
                String response = proxy.recoverPassword(action, filter,
                        context.getCurrentIdClub(), "36", serverDeviceValue, context
                                .getUserType(), tokenid);

                // Verificar respuesta
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {

                    // Convertir el String json (Desde el formato servidor)
                    resp = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubMember>>() {
                    });

                    // Estado de la operación
                    if (!resp.status) throw new ServerDataException(resp.message);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            }catch (Exception e) {
                throw new TimeOutException();
            }
        }
        // When status is false this line is never reached, because ServerDataException is thrown
        // instead.
        return resp;
    }


    /**
     * action is supplied by the caller, so this one method serves any section endpoint that
     * returns a list of ClubSection.
     */
    public List<ClubSection> getSectionContent(Activity host, String action, String sectionId)
            throws IOException, TimeOutException, ServerDataException {
        // Null unless a parsed envelope had status true. It may also be null when the server sent
        // status true without data.
        List<ClubSection> sections = null;
        // Validar el parámetro
        if (host != null) {

            // Obtained outside the try block, so a failed cast here propagates as
            // ClassCastException instead of TimeOutException.
            ClubContext context = ((ClubApplication) host.getApplication()).getContext();

            try {

                String tokenid = TokenHelper.getToken(this);
                // Obtener la respuesta (String)

                String response = null;
                // An empty sectionId sends the request without a user or section parameter.
                // Otherwise sectionId goes in the user-id slot under the context's key name.
                if (TextUtils.isEmpty(sectionId)) {
                    response = proxy.getServerAction(action, context.getCurrentIdClub(), "36",
                            serverDeviceValue, context.getUserType(), tokenid);
                } else {
                    response = proxy.getServerMemberUserAction(action, context.getCurrentIdClub(), context
                                    .getKeyParamWSUserId(), sectionId, "36", serverDeviceValue,
                            context.getUserType(), tokenid);
                }

                // Verificar respuesta
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {

                // Convertir el String json (Desde el formato servidor)
                ClubServerResponse<List<ClubSection>> resp = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubSection>>>() {
                    });

                    // Estado de la operación
                    if (!resp.status)
                        throw new ServerDataException(serverErrorResponse+" "+resp.message);
                    // No check for null data here, unlike getSystemParameters. A missing list is
                    // returned as null.
                    sections = resp.data;
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            }catch (Exception e) {
                throw new TimeOutException();
            }
        }
        // Null when there is no host, the response is empty, or the JSON failed to parse.
        return sections;

    }

      /**
     * Recupera las noticias del servicio web
     */
    public List<ClubNews> getNews(String action, String idPage, String idUser) throws IOException, TimeOutException, ServerDataException {

        // Null when gContext is missing, the response is empty, or the JSON failed to parse.
        List<ClubNews> newsList = null;

        if(gContext != null) {

            // Uses the application context, so it works without an Activity. The application must
            // still be a ClubApplication.
            ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // The token is fetched before the user-id marker is handled. A failure here ends
                // the call before any request is sent.
                String tokenid = TokenHelper.getToken(this);
                // Si el id del usuario es el marcador de sección, se envía vacío
                if(!TextUtils.isEmpty(idUser)) {
                    // The marker "SECTION_USER_ID" is replaced with an empty string. Empty or null
                    // ids are sent as they are.
                    if(idUser.equals("SECTION_USER_ID")) idUser = "";
                }
                // Obtener la respuesta (String)
                String response = proxy.getServerSectionAction(action, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idPage, idUser, "36",
                        serverDeviceValue, context.getUserType(), tokenid);
                // Verificar respuesta
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {

                    // Convertir el String json (Desde el formato servidor)
                    ClubServerResponse<List<ClubNews>> resp = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubNews>>>() {
                    });

                    // Estado de la operación
                    if (!resp.status)
                        throw new ServerDataException(serverErrorResponse+" "+ resp.message);

                    // May be null when the server sends status true without data.
                    newsList = resp.data;
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        // Null also means the failure was a parse error and not a server rejection.
        return newsList;
    }

    /**
     * The news of a section with their bodies (getnoticiaspublicas).
     */
    public List<ClubPublicNews> getPublicNews(String idSection) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_PUBLIC_NEWS, new TypeReference<List<ClubPublicNews>>() {},
                "IDSeccion", idSection);
    }

    /**
     * Parameters are passed to getServerPageAction in the order page, subcategory, club, user key,
     * user. The signature's order differs, so check call sites when changing it.
     */
    public List<ClubCommentNews> getCommentNews(String action, String userId, String subCategoryId, String pageId) throws IOException, TimeOutException, ServerDataException {

        // Null unless a parsed envelope had status true.
        List<ClubCommentNews> commentsList = null;

        if(gContext != null) {

            // Uses the application context, so it works without an Activity. The application must
            // still be a ClubApplication.
            ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // Every request needs a fresh token. Its failure is mapped like any other failure
                // in this method.
                String tokenid = TokenHelper.getToken(this);
                // Obtener la respuesta (String)
                String response = proxy.getServerPageAction(action, pageId, subCategoryId, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), userId, "36",
                        serverDeviceValue, context.getUserType(), tokenid);
                // Verificar respuesta
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {

                    // Convertir el String json (Desde el formato servidor)
                    ClubServerResponse<List<ClubCommentNews>> resp = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubCommentNews>>>() {
                    });

                    // Estado de la operación
                    if (!resp.status)
                        throw new ServerDataException(serverErrorResponse+" "+ resp.message);

                    // May be null when the server sends status true without data.
                    commentsList = resp.data;
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        // Null when gContext is missing, the response is empty, or the JSON failed to parse.
        return commentsList;
    }

    /**
     * The action is fixed to the restaurants action, so only the current club and the user type
     * select the result.
     */
    public List<ClubRestaurant> getRestaurants() throws IOException, TimeOutException, ServerDataException {

        // Null unless a parsed envelope had status true.
        List<ClubRestaurant> restList = null;

        if(gContext != null) {

            // Uses the application context, so it works without an Activity. The application must
            // still be a ClubApplication.
            ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // Every request needs a fresh token. Its failure is mapped like any other failure
                // in this method.
                String tokenid = TokenHelper.getToken(this);
                // Obtener la respuesta (String)
                String response = proxy.getServerAction(serverActionRestaurants,
                        context.getCurrentIdClub(), "36", serverDeviceValue,
                        context.getUserType(), tokenid);
                // Verificar respuesta
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {

                    // Convertir el String json (Desde el formato servidor)
                    ClubServerResponse<List<ClubRestaurant>> resp = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubRestaurant>>>() {
                    });

                    // Estado de la operación
                    if (!resp.status)
                        throw new ServerDataException(serverErrorResponse+" "+ resp.message);

                    // May be null when the server sends status true without data.
                    restList = resp.data;
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        // Null when gContext is missing, the response is empty, or the JSON failed to parse.
        return restList;

    }

    /**
     * idPage is sent in the user-id slot under the context's key name.
     */
    public EventConfig getEventConfig(String action, String idPage) throws IOException, TimeOutException, ServerDataException {

        // Null unless a parsed envelope had status true and non-null data.
        EventConfig config = null;
        // Declared outside the try block but only read inside it.
        String response = null;

        // Without gContext no request is made and null is returned.
        if(gContext != null) {

            // Uses the application context, so it works without an Activity. The application must
            // still be a ClubApplication.
            ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // Every request needs a fresh token. Its failure is mapped like any other failure
                // in this method.
                String tokenid = TokenHelper.getToken(this);
                // Obtener la respuesta (String)
                response = proxy.getServerMemberUserAction(action, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idPage, "36",
                        serverDeviceValue, context.getUserType(), tokenid);
                // Verificar respuesta
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {

                    // Convertir el String json (Desde el formato servidor)
                    ClubServerResponse<EventConfig> resp = mMapper.readValue(response, new TypeReference<ClubServerResponse<EventConfig>>() {
                    });

                    // Estado de la operación
                    if (!resp.status)
                        throw new ServerDataException(serverErrorResponse+" "+ resp.message);

                    // Orden de datos
                    if (resp.data != null) {

                        // Assigned only when the server sent a config object. Otherwise config
                        // stays null.
                        config = resp.data;
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        // Null when gContext is missing, the response is empty, or the JSON failed to parse.
        return config;

    }

    /**
     * Fetches the event list for a section. range1 and range2 are passed to the proxy in different
     * positions, range1 before userId and range2 after the token. Returns null when gContext or
     * mMapper is null, when the response body is null or empty, or when the JSON cannot be parsed.
     * A response with status false becomes a ServerDataException. Any other unexpected exception,
     * including one from the token lookup, becomes a TimeOutException.
     */
    public List<ClubEvents> getEvents(String sectionId, String range1, String userId, String range2) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            // This cast runs outside the try, so a ClassCastException or NullPointerException here
            // reaches the caller unchanged instead of becoming a TimeOutException.
            ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                // "SECTION_USER_ID" is a placeholder value and is sent as an empty user id. Any
                // other value, including null or empty, is passed through unchanged.
                if(!TextUtils.isEmpty(userId) && userId.equals("SECTION_USER_ID")) {
                    userId = "";
                }
                // The same literal "36" and serverDeviceValue are sent with every request in this
                // class.
                String data = proxy.getServerSectionDateAction(sectionId, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), range1,
                        userId, "36", serverDeviceValue,
                        clubContext.getUserType(), token, range2);
                // The null check is already covered by TextUtils.isEmpty, which treats null as
                // empty. An empty body falls through to return null rather than throwing.
                if (data != null && !TextUtils.isEmpty(data)) {
                    // A null mapper skips parsing silently, so the method returns null even though
                    // the server answered.
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubEvents>> responseWraped = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubEvents>>>() {});
                        // The status flag is checked before data is used. A failed call surfaces
                        // the server's message appended to serverErrorResponse. If message is
                        // null, the text ends in "null".
                        if(!responseWraped.status) {
                            throw new ServerDataException(serverErrorResponse + " " + responseWraped.message);
                        }
                        // This can return null if the server sent status true without data.
                        return responseWraped.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioError) {
                throw ioError;
            } catch (ServerDataException serverError) {
                throw serverError;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Same flow as getEvents, but the server action depends on the user type. Employees use the
     * employee galleries action; every other user type uses the general one.
     */
    public List<ClubGallery> getGalleries(String sectionId, String userId) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                if(!TextUtils.isEmpty(userId) && userId.equals("SECTION_USER_ID")) {
                    userId = "";
                }
                String action = serverActionGalleries;
                // equalsIgnoreCase means "empleado" and "EMPLEADO" also match. A null user type
                // throws here, inside the try, and becomes a TimeOutException.
                if(clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                    action = serverActionEmployeeGalleries;
                }
                String data = proxy.getServerSectionAction(action, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), sectionId,
                        userId, "36", serverDeviceValue,
                        clubContext.getUserType(), token);
                if (data != null && !TextUtils.isEmpty(data)) {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubGallery>> responseWraped = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubGallery>>>() {});
                        if(!responseWraped.status) {
                            throw new ServerDataException(serverErrorResponse + " " + responseWraped.message);
                        }
                        return responseWraped.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioError) {
                throw ioError;
            } catch (ServerDataException serverError) {
                throw serverError;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * The caller supplies the server action directly; no club user id is sent. The result is null
     * under the same conditions as getEvents.
     */
    public List<ClubContact> getContacts(String action, String type) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String data = proxy.getServerQueryAction(action, clubContext.getCurrentIdClub(),
                        type, "36", serverDeviceValue,
                        clubContext.getUserType(), token);
                if (data != null && !TextUtils.isEmpty(data)) {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubContact>> responseWraped = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubContact>>>() {});
                        if(!responseWraped.status) {
                            throw new ServerDataException(serverErrorResponse + " " + responseWraped.message);
                        }
                        return responseWraped.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioError) {
                throw ioError;
            } catch (ServerDataException serverError) {
                throw serverError;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Uses the Activity's Application rather than gContext, so this method works even when
     * gContext is null. It returns null only when activity is null, the body is empty, the mapper
     * is null or parsing fails.
     */
    public List<ClubGuestMember> getMemberGuests(Activity activity, String guestMemberId) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String data = proxy.getServerMemberAction(serverActionGuestMember, clubContext.getCurrentIdClub(),
                        guestMemberId, "36", serverDeviceValue,
                        clubContext.getUserType(), token);
                if (data != null && !TextUtils.isEmpty(data)) {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubGuestMember>> responseWraped = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubGuestMember>>>() {});
                        if(!responseWraped.status) {
                            throw new ServerDataException(serverErrorResponse + " " + responseWraped.message);
                        }
                        return responseWraped.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioError) {
                throw ioError;
            } catch (ServerDataException serverError) {
                throw serverError;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Identical to getMemberGuests except for the server action, serverActionPreviousGuestMember.
     */
    public List<ClubGuestMember> getPreviousGuestMember(Activity activity, String guestMemberId) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String data = proxy.getServerMemberAction(serverActionPreviousGuestMember, clubContext.getCurrentIdClub(),
                        guestMemberId, "36", serverDeviceValue,
                        clubContext.getUserType(), token);
                if (data != null && !TextUtils.isEmpty(data)) {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubGuestMember>> responseWraped = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubGuestMember>>>() {});
                        if(!responseWraped.status) {
                            throw new ServerDataException(serverErrorResponse + " " + responseWraped.message);
                        }
                        return responseWraped.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioError) {
                throw ioError;
            } catch (ServerDataException serverError) {
                throw serverError;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Parses into the raw ClubServerResponse type, so data is not bound to a specific element
     * type. The whole response is returned, not just data, so the caller can read the message of a
     * successful call.
     */
    public ClubServerResponse cancelGuestInvitation(Activity activity, String guestMemberId, String sectionId, String action) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String data = proxy.cancelGuestInvitationAction(action, clubContext.getCurrentIdClub(),
                        guestMemberId, sectionId, "36", serverDeviceValue,
                        clubContext.getUserType(), token);
                if (data != null && !TextUtils.isEmpty(data)) {
                    if(mMapper != null) {
                        ClubServerResponse response = mMapper.readValue(data, new TypeReference<ClubServerResponse>() {});
                        if(!response.status) {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                        return response;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioError) {
                throw ioError;
            } catch (ServerDataException serverError) {
                throw serverError;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Same shape as cancelGuestInvitation. effectiveDate is passed where that method passes the
     * guest member id.
     */
    public ClubServerResponse cancelAutorization(Activity activity, String effectiveDate, String sectionId, String action) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String data = proxy.cancelAutorizationAction(action, clubContext.getCurrentIdClub(),
                        effectiveDate, sectionId, "36", serverDeviceValue,
                        clubContext.getUserType(), token);
                if (data != null && !TextUtils.isEmpty(data)) {
                    if(mMapper != null) {
                        ClubServerResponse response = mMapper.readValue(data, new TypeReference<ClubServerResponse>() {});
                        if(!response.status) {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                        return response;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioError) {
                throw ioError;
            } catch (ServerDataException serverError) {
                throw serverError;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * key is sent alongside the club user id. The services list is returned as sent, which may be
     * null or empty.
     */
    public List<ClubResService> getServices(Activity activity, String key) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String data = proxy.getServerMemberUserAction(serverActionServices, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), key, "36", serverDeviceValue,
                        clubContext.getUserType(), token);
                if (data != null && !TextUtils.isEmpty(data)) {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubResService>> responseWraped = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubResService>>>() {});
                        if(!responseWraped.status) {
                            throw new ServerDataException(serverErrorResponse + " " + responseWraped.message);
                        }
                        return responseWraped.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioError) {
                throw ioError;
            } catch (ServerDataException serverError) {
                throw serverError;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * The services of a section of the reservations, in an associated club when one is chosen
     * (either id may be empty).
     */
    public List<ClubResService> getServices(String idAssociatedClub, String idSection) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_SERVICES, new TypeReference<List<ClubResService>>() {},
                "IDClubAsociado", idAssociatedClub, "IDSeccion", idSection);
    }

    public List<ClubSection> getSectionsReservations() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_RESERVATIONS_CATEGORIES, new TypeReference<List<ClubSection>>() {});
    }

    public ClubReservationConfig getReservationConfig() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_RESERVATIONS_CONFIG, new TypeReference<ClubReservationConfig>() {});
    }

    public List<ClubAssociatedReservation> getClubesAssociatedReservations() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_ASSOCIATED_CLUBES_RESERVATIONS, new TypeReference<List<ClubAssociatedReservation>>() {});
    }

    public CarpoolConfig getCarpoolConfig() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_CARPOOL, new TypeReference<CarpoolConfig>() {});
    }

    /**
     * The trips other members offer in the given direction ("HaciaClub" or "DesdeClub").
     */
    public List<CarpoolResponse> getCarpoolAvalaibles(String direction) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_CARPOOL_AVALAIBLES, new TypeReference<List<CarpoolResponse>>() {},
                "Sentido", direction);
    }

    public List<CarpoolResponse> getCarpoolMyPublications() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_MY_PUBLICATIONS_CARPOOL, new TypeReference<List<CarpoolResponse>>() {});
    }

    public List<CarpoolMyRequest> getCarpoolMyRequests() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_MY_REQUESTS_CARPOOL, new TypeReference<List<CarpoolMyRequest>>() {});
    }

    /** The bags module's configuration (the first of the list the server answers), or null. */
    public StoreConfig getConfigBag(String action) throws IOException, TimeOutException, ServerDataException {
        List<StoreConfig> configs = postForData(action, new TypeReference<List<StoreConfig>>() {});
        return configs == null || configs.isEmpty() ? null : configs.get(0);
    }

    /**
     * The bags of the logged-in member (idMember), or of one of its beneficiaries when
     * idBeneficiary is given.
     */
    public List<BagUser> getUserBags(String action, String idMember, String idBeneficiary) throws IOException, TimeOutException, ServerDataException {
        if (idBeneficiary == null) return postForData(action, new TypeReference<List<BagUser>>() {});
        return postForData(action, new TypeReference<List<BagUser>>() {}, "IDBeneficiario", idBeneficiary);
    }

    /** The beneficiaries of the member for a module type ("talegas"). */
    public ClubReservationMember getBeneficiaries(String idMember, String type) throws IOException, TimeOutException, ServerDataException {
        return postForData(serverActionBeneficiaries, new TypeReference<ClubReservationMember>() {}, "tipo", type);
    }

    /** The bags history, of one day (yyyy-MM-dd) or, with an empty date, all of it. */
    public List<BagHistory> getHistoryBags(String action, String date) throws IOException, TimeOutException, ServerDataException {
        return postForData(action, new TypeReference<List<BagHistory>>() {}, "Fecha", date);
    }

    /** The places where a requested bag is delivered. */
    public List<BagPlace> getPlacesBag(String action) throws IOException, TimeOutException, ServerDataException {
        return postForData(action, new TypeReference<List<BagPlace>>() {});
    }

    /**
     * Posts the action for the logged-in user with the given field names and values, and reads the
     * answer's data as the given type.
     */
    private <T> T postForData(String action, TypeReference<T> type, String... namesAndValues) throws IOException, TimeOutException, ServerDataException {
        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("action", action);
        form.add(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);
        for (int i = 0; i < namesAndValues.length; i += 2)
            form.add(namesAndValues[i], namesAndValues[i + 1]);
        ClubServerResponse response = sendPostAction(gContext, form);
        return response == null ? null : mMapper.convertValue(response.data, type);
    }

    /**
     * type selects one of three action pairs, 0, 1 or 2, and each pair is split by employee and
     * non-employee user. Any other type value keeps serverActionTypeDocuments, even for employees.
     */
    public List<ClubFile> getTypeDocuments(Activity activity, String key, String which, int type) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String action = serverActionTypeDocuments;
                switch (type) {
                    case 0:
                        if(clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                            action = serverActionEmployeeTypeDocuments;
                        } else {
                            action = serverActionTypeDocuments;
                        }
                        break;
                    case 1:
                        if(clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                            action = serverActionEmployeeTypeDocuments1;
                        } else {
                            action = serverActionTypeDocuments1;
                        }
                        break;
                    case 2:
                        if(clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                            action = serverActionEmployeeTypeDocuments2;
                        } else {
                            action = serverActionTypeDocuments2;
                        }
                        break;
                }
                // which is passed after key as an extra sub-module parameter.
                String data = proxy.getServerMemberUserSubModuleAction(action, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), key, which, "36", serverDeviceValue,
                        clubContext.getUserType(), token);
                if (data != null && !TextUtils.isEmpty(data)) {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubFile>> responseWraped = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubFile>>>() {});
                        if(!responseWraped.status) {
                            throw new ServerDataException(serverErrorResponse + " " + responseWraped.message);
                        }
                        return responseWraped.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioError) {
                throw ioError;
            } catch (ServerDataException serverError) {
                throw serverError;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Elements of one service, identified by key. The result is null under the same conditions as
     * the other list fetches.
     */
    public List<ClubResElement> getElements(Activity activity, String key) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String data = proxy.getServerServiceAction(serverActionElementsService, clubContext.getCurrentIdClub(),
                        key, "36", serverDeviceValue,
                        clubContext.getUserType(), token);
                if (data != null && !TextUtils.isEmpty(data)) {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubResElement>> responseWraped = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubResElement>>>() {});
                        if(!responseWraped.status) {
                            throw new ServerDataException(serverErrorResponse + " " + responseWraped.message);
                        }
                        return responseWraped.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioError) {
                throw ioError;
            } catch (ServerDataException serverError) {
                throw serverError;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Unlike the list methods, this returns the whole wrapper. A successful status with null data
     * is treated as a server error, so a non-null return always carries data. The action parameter
     * is sent as a query value; the server action itself is always serverActionDatesService.
     */
    public ClubServerResponse<List<ClubResService>> getDates(String action, String serviceId, String userId, String securityToken) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String data = proxy.getServerDateServiceAction(serverActionDatesService, serviceId, clubContext.getCurrentIdClub(),
                        action, userId, "36", serverDeviceValue,
                        clubContext.getUserType(), token, clubContext.getKeyParamWSUserId(), securityToken);
                if (data != null && !TextUtils.isEmpty(data)) {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubResService>> responseWraped = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubResService>>>() {});
                        if(!responseWraped.status) {
                            throw new ServerDataException(serverErrorResponse + " " + responseWraped.message);
                        }

                        // The status is false-checked first, so this message is the server's text
                        // from an otherwise successful reply.
                        if(responseWraped.data == null) {
                            throw new ServerDataException(serverErrorResponse + " " + responseWraped.message);
                        }

                        return responseWraped;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioError) {
                throw ioError;
            } catch (ServerDataException serverError) {
                throw serverError;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * cuantity is sent as its decimal text, so 3 becomes "3". The method digs into the first
     * service, then its first date element list. A null data list or an empty list at either level
     * throws a runtime exception, which becomes a TimeOutException rather than a
     * ServerDataException.
     */
    public List<ClubResDateElement> getElementsDate(Activity activity, String key, String date, int cuantity, String id, String type, String securityToken) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String data = proxy.getServerServiceDateTurnsAction(serverActionElementsDateService, clubContext.getCurrentIdClub(),
                        key, date, cuantity + "", id, type, clubContext.getKeyParamWSUserId(), securityToken, "36", serverDeviceValue,
                        clubContext.getUserType(), token);
                if (data != null && !TextUtils.isEmpty(data)) {
                    if(mMapper != null) {
                        // Parsed as a list of services, not of date elements. The date elements
                        // are reached through dateElements on the first service.
                        ClubServerResponse<List<ClubResService>> responseWraped = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubResService>>>() {});

                        if(!responseWraped.status) {
                            throw new ServerDataException(serverErrorResponse + " " + responseWraped.message);
                        }

                        // This only catches a null first entry. An empty data list throws
                        // IndexOutOfBoundsException before the comparison.
                        if(responseWraped.data.get(0) == null) {
                            throw new ServerDataException(serverErrorResponse + " " + responseWraped.message);
                        }

                        // Returns only the first entry of dateElements. Any further entries the
                        // server sends are ignored.
                        return responseWraped.data.get(0).dateElements.get(0);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioError) {
                throw ioError;
            } catch (ServerDataException serverError) {
                throw serverError;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * serviceId and date select the courses. The result is null under the same conditions as
     * getEvents.
     */
    public List<ClubGolfCourseResElement> getGolfCourses(Activity activity, String serviceId, String date) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String data = proxy.getServerServiceDateAction(serverActionGolfCourses, clubContext.getCurrentIdClub(),
                        serviceId, date, "36", serverDeviceValue,
                        clubContext.getUserType(), token);
                if (data != null && !TextUtils.isEmpty(data)) {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubGolfCourseResElement>> responseWraped = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubGolfCourseResElement>>>() {});
                        if(!responseWraped.status) {
                            throw new ServerDataException(serverErrorResponse + " " + responseWraped.message);
                        }
                        return responseWraped.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioError) {
                throw ioError;
            } catch (ServerDataException serverError) {
                throw serverError;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Responses are wrapped in ClubResHourResponse, and only the hour list of the first wrapper is
     * returned. selected is sent as the last proxy argument, after the club user id.
     */
    public List<ClubResHour> getHoursElementService(Activity activity, String serviceId, String elementId, String date, String selected) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String data = proxy.getHourElementAction(serverActionHoursElementService, clubContext.getCurrentIdClub(),
                        serviceId, elementId, date, "36", serverDeviceValue,
                        clubContext.getUserType(), token, clubContext.getKeyParamWSUserId(), selected);
                if (data != null && !TextUtils.isEmpty(data)) {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubResHourResponse>> responseWraped = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubResHourResponse>>>() {});
                        if(!responseWraped.status) {
                            throw new ServerDataException(serverErrorResponse + " " + responseWraped.message);
                        }

                        // Null data is a ServerDataException, but an empty list passes this check.
                        // The get(0) below then throws, and the caller receives a
                        // TimeOutException.
                        if(responseWraped.data == null) {
                            throw new ServerDataException(serverErrorResponse + " " + responseWraped.message);
                        }

                        // Any wrappers after the first are ignored. This can return null if the
                        // first wrapper has no response.
                        return responseWraped.data.get(0).response;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioError) {
                throw ioError;
            } catch (ServerDataException serverError) {
                throw serverError;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }


    /**
     * Returns the hours inside the first data entry. elementId goes out as a string, so 7 becomes
     * "7". Returns null when activity is null, the reply is empty, mMapper is null or the JSON
     * fails to parse.
     */
    public List<ClubResHour> getHoursWithoutElementService(Activity activity, final String serviceDate, final String serviceId, final int elementId, final String serviceOption) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication sApplication = (ClubApplication) activity.getApplication();
            ClubContext sContext = sApplication.getContext();
            try {
                String userToken = TokenHelper.getToken(this);
                // The "36" literal is repeated in every request of this class; change all of them
                // together or requests will disagree.
                String response = proxy.getHourWithoutElementAction(serverActionHoursWithoutElementService, sContext.getCurrentIdClub(), serviceDate, serviceId, elementId + "", serviceOption, "36", serverDeviceValue, sContext.getUserType(), userToken);
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubResHourResponse>> result = mMapper.readValue(
                            response,
                            new TypeReference<ClubServerResponse<List<ClubResHourResponse>>>() {
                            });
                    if (result.status) {
                        if (result.data != null) {
                            // Only the first entry of data is read; any later entries are ignored.
                            // An empty data list throws IndexOutOfBoundsException, which the
                            // catch-all turns into TimeOutException.
                            return result.data.get(0).response;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error", jsonEx.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //Get service calendar hours
    public List<ClubResHour> getHoursService(Activity activity, final String serviceDate, final String serviceId) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication sApplication = (ClubApplication) activity.getApplication();
            ClubContext sContext = sApplication.getContext();
            try {
                String userToken = TokenHelper.getToken(this);
                String response = proxy.getServerServiceDateAction(serverActionHoursService, sContext.getCurrentIdClub(), serviceId, serviceDate, "36", serverDeviceValue, sContext.getUserType(), userToken);
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    //Get response
                    ClubServerResponse<List<ClubResHour>> result = mMapper.readValue(
                            response,
                            new TypeReference<ClubServerResponse<List<ClubResHour>>>() {
                            });
                    if (result.status) {
                        if (result.data != null) {
                            return result.data;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error", jsonEx.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //Get Elements calendar by selected hour
    public List<ClubResElement> getElementsHourService(Activity activity, final String serviceDate, final String serviceId, final String serviceOption) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication sApplication = (ClubApplication) activity.getApplication();
            ClubContext sContext = sApplication.getContext();
            try {
                String userToken = TokenHelper.getToken(this);
                String response = proxy.getActionDateHourAction(serverActionElementsHourService, sContext.getCurrentIdClub(), serviceDate, serviceId, serviceOption, "36", serverDeviceValue, sContext.getUserType(), userToken);
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    //Get response
                    ClubServerResponse<List<ClubResElementResponse>> result = mMapper.readValue(
                            response,
                            new TypeReference<ClubServerResponse<List<ClubResElementResponse>>>() {
                            });
                    if (result.status) {
                        if (result.data != null) {
                            return result.data.get(0).response;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error", jsonEx.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //Get Golf tee calendar
    public List<ClubGolResHourTeeElement> getElementsGolfService(Activity activity, final String serviceDate, final String serviceHour, final String serviceId) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication sApplication = (ClubApplication) activity.getApplication();
            ClubContext sContext = sApplication.getContext();
            try {
                String userToken = TokenHelper.getToken(this);
                String response = proxy.getGolfElements(serverActionGolfTeeService, sContext.getCurrentIdClub(), serviceDate, serviceHour, serviceId, "36", serverDeviceValue, sContext.getUserType(), userToken);
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    //Get response
                    ClubServerResponse<List<ClubResGolfElementResponse>> result = mMapper.readValue(
                            response,
                            new TypeReference<ClubServerResponse<List<ClubResGolfElementResponse>>>() {
                            });
                    if (result.status) {
                        if (result.data != null) {
                            return result.data.get(0).response;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error", jsonEx.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //Get club members
    public List<ClubMember> getClubMembersFilter(Activity activity, final String name, final String lastName, final String document) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication sApplication = (ClubApplication) activity.getApplication();
            ClubContext sContext = sApplication.getContext();
            try {
                String userToken = TokenHelper.getToken(this);
                String response = proxy.getSearchMemberServiceQuery(serverActionMembers, sContext.getCurrentIdClub(), name, lastName, document, "36", serverDeviceValue, sContext.getUserType(), userToken);
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    //Get response
                    ClubServerResponse<List<ClubMember>> result = mMapper.readValue(
                            response,
                            new TypeReference<ClubServerResponse<List<ClubMember>>>() {
                            });
                    if (result.status) {
                        if (result.data != null) {
                            return result.data;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error", jsonEx.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Returns true only when the server status is true; a false status throws. The data part is
     * read as Object and ignored. False comes only from a null activity, an empty reply, a null
     * mMapper or unparseable JSON.
     */
    public boolean isUserValidableForAdd(Activity activity, final String serviceDate, final String serviceHour, final String userId) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication sApplication = (ClubApplication) activity.getApplication();
            ClubContext sContext = sApplication.getContext();
            try {
                String userToken = TokenHelper.getToken(this);
                // Unlike the other lookups, this call also sends the user id key from the context.
                String response = proxy.getServerDateReservationValidateAction(serverActionCanUserBeAdded, sContext.getCurrentIdClub(), sContext.getKeyParamWSUserId(), serviceDate, serviceHour, userId, "36", serverDeviceValue, sContext.getUserType(), userToken);
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    //Get response
                    ClubServerResponse<Object> result = mMapper.readValue(
                            response,
                            new TypeReference<ClubServerResponse<Object>>() {
                            });
                    if (result.status) {
                        return result.status;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error", jsonEx.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return false;
    }

    /**
     * Adds the club id, app version, device, user type and token to the caller's map before
     * posting. The caller's map is changed. MultiValueMap.add appends, so posting the same map
     * twice sends every added key twice.
     */
    public ClubServerResponse sendPostPayEventAction(Context context, MultiValueMap parameters) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        ClubServerResponse<PayResponse> result;
        try {
            String userToken = TokenHelper.getToken(this);
            // The application context is cast to ClubApplication. A mismatch raises
            // ClassCastException, which ends as TimeOutException.
            ClubApplication sApplication = (ClubApplication) context.getApplicationContext();
            ClubContext sContext = sApplication.getContext();
            parameters.add("IDClub", sContext.getCurrentIdClub());
            // serverAppVersion, serverDevice and serverTypeApp are the parameter names here. If
            // any of them is null, the value goes in under a null key.
            parameters.add(serverAppVersion, "36");
            parameters.add(serverDevice, serverDeviceValue);
            parameters.add(serverTypeApp, sContext.getUserType());
            parameters.add("TokenID", userToken);
            final String response = proxy.setServerPost(parameters);
            // No explicit null check is needed: TextUtils.isEmpty treats null as empty, and the
            // method then returns null.
            if (!TextUtils.isEmpty(response) && mMapper != null) {
                result = mMapper.readValue(
                        response,
                        new TypeReference<ClubServerResponse<PayResponse>>() {
                        });
                if (result.status) {
                    return result;
                } else {
                    throw new ServerDataException(serverErrorResponse + " " + result.message);
                }
            }
        } catch (JsonProcessingException jsonEx) {
            Log.d("json_Error", jsonEx.toString());
        } catch (ServerDataException ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Same as sendPostPayEventAction, but data is read as Object. The caller's map is also changed
     * by the appended keys.
     */
    public ClubServerResponse sendPostAction(Context context, MultiValueMap parameters) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        ClubServerResponse<Object> result;
        try {
            String userToken = TokenHelper.getToken(this);
            ClubApplication sApplication = (ClubApplication) context.getApplicationContext();
            ClubContext sContext = sApplication.getContext();
            parameters.add("IDClub", sContext.getCurrentIdClub());
            parameters.add(serverAppVersion, "36");
            parameters.add(serverDevice, serverDeviceValue);
            parameters.add(serverTypeApp, sContext.getUserType());
            parameters.add("TokenID", userToken);
            final String response = proxy.setServerPost(parameters);
            if (!TextUtils.isEmpty(response) && mMapper != null) {
                result = mMapper.readValue(
                        response,
                        new TypeReference<ClubServerResponse<Object>>() {
                        });
                if (result.status) {
                    return result;
                } else {
                    throw new ServerDataException(serverErrorResponse + " " + result.message);
                }
            }
        } catch (JsonProcessingException jsonEx) {
            Log.d("json_Error", jsonEx.toString());
        } catch (ServerDataException ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    //Get pos member events
    public List<ClubMyEvent> getUserEvents(final String idClub, final String memberId) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication sApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext sContext = sApplication.getContext();
            try {
                String userToken = TokenHelper.getToken(this);
                String response = proxy.getServerMemberAction(idClub, sContext.getCurrentIdClub(), memberId, "36", serverDeviceValue, sContext.getUserType(), userToken);
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    //Get response
                    ClubServerResponse<List<ClubMyEvent>> result = mMapper.readValue(
                            response,
                            new TypeReference<ClubServerResponse<List<ClubMyEvent>>>() {
                            });
                    if (result.status) {
                        // With a true status, null data is returned as null here. The hour calls
                        // throw in that case.
                        return result.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error", jsonEx.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //Get pos member reservations
    public List<ClubMyReservation> getReservations(Activity activity, final String memberId) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication sApplication = (ClubApplication) activity.getApplication();
            ClubContext sContext = sApplication.getContext();
            try {
                String userToken = TokenHelper.getToken(this);
                String response = proxy.getServerMemberAction(serverActionMemberReservations, sContext.getCurrentIdClub(), memberId, "36", serverDeviceValue, sContext.getUserType(), userToken);
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    //Get response
                    ClubServerResponse<List<ClubMyReservation>> result = mMapper.readValue(
                            response,
                            new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                            });
                    if (result.status) {
                        return result.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error", jsonEx.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //Get pos member reservations waiting list
    public List<ClubMyReservationWaitingList> getReservationsWaitingList(Activity activity, final String memberId) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication sApplication = (ClubApplication) activity.getApplication();
            ClubContext sContext = sApplication.getContext();
            try {
                String userToken = TokenHelper.getToken(this);
                String response = proxy.getServerMemberAction(ClubServicesConstants.SERVER_MEMBER_RESERVATIONS_WAITING_LIST, sContext.getCurrentIdClub(), memberId, "36", serverDeviceValue, sContext.getUserType(), userToken);
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    //Get response
                    ClubServerResponse<List<ClubMyReservationWaitingList>> result = mMapper.readValue(
                            response,
                            new TypeReference<ClubServerResponse<List<ClubMyReservationWaitingList>>>() {
                            });
                    if (result.status) {
                        return result.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error", jsonEx.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //Get pos member group reservations
    public List<ClubMyReservation> getReservationsInGroup(Activity activity, final String memberId) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication sApplication = (ClubApplication) activity.getApplication();
            ClubContext sContext = sApplication.getContext();
            try {
                String userToken = TokenHelper.getToken(this);
                String response = proxy.getServerMemberAction(serverActionInGroupMemberReservations, sContext.getCurrentIdClub(), memberId, "36", serverDeviceValue, sContext.getUserType(), userToken);
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    //Get response
                    ClubServerResponse<List<ClubMyReservation>> result = mMapper.readValue(
                            response,
                            new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                            });
                    if (result.status) {
                        return result.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error", jsonEx.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //Get pos reservation by id
    public List<ClubMyReservation> getReservationById(Activity activity, final String memberId, final String id) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication sApplication = (ClubApplication) activity.getApplication();
            ClubContext sContext = sApplication.getContext();
            try {
                String userToken = TokenHelper.getToken(this);
                String response = proxy.getServerMemberActionIdReservation(serverActionMemberReservations, sContext.getCurrentIdClub(), memberId, id, "36", serverDeviceValue, sContext.getUserType(), userToken);
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    //Get response
                    ClubServerResponse<List<ClubMyReservation>> result = mMapper.readValue(
                            response,
                            new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                            });
                    if (result.status) {
                        return result.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error", jsonEx.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //Get pos associated reservations
    public List<ClubMyReservation> getAssociatedReservations(Activity activity, final String nData, final String memberId) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication sApplication = (ClubApplication) activity.getApplication();
            ClubContext sContext = sApplication.getContext();
            try {
                String userToken = TokenHelper.getToken(this);
                String response = proxy.getServerServiceAssociateReservationsAction(serverActionAssociatedReservations, sContext.getCurrentIdClub(), memberId, nData, "36", serverDeviceValue, sContext.getUserType(), userToken);
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    //Get response
                    ClubServerResponse<List<ClubMyReservation>> result = mMapper.readValue(
                            response,
                            new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                            });
                    if (result.status) {
                        return result.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error", jsonEx.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //Get pos pqrs types
    public List<ClubPQRSType> getPQRsTypes(Activity activity) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication sApplication = (ClubApplication) activity.getApplication();
            ClubContext sContext = sApplication.getContext();
            try {
                String userToken = TokenHelper.getToken(this);
                String service = serverActionGetPQRTypes;
                // The case-insensitive match means "empleado" also selects the employee list;
                // every other type gets the general list.
                if (sContext.getUserType().equalsIgnoreCase("Empleado")) {
                    service = serverActionGetPQREmployeeTypes;
                }
                String response = proxy.getServerAction(service, sContext.getCurrentIdClub(), "36", serverDeviceValue, sContext.getUserType(), userToken);
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    //Get response
                    ClubServerResponse<List<ClubPQRSType>> result = mMapper.readValue(
                            response,
                            new TypeReference<ClubServerResponse<List<ClubPQRSType>>>() {
                            });
                    if (result.status) {
                        return result.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error", jsonEx.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //Get pos pqrs by user
    public List<ClubPQR> getPQRs(Activity activity, final String memberId, final String filter) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication sApplication = (ClubApplication) activity.getApplication();
            ClubContext sContext = sApplication.getContext();
            try {
                String userToken = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(filter, sContext.getCurrentIdClub(), sContext.getKeyParamWSUserId(), memberId, "36", serverDeviceValue, sContext.getUserType(), userToken);
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    //Get response
                    ClubServerResponse<List<ClubPQR>> result = mMapper.readValue(
                            response,
                            new TypeReference<ClubServerResponse<List<ClubPQR>>>() {
                            });
                    if (result.status) {
                        return result.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error", jsonEx.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    public ClubPQR getPQRById(Activity gActivity, String numberPQR, String typePQR, String action) throws IOException,TimeOutException,ServerDataException
    {
        ClubPQR PQR = null;
        // A null activity skips the request entirely and returns null.
        if (gActivity!= null)
        {
            // The application is cast to ClubApplication. Any other Application type throws
            // ClassCastException, which is reported as TimeOutException.
            ClubApplication app =(ClubApplication) gActivity.getApplication();
            ClubContext objectContex = app.getContext();
            try {
                // A token is fetched on every call and passed as the last credential. If fetching
                // it fails, the call ends in TimeOutException unless the failure is an
                // IOException.
                String token = TokenHelper.getToken(this);

                // The literal "36" and serverDeviceValue are passed to the proxy the same way by
                // every method in this class.
                String response = proxy.getServerPQRAction(action,objectContex.getCurrentIdClub(), objectContex.getKeyParamWSUserId() ,numberPQR, typePQR , "36", serverDeviceValue, objectContex.getUserType(), token);
                // A null or empty body is not treated as an error. The method returns null and
                // throws nothing.
                if (response != null && !TextUtils.isEmpty(response))
                {
                    // With no mapper configured, the response is fetched but ignored, and null is
                    // returned.
                    if (mMapper !=null) {
                        ClubServerResponse<List<ClubPQR>> result = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubPQR>>>() {
                        });
                        if (result.status) {
                            // Only the first element of the list is returned. An empty data list
                            // makes get(0) throw, and that surfaces as TimeOutException. Null data
                            // throws NullPointerException, which also becomes TimeOutException.
                            PQR = result.data.get(0);
                        }
                        else
                        {
                            // A false status becomes ServerDataException, with serverErrorResponse
                            // as the prefix and the server's message appended after a space.
                            throw new ServerDataException(serverErrorResponse +" "+ result.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                // JsonProcessingException extends IOException, so it has to be caught before the
                // IOException clause. Otherwise malformed JSON would be rethrown instead of only
                // logged. Here a parse failure ends in a null return.
                Log.d("json_Error", e.toString());
            }  catch (IOException e) {
               throw e;
            }catch (ServerDataException e) {
               throw e;
            } catch (Exception e) {
                // Every other runtime failure from the proxy, the token helper or the parsing is
                // reported as TimeOutException. That includes a NullPointerException or an
                // IndexOutOfBoundsException from get(0) on an empty list, so callers cannot tell
                // these apart from a real timeout.
                throw new TimeOutException();
            }

        }
        return  PQR;
    }

    /**
     * Returns the club's areas, or null when there is no activity, no body, no mapper or a parse
     * error.
     */
    public List<ClubArea> getClubAreas(Activity gActivity) throws IOException,TimeOutException,ServerDataException
    {
        List<ClubArea> areas = null;
        if (gActivity!= null)
        {
            ClubApplication app =(ClubApplication) gActivity.getApplication();
            ClubContext objectContex = app.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String action;
                // The user type "Empleado" (case-insensitive) selects the employee endpoint, and
                // any other type selects the member endpoint. A null user type throws and is
                // reported as TimeOutException.
                if (objectContex.getUserType().equalsIgnoreCase("Empleado")){
                    action = this.serverActionClubEmployeeAreas;
                }else {
                    action = this.serverActionClubAreas;
                }
                // The area request identifies only the club. No user id is sent.
                String response = proxy.getServerAction(action,objectContex.getCurrentIdClub(), "36", serverDeviceValue, objectContex.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response))
                {
                    if (mMapper !=null) {
                        ClubServerResponse<List<ClubArea>> result = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubArea>>>() {
                        });
                        if (result.status) {
                            // A true status with null data returns null, and with an empty list
                            // returns that empty list.
                            areas = result.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse +" "+ result.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }  catch (IOException e) {
                throw e;
            }catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return  areas;
    }

    /**
     * Returns false when there is no activity, no body, no mapper or a parse error. It never
     * returns false for a server-side failure, because a false status throws.
     */
    public boolean isUserChangedPhoto(Activity gActivity, String userId) throws IOException,TimeOutException,ServerDataException
    {
        boolean isChangedPhoto = false;
        if (gActivity!= null)
        {
            ClubApplication app =(ClubApplication) gActivity.getApplication();
            ClubContext objectContex = app.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String action;
                // This uses the same employee-versus-member selection as getClubAreas, keyed on
                // "Empleado" without regard to case.
                if (objectContex.getUserType().equalsIgnoreCase("Empleado")){
                    action = this.serverActionIsEmployeeChangedPhoto;
                }else {
                    action = this.serverActionIsUserChangedPhoto;
                }
                String response = proxy.getServerMemberUserAction(action,objectContex.getCurrentIdClub(), objectContex.getKeyParamWSUserId(),userId ,"36", serverDeviceValue, objectContex.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response))
                {
                    if (mMapper !=null) {
                        // A raw List is used because only the status and message fields are read.
                        // The payload's element type does not matter here.
                        ClubServerResponse<List> result = mMapper.readValue(response, new TypeReference<ClubServerResponse<List>>() {
                        });
                        if (result.status) {
                            // This is reached only when status is true, so the method returns true
                            // exactly when the server reports success. The list payload is never
                            // inspected. A failed status throws instead of returning false.
                            isChangedPhoto = result.status;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse +" "+ result.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }  catch (IOException e) {
                throw e;
            }catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return  isChangedPhoto;
    }

    /**
     * Dates and hours are passed through as given. No format is checked here.
     */
    public List<ClubReservationAssistant> getAssistantsService(Activity gActivity, String dateRequest, String hourInit, String hourEnd, boolean includePart) throws IOException,TimeOutException,ServerDataException
    {
        List<ClubReservationAssistant> assistants = null;
        if (gActivity!= null)
        {
            ClubApplication app =(ClubApplication) gActivity.getApplication();
            ClubContext objectContex = app.getContext();
            try {
                String token = TokenHelper.getToken(this);

                String action = this.serverActionAssistants;

                // includePart is sent as "S" when true and "N" when false.
                String response = proxy.getActionDateHourActionWL(action,objectContex.getCurrentIdClub(),dateRequest,hourInit,hourEnd ,"36", serverDeviceValue, objectContex.getUserType(), token ,(!includePart)?"N":"S");
                if (response != null && !TextUtils.isEmpty(response))
                {
                    if (mMapper !=null) {
                        ClubServerResponse<List<ClubReservationAssistantResponse>> result = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubReservationAssistantResponse>>>() {
                        });
                        if (result.status) {
                            if (result.data != null) {
                                // The list is nested: the first wrapper's response field holds the
                                // assistants. An empty outer list throws from get(0) and ends up
                                // as TimeOutException.
                                assistants = result.data.get(0).response;
                            }
                            else {
                                throw new ServerDataException(serverErrorResponse +" "+ result.message);
                            }
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse +" "+ result.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }  catch (IOException e) {
                throw e;
            }catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return  assistants;
    }

    /**
     * The given idMode is sent as the element id, and the whole data list is returned.
     */
    public List<ClubReservationMode> getModes(Activity gActivity, String idMode) throws IOException,TimeOutException,ServerDataException
    {
        List<ClubReservationMode> modes = null;
        if (gActivity!= null)
        {
            ClubApplication app =(ClubApplication) gActivity.getApplication();
            ClubContext objectContex = app.getContext();
            try {
                String token = TokenHelper.getToken(this);

                String action = this.serverActionModes;

                String response = proxy.getServerActionIDElement(action,objectContex.getCurrentIdClub(),idMode,"36", serverDeviceValue, objectContex.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response))
                {
                    if (mMapper !=null) {
                        ClubServerResponse<List<ClubReservationMode>> result = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubReservationMode>>>() {
                        });
                        if (result.status) {
                            // A true status with null data yields null, not an empty list.
                            modes = result.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse +" "+ result.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }  catch (IOException e) {
                throw e;
            }catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return  modes;
    }

    /**
     * Returns the first parameters entry, or null when there is no activity, no body, no mapper or
     * a parse error.
     */
    public ClubAccessParameters getAccessParameters(Activity gActivity) throws IOException,TimeOutException,ServerDataException
    {
        ClubAccessParameters accessParameters = null;
        if (gActivity!= null)
        {
            ClubApplication app =(ClubApplication) gActivity.getApplication();
            ClubContext objectContex = app.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String action;
                // This uses the same employee-versus-member selection on "Empleado". The selected
                // path must be configured, or the proxy receives null.
                if (objectContex.getUserType().equalsIgnoreCase("Empleado")){
                    action = this.serverActionAccessEmployeeParameters;
                }else {
                    action = this.serverActionAccessParameters;
                }
                String response = proxy.getServerAction(action,objectContex.getCurrentIdClub(),"36", serverDeviceValue, objectContex.getUserType(), token);
                // TextUtils.isEmpty already treats null as empty, so this single check covers both
                // cases that the other methods test separately.
                if (!TextUtils.isEmpty(response))
                {
                    if (mMapper !=null) {
                        ClubServerResponse<List<ClubAccessParameters>> result = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAccessParameters>>>() {
                        });
                        if (result.status) {

                            if (result.data != null) {
                                // An empty but non-null list throws from get(0), and that is
                                // reported as TimeOutException.
                                accessParameters = result.data.get(0);
                            }
                            else
                            {
                                // Null data with a true status uses the generic serverErrorData
                                // text. No server message is appended in this case, unlike the
                                // status-false branch.
                                throw new ServerDataException(serverErrorData);
                            }
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse +" "+ result.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }  catch (IOException e) {
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }  catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return  accessParameters;
    }


    /**
     * Unlike the fixed-path methods, the caller supplies the endpoint path. The member id is sent
     * before the user id.
     */
    public List<ClubAccessGuest> getGuestAccessForMember(Activity gActivity,String userId, String action, String memberId) throws IOException,TimeOutException,ServerDataException
    {
        List<ClubAccessGuest> accesses= null;
        if (gActivity!= null)
        {
            ClubApplication app =(ClubApplication) gActivity.getApplication();
            ClubContext objectContex = app.getContext();
            try {
                String token = TokenHelper.getToken(this);

                String response = proxy.getServerQueryActionUser(action,objectContex.getCurrentIdClub(), memberId , userId ,"36", serverDeviceValue, objectContex.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response))
                {
                    if (mMapper !=null) {
                        ClubServerResponse<List<ClubAccessGuest>> result = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAccessGuest>>>() {
                        });
                        if (result.status) {

                            // The list is returned as parsed, so null data with a true status
                            // returns null.
                            accesses= result.data;

                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse +" "+ result.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }  catch (IOException e) {
                throw e;
            }catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return  accesses;
    }

    /**
     * This mirrors getGuestAccessForMember, differing only in the element type parsed.
     */
    public List<ClubAccessContractor> getContractorAccessForMember(Activity gActivity, String userId, String action, String memberId) throws IOException,TimeOutException,ServerDataException
    {
        List<ClubAccessContractor> accesses= null;
        if (gActivity!= null)
        {
            ClubApplication app =(ClubApplication) gActivity.getApplication();
            ClubContext objectContex = app.getContext();
            try {
                String token = TokenHelper.getToken(this);

                String response = proxy.getServerQueryActionUser(action,objectContex.getCurrentIdClub(), memberId , userId ,"36", serverDeviceValue, objectContex.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response))
                {
                    if (mMapper !=null) {
                        ClubServerResponse<List<ClubAccessContractor>> result = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAccessContractor>>>() {
                        });
                        if (result.status) {

                            accesses= result.data;

                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse +" "+ result.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }  catch (IOException e) {
                throw e;
            }catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return  accesses;
    }

    /**
     * Returns the beneficiary data object, or null when there is no context, no body, no mapper or
     * a parse error.
     */
    public ClubReservationMember getBeneficiaries(String numberMember, String nameMember, String categoryMember, String typeMember) throws IOException,TimeOutException,ServerDataException
    {
        ClubReservationMember response = null;
        // This method reads gContext instead of taking an Activity, so gContext must be set
        // beforehand. If it is null, the method returns null without contacting the server.
        if (gContext!=null)
        {
            // The application context is cast to ClubApplication. Any other Context type throws
            // ClassCastException, which is reported as TimeOutException.
            ClubApplication app =(ClubApplication) gContext.getApplicationContext();
            ClubContext objectContext = app.getContext();
            try {
                String token = TokenHelper.getToken(this);

                String sResponse = proxy.getBeneficiaries(serverActionBeneficiaries,nameMember,categoryMember, typeMember,objectContext.getCurrentIdClub(), numberMember ,"36", serverDeviceValue, objectContext.getUserType(), token);
                if (sResponse!= null && !TextUtils.isEmpty(sResponse))
                {

                    if (mMapper !=null) {
                        // Data here is a single object, not a list, so the payload must be a JSON
                        // object for parsing to succeed.
                        ClubServerResponse<ClubReservationMember> result = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<ClubReservationMember>>() {
                        });
                        if (result.status) {
                            response = result.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse +" "+ result.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }  catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
          } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * The coupon bounds are sent as given, with the initial coupon before the final one.
     */
    public ClubBillingResponse getUserBillings(Activity gActivity, String numberMember, String cuponInit, String cuponEnd) throws IOException,TimeOutException,ServerDataException
    {
        ClubBillingResponse response = null;
        if (gActivity!=null)
        {
            ClubApplication app =(ClubApplication) gActivity.getApplication();
            ClubContext objectContext = app.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String sResponse = proxy.getDateInitEndMemberAction(serverActionBillings, objectContext.getCurrentIdClub(),numberMember,cuponInit,cuponEnd,"36", serverDeviceValue, objectContext.getUserType(), token);
                if (sResponse!= null && !TextUtils.isEmpty(sResponse))
                {
                    if (mMapper !=null) {
                        ClubServerResponse<List<ClubBillingResponse>> result = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubBillingResponse>>>() {
                        });
                        if (result.status) {
                        // Null data leaves the result null with no exception. A null first element
                        // is turned into ServerDataException, and an empty list is turned into
                        // TimeOutException.
                        if (result.data != null) {
                            response = result.data.get(0);
                            if (response == null) {
                                throw new ServerDataException(serverErrorResponse +" "+ result.message);
                            }
                        }

                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse +" "+ result.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }  catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Returns the first billing entry, or null when there is no activity, no body, no mapper, null
     * data or a parse error.
     */
    public ClubBilling getBillingDetail(Activity gActivity, String numberCompany, String numberMember, String cuponId) throws IOException,TimeOutException,ServerDataException
    {
        ClubBilling response = null;
        if (gActivity!=null)
        {
            ClubApplication app =(ClubApplication) gActivity.getApplication();
            ClubContext objectContext = app.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String sResponse = proxy.getServerBillingDetailAction(serverActionBillingDetail, objectContext.getCurrentIdClub(),numberCompany,numberMember,cuponId,"36", serverDeviceValue, objectContext.getUserType(), token);
                if (sResponse!= null && !TextUtils.isEmpty(sResponse))
                {
                    if (mMapper !=null) {
                        ClubServerResponse<List<ClubBilling>> result = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubBilling>>>() {
                        });
                        if (result.status) {
                            // Null data returns null silently. An empty list throws from get(0)
                            // and is reported as TimeOutException.
                            if (result.data != null) {
                                response = result.data.get(0);
                            }
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse +" "+ result.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }  catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Looks up by code. A true status with null data returns null.
     */
    public List<ClubFedegolfUser> getHandicapUserCode(Activity gActivity, String code) throws IOException,TimeOutException,ServerDataException
    {
        List<ClubFedegolfUser> response = null;
        if (gActivity!=null)
        {
            ClubApplication app =(ClubApplication) gActivity.getApplication();
            ClubContext objectContext = app.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String sResponse = proxy.getHandicapUserByCode(serverActionHandicapUserCode, objectContext.getCurrentIdClub(),code,"36", serverDeviceValue, objectContext.getUserType(), token);
                if (sResponse!= null && !TextUtils.isEmpty(sResponse))
                {
                    if (mMapper !=null) {
                        ClubServerResponse<List<ClubFedegolfUser>> result = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {
                        });
                        if (result.status) {
                            // Null data returns null rather than throwing. A true status with an
                            // empty list returns that empty list.
                            if (result.data != null) {
                                response = result.data;
                            }
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse +" "+ result.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }  catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Identical to the lookup by code except that the name is sent.
     */
    public List<ClubFedegolfUser> getHandicapUserName(Activity gActivity, String name) throws IOException,TimeOutException,ServerDataException
    {
        List<ClubFedegolfUser> response = null;
        if (gActivity!=null)
        {
            ClubApplication app =(ClubApplication) gActivity.getApplication();
            ClubContext objectContext = app.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String sResponse = proxy.getHandicapUserByName(serverActionHandicapUserName, objectContext.getCurrentIdClub(),name,"36", serverDeviceValue, objectContext.getUserType(), token);
                if (sResponse!= null && !TextUtils.isEmpty(sResponse))
                {
                    if (mMapper !=null) {
                        ClubServerResponse<List<ClubFedegolfUser>> result = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {
                        });
                        if (result.status) {
                            if (result.data != null) {
                                response = result.data;
                            }
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse +" "+ result.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }  catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * The request identifies only the club, and the full list is returned as parsed.
     */
    public List<ClubFedegolfClub> getFedegolfClub(Activity gActivity) throws IOException,TimeOutException,ServerDataException
    {
        List<ClubFedegolfClub> response = null;
        if (gActivity!=null)
        {
            ClubApplication app =(ClubApplication) gActivity.getApplication();
            ClubContext objectContext = app.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String sResponse = proxy.getServerAction(serverActionFedeClub, objectContext.getCurrentIdClub(),"36", serverDeviceValue, objectContext.getUserType(), token);
                if (sResponse!= null && !TextUtils.isEmpty(sResponse))
                {
                    if (mMapper !=null) {
                        ClubServerResponse<List<ClubFedegolfClub>> result = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubFedegolfClub>>>() {
                        });
                        if (result.status) {
                            if (result.data != null) {
                                response = result.data;
                            }
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse +" "+ result.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }  catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Fetches the fedegolf field list for idClub. Returns null when the activity is null, the body
     * is empty, mMapper is null, the JSON does not parse, or data is absent. Throws
     * ServerDataException when the server reports a failed status.
     */
    public List<ClubFedegolfField> getFedegolfField(Activity activity, String idClub) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        // Assumes the activity's Application is a ClubApplication. Any other type makes this cast
        // throw ClassCastException, and because the cast sits outside the try block it reaches the
        // caller unwrapped.
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            // The fixed "36" and serverDeviceValue are sent on every request in this class in the
            // same argument position. Keep them consistent if the proxy signatures change.
            String listFedeString = proxy.getFieldFedeGolf(serverActionFedeField, clubContext.getCurrentIdClub(), idClub, "36", serverDeviceValue, clubContext.getUserType(), token);
            // The null check runs first, so TextUtils.isEmpty only ever sees a non-null string.
            // Both guards together treat null and "" the same way.
            if (listFedeString != null && !TextUtils.isEmpty(listFedeString)) {
                // mMapper is never assigned in this class. While it is null, every call returns
                // the empty value (null or 0) without reading the body.
                if (mMapper != null) {
                    ClubServerResponse<List<ClubFedegolfField>> deliveryServerResponse = mMapper.readValue(listFedeString,
                            new TypeReference<ClubServerResponse<List<ClubFedegolfField>>>() {
                            });
                    // The status flag is checked before data. A failed response therefore throws
                    // even when it also carries data.
                    if (!deliveryServerResponse.status) {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(deliveryServerResponse.message).toString());
                    }
                    if (deliveryServerResponse.data != null) {
                        return deliveryServerResponse.data;
                    }
                }
            }
            return null;
        } catch (JsonProcessingException jskpe) {

            Log.d("json_Error", jskpe.toString());

            return null;

        } catch (IOException ioe) {

            throw ioe;

        } catch (ServerDataException e1) {

            throw e1;

        } catch (Exception e2) {
            throw new TimeOutException();
        }
    }

    /**
     * Same flow as getFedegolfField, but it also sends idField to select the brands of one field.
     */
    public List<ClubFedegolfBrand> getFedegolfBrand(Activity activity, String idClub, String idField) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String listBrandFedeString = proxy.getBrandFedeGolf(serverActionFedeBrand, clubContext.getCurrentIdClub(), idClub, idField, "36", serverDeviceValue, clubContext.getUserType(), token);
            if (listBrandFedeString != null && !TextUtils.isEmpty(listBrandFedeString)) {
                if (mMapper != null) {
                    ClubServerResponse<List<ClubFedegolfBrand>> deliveryServerResponse = mMapper.readValue(listBrandFedeString,
                            new TypeReference<ClubServerResponse<List<ClubFedegolfBrand>>>() {
                            });
                    if (!deliveryServerResponse.status) {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(deliveryServerResponse.message).toString());
                    }
                    if (deliveryServerResponse.data != null) {
                        return deliveryServerResponse.data;
                    }
                }
            }
            return null;
        } catch (JsonProcessingException jskpe) {

            Log.d("json_Error", jskpe.toString());

            return null;

        } catch (IOException ioe) {

            throw ioe;

        } catch (ServerDataException e1) {

            throw e1;

        } catch (Exception e2) {
            throw new TimeOutException();
        }
    }

    /**
     * Returns the handicap as an int. 0 stands for no activity, no body, no mapper, unparsable
     * JSON and absent data alike, so callers cannot tell these cases apart from a real handicap of
     * 0.
     */
    public int getHandicap(Activity activity, String idClub, String idBrand) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return 0;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String handicapFedeString = proxy.getHandicapFedeGolf(serverActionFedeHandicap, clubContext.getCurrentIdClub(), idClub, idBrand, "36", serverDeviceValue, clubContext.getUserType(), token);
            if (handicapFedeString != null && !TextUtils.isEmpty(handicapFedeString)) {
                if (mMapper != null) {
                    ClubServerResponse<Integer> deliveryServerResponse = mMapper.readValue(handicapFedeString,
                            new TypeReference<ClubServerResponse<Integer>>() {
                            });
                    if (!deliveryServerResponse.status) {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(deliveryServerResponse.message).toString());
                    }
                    if (deliveryServerResponse.data != null) {
                        // Unboxes the Integer data. The null check just above keeps this from
                        // throwing.
                        return deliveryServerResponse.data;
                    }
                }
            }
            return 0;
        } catch (JsonProcessingException jskpe) {

            Log.d("json_Error", jskpe.toString());

            return 0;

        } catch (IOException ioe) {

            throw ioe;

        } catch (ServerDataException e1) {

            throw e1;

        } catch (Exception e2) {
            throw new TimeOutException();
        }
    }

    /**
     * The server sends a list, but only its first element is returned as the user's card.
     */
    public ClubFedegolfUser getFedegolfCard(Activity activity, String idClub) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            // Uses the generic member action endpoint, with idClub in the member argument
            // position.
            String listFedeString = proxy.getServerMemberAction(serverActionFedegolfCardUser, clubContext.getCurrentIdClub(), idClub, "36", serverDeviceValue, clubContext.getUserType(), token);
            if (listFedeString != null && !TextUtils.isEmpty(listFedeString)) {
                if (mMapper != null) {
                    ClubServerResponse<List<ClubFedegolfUser>> deliveryServerResponse = mMapper.readValue(listFedeString,
                            new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {
                            });
                    if (!deliveryServerResponse.status) {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(deliveryServerResponse.message).toString());
                    }
                    // Only data is checked for null here. The list is not checked for emptiness
                    // before get(0), unlike getHandicapDetail, which checks the size first.
                    if (deliveryServerResponse.data != null) {
                        List<ClubFedegolfUser> lisFede = deliveryServerResponse.data;
                        return lisFede.get(0);
                    }
                }
            }
            return null;
        } catch (JsonProcessingException jskpe) {
            Log.d("json_Error", jskpe.toString());
            return null;
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException e1) {
            throw e1;
        } catch (Exception e2) {
            throw new TimeOutException();
        }
    }

    /**
     * Unlike the other methods, this one treats a successful status with null data as an error and
     * throws ServerDataException instead of returning null.
     */
    public List<ClubFedegolfHandicapGame> getHandicapGames(Activity activity, String idClub, String idUser) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String handicapGamesString = proxy.getListHandicapsAction(serverActionFedeGamesHandicap, clubContext.getCurrentIdClub(), idClub, idUser, "36", serverDeviceValue, clubContext.getUserType(), token);
            if (handicapGamesString != null && !TextUtils.isEmpty(handicapGamesString)) {
                if (mMapper != null) {
                    ClubServerResponse<List<ClubFedegolfHandicapGame>> deliveryServerResponse = mMapper.readValue(handicapGamesString,
                            new TypeReference<ClubServerResponse<List<ClubFedegolfHandicapGame>>>() {
                            });
                    if (!deliveryServerResponse.status) {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(deliveryServerResponse.message).toString());
                    }
                    if (deliveryServerResponse.data != null) {
                        return deliveryServerResponse.data;
                    } else {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(deliveryServerResponse.message).toString());
                    }
                }
            }
            return null;
        } catch (JsonProcessingException jskpe) {
            Log.d("json_Error", jskpe.toString());
            return null;
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException e1) {
            throw e1;
        } catch (Exception e2) {
            throw new TimeOutException();
        }
    }

    /**
     * Returns the first detail entry for the given user and handicap id. A null or empty list
     * gives null.
     */
    public ClubFedegolfHandicapDetail getHandicapDetail(Activity activity, String idClub, String idUser, String idHadicap) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String handicapDetailString = proxy.getHandicapDetailGamesAction(serverActionFedeDetailHandicap, clubContext.getCurrentIdClub(), idClub, idUser, idHadicap, "36", serverDeviceValue, clubContext.getUserType(), token);
            if (handicapDetailString != null && !TextUtils.isEmpty(handicapDetailString)) {
                if (mMapper != null) {
                    ClubServerResponse<List<ClubFedegolfHandicapDetail>> deliveryServerResponse = mMapper.readValue(handicapDetailString,
                            new TypeReference<ClubServerResponse<List<ClubFedegolfHandicapDetail>>>() {
                            });
                    if (!deliveryServerResponse.status) {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(deliveryServerResponse.message).toString());
                    }
                    if (deliveryServerResponse.data != null && deliveryServerResponse.data.size() > 0) {
                        return deliveryServerResponse.data.get(0);
                    }
                }
            }
            return null;
        } catch (JsonProcessingException jskpe) {
            Log.d("json_Error", jskpe.toString());
            return null;
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException e1) {
            throw e1;
        } catch (Exception e2) {
            throw new TimeOutException();
        }
    }

    /**
     * The delivery methods take no Activity. They use the stored gContext, and reach the
     * ClubContext through the application context.
     */
    public List<ProductCategory> getProducts(String idUser, String idClub) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        // Assumes gContext's application context is a ClubApplication. This cast is outside the
        // try block, so a ClassCastException is not converted.
        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            // Uses the same proxy call as getDeliveryDates with the same argument order. The two
            // methods differ only in the type the body is parsed into.
            String categoryCatalogString = proxy.getServerActionDelivery(idUser, idClub, clubContext.getCurrentIdClub(), "36", serverDeviceValue, clubContext.getUserType(), token);
            if (categoryCatalogString != null && !TextUtils.isEmpty(categoryCatalogString)) {
                if (mMapper != null) {
                    ClubServerResponse<List<ProductCategory>> deliveryServerResponse = mMapper.readValue(categoryCatalogString,
                            new TypeReference<ClubServerResponse<List<ProductCategory>>>() {
                            });
                    if (!deliveryServerResponse.status) {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(deliveryServerResponse.message).toString());
                    }
                    // Returns data as sent, which may be null even when the status is true.
                    return deliveryServerResponse.data;
                }
            }
            return null;
        } catch (JsonProcessingException jskpe) {
            Log.d("json_Error", jskpe.toString());
            return null;
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException e1) {
            throw e1;
        } catch (Exception e2) {
            throw new TimeOutException();
        }
    }

    public List<DeliveryRestaurant> getRestaurantsDeliveries(String idUser, String idClub) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            // idUser goes in the first argument slot, the one the other methods use for a server
            // action name.
            String deliveryRestaurantsString = proxy.getServerMemberUserAction(idUser, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, "36", serverDeviceValue, clubContext.getUserType(), token);
            if (deliveryRestaurantsString != null && !TextUtils.isEmpty(deliveryRestaurantsString)) {
                if (mMapper != null) {
                    ClubServerResponse<List<DeliveryRestaurant>> deliveryServerResponse = mMapper.readValue(deliveryRestaurantsString,
                            new TypeReference<ClubServerResponse<List<DeliveryRestaurant>>>() {
                            });
                    if (!deliveryServerResponse.status) {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(deliveryServerResponse.message).toString());
                    }
                    return deliveryServerResponse.data;
                }
            }
            return null;
        } catch (JsonProcessingException jskpe) {
            Log.d("json_Error", jskpe.toString());
            return null;
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException e1) {
            throw e1;
        } catch (Exception e2) {
            throw new TimeOutException();
        }
    }

    public List<OrderUser> getUserOrders(String idUser, String idClub, String idOrder) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            // idOrder goes in the second slot, ahead of the club id and the user key parameter.
            String deliveryUserOrdersString = proxy.getServerDeliveryMemberAction(idUser, idOrder, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, "36", serverDeviceValue, clubContext.getUserType(), token);
            if (deliveryUserOrdersString != null && !TextUtils.isEmpty(deliveryUserOrdersString)) {
                if (mMapper != null) {
                    ClubServerResponse<List<OrderUser>> deliveryServerResponse = mMapper.readValue(deliveryUserOrdersString,
                            new TypeReference<ClubServerResponse<List<OrderUser>>>() {
                            });
                    if (!deliveryServerResponse.status) {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(deliveryServerResponse.message).toString());
                    }
                    return deliveryServerResponse.data;
                }
            }
            return null;
        } catch (JsonProcessingException jskpe) {
            Log.d("json_Error", jskpe.toString());
            return null;
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException e1) {
            throw e1;
        } catch (Exception e2) {
            throw new TimeOutException();
        }
    }

    public List<DelDate> getDeliveryDates(String idUser, String idClub) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String deliveryDatesString = proxy.getServerActionDelivery(idUser, idClub, clubContext.getCurrentIdClub(), "36", serverDeviceValue, clubContext.getUserType(), token);
            if (deliveryDatesString != null && !TextUtils.isEmpty(deliveryDatesString)) {
                if (mMapper != null) {
                    ClubServerResponse<List<DelDate>> deliveryServerResponse = mMapper.readValue(deliveryDatesString,
                            new TypeReference<ClubServerResponse<List<DelDate>>>() {
                            });
                    if (!deliveryServerResponse.status) {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(deliveryServerResponse.message).toString());
                    }
                    return deliveryServerResponse.data;
                }
            }
            return null;
        } catch (JsonProcessingException jskpe) {
            Log.d("json_Error", jskpe.toString());
            return null;
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException e1) {
            throw e1;
        } catch (Exception e2) {
            throw new TimeOutException();
        }
    }

    public List<DelHour> getDeliveryHours(String idUser, String idDate, String idClub) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            // idDate is passed after idClub, which is the reverse of the order in this method's
            // own parameter list.
            String deliveryHoursString = proxy.getDeliveryHoursAction(idUser, idClub, idDate, clubContext.getCurrentIdClub(), "36", serverDeviceValue, clubContext.getUserType(), token);
            if (deliveryHoursString != null && !TextUtils.isEmpty(deliveryHoursString)) {
                if (mMapper != null) {
                    ClubServerResponse<List<DelHour>> deliveryServerResponse = mMapper.readValue(deliveryHoursString,
                            new TypeReference<ClubServerResponse<List<DelHour>>>() {
                            });
                    if (!deliveryServerResponse.status) {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(deliveryServerResponse.message).toString());
                    }
                    return deliveryServerResponse.data;
                }
            }

            return null;

        } catch (JsonProcessingException jskpe) {

            Log.d("json_Error", jskpe.toString());

            return null;

        } catch (IOException ioe) {

            throw ioe;

        } catch (ServerDataException e1) {

            throw e1;

        } catch (Exception e2) {
            throw new TimeOutException();
        }
    }

    /**
     * The server wraps the ad response in a list. Only the first element is used, and an empty
     * list gives null.
     */
    public ClubAdResponse getAdsClub(Activity activity, String idClub) throws IOException, TimeOutException, ServerDataException {

        if (activity == null) {
            return null;
        }

        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();

        try {
            String token = TokenHelper.getToken(this);
            String adsClubString = proxy.getServerMemberUserAction(serverActionAds, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, "36", serverDeviceValue, clubContext.getUserType(), token);
            if (adsClubString != null && !TextUtils.isEmpty(adsClubString)) {
                if (mMapper != null) {
                    ClubServerResponse<List<ClubAdResponse>> adClubResponse = mMapper.readValue(adsClubString,
                            new TypeReference<ClubServerResponse<List<ClubAdResponse>>>() {
                            });

                    if (!adClubResponse.status) {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(adClubResponse.message).toString());
                    }
                    if (adClubResponse.data != null && adClubResponse.data.size() > 0) {
                        return adClubResponse.data.get(0);
                    }
                }
            }
            return null;
        } catch (JsonProcessingException jskpe) {

            Log.d("json_Error", jskpe.toString());

            return null;

        } catch (IOException ioe) {

            throw ioe;

        } catch (ServerDataException e1) {

            throw e1;

        } catch (Exception e2) {
            throw new TimeOutException();
        }
    }

    /**
     * Sends no member or club id besides the current club from the ClubContext.
     */
    public List<ClubExchange> getClubesExchanges(Activity activity) throws IOException, TimeOutException, ServerDataException {

        if (activity == null) {
            return null;
        }

        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String clubsExchangeString = proxy.getServerAction(serverActionClubExchange, clubContext.getCurrentIdClub(), "36", serverDeviceValue, clubContext.getUserType(), token);
            if (clubsExchangeString != null && !TextUtils.isEmpty(clubsExchangeString)) {
                if (mMapper != null) {
                    ClubServerResponse<List<ClubExchange>> clubExchanges = mMapper.readValue(clubsExchangeString,
                            new TypeReference<ClubServerResponse<List<ClubExchange>>>() {
                            });

                    if (!clubExchanges.status) {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(clubExchanges.message).toString());
                    }

                    return clubExchanges.data;
                }
            }
            return null;
        } catch (JsonProcessingException jskpe) {

            Log.d("json_Error", jskpe.toString());

            return null;

        } catch (IOException ioe) {

            throw ioe;

        } catch (ServerDataException e1) {

            throw e1;

        } catch (Exception e2) {
            throw new TimeOutException();
        }
    }

    /**
     * memberNumber selects whose exchange history is returned. The data list is returned as sent,
     * possibly null.
     */
    public List<ClubExchangeStory> getExchangesMember(Activity activity, String memberNumber) throws IOException, TimeOutException, ServerDataException {

        if (activity == null) {
            return null;
        }

        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String clubsExchangeString = proxy.getServerMemberAction(serverActionExchangeMember, clubContext.getCurrentIdClub(), memberNumber, "36", serverDeviceValue, clubContext.getUserType(), token);
            if (clubsExchangeString != null && !TextUtils.isEmpty(clubsExchangeString)) {
                if (mMapper != null) {
                    ClubServerResponse<List<ClubExchangeStory>> clubExchanges = mMapper.readValue(clubsExchangeString,
                            new TypeReference<ClubServerResponse<List<ClubExchangeStory>>>() {
                            });

                    if (!clubExchanges.status) {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(clubExchanges.message).toString());
                    }

                    return clubExchanges.data;
                }
            }
            return null;
        } catch (JsonProcessingException jskpe) {

            Log.d("json_Error", jskpe.toString());

            return null;

        } catch (IOException ioe) {

            throw ioe;

        } catch (ServerDataException e1) {

            throw e1;

        } catch (Exception e2) {
            throw new TimeOutException();
        }
    }

    /**
     * Unwraps SchoolStudentResponse and returns only its students list.
     */
    public List<SchoolStudent> getStudents(Activity activity, String memberNumber) throws IOException, TimeOutException, ServerDataException {

        if (activity == null) {
            return null;
        }

        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String studentsString = proxy.getServerMemberAction(serverActionSchoolStudents, clubContext.getCurrentIdClub(), memberNumber, "36", serverDeviceValue, clubContext.getUserType(), token);

            if (studentsString != null && !TextUtils.isEmpty(studentsString)) {
                if (mMapper != null) {
                    // Unlike the other methods, this one parses the body into a single object
                    // rather than a list.
                    ClubServerResponse<SchoolStudentResponse> students = mMapper.readValue(studentsString,
                            new TypeReference<ClubServerResponse<SchoolStudentResponse>>() {
                            });

                    if (!students.status) {
                        throw new ServerDataException(new StringBuilder().append(serverErrorResponse).append(" ").append(students.message).toString());
                    }

                    // If data is null, reading students throws NullPointerException, and the broad
                    // Exception catch reports it as a TimeOutException.
                    return students.data.students;
                }
            }
            return null;
        } catch (JsonProcessingException jskpe) {

            Log.d("json_Error", jskpe.toString());

            return null;

        } catch (IOException ioe) {

            throw ioe;

        } catch (ServerDataException e1) {

            throw e1;

        } catch (Exception e2) {
            throw new TimeOutException();
        }
    }

    /**
     * Validates a member's answer for the school feature. Returns the whole reply only when status
     * is true. Returns null when the activity is null, the body is empty, mMapper is null, or the
     * JSON cannot be parsed.
     */
    public ClubServerResponse validatePwd(Activity _activity, String answer, String idMember) throws IOException, TimeOutException,ServerDataException {

        ClubServerResponse response = null;
        if (_activity != null) {
            ClubContext myContext = ((ClubApplication) _activity.getApplication()).getContext();
            try {
                //obtains secure key
                String securityKey = TokenHelper.getToken(this);

                // Every call sends "36" as the version value, the device value and the user type
                // next to the freshly fetched token. Keep these in the same argument order as the
                // proxy method expects.
                String call = proxy.schoolValidatePwd(serverActionSchoolValidate, myContext.getKeyParamWSUserId(), idMember, answer, myContext.getCurrentIdClub(), "36", serverDeviceValue, myContext.getUserType(), securityKey);
                // The null check before TextUtils.isEmpty is redundant but harmless. An empty body
                // skips parsing and the method falls through to return null.
                if (call != null && !TextUtils.isEmpty(call) && mMapper != null) {
                    TypeReference<ClubServerResponse> rf = new TypeReference<ClubServerResponse>() {
                    };
                    // If the body is the literal JSON null, readValue yields null. The next line
                    // then throws a NullPointerException, which the generic catch turns into
                    // TimeOutException.
                    response = mMapper.readValue(call, rf);
                    if (response.status) {
                        return response;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException p) {
                throw p;

            } catch (ServerDataException p) {
                throw p;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Returns the school authorizations for one member. A successful reply may still carry null
     * data, and that null is passed straight to the caller.
     */
    public List<SchoolAuth> getAuthsSchoolMember(Activity _activity, String idMember) throws IOException, TimeOutException,ServerDataException {

        ClubServerResponse<List<SchoolAuth>> response = null;
        if (_activity != null) {
            ClubContext myContext = ((ClubApplication) _activity.getApplication()).getContext();
            try {
                //obtains secure key
                String securityKey = TokenHelper.getToken(this);

                String call = proxy.getServerMemberAction(serverActionAuthsMember, myContext.getCurrentIdClub(), idMember, "36", serverDeviceValue, myContext.getUserType(), securityKey);
                if (call != null && !TextUtils.isEmpty(call) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<SchoolAuth>>> rf = new TypeReference<ClubServerResponse<List<SchoolAuth>>>() {
                    };
                    response = mMapper.readValue(call, rf);
                    if (response.status) {
                        return response.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException p) {
                throw p;

            } catch (ServerDataException p) {
                throw p;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }



    /**
     * Deletes one authorization and sends the comment along. Success returns the raw reply.
     * Failures follow the same null/exception rules as validatePwd.
     */
    public ClubServerResponse deleteAuth(Activity _activity, String idAuth, String comment) throws IOException, TimeOutException,ServerDataException {

        ClubServerResponse response = null;
        if (_activity != null) {
            ClubContext myContext = ((ClubApplication) _activity.getApplication()).getContext();
            try {
                //obtains secure key
                String securityKey = TokenHelper.getToken(this);

                String call = proxy.schoolDeletePwd(serverActionSchoolDelete, comment, idAuth, myContext.getCurrentIdClub(), "36", serverDeviceValue, myContext.getUserType(), securityKey);
                if (call != null && !TextUtils.isEmpty(call) && mMapper != null) {
                    TypeReference<ClubServerResponse> rf = new TypeReference<ClubServerResponse>() {
                    };
                    response = mMapper.readValue(call, rf);
                    if (response.status) {
                        return response;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException p) {
                throw p;

            } catch ( ServerDataException p){
                throw p;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }






    /**
     * Uses gContext rather than an Activity, so it returns null without a request if gContext was
     * never set. Only the first element of the returned list is used; an empty or missing list
     * gives null, not an exception.
     */
    public DelConfig getDeliveryConfig(String action, String idDelivery, String idProject) throws IOException, TimeOutException ,ServerDataException{
        ClubServerResponse<List<DelConfig>> response = null;

        if (gContext != null) {
            ClubContext myContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                String securityKey = TokenHelper.getToken(this);


                // The action name comes from the caller here, unlike the other methods, which use
                // the serverAction fields.
                String call = proxy.getServerDeliveryMemberAction(action, idProject, myContext.getCurrentIdClub(), myContext.getKeyParamWSUserId(), idDelivery, "36", serverDeviceValue, myContext.getUserType(), securityKey);
                if (call != null && !TextUtils.isEmpty(call) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<DelConfig>>> rf = new TypeReference<ClubServerResponse<List<DelConfig>>>() {
                    };
                    response = mMapper.readValue(call, rf);
                    if (response.status) {
                        if (response.data != null && response.data.size() > 0) {
                            return response.data.get(0);
                        } else {
                            return null;
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException p) {
                throw p;

            } catch ( ServerDataException p){
                throw p;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Relies on gContext like getDeliveryConfig. The register and comment values are sent as
     * given, with no local checks.
     */
    public ClubServerResponse deleteDelivery(String idDelivery, String register, String comment, String idProject) throws IOException, TimeOutException,ServerDataException {

        ClubServerResponse response = null;
        if (gContext != null) {
            ClubContext myContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                //obtains secure key
                String securityKey = TokenHelper.getToken(this);

                String call = proxy.deleteDelivery(idDelivery, idProject, myContext.getKeyParamWSUserId(), register, comment, myContext.getCurrentIdClub(), "36", serverDeviceValue, myContext.getUserType(), securityKey);
                if (call != null && !TextUtils.isEmpty(call) && mMapper != null) {
                    TypeReference<ClubServerResponse> rf = new TypeReference<ClubServerResponse>() {
                    };
                    response = mMapper.readValue(call, rf);
                    if (response.status) {
                        return response;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException p) {
                throw p;

            } catch ( ServerDataException p){
                throw p;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Reads the hotel configuration from the first list element. A null first element is treated
     * as a server error, while an empty or missing list returns null. Error messages here carry no
     * serverErrorResponse prefix.
     */
    public ClubHotelConfiguration getConfigHotel() throws IOException, TimeOutException,ServerDataException {

        ClubServerResponse<List<ClubHotelConfiguration>> response = null;
        if (gContext != null) {
            ClubContext myContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                String securityKey = TokenHelper.getToken(this);

                String call = proxy.getServerAction(serverActionConfHotel, myContext.getCurrentIdClub(), "36", serverDeviceValue, myContext.getUserType(), securityKey);
                if (call != null && !TextUtils.isEmpty(call) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<ClubHotelConfiguration>>> rf = new TypeReference<ClubServerResponse<List<ClubHotelConfiguration>>>() {
                    };
                    response = mMapper.readValue(call, rf);
                    if (response.status) {
                        if (response.data != null && response.data.size() > 0) {
                            ClubHotelConfiguration clubHotelConfiguration=response.data.get(0);
if(clubHotelConfiguration!=null){
    return clubHotelConfiguration;
}else{
    throw new ServerDataException(response.message);
}
                        } else {
                            return null;
                        }
                    } else {
                        throw new ServerDataException(response.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException p) {
                throw p;

            } catch ( ServerDataException p){
                throw p;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Returns the whole reply, not just its data, so callers can read the status and message too.
     * The failure message starts with a single space instead of serverErrorResponse.
     */
    public ClubServerResponse<List<ClubHotelResponse>> getRoomsAvalaible(Activity activity, String idMember, String dateStart, String dateEnd) throws IOException, TimeOutException,ServerDataException {

        ClubServerResponse<List<ClubHotelResponse>> response = null;
        if (activity != null) {
            ClubContext myContext = ((ClubApplication) activity.getApplication()).getContext();
            try {

                //obtains secure key
                String securityKey = TokenHelper.getToken(this);

                String call = proxy.getDateInitEndMemberAction(serverActionRoomsHotel, myContext.getCurrentIdClub(), idMember, dateStart, dateEnd, "36", serverDeviceValue, myContext.getUserType(), securityKey);
                if (call != null && !TextUtils.isEmpty(call) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<ClubHotelResponse>>> rf = new TypeReference<ClubServerResponse<List<ClubHotelResponse>>>() {
                    };
                    response = mMapper.readValue(call, rf);
                    if (response.status) {
                        return response;
                    } else {
                        throw new ServerDataException(" " + response.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException p) {
                throw p;

            } catch ( ServerDataException p){
                throw p;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }




    /**
     * Returns the member's hotel guests. The data may be null even when status is true.
     */
    public List<ClubHotelGuess> getGuestHotel(Activity activity, String idMember) throws IOException, TimeOutException,ServerDataException {

        ClubServerResponse<List<ClubHotelGuess>> response = null;
        if (activity != null) {
            ClubContext myContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                //obtains secure key
                String securityKey = TokenHelper.getToken(this);

                String call = proxy.getServerMemberAction(serverActionGuestHotel, myContext.getCurrentIdClub(), idMember, "36", serverDeviceValue, myContext.getUserType(), securityKey);
                if (call != null && !TextUtils.isEmpty(call) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<ClubHotelGuess>>> rf = new TypeReference<ClubServerResponse<List<ClubHotelGuess>>>() {
                    };
                    response = mMapper.readValue(call, rf);
                    if (response.status) {
                        return response.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }


                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException p) {
                throw p;

            } catch ( ServerDataException p){
                throw p;
            } catch (Exception e) {
                throw new TimeOutException();
            }


        }
        return null;
    }





    /**
     * Adds the club id, version, device, user type and token to the caller's params map.
     * MultiValueMap.add appends, so reusing the same map for a second call sends each of these
     * keys twice.
     */
    public ClubServerResponse sendPostHotelResAction(Context myContext, MultiValueMap params) throws IOException, JsonProcessingException,  TimeOutException,ServerDataException {

        ClubServerResponse response = null;

        try {
            // The token is fetched before the context lookup. A failure in either step is reported
            // as TimeOutException, because both run inside the try block.
            String securityKey = TokenHelper.getToken(this);
            // No null check on myContext here. A null context ends up as TimeOutException, not a
            // null return.
            ClubContext myClubContext = ((ClubApplication) myContext.getApplicationContext()).getContext();
            params.add("IDClub", myClubContext.getCurrentIdClub());
            params.add(serverAppVersion, "36");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, myClubContext.getUserType());
            params.add("TokenID", securityKey);
            String jsonMessage = proxy.setServerPost(params);
            // There is no separate null check. TextUtils.isEmpty already treats null as empty.
            if (!TextUtils.isEmpty(jsonMessage) && mMapper != null) {
                TypeReference<ClubServerResponse<List<ClubHotelReservation>>> rf = new TypeReference<ClubServerResponse<List<ClubHotelReservation>>>() {
                };
                // The body is parsed as a list of hotel reservations, but the declared return type
                // is the raw ClubServerResponse, so callers must cast the data themselves.
                response = mMapper.readValue(jsonMessage, rf);
                if (response.status) {
                    return response;
                } else {
                    throw new ServerDataException(serverErrorResponse + " " + response.message);
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (ServerDataException p){
            throw p;
        } catch ( IOException p){
            throw p;
        }
        catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }





    /**
     * Passes both the member id and the reservation id, and returns only the data list. That list
     * may be null.
     */
    public List<ClubHotelMemReservation> getHotelMemberReservations(Activity activity, String idMember, String idReservation) throws IOException, TimeOutException ,ServerDataException{

        ClubServerResponse<List<ClubHotelMemReservation>> response = null;
        if (activity != null) {
            ClubContext mContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                //obtains secure key
                String securityKey = TokenHelper.getToken(this);

                String call = proxy.getServerMemberActionIdReservation(serverActionHotelResMember, mContext.getCurrentIdClub(), idMember, idReservation, "36", serverDeviceValue, mContext.getUserType(), securityKey);
                if (call != null && !TextUtils.isEmpty(call) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<ClubHotelMemReservation>>> rf = new TypeReference<ClubServerResponse<List<ClubHotelMemReservation>>>() {
                    };
                    response = mMapper.readValue(call, rf);
                    if (response.status) {
                        return response.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException p) {
                throw p;

            } catch ( ServerDataException p){
                throw p;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }




    /**
     * Fetches the member's notifications. The data may be null even when status is true.
     */
    public List<ClubNotification> getNotificationsUser(Activity activity, String idMember) throws IOException, TimeOutException ,ServerDataException {

        ClubServerResponse<List<ClubNotification>> response = null;
        if (activity != null) {
            ClubContext myContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                //obtains secure key
                String securityKey = TokenHelper.getToken(this);

                String call = proxy.getServerMemberAction(serverActionMemberNotification, myContext.getCurrentIdClub(), idMember, "36", serverDeviceValue, myContext.getUserType(), securityKey);
                if (call != null && !TextUtils.isEmpty(call) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<ClubNotification>>> rf = new TypeReference<ClubServerResponse<List<ClubNotification>>>() {
                    };
                    response = mMapper.readValue(call, rf);
                    if (response.status) {
                        return response.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException p) {
                throw p;

            } catch ( ServerDataException p){
                throw p;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }







    /**
     * Same parameter handling as sendPostHotelResAction: it changes the caller's map, and repeated
     * use duplicates the appended keys. The data is parsed as a single PayReservationRes, not a
     * list.
     */
    public ClubServerResponse sendPostPayAction(Context myContext, MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException ,ServerDataException{

        ClubServerResponse response = null;

        try {
            //obtains secure key
            String securityKey = TokenHelper.getToken(this);

            ClubContext mContext = ((ClubApplication) myContext.getApplicationContext()).getContext();
            params.add("IDClub",mContext.getCurrentIdClub() );
            params.add(serverAppVersion, "36");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, mContext.getUserType());
            params.add("TokenID", securityKey);
            String jsonMessage = proxy.setServerPost(params);
            if (!TextUtils.isEmpty(jsonMessage) && mMapper != null) {
                TypeReference<ClubServerResponse<PayReservationRes>> rf = new TypeReference<ClubServerResponse<PayReservationRes>>() {
                };
                response = mMapper.readValue(jsonMessage, rf);
                if (response.status) {
                    return response;
                } else {
                    throw new ServerDataException(serverErrorResponse + " " + response.message);
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (ServerDataException p){
            throw p;
        } catch ( IOException p){
            throw p;
        }
        catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }





    /**
     * Unlike most list fetches, a successful reply without data is raised as ServerDataException.
     * A non-null result is therefore guaranteed whenever a parsed reply reaches the caller.
     */
    public List<ClassifiedCategory> getCategoriesClassified(Activity activity) throws IOException, TimeOutException,ServerDataException {

        ClubServerResponse<List<ClassifiedCategory>> response = null;
        if (activity != null) {
            ClubContext myContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String securityKey = TokenHelper.getToken(this);

                String call = proxy.getServerAction(serverActionCategoryClassifieds, myContext.getCurrentIdClub(), "36", serverDeviceValue, myContext.getUserType(), securityKey);
                if (call != null && !TextUtils.isEmpty(call) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<ClassifiedCategory>>> rf = new TypeReference<ClubServerResponse<List<ClassifiedCategory>>>() {
                    };
                    response = mMapper.readValue(call, rf);
                    if (response.status) {
                        if (response.data != null) {
                            return response.data;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException p) {
                throw p;

            } catch (ServerDataException p) {
                throw p;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Paging values are passed through as strings, with no range checks. Missing data on success
     * is raised as ServerDataException, whose message is the bare server message with no prefix.
     */
    public List<Classified> getClassifieds(Activity activity, String operator, String idCategory, String page, String pageSize) throws IOException, TimeOutException ,ServerDataException {
        // No initial value is needed because every path that reads this variable assigns it first.
        ClubServerResponse<List<Classified>> response;
        if (activity != null) {
            ClubContext myContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String securityKey = TokenHelper.getToken(this);

                String call = proxy.getClassified(serverActionClassifieds, myContext.getCurrentIdClub(), idCategory, operator, page, pageSize, "36", serverDeviceValue, myContext.getUserType(), securityKey);
                if (call != null && !TextUtils.isEmpty(call) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<Classified>>> rf = new TypeReference<ClubServerResponse<List<Classified>>>() {
                    };
                    response = mMapper.readValue(call, rf);
                    if (response.status) {
                        if (response.data != null) {
                            return response.data;
                        } else {
                            throw new ServerDataException(response.message);
                        }
                    } else {
                        throw new ServerDataException(response.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException p) {
                throw p;

            } catch ( ServerDataException p) {
                throw p;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }



    /**
     * Closes the session for the current user id and the given member. Failures carry the bare
     * server message with no prefix.
     */
    public ClubServerResponse closeSession(Activity activity, String idMember) throws IOException, TimeOutException ,ServerDataException {

        ClubServerResponse response = null;
        if (activity != null) {
            ClubContext mContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                //obtains secure key
                String securityKey = TokenHelper.getToken(this);

                String call = proxy.getServerMemberUserAction(serverActionCloseSession, mContext.getCurrentIdClub(), mContext.getKeyParamWSUserId(), idMember, "36", serverDeviceValue, mContext.getUserType(), securityKey);
                if (call != null && !TextUtils.isEmpty(call) && mMapper != null) {
                    TypeReference<ClubServerResponse> rf = new TypeReference<ClubServerResponse>() {
                    };
                    response = mMapper.readValue(call, rf);
                    if (response.status) {
                        return response;
                    } else {
                        throw new ServerDataException(response.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException p) {
                throw p;

            } catch ( ServerDataException p){
                throw p;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }






    /**
     * Does not declare or throw ServerDataException. The parsed reply is returned whatever its
     * status, so the caller must check status itself.
     */
    public ClubServerResponse validatePayReservation(Activity activity, String idReservation, String payRef) throws IOException, TimeOutException {

        ClubServerResponse response;
        if (activity != null) {
            ClubContext myContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                //obtains secure key
                String securityKey = TokenHelper.getToken(this);

                String call = proxy.validatePayReservation(payRef, serverActionValidatePayRes, myContext.getCurrentIdClub(), idReservation, "36", serverDeviceValue, myContext.getUserType(), securityKey);
                if (call != null && !TextUtils.isEmpty(call) && mMapper != null) {
                    TypeReference<ClubServerResponse> rf = new TypeReference<ClubServerResponse>() {
                    };
                    response = mMapper.readValue(call, rf);
// Returned without inspecting status. A literal JSON null body therefore returns null here instead
// of failing.
return response;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException p) {
                throw p;

            }  catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Uses the gContext field rather than an Activity argument. While that field is null, nothing
     * is sent and null is returned.
     */
    public ClubServerResponse validatePayDelivery(String paneId, String orderId, String paymentMethodId, String value) throws IOException, ClubServiceClient.TimeOutException {

        ClubServerResponse responseData = null;

        if(gContext!=null) {
            ClubContext currentClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);
                // The proxy takes paymentMethodId first and orderId near the end, unlike this
                // method's own parameter order. Swapping them silently sends the wrong fields.
                jsonData = this.proxy.validatePayDelivery(paymentMethodId ,paneId , value, currentClubContext.getCurrentIdClub(), currentClubContext.getKeyParamWSUserId(), orderId, "36", serverDeviceValue, currentClubContext.getUserType(), authKey);
                // A null or empty body, or a missing mapper, leaves responseData null. Callers
                // must treat null as "no answer" as well as "bad JSON".
                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {
                    // The status flag is not checked here. The caller receives the whole response
                    // and must inspect status and message itself.
                    responseData = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse>() {
                            });
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception ex) {
                // Everything else, including unchecked exceptions from the token lookup or the
                // proxy, is reported to the caller as a timeout.
                throw new ClubServiceClient.TimeOutException();
            }
        }

        return  responseData;
    }

    /**
     * Same contract as validatePayDelivery: null gContext, an empty body or bad JSON all give
     * null, and the status is left to the caller.
     */
    public ClubServerResponse validatePayEvent(String eventId, String eventDetailId,  String description) throws IOException, ClubServiceClient.TimeOutException {

        ClubServerResponse responseData = null;

        if(gContext!=null) {
            ClubContext currentClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);
                // description goes first and eventDetailId after the club id, which differs from
                // the parameter order of this method.
                jsonData = this.proxy.validatePayEvent(description ,eventId , currentClubContext.getCurrentIdClub(), eventDetailId, "36", serverDeviceValue, currentClubContext.getUserType(), authKey);
                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {
                    responseData = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse>() {
                            });
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception ex) {
                throw new ClubServiceClient.TimeOutException();
            }
        }

        return  responseData;
    }


    /**
     * Reads the club context from the given Activity instead of the gContext field. A null
     * activity returns null without any request.
     */
    public ClubServerResponse validatePayHotel(Activity activity,String paneId, String value) throws IOException, ClubServiceClient.TimeOutException {

        ClubServerResponse responseData = null;

        if(activity!=null) {
            ClubContext currentClubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);
                // The action name is passed as the second argument, after the amount value.
                jsonData = this.proxy.validatePayHotel(value,serverActionValidatePayHotel ,currentClubContext.getCurrentIdClub(),paneId, "36", serverDeviceValue, currentClubContext.getUserType(), authKey);
                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {
                    responseData = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse>() {
                            });
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception ex) {
                throw new ClubServiceClient.TimeOutException();
            }
        }

        return  responseData;
    }

     /**
      * Returns the comment list for a contact code. It throws ServerDataException when the server
      * reports a false status. A null list with a true status is returned as null, not treated as
      * an error.
      */
     public List<ClubContactComment> getContactComments(Activity activity, String code) throws IOException, ClubServiceClient.TimeOutException,
             ClubServiceClient.ServerDataException {

         List<ClubContactComment> dataComments = null;

        if(activity!=null) {
            ClubContext currentClubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);
                jsonData = this.proxy.getContactComments(code,serverContactComments,currentClubContext.getCurrentIdClub(), "36", serverDeviceValue, currentClubContext.getUserType(), authKey);
                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {


                    // The TypeReference keeps the generic type, so data is built as a list of
                    // ClubContactComment. The raw ClubServerResponse variable is why the cast
                    // below is unchecked.
                    ClubServerResponse responseComments = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse<List<ClubContactComment>>>() {
                            });
                    // A false status becomes a ServerDataException carrying the server's message,
                    // which may itself be null.
                    if(responseComments.status==false)
                         throw new ClubServiceClient.ServerDataException(responseComments.message);
                     else
                     {
                         dataComments = (List<ClubContactComment>) responseComments.data;

                     }


                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }
            catch (ClubServiceClient.ServerDataException la2) {
                throw la2;
            }
            catch (Exception ex) {
                throw new ClubServiceClient.TimeOutException();
            }
        }

        return  dataComments;
    }


    /**
     * Same request as getContactComments through the same proxy call. Only the action name
     * serverContactMemberComments and the id argument differ.
     */
    public List<ClubContactComment> getContactMemberComments(Activity activity, String id) throws IOException, ClubServiceClient.TimeOutException,
            ClubServiceClient.ServerDataException {

        List<ClubContactComment> dataComments = null;

        if(activity!=null) {
            ClubContext currentClubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);
                jsonData = this.proxy.getContactComments(id,serverContactMemberComments,currentClubContext.getCurrentIdClub(), "36", serverDeviceValue, currentClubContext.getUserType(), authKey);
                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {


                    ClubServerResponse responseComments = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse<List<ClubContactComment>>>() {
                            });
                    if(responseComments.status==false)
                        throw new ClubServiceClient.ServerDataException(responseComments.message);
                    else
                    {
                        dataComments = (List<ClubContactComment>) responseComments.data;

                    }


                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }
            catch (ClubServiceClient.ServerDataException la2) {
                throw la2;
            }
            catch (Exception ex) {
                throw new ClubServiceClient.TimeOutException();
            }
        }

        return  dataComments;
    }

    /**
     * Fetches the submodules of a module. A false status throws. A true status with no data
     * returns null.
     */
    public List<ClubSubmodule> getSubModules(Activity gContextv, String moduleId) throws IOException, ClubServiceClient.TimeOutException, ClubServiceClient.ServerDataException {

        List<ClubSubmodule> dataSubModules = null;

        if(gContextv!=null) {
            ClubContext currentClubContext = ((ClubApplication) gContextv.getApplication()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);
                jsonData = this.proxy.getSubmodules(moduleId,this.serverGetSubmodules,currentClubContext.getCurrentIdClub(), "36", this.serverDeviceValue, currentClubContext.getUserType(), authKey);
                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {


                    ClubServerResponse response = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse<List<ClubSubmodule>>>() {
                            });
                    if(response.status==false)
                        throw new ClubServiceClient.ServerDataException(response.message);
                    else
                    {
                        dataSubModules = (List<ClubSubmodule>) response.data;

                    }


                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }
            catch (ClubServiceClient.ServerDataException la2) {
                throw la2;
            }
            catch (Exception ex) {
                throw new ClubServiceClient.TimeOutException();
            }
        }

        return  dataSubModules;
    }

    /**
     * Status is never checked here. Only the first entry of the returned list is used, and a null
     * or empty list yields null. Because there is no ServerDataException path, server errors show
     * up only as a null result.
     */
    public ClubWebView getWebViewModuleInfo(Activity gContextv, String module, String id) throws IOException,TimeOutException {
        ClubWebView webViewData = null;
        if(gContextv!=null) {
            ClubContext currentClubContext = ((ClubApplication) gContextv.getApplication()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);
                jsonData = this.proxy.getModuleMemberInfo(id,serverActionWebModule,module,currentClubContext.getCurrentIdClub(), "36", this.serverDeviceValue, currentClubContext.getUserType(), authKey);
                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {

                    ClubServerResponse responseGuest = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse<List<ClubWebView>>>() {
                            });
                    // The size check keeps get(0) from throwing on an empty list. Without it, the
                    // resulting exception would reach the generic catch and surface as a
                    // TimeOutException.
                    if(responseGuest.data!=null && ((List<ClubWebView>)(responseGuest.data)).size()>0)
                        webViewData = ((List<ClubWebView>)(responseGuest.data)).get(0);
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return  webViewData;
    }




     /**
      * Unlike the comment and submodule calls, a true status with null data is also an error here:
      * both cases throw ServerDataException with the server message.
      */
     public List<ClubHistoryGuest> getHistoryGuestV1(Activity gContextv, String code, String query) throws IOException,
             ClubServiceClient.TimeOutException, ClubServiceClient.ServerDataException {

        List<ClubHistoryGuest> dataGuests = null;

        if(gContextv!=null) {
            ClubContext currentClubContext = ((ClubApplication) gContextv.getApplication()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);
                // query goes before the action name and code after it, the reverse of this
                // method's parameter order.
                jsonData = this.proxy.getHistoryGuestv1(query,serverActionHistoryGuestV1,code,currentClubContext.getCurrentIdClub(), "36", this.serverDeviceValue, currentClubContext.getUserType(), authKey);
                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {


                    ClubServerResponse response = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>() {
                            });
                    if(response.status==false)
                        throw new ClubServiceClient.ServerDataException(response.message);
                    else
                    {
                        // Null data is treated like a failed status so that callers never get null
                        // from a successful response. null is then only returned for a null
                        // activity, an empty body or bad JSON.
                        if(response.data!=null) {

                            dataGuests = (List<ClubHistoryGuest>) response.data;
                        }
                        else
                            throw new ClubServiceClient.ServerDataException(response.message);

                    }


                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }
            catch (ClubServiceClient.ServerDataException la2) {
                throw la2;
            }
            catch (Exception ex) {
                throw new ClubServiceClient.TimeOutException();
            }
        }

        return  dataGuests;
    }


    /**
     * Identical to getHistoryGuestV1 except for the proxy method and the
     * serverActionHistoryGuestV2 action.
     */
    public List<ClubHistoryGuest> getHistoryGuestV2(Activity gContextv, String code, String query) throws IOException,
            ClubServiceClient.TimeOutException, ClubServiceClient.ServerDataException {

        List<ClubHistoryGuest> dataGuests = null;

        if(gContextv!=null) {
            ClubContext currentClubContext = ((ClubApplication) gContextv.getApplication()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);
                jsonData = this.proxy.getHistoryGuestv2(query,serverActionHistoryGuestV2,code,currentClubContext.getCurrentIdClub(), "36", this.serverDeviceValue, currentClubContext.getUserType(), authKey);
                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {


                    ClubServerResponse response = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>() {
                            });
                    if(response.status==false)
                        throw new ClubServiceClient.ServerDataException(response.message);
                    else
                    {
                        if(response.data!=null) {

                            dataGuests = (List<ClubHistoryGuest>) response.data;
                        }
                        else
                            throw new ClubServiceClient.ServerDataException(response.message);

                    }


                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }
            catch (ClubServiceClient.ServerDataException la2) {
                throw la2;
            }
            catch (Exception ex) {
                throw new ClubServiceClient.TimeOutException();
            }
        }

        return  dataGuests;
    }


    /**
     * Same null-data rule as the guest history calls. type is sent before the action name and doc
     * after it.
     */
    public List<ClubHistoryGuest> getHistoryContractor(Activity gContextv, String doc, String type) throws IOException,
            ClubServiceClient.TimeOutException, ClubServiceClient.ServerDataException {
        List<ClubHistoryGuest> dataGuests = null;

        if(gContextv!=null) {
            ClubContext currentClubContext = ((ClubApplication) gContextv.getApplication()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);
                jsonData = this.proxy.getHistoryContractors(type,serverActionHistoryContractors,doc,currentClubContext.getCurrentIdClub(), "36", this.serverDeviceValue, currentClubContext.getUserType(), authKey);
                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {


                    ClubServerResponse response = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>() {
                            });
                    if(response.status==false)
                        throw new ClubServiceClient.ServerDataException(response.message);
                    else
                    {
                        if(response.data!=null) {

                            dataGuests = (List<ClubHistoryGuest>) response.data;
                        }
                        else
                            throw new ClubServiceClient.ServerDataException(response.message);

                    }


                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }
            catch (ClubServiceClient.ServerDataException la2) {
                throw la2;
            }
            catch (Exception ex) {
                throw new ClubServiceClient.TimeOutException();
            }
        }

        return  dataGuests;

    }

    /**
     * Returns a single ClubAccessResponse, not a list, because the TypeReference maps data
     * straight to that type. A true status with null data returns null.
     */
    public ClubAccessResponse verifyDocument(Activity gContextv,String doc) throws IOException, TimeOutException, ServerDataException {

        ClubAccessResponse verification_data = null;

        if(gContextv!=null) {
            ClubContext currentClubContext = ((ClubApplication) gContextv.getApplication()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);
                jsonData = this.proxy.getGuestDocument(serverActionVerifyDocument,doc,currentClubContext.getCurrentIdClub(), "36", this.serverDeviceValue, currentClubContext.getUserType(), authKey);
                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {


                    ClubServerResponse response = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse<ClubAccessResponse>>() {
                            });
                    if(response.status==false)
                        throw new ClubServiceClient.ServerDataException(response.message);
                    else
                    {
                        verification_data = (ClubAccessResponse) response.data;

                    }


                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }
            catch (ClubServiceClient.ServerDataException la2) {
                throw la2;
            }
            catch (Exception ex) {
                throw new ClubServiceClient.TimeOutException();
            }
        }

        return  verification_data;
    }

    /**
     * Member search filtered by text and code. A true status with null data throws, like the
     * history calls.
     */
    public List<ClubMember> getClubAllMembersFilter(Activity gContextv, String text, String code, boolean onlyActive) throws IOException,
            ClubServiceClient.TimeOutException, ClubServiceClient.ServerDataException {

        List<ClubMember> dataMembers = null;

        if(gContextv!=null) {
            ClubContext currentClubContext = ((ClubApplication) gContextv.getApplication()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);

                // onlyActive true sends "S"; false sends an empty string in the same position.
                jsonData = this.proxy.getSearchMemberTitularQuery(this.serverActionMembers,currentClubContext.getCurrentIdClub(), code, text, (onlyActive ? "S":""), "36", this.serverDeviceValue, currentClubContext.getUserType(), authKey);
                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {


                    ClubServerResponse response = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse<List<ClubMember>>>() {
                            });
                    if(response.status==false)
                        throw new ClubServiceClient.ServerDataException(response.message);
                    else
                    {
                        if(response.data!=null) {

                            dataMembers = (List<ClubMember>) response.data;
                        }
                        else
                            throw new ClubServiceClient.ServerDataException(response.message);

                    }


                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }
            catch (ClubServiceClient.ServerDataException la2) {
                throw la2;
            }
            catch (Exception ex) {
                throw new ClubServiceClient.TimeOutException();
            }
        }

        return  dataMembers;

    }

    /**
     * This request carries no parameters beyond the action, club, device and user type. A true
     * status with null data returns null.
     */
    public List<ClubPQRState> getPQRStates(Activity gContextv) throws IOException,
            ClubServiceClient.TimeOutException, ClubServiceClient.ServerDataException {

        List<ClubPQRState> dataStates = null;

        if(gContextv!=null) {
            ClubContext currentClubContext = ((ClubApplication) gContextv.getApplication()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);
                jsonData = this.proxy.getServerAction(this.serverActionGetPQRStates,currentClubContext.getCurrentIdClub(), "36", this.serverDeviceValue, currentClubContext.getUserType(), authKey);
                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {


                    ClubServerResponse response = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse<List<ClubPQRState>>>() {
                            });
                    if(response.status==false)
                        throw new ClubServiceClient.ServerDataException(response.message);
                    else
                    {
                        dataStates = (List<ClubPQRState>) response.data;
                    }

                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }
            catch (ClubServiceClient.ServerDataException la2) {
                throw la2;
            }
            catch (Exception ex) {
                throw new ClubServiceClient.TimeOutException();
            }
        }

        return  dataStates;
    }

    /**
     * start and end are passed through as given, with no parsing or validation on this side,
     * together with the current user's id from the club context.
     */
    public List<ClubSchedule> getSchedule(Activity gContextv,String start,String end) throws IOException,
            TimeOutException, ServerDataException {

        List<ClubSchedule> schedules = null;

        if(gContextv!=null) {
            ClubContext currentClubContext = ((ClubApplication) gContextv.getApplication()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);
                jsonData = this.proxy.getServerDateMemberAction(this.serverActionSchedule,currentClubContext.getCurrentIdClub(),currentClubContext.getKeyParamWSUserId(),start,end, "36", this.serverDeviceValue, currentClubContext.getUserType(), authKey);
                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {


                    ClubServerResponse response = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse<List<ClubSchedule>>>() {
                            });
                    if(response.status==false)
                        throw new ServerDataException(response.message);
                    else
                    {
                        schedules = (List<ClubSchedule>) response.data;
                    }

                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }
            catch (ServerDataException la2) {
                throw la2;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return  schedules;
    }

   /**
    * An empty list is an error here as well as a false status or null data. Any of the three
    * throws ServerDataException. Only the first reservation is returned when several come back.
    */
   public ClubMyReservation getReservationEmployeeById(Activity gContextv, String id, String date, String code) throws IOException,
            TimeOutException, ServerDataException {

        ClubMyReservation detailData = null;

        if(gContextv!=null) {
            ClubContext currentClubContext = ((ClubApplication) gContextv.getApplication()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);
                // code is sent after serverDeviceValue, not next to id and date; keep that
                // position if the port signature changes.
                jsonData = this.proxy.getServerEmployeeMemberActionIdReservation(this.serverActionMemberReservations,currentClubContext.getCurrentIdClub(),id , date, "36", this.serverDeviceValue,code, currentClubContext.getUserType(), authKey);

                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {


                    ClubServerResponse response = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                            });
                    // The size check must come after the null check. The short-circuit order keeps
                    // the cast and size() from running on null data.
                    if(response.status==false || response.data==null || ((List<ClubMyReservation>)response.data).size()<=0)
                        throw new ServerDataException(response.message);
                    else
                        detailData = ((List<ClubMyReservation>)response.data).get(0);

                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }
            catch (ServerDataException la2) {
                throw la2;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return  detailData;
    }

    /**
     * Returns only the first mail response. An empty, null or failed result throws
     * ServerDataException with the server message.
     */
    public ClubMailResponse getMails(Activity gContextv, String id, String code) throws IOException,
            TimeOutException, ServerDataException {

        ClubMailResponse mailData = null;

        if(gContextv!=null) {
            ClubContext currentClubContext = ((ClubApplication) gContextv.getApplication()).getContext();
            try {
                String jsonData="";
                String authKey = TokenHelper.getToken(this);

                // With a query code the mails are looked up by it, otherwise by the current user
                if(TextUtils.isEmpty(code)==false)
                    jsonData = this.proxy.getServerQueryAction(this.serverGetMail,currentClubContext.getCurrentIdClub(),code, "36", this.serverDeviceValue, currentClubContext.getUserType(), authKey);
                else
                    jsonData = this.proxy.getServerMemberUserAction(this.serverGetMail,currentClubContext.getCurrentIdClub(),currentClubContext.getKeyParamWSUserId(),id, "36", this.serverDeviceValue, currentClubContext.getUserType(), authKey);

                if (jsonData != null && !TextUtils.isEmpty(jsonData) && this.mMapper != null) {


                    ClubServerResponse response = mMapper.readValue(jsonData,
                            new TypeReference<ClubServerResponse<List<ClubMailResponse>>>() {
                            });
                    // Same short-circuit order as in getReservationEmployeeById: status, then
                    // null, then size.
                    if(response.status==false || response.data==null || ((List<ClubMailResponse>)response.data).size()<=0)
                        throw new ServerDataException(response.message);
                    else
                        mailData = ((List<ClubMailResponse>)response.data).get(0);

                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }
            catch (ServerDataException la2) {
                throw la2;
            }
            catch (Exception ex) {
                // Failures from either proxy branch above end up here unless they are I/O, JSON or
                // server-data errors.
                throw new TimeOutException();
            }
        }

        return  mailData;
    }


    /**
     * Returns the mail types list as sent, which may be null or empty when status is true. It
     * returns null when currentActivity is null, the reply is empty, mMapper is null, or the JSON
     * can't be parsed.
     */
    public List<ClubMailType> getMailTypes(Activity currentActivity) throws IOException,ServerDataException,TimeOutException {
        if (currentActivity != null) {
            // The cast requires the Activity's Application to be a ClubApplication. A
            // ClassCastException here is outside the try block, so it reaches the caller as it is.
            ClubContext clubContext = ((ClubApplication) currentActivity.getApplication()).getContext();

            try {
                // A new token is requested before every call. Any failure there is handled by the
                // same catch blocks as the request itself.
                final String TOKEN = TokenHelper.getToken(this);
                // The literal "36" is sent in the app-version position in every request of this
                // class. Change it everywhere at once.
                String serverResp = proxy.getServerAction(serverGetMailTypes, clubContext.getCurrentIdClub(), "36", serverDeviceValue, clubContext.getUserType(), TOKEN);

                if (serverResp != null && !TextUtils.isEmpty(serverResp) && mMapper != null) {
                    // The anonymous subclass keeps the full generic type at runtime. Without it,
                    // Jackson could not build ClubMailType items inside the list.
                    TypeReference<ClubServerResponse<List<ClubMailType>>> type = new TypeReference<ClubServerResponse<List<ClubMailType>>>() {
                    };
                    ClubServerResponse<List<ClubMailType>> resp = mMapper.readValue(serverResp, type);

                    // A false status is turned into an exception carrying the server's message,
                    // not into a null return.
                    if (!resp.status) {
                        throw new ServerDataException(resp.message);
                    }


                    return resp.data;

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            }catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Sends reqAction as the action name, with value and the member user id from the context. The
     * list is returned as parsed, and null follows the same rules as getMailTypes.
     */
    public List<ClubPollResponse> getPollsUser(Activity currentActivity, String value, String reqAction) throws IOException,ServerDataException,TimeOutException {
        if (currentActivity != null) {
            ClubContext clubContext = ((ClubApplication) currentActivity.getApplication()).getContext();

            try {

                final String TOKEN = TokenHelper.getToken(this);
                String serverResp = proxy.getServerMemberUserAction(reqAction, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), value, "36", serverDeviceValue, clubContext.getUserType(), TOKEN);

                if (serverResp != null && !TextUtils.isEmpty(serverResp) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<ClubPollResponse>>> type = new TypeReference<ClubServerResponse<List<ClubPollResponse>>>() {
                    };
                    ClubServerResponse<List<ClubPollResponse>> resp = mMapper.readValue(serverResp, type);

                    if (!resp.status) {
                        throw new ServerDataException(resp.message);
                    }

                    return resp.data;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            }catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }

        }

        return null;
    }

    /**
     * Posts the credential fields as form parameters and returns the first ClubToken in the reply.
     * This call needs the ClubContext directly, not an Activity. It returns null on an empty
     * reply, a null mapper or a parse error.
     */
    public ClubToken getToken(ClubContext clubContext) throws IOException,ServerDataException,TimeOutException {

        try {
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();

            params.add("Usuario", userToken);
            params.add("Clave", pwdToken);
            params.add("action", actionGetToken);
            params.add("IDClub", clubContext.getCurrentIdClub());
            // serverAppVersion, serverDevice and serverTypeApp are used as the parameter keys
            // here, while the other requests pass these values by position to the proxy.
            params.add(serverAppVersion, "36");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, clubContext.getUserType());

            String serverResp = proxy.setServerPost(params);

            if (!TextUtils.isEmpty(serverResp) && mMapper != null) {

                TypeReference<ClubServerResponse<List<ClubToken>>> type = new TypeReference<ClubServerResponse<List<ClubToken>>>() {
                };
                ClubServerResponse<List<ClubToken>> resp = mMapper.readValue(serverResp, type);

                // An empty data list makes get(0) throw IndexOutOfBoundsException, which the
                // generic catch reports as a TimeOutException, not as the "Unathorized"
                // ServerDataException.
                if (resp.status && resp.data != null && resp.data.get(0) != null) {
                    return resp.data.get(0);
                }
                else
                {
                    // The message is fixed here and does not use resp.message.
                    throw new ServerDataException("Unathorized");
                }
            }

        }catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (ServerDataException ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        }catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Only the first item of the reply is returned. A null or empty list counts as a server error,
     * unlike in getMailTypes.
     */
    public ClubMailConfig getMailConfig(Activity currentActivity) throws IOException,ServerDataException,TimeOutException {
        if (currentActivity != null) {
            ClubContext clubContext = ((ClubApplication) currentActivity.getApplication()).getContext();

            try {

                final String TOKEN = TokenHelper.getToken(this);
                String serverResp = proxy.getServerAction(serverGetMailConfig, clubContext.getCurrentIdClub(), "36", serverDeviceValue, clubContext.getUserType(), TOKEN);

                if (serverResp != null && !TextUtils.isEmpty(serverResp) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<ClubMailConfig>>> type = new TypeReference<ClubServerResponse<List<ClubMailConfig>>>() {
                    };
                    ClubServerResponse<List<ClubMailConfig>> resp = mMapper.readValue(serverResp, type);

                    // size() <= 0 is the same as an empty list. The check comes before get(0), so
                    // get(0) never runs on an empty list.
                    if (!resp.status || resp.data == null || resp.data.size() <=  0) {
                        throw new ServerDataException(resp.message);
                    }


                    return resp.data.get(0);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            }catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * idMember is sent in the value position of the member-user action. As in getMailConfig, a
     * missing first item raises ServerDataException.
     */
    public ClubNewsConfig getConfigNews(Activity currentActivity,String idMember) throws IOException,ServerDataException,TimeOutException {
        if (currentActivity != null) {
            ClubContext clubContext = ((ClubApplication) currentActivity.getApplication()).getContext();

            try {

                final String TOKEN = TokenHelper.getToken(this);
                String serverResp =  proxy.getServerMemberUserAction(serverActionGetNewsConfig, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idMember, "36", serverDeviceValue, clubContext.getUserType(), TOKEN);

                if (serverResp != null && !TextUtils.isEmpty(serverResp) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<ClubNewsConfig>>> type = new TypeReference<ClubServerResponse<List<ClubNewsConfig>>>() {
                    };
                    ClubServerResponse<List<ClubNewsConfig>> resp = mMapper.readValue(serverResp, type);

                    if (!resp.status || resp.data == null || resp.data.size() <=  0) {
                        throw new ServerDataException(resp.message);
                    }


                    return resp.data.get(0);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            }catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * The request always uses the serverClassifiedConfig action, and reqAction goes in the value
     * position. An empty or null data list with a true status returns null and raises no error.
     */
    public ClassifiedConfig getClasifiedConfiguration(Activity currentActivity, String reqAction) throws IOException,ServerDataException,TimeOutException {
        if (currentActivity != null) {
            ClubContext clubContext = ((ClubApplication) currentActivity.getApplication()).getContext();

            try {

                final String TOKEN = TokenHelper.getToken(this);
                String serverResp =  proxy.getServerMemberUserAction(serverClassifiedConfig, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), reqAction, "36", serverDeviceValue, clubContext.getUserType(), TOKEN);

                if (serverResp != null && !TextUtils.isEmpty(serverResp) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<ClassifiedConfig>>> type = new TypeReference<ClubServerResponse<List<ClassifiedConfig>>>() {
                    };
                    ClubServerResponse<List<ClassifiedConfig>> resp = mMapper.readValue(serverResp, type);

                    if (!resp.status) {
                        throw new ServerDataException(resp.message);
                    }

                    if (resp.data != null && resp.data.size() > 0) {
                        return resp.data.get(0);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            }catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * The reply's data is one object, not a list, so its TypeReference differs from the others.
     * value and reqAction go to the query-action request together with the serverActionSearchTag
     * action.
     */
    public ClubAccessResponse searchGuest(Activity currentActivity, String value, String reqAction) throws IOException,ServerDataException,TimeOutException {
        if (currentActivity != null) {
            ClubContext clubContext = ((ClubApplication) currentActivity.getApplication()).getContext();

            try {

                final String TOKEN = TokenHelper.getToken(this);
                String serverResp = proxy.getServerQueryActionUser(serverActionSearchTag, clubContext.getCurrentIdClub(), value, reqAction, "36", serverDeviceValue, clubContext.getUserType(), TOKEN);

                if (serverResp != null && !TextUtils.isEmpty(serverResp) && mMapper != null) {
                    TypeReference<ClubServerResponse<ClubAccessResponse>> type = new TypeReference<ClubServerResponse<ClubAccessResponse>>() {
                    };
                    ClubServerResponse<ClubAccessResponse> resp = mMapper.readValue(serverResp, type);

                    if (!resp.status) {
                        throw new ServerDataException(resp.message);
                    }


                    return resp.data;

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }

        }
        return null;
    }

    /**
     * The guest and contractor field lists differ only in the action sent, serverGetGuestDynamic
     * or serverGetContractorDynamic. Both return the list as parsed, and it may be null.
     */
    public List<ClubField> getGuestDynamicFields(Activity currentActivity) throws IOException, ServerDataException, TimeOutException {

        if (currentActivity != null) {
            ClubContext clubContext = ((ClubApplication) currentActivity.getApplication()).getContext();

            try {

                final String TOKEN = TokenHelper.getToken(this);
                String serverResp = proxy.getServerAction(serverGetGuestDynamic, clubContext.getCurrentIdClub(), "36", serverDeviceValue, clubContext.getUserType(), TOKEN);

                if (serverResp != null && !TextUtils.isEmpty(serverResp) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<ClubField>>> type = new TypeReference<ClubServerResponse<List<ClubField>>>() {
                    };
                    ClubServerResponse<List<ClubField>> resp = mMapper.readValue(serverResp, type);

                    if (!resp.status) {
                        throw new ServerDataException(resp.message);
                    }


                    return resp.data;

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            }catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Matches getGuestDynamicFields except for the action. Keep the two in step when changing
     * either.
     */
    public List<ClubField> getContractorDynamicFields(Activity currentActivity) throws IOException, ServerDataException, TimeOutException {

        if (currentActivity != null) {
            ClubContext clubContext = ((ClubApplication) currentActivity.getApplication()).getContext();

            try {

                final String TOKEN = TokenHelper.getToken(this);
                String serverResp = proxy.getServerAction(serverGetContractorDynamic, clubContext.getCurrentIdClub(), "36", serverDeviceValue, clubContext.getUserType(), TOKEN);

                if (serverResp != null && !TextUtils.isEmpty(serverResp) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<ClubField>>> type = new TypeReference<ClubServerResponse<List<ClubField>>>() {
                    };
                    ClubServerResponse<List<ClubField>> resp = mMapper.readValue(serverResp, type);

                    if (!resp.status) {
                        throw new ServerDataException(resp.message);
                    }


                    return resp.data;

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            }catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Unlike the field lists, a null data list with a true status is reported as a
     * ServerDataException. An empty list is still returned as it is.
     */
    public List<BenefitCategory> getCategoriesBenefit(Activity currentActivity, String reqAction) throws IOException,ServerDataException,TimeOutException {
        if (currentActivity != null) {
            ClubContext clubContext = ((ClubApplication) currentActivity.getApplication()).getContext();

            try {

                final String TOKEN = TokenHelper.getToken(this);
                String serverResp = proxy.getServerMemberUserAction(serverActionCategoryBenefits, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), reqAction, "36", serverDeviceValue, clubContext.getUserType(), TOKEN);

                if (serverResp != null && !TextUtils.isEmpty(serverResp) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<BenefitCategory>>> type = new TypeReference<ClubServerResponse<List<BenefitCategory>>>() {
                    };
                    ClubServerResponse<List<BenefitCategory>> resp = mMapper.readValue(serverResp, type);

                    if (!resp.status) {
                        throw new ServerDataException(resp.message);
                    }

                    if (resp.data != null) {
                        return resp.data;
                    }
                    else
                    {
                        throw new ServerDataException(resp.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            }catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }

        }

        return null;
    }

    /**
     * Positions in getBenefit are category before benefit, the reverse of this method's own
     * parameter order. Keep that in mind when adding or reordering arguments.
     */
    public List<Benefit> getBenefits(Activity currentActivity, String benefit, String category, String filter, String reqAction) throws IOException,ServerDataException,TimeOutException {
        if (currentActivity != null) {
            ClubContext clubContext = ((ClubApplication) currentActivity.getApplication()).getContext();

            try {

                final String TOKEN = TokenHelper.getToken(this);
                String serverResp = proxy.getBenefit(serverActionBenefits,
                        clubContext.getCurrentIdClub(),
                        category,
                        benefit,
                        filter,
                        clubContext.getKeyParamWSUserId(),
                        reqAction,
                        "36",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        TOKEN);

                if (serverResp != null && !TextUtils.isEmpty(serverResp) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<Benefit>>> type = new TypeReference<ClubServerResponse<List<Benefit>>>() {
                    };
                    ClubServerResponse<List<Benefit>> resp = mMapper.readValue(serverResp, type);

                    if (!resp.status) {
                        throw new ServerDataException(resp.message);
                    }


                    if (resp.data != null) {
                        return resp.data;
                    }
                    else
                    {
                        throw new ServerDataException(resp.message);
                    }

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            }catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * As in getClasifiedConfiguration, a true status with no items returns null, and only the
     * first item is used.
     */
    public MissingObjConfig getMissingObjConfiguration(Activity currentActivity, String reqAction) throws IOException,ServerDataException,TimeOutException {
        if (currentActivity != null) {
            ClubContext clubContext = ((ClubApplication) currentActivity.getApplication()).getContext();

            try {

                final String TOKEN = TokenHelper.getToken(this);
                String serverResp = proxy.getServerMemberUserAction(serverMissingObjConfig, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), reqAction, "36", serverDeviceValue, clubContext.getUserType(), TOKEN);

                if (serverResp != null && !TextUtils.isEmpty(serverResp) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<MissingObjConfig>>> type = new TypeReference<ClubServerResponse<List<MissingObjConfig>>>() {
                    };
                    ClubServerResponse<List<MissingObjConfig>> resp = mMapper.readValue(serverResp, type);

                    if (!resp.status) {
                        throw new ServerDataException(resp.message);
                    }

                    if (resp.data != null && resp.data.size() > 0) {
                        return resp.data.get(0);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            }catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }

        }
        return null;
    }

    /**
     * A null data list with a true status raises ServerDataException carrying the server message.
     * An empty list is returned.
     */
    public List<MissingObjCategory> getCategoriesMissingObj(Activity currentActivity, String reqAction) throws IOException,ServerDataException,TimeOutException {
        if (currentActivity != null) {
            ClubContext clubContext = ((ClubApplication) currentActivity.getApplication()).getContext();

            try {

                final String TOKEN = TokenHelper.getToken(this);
                String serverResp = proxy.getServerMemberUserAction(serverActionCategoryMissing, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(),reqAction, "36", serverDeviceValue, clubContext.getUserType(), TOKEN);

                if (serverResp != null && !TextUtils.isEmpty(serverResp) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<MissingObjCategory>>> type = new TypeReference<ClubServerResponse<List<MissingObjCategory>>>() {
                    };
                    ClubServerResponse<List<MissingObjCategory>> resp = mMapper.readValue(serverResp, type);

                    if (!resp.status) {
                        throw new ServerDataException(resp.message);
                    }


                    if (resp.data != null) {
                        return resp.data;
                    }
                    else
                    {
                        throw new ServerDataException(resp.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }

        }

        return null;
    }

    /**
     * As in getBenefits, categoryId is passed before missingObjId to the proxy, the reverse of
     * this method's parameter order.
     */
    public List<MissingObj> getMissingObj(Activity currentActivity, String missingObjId, String categoryId, String filter, String reqAction) throws IOException,ServerDataException,TimeOutException {
        if (currentActivity != null) {
            ClubContext clubContext = ((ClubApplication) currentActivity.getApplication()).getContext();

            try {

                final String TOKEN = TokenHelper.getToken(this);
                String serverResp = proxy.getMissingObj(serverActionMissingObj,
                        clubContext.getCurrentIdClub(),
                        categoryId,
                        missingObjId,
                        filter,
                        clubContext.getKeyParamWSUserId(),
                        reqAction,
                        "36",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        TOKEN);

                if (serverResp != null && !TextUtils.isEmpty(serverResp) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<MissingObj>>> type = new TypeReference<ClubServerResponse<List<MissingObj>>>() {
                    };
                    ClubServerResponse<List<MissingObj>> resp = mMapper.readValue(serverResp, type);

                    if (!resp.status) {
                        throw new ServerDataException(resp.message);
                    }


                    if (resp.data != null) {
                        return resp.data;
                    }
                    else
                    {
                        throw new ServerDataException(resp.message);
                    }

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            }catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Lists the current member's own entries through the member-user action. A null data list
     * raises ServerDataException.
     */
    public List<MissingObj> getMemberMissingRequests(Activity currentActivity, String reqAction) throws IOException,ServerDataException,TimeOutException {

        if (currentActivity != null) {
            ClubContext clubContext = ((ClubApplication) currentActivity.getApplication()).getContext();

            try {

                final String TOKEN = TokenHelper.getToken(this);
                String serverResp = proxy.getServerMemberUserAction(serverActionMissingUserObj, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), reqAction, "36", serverDeviceValue, clubContext.getUserType(), TOKEN);

                if (serverResp != null && !TextUtils.isEmpty(serverResp) && mMapper != null) {
                    TypeReference<ClubServerResponse<List<MissingObj>>> type = new TypeReference<ClubServerResponse<List<MissingObj>>>() {
                    };
                    ClubServerResponse<List<MissingObj>> resp = mMapper.readValue(serverResp, type);

                    if (!resp.status) {
                        throw new ServerDataException(resp.message);
                    }


                    if (resp.data != null) {
                        return resp.data;
                    }
                    else
                    {
                        throw new ServerDataException(resp.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            }catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            }
            catch (Exception ex) {
                throw new TimeOutException();
            }

        }
        return null;
    }

    /**
     * Null is returned in three cases: a null activity, an empty or null reply, or a reply that
     * cannot be parsed. An empty list can still come back as a valid result.
     */
    @Nullable
    public List<ClubSectionDoor> getDoors(@NonNull Activity activity, @NonNull String cardNumber)
            throws IOException,TimeOutException,ServerDataException {
        if(activity!=null){

            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();
            try{
                // The token is fetched fresh for each call, and it is fetched before the request
                // is sent.
                String token =TokenHelper.getToken(this);
                String responseString = proxy.getServerQueryAction(serverActionDoors,clubContext.getCurrentIdClub(),cardNumber,"36",serverDeviceValue,clubContext.getUserType(),token);

                // TextUtils.isEmpty already returns true for null, so the separate null check adds
                // nothing beyond readability.
                if(responseString!=null && !TextUtils.isEmpty(responseString) && mMapper!=null){
                    // The anonymous TypeReference keeps the generic type List<ClubSectionDoor>.
                    // Without it, Jackson would build the list elements as plain maps.
                    ClubServerResponse<List<ClubSectionDoor> > clubServerResponse = mMapper.readValue(responseString,
                            new TypeReference<ClubServerResponse<List<ClubSectionDoor>>>(){});
                    // The status flag alone decides success. A status of true with a null data
                    // field is still treated as an error.
                    if(clubServerResponse.status){
                        if(clubServerResponse.data!=null){

                            return clubServerResponse.data;

                        }else{
                            throw new ServerDataException(clubServerResponse.message);
                        }
                    }else{
                        throw new ServerDataException(clubServerResponse.message);
                    }
                }
            }catch(JsonProcessingException e){
                Log.d("json_Error",e.toString());

            }catch(IOException e){
                throw e;
            }catch(ServerDataException e){
                throw e;
            }catch(Exception e){
                throw new TimeOutException();
            }

            return null;
        }else{
            return null;
        }
    }

    @Nullable
    public List<ClubReqVehicle> getVehicles(@NonNull Activity activity, @NonNull String plate)
            throws IOException,TimeOutException,ServerDataException {
        if(activity!=null){

            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();
            try{
                String token =TokenHelper.getToken(this);
                String responseString = proxy.getServerPlateAction(serverActionGetReqVehicles,clubContext.getCurrentIdClub(),plate,"36",serverDeviceValue,clubContext.getUserType(),token);

                if(responseString!=null && !TextUtils.isEmpty(responseString) && mMapper!=null){
                    ClubServerResponse<List<ClubReqVehicle>> clubServerResponse = mMapper.readValue(responseString,
                            new TypeReference<ClubServerResponse<List<ClubReqVehicle>>>(){});
                    if(clubServerResponse.status){
                        if(clubServerResponse.data!=null){

                            return clubServerResponse.data;

                        }else{
                            throw new ServerDataException(clubServerResponse.message);
                        }
                    }else{
                        throw new ServerDataException(clubServerResponse.message);
                    }
                }
            }catch(JsonProcessingException e){
                Log.d("json_Error",e.toString());

            }catch(IOException e){
                throw e;
            }catch(ServerDataException e){
                throw e;
            }catch(Exception e){
                throw new TimeOutException();
            }

            return null;
        }else{
            return null;
        }
    }


    /**
     * The server sends the configuration as a list, and only the first entry is used. Both an
     * empty list and a null list count as errors.
     */
    @Nullable
    public ClubParkingConfig getParkingConfig(@NonNull Activity activity)
            throws IOException,TimeOutException,ServerDataException {
        if(activity!=null){

            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();
            try{
                String token =TokenHelper.getToken(this);
                String responseString = proxy.getServerAction(serverGetParkingConfig,clubContext.getCurrentIdClub(),"36",serverDeviceValue,clubContext.getUserType(),token);

                if(responseString!=null && !TextUtils.isEmpty(responseString) && mMapper!=null){
                    ClubServerResponse<List<ClubParkingConfig>> clubServerResponse = mMapper.readValue(responseString,
                            new TypeReference<ClubServerResponse<List<ClubParkingConfig>>>(){});
                    if(clubServerResponse.status){
                        // Checking size before get(0) keeps an empty list from throwing
                        // IndexOutOfBoundsException. That exception would otherwise be turned into
                        // TimeOutException.
                        if(clubServerResponse.data!=null && clubServerResponse.data.size()>0){

                            return clubServerResponse.data.get(0);

                        }else{
                            throw new ServerDataException(clubServerResponse.message);
                        }
                    }else{
                        throw new ServerDataException(clubServerResponse.message);
                    }
                }
            }catch(JsonProcessingException e){
                Log.d("json_Error",e.toString());

            }catch(IOException e){

                throw e;
            }catch(ServerDataException e){

                throw e;
            }catch(Exception e){

                throw new TimeOutException();
            }

            return null;
        }else{
            return null;
        }
    }

    /**
     * Unlike getDoors, this method passes on a null data field when status is true. The caller
     * must handle null both here and for an empty list.
     */
    @Nullable
    public List<ClubMemberVehicle> getVehiclesMember(@NonNull Activity activity, @NonNull String cardNumber)
            throws IOException,TimeOutException,ServerDataException {
        if(activity!=null){

            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();
            try{
                String token =TokenHelper.getToken(this);
                // Member-scoped actions also send the user id key from ClubContext, placed before
                // the card number.
                String responseString = proxy.getServerMemberUserAction(serverGetVehicles,clubContext.getCurrentIdClub(),clubContext.getKeyParamWSUserId(),cardNumber,"36",serverDeviceValue,clubContext.getUserType(),token);

                if(responseString!=null && !TextUtils.isEmpty(responseString) && mMapper!=null){
                    ClubServerResponse<List<ClubMemberVehicle>> clubServerResponse = mMapper.readValue(responseString,
                            new TypeReference<ClubServerResponse<List<ClubMemberVehicle>>>(){});
                    if(clubServerResponse.status){

                        return clubServerResponse.data;
                    }else{
                        throw new ServerDataException(clubServerResponse.message);
                    }
                }
            }catch(JsonProcessingException e){
                Log.d("json_Error",e.toString());

            }catch(IOException e){

                throw e;
            }catch(ServerDataException e){

                throw e;
            }catch(Exception e){

                throw new TimeOutException();
            }

            return null;
        }else{
            return null;
        }
    }

    /**
     * Error messages here begin with serverErrorResponse and a space. For example, the prefix
     * "Error" with the message "closed" produces "Error closed".
     */
    @Nullable
    public ClubVotingConfig getConfigVoting(@NonNull Activity activity, @NonNull String cardNumber)
            throws IOException,TimeOutException,ServerDataException {
        if(activity!=null){

            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();
            try{
                String token =TokenHelper.getToken(this);
                String responseString = proxy.getServerMemberUserAction(serverActionVotingConfig,clubContext.getCurrentIdClub(),clubContext.getKeyParamWSUserId(),cardNumber,"36",serverDeviceValue,clubContext.getUserType(),token);

                if(responseString!=null && !TextUtils.isEmpty(responseString) && mMapper!=null){
                    ClubServerResponse<List<ClubVotingConfig>> clubServerResponse = mMapper.readValue(responseString,
                            new TypeReference<ClubServerResponse<List<ClubVotingConfig>>>(){});
                    if(clubServerResponse.status){
                        if(clubServerResponse.data!=null && clubServerResponse.data.size()>0){
                            return clubServerResponse.data.get(0);
                        }else{
                            throw new ServerDataException(serverErrorResponse+" "+clubServerResponse.message);
                        }
                    }else{
                        throw new ServerDataException(serverErrorResponse+" "+clubServerResponse.message);
                    }
                }
            }catch(JsonProcessingException e){
                Log.d("json_Error",e.toString());

            }catch(IOException e){
                throw e;
            }catch(ServerDataException e){
                throw e;
            }catch(Exception e){
                throw new TimeOutException();
            }

            return null;
        }else{
            return null;
        }
    }


    /**
     * Club-wide action with no card number. A null data field with status true is returned as it
     * is.
     */
    @Nullable
    public List<ClubField> getFieldsEntryEmployee(@NonNull Activity activity)
            throws IOException,TimeOutException,ServerDataException {
        if(activity!=null){

            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();
            try{
                String token =TokenHelper.getToken(this);
                String responseString = proxy.getServerAction(serverActionFieldsAccess,clubContext.getCurrentIdClub(),"36",serverDeviceValue,clubContext.getUserType(),token);

                if(responseString!=null && !TextUtils.isEmpty(responseString) && mMapper!=null){
                    ClubServerResponse<List<ClubField>> clubServerResponse = mMapper.readValue(responseString,
                            new TypeReference<ClubServerResponse<List<ClubField>>>(){});
                    if(clubServerResponse.status){
                        return  clubServerResponse.data;
                    }else{
                        throw new ServerDataException(clubServerResponse.message);
                    }
                }
            }catch(JsonProcessingException e){
                Log.d("json_Error",e.toString());

            }catch(IOException e){
                throw e;
            }catch(ServerDataException e){
                throw e;
            }catch(Exception e){
                throw new TimeOutException();
            }

            return null;
        }else{
            return null;
        }
    }

    /**
     * A null data field with status true is returned unchanged, the same as in getVehiclesMember.
     */
    @Nullable
    public List<ClubDiagnosic> getDiagnosic(@NonNull Activity activity, @NonNull String cardNumber)
            throws IOException,TimeOutException,ServerDataException {
        if(activity!=null){

            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();
            try{
                String token =TokenHelper.getToken(this);
                String responseString = proxy.getServerMemberUserAction(serverActionGetDiagnosicFields,clubContext.getCurrentIdClub(),clubContext.getKeyParamWSUserId(),cardNumber,"36",serverDeviceValue,clubContext.getUserType(),token);

                if(responseString!=null && !TextUtils.isEmpty(responseString) && mMapper!=null){
                    ClubServerResponse< List<ClubDiagnosic> > clubServerResponse = mMapper.readValue(responseString,
                            new TypeReference<ClubServerResponse<List<ClubDiagnosic>>>(){});
                    if(clubServerResponse.status){

                        return clubServerResponse.data;
                    }else{
                        throw new ServerDataException(clubServerResponse.message);
                    }
                }
            }catch(JsonProcessingException e){
                Log.d("json_Error",e.toString());

            }catch(IOException e){
                throw e;
            }catch(ServerDataException e){
                throw e;
            }catch(Exception e){
                throw new TimeOutException();
            }

            return null;
        }else{
            return null;
        }
    }

    /**
     * This method uses gContext instead of an Activity. When gContext is null it returns null
     * without sending anything.
     */
    @Nullable
    public ClubContactRegConfig getConfigContactRegister(@NonNull String cardNumber)
            throws IOException,TimeOutException,ServerDataException {

        if(gContext!=null){
            // The cast is applied to getApplicationContext(), which is expected to be the
            // ClubApplication instance.
            ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
            try{
                String token = TokenHelper.getToken(this);
                String responseString = proxy.getServerMemberUserAction(serverActionGetContactRegConfig
                        ,clubContext.getCurrentIdClub(),clubContext.getKeyParamWSUserId(),cardNumber,"36",serverDeviceValue,clubContext.getUserType(),token);
                if(responseString!=null && !TextUtils.isEmpty(responseString) && mMapper!=null){
                    ClubServerResponse<List<ClubContactRegConfig>> clubServerResponse = mMapper.readValue(responseString,
                            new TypeReference<ClubServerResponse<List<ClubContactRegConfig>>>(){});
                    if(clubServerResponse.status){
                        if(clubServerResponse.data!=null && clubServerResponse.data.size()>0){
                            return clubServerResponse.data.get(0);
                        }else{
                            throw new ServerDataException(clubServerResponse.message);
                        }
                    }else{
                        throw new ServerDataException(clubServerResponse.message);
                    }
                }

            }catch(JsonProcessingException e){
                Log.d("json_Error",e.toString());

            }catch(IOException e){
                throw e;
            }catch(ServerDataException e){

                throw e;
            }catch(Exception e){
                throw new TimeOutException();
            }

            return null;
        }else{
            return null;
        }

    }


    /**
     * idUser is sent in the slot where the other member actions send the card number.
     */
    @Nullable
    public List<ClubWorkingToolResponse> getWorkingTools(@NonNull Activity activity, @NonNull String idUser)
            throws IOException,TimeOutException,ServerDataException{

        if(activity!=null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token =TokenHelper.getToken(this);
                String responseString = proxy.getServerMemberUserAction(actionWorkingTools, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(),idUser,"36", serverDeviceValue, clubContext.getUserType(),token);

                if (responseString != null && !TextUtils.isEmpty(responseString) && mMapper != null) {
                    ClubServerResponse<List<ClubWorkingToolResponse>> clubServerResponse = mMapper.readValue(responseString,
                            new TypeReference<ClubServerResponse<List<ClubWorkingToolResponse>>>(){});
                    if(clubServerResponse.status){
                        return clubServerResponse.data;
                    }else{
                        throw new ServerDataException(clubServerResponse.message);
                    }
                }

            }   catch(JsonProcessingException e){
                Log.d("json_Error",e.toString());

            }catch(IOException e){
                throw e;
            }catch(ServerDataException e){

                throw e;
            }catch(Exception e){

                throw new TimeOutException();
            }
            return null;
        }else{
            return null;
        }


    }


    /**
     * This is the only config method whose error messages carry the serverErrorResponse prefix,
     * apart from getConfigVoting.
     */
    public ClubScorePollConfig getConfigScoringPoll(@NonNull Activity activity, @NonNull String cardNumber)
            throws IOException,TimeOutException,ServerDataException {
        if(activity!=null){
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();
            try{
                String token = TokenHelper.getToken(this);
                String responseString = proxy.getServerMemberUserAction(serverActionGetConfigScorePoll ,clubContext.getCurrentIdClub(),clubContext.getKeyParamWSUserId(),cardNumber,"36",serverDeviceValue,clubContext.getUserType(),token);
                if(responseString!=null && !TextUtils.isEmpty(responseString) && mMapper!=null){
                    ClubServerResponse<List<ClubScorePollConfig>> clubServerResponse = mMapper.readValue(responseString,
                            new TypeReference<ClubServerResponse<List<ClubScorePollConfig>>>(){});
                    if(clubServerResponse.status){
                        if(clubServerResponse.data!=null && clubServerResponse.data.size()>0){
                            return clubServerResponse.data.get(0);
                        }else{
                            throw new ServerDataException(serverErrorResponse+" "+clubServerResponse.message);
                        }
                    }else{
                        throw new ServerDataException(serverErrorResponse+" "+clubServerResponse.message);
                    }
                }
            }catch(JsonProcessingException e){
                Log.d("json_Error",e.toString());

            }catch(IOException e){
                throw e;
            }catch(ServerDataException e){
                throw e;
            }catch(Exception e){
                throw new TimeOutException();
            }
            return null;
        }else{
            return null;
        }
    }

    /**
     * The response data is returned whenever status is true, and that data may be null.
     */
    public List<ClubScorePollResponse> getScorePoll(@NonNull Activity activity, @NonNull String cardNumber)
            throws IOException,TimeOutException,ServerDataException {
        if(activity!=null){
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();
            try{
                String token = TokenHelper.getToken(this);
                String responseString = proxy.getServerMemberUserAction(serverActionGetScorePoll,clubContext.getCurrentIdClub(),clubContext.getKeyParamWSUserId(),cardNumber,"36",serverDeviceValue,clubContext.getUserType(),token);
                if(responseString!=null && !TextUtils.isEmpty(responseString) && mMapper!=null){
                    ClubServerResponse<List<ClubScorePollResponse>> response = mMapper.readValue(responseString,
                            new TypeReference<ClubServerResponse<List<ClubScorePollResponse>>> (){});

                    if(response.status){
                        return  response.data;
                    }else{
                        throw new ServerDataException(response.message);
                    }
                }
            }catch(JsonProcessingException e){
                Log.d("json_Error",e.toString());
            }catch(IOException e){
                throw e;
            }catch(ServerDataException e){
                throw e;
            }catch(Exception e){
                throw new TimeOutException();
            }
            return null;
        }else{
            return null;
        }

    }



    /**
     * The whole parsed reply is returned instead of its data field. The TypeReference is raw, so
     * Jackson decides the type of data on its own.
     */
    @Nullable
    public ClubServerResponse removeHotelGuest(@NonNull Activity activity, @NonNull String idUserGuest
            , @NonNull String cardNumber, @NonNull  String startDate, @NonNull  String endDate
            , @NonNull  String roomNumber )
            throws IOException,TimeOutException,ServerDataException {
        if(activity!=null){
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();
            try{
                String token =TokenHelper.getToken(this);
                // The guest, date and room arguments come before the club id in this proxy call.
                // The order has to match removeHotelGuest in ClubServiceRestPort.
                String responseString = proxy.removeHotelGuest(serverRemoveHotelGuest,idUserGuest , startDate , endDate , roomNumber ,clubContext.getCurrentIdClub(),clubContext.getKeyParamWSUserId(),cardNumber,"36",serverDeviceValue,clubContext.getUserType(),token);

                if(responseString!=null && !TextUtils.isEmpty(responseString) && mMapper!=null){
                    ClubServerResponse clubServerResponse = mMapper.readValue(responseString,
                            new TypeReference<ClubServerResponse>(){});
                    if(clubServerResponse.status){

                        return clubServerResponse;
                    }else{
                        throw new ServerDataException(clubServerResponse.message);
                    }
                }
            }catch(JsonProcessingException e){
                Log.d("json_Error",e.toString());
            }catch(IOException e){
                throw e;
            }catch(ServerDataException e){
                throw e;
            }catch(Exception e){
                throw new TimeOutException();
            }

            return null;
        }else{
            return null;
        }
    }



    /**
     * A null data field with status true is returned as null.
     */
    @Nullable
    public List<JobVacancy> getJobsUser(@NonNull Activity activity, @NonNull String cardNumber)
            throws IOException ,TimeOutException,ServerDataException {
        if(activity!=null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token =TokenHelper.getToken(this);
                String responseString = proxy.getServerMemberUserAction(serverGetJobs ,clubContext.getCurrentIdClub(),clubContext.getKeyParamWSUserId(),cardNumber,"36",serverDeviceValue,clubContext.getUserType(),token);

                if(responseString!=null && !TextUtils.isEmpty(responseString) && mMapper!=null){
                    ClubServerResponse<List<JobVacancy>> clubServerResponse = mMapper.readValue(responseString,
                            new TypeReference<ClubServerResponse<List<JobVacancy>>>(){});
                    if(clubServerResponse.status){

                        return  clubServerResponse.data;
                    }else{
                        throw new ServerDataException(clubServerResponse.message);
                    }
                }
            }catch(JsonProcessingException e){
                Log.d("json_Error",e.toString());
            }catch(IOException e){
                throw e;
            }catch(ServerDataException e){
                throw e;
            }catch(Exception e){
                throw new TimeOutException();
            }
            return null;
        }else{
            return null;
        }

    }

    /**
     * Unlike the other config methods, a status of true with no entries falls through and returns
     * null instead of throwing ServerDataException.
     */
    @Nullable
    public JobVacancyConfig getJobObjConfiguration(@NonNull Activity activity, @NonNull String cardNumber)
            throws IOException ,TimeOutException,ServerDataException {
        if(activity!=null){
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();
            try{
                String token =TokenHelper.getToken(this);
                String responseString = proxy.getServerMemberUserAction(serverJobsConfig ,clubContext.getCurrentIdClub(),clubContext.getKeyParamWSUserId(), cardNumber,"36", serverDeviceValue ,clubContext.getUserType(),token);

                if(responseString!=null && !TextUtils.isEmpty(responseString) && mMapper!=null){
                    ClubServerResponse<List<JobVacancyConfig>> clubServerResponse = mMapper.readValue(responseString,
                            new TypeReference<ClubServerResponse<List<JobVacancyConfig>>>(){});
                    if(clubServerResponse.status){

                        if(clubServerResponse.data!=null && clubServerResponse.data.size()>0){
                            return clubServerResponse.data.get(0);
                        }
                    }else{
                        throw new ServerDataException(clubServerResponse.message);
                    }
                }

            } catch(JsonProcessingException e){
                Log.d("json_Error",e.toString());

            }catch(IOException e){
                throw e;
            }catch(ServerDataException e){
                throw e;
            }catch(Exception e ){
                throw new TimeOutException();
            }

            return null;
        }else{
            return null;
        }

    }



    /**
     * A null data field with status true throws the server message. An empty list is returned as a
     * valid result.
     */
    @Nullable
    public List<ClubFilePersonalDocument> getPersonalDocuments(@NonNull Activity activity, @NonNull String cardNumber)
            throws IOException ,TimeOutException,ServerDataException {
        if(activity!=null){
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();
            try{
                String token =TokenHelper.getToken(this);
                String responseString = proxy.getServerMemberUserAction(serverActionPersonalDocuments,clubContext.getCurrentIdClub(),clubContext.getKeyParamWSUserId(), cardNumber,"36", serverDeviceValue ,clubContext.getUserType(),token);

                if(responseString!=null && !TextUtils.isEmpty(responseString) && mMapper!=null){
                    ClubServerResponse <List<ClubFilePersonalDocument>> clubServerResponse = mMapper.readValue(responseString,
                            new TypeReference<ClubServerResponse< List<ClubFilePersonalDocument>>>(){});
                    if(clubServerResponse.status){
                        if(clubServerResponse.data!=null){
                            return  clubServerResponse.data;
                        }else{
                            throw new ServerDataException(clubServerResponse.message);
                        }
                    }else{
                        throw new ServerDataException(clubServerResponse.message);
                    }
                }
            } catch(JsonProcessingException e){
                Log.d("json_Error",e.toString());
            }catch(IOException e){
                throw e;
            }catch(ServerDataException e){
                throw e;
            }catch(Exception e){
                throw new TimeOutException();
            }

            return null;
        }else{
            return null;
        }

    }

    /**
     * A null activity returns null before any request is made. A missing, empty or unparseable
     * reply also gives null, so callers must handle null separately from the thrown exceptions.
     */
    public List<ClubRoute> getRoutes(Activity activity, String accion, String term) throws IOException, TimeOutException, ServerDataException {
        String routeCall = null;
        if (activity == null) {
            return null;
        }
        // The cast assumes the application object is a ClubApplication. Any other type fails here,
        // outside the try, so it is not converted to TimeOutException.
        ClubContext mClubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            // The token is fetched for each call rather than cached in this client.
            String tkn_id =  TokenHelper.getToken(this);
            routeCall = proxy.getServerMemberUserActionTag(serverActionGetRoutes,
                    mClubContext.getCurrentIdClub(),
                    mClubContext.getKeyParamWSUserId(),
                    accion, term, "36", serverDeviceValue,
                    mClubContext.getUserType(),tkn_id);


            if(routeCall!=null) {
                if (!TextUtils.isEmpty(routeCall)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubRoute>> response =
                                mMapper.readValue(routeCall,
                                        new TypeReference<ClubServerResponse<List<ClubRoute>>>() {
                                        });
                        // Both a false status and a true status with no data become
                        // ServerDataException, so a non-null return always holds the server's
                        // list.
                        if (response.status && response.data != null) {
                            return response.data;
                        } else {
                            throw new ServerDataException(response.message);
                        }
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;


    }

    /**
     * Mirrors getRoutes, but it uses the users-route action and the proxy's route-specific GET.
     */
    public List<ClubRoute> getPersonsRoute(Activity activity, String accion, String term) throws IOException, TimeOutException, ServerDataException {
        String routeCall = null;
        if (activity == null) {
            return null;
        }
        ClubContext mClubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String tkn_id =  TokenHelper.getToken(this);
            routeCall = proxy.getServerMemberUserActionRoute(serverActionGetUsersRoute,
                    mClubContext.getCurrentIdClub(),
                    mClubContext.getKeyParamWSUserId(),
                    accion, term, "36", serverDeviceValue,
                    mClubContext.getUserType(),tkn_id);


            if(routeCall!=null) {
                if (!TextUtils.isEmpty(routeCall)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubRoute>> response =
                                mMapper.readValue(routeCall,
                                        new TypeReference<ClubServerResponse<List<ClubRoute>>>() {
                                        });
                        if (response.status && response.data != null) {
                            return response.data;
                        } else {
                            throw new ServerDataException(response.message);
                        }
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;

    }

    /**
     * Takes any Context and reaches the application through getApplicationContext(), so it can be
     * called from places other than an activity.
     */
    public List<ClubLocalNotification> getLocalNotification(Context activity, String user_id) throws IOException, TimeOutException, ServerDataException {
        String routeCall = null;
        if (activity == null) {
            return null;
        }
        ClubContext mClubContext = ((ClubApplication) activity.getApplicationContext()).getContext();
        try {
            String tkn_id =  TokenHelper.getToken(this);
            routeCall = proxy.getServerMemberUserAction(serverActionGetLocalNotification,
                    mClubContext.getCurrentIdClub(),
                    mClubContext.getKeyParamWSUserId(), user_id,
                    "36", serverDeviceValue,
                    mClubContext.getUserType(),tkn_id
            );


            if(routeCall!=null) {
                if (!TextUtils.isEmpty(routeCall)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubLocalNotification>> response =
                                mMapper.readValue(routeCall,
                                        new TypeReference<ClubServerResponse<List<ClubLocalNotification>>>() {
                                        });
                        // Only the status is checked here, so a successful reply with no data
                        // returns null, just as a blank reply does.
                        if (response.status) {
                            return response.data;
                        } else {
                            throw new ServerDataException(response.message);
                        }
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;

    }

    /**
     * Sends the given notifications as a single JSON-array form field and returns the
     * per-notification flags from the reply. Unlike the other calls, there is no null check on the
     * context, so a null context fails inside the try as TimeOutException.
     */
    public List<ClubFlagLocalNotification> postLocalNotifications(Context activity, List<ClubLocalNotification>localNotifications) throws IOException, TimeOutException, ServerDataException {
        MultiValueMap<String, Object> routeCall = null;
        String response = null;
        try {
            String tkn_id =  TokenHelper.getToken(this);
            ClubContext mClubContext = ((ClubApplication) activity.getApplicationContext()).getContext();
            routeCall = new LinkedMultiValueMap<String, Object>();
            routeCall.add("action", setFlagsAction);
            // Joins the notification values into a JSON array string
            String valorJsonString = "[";
            for (ClubLocalNotification noti :localNotifications) {
                // Any text after the opening bracket means one value has already been written, so
                // a comma goes before every value except the first.
                if (!valorJsonString.equals("[")) {
                    valorJsonString += ",";
                }
                valorJsonString += noti.getNotificationValue();
            }
            valorJsonString += "]";
            // getMemberInfo(null) is read here, before the request is sent, so a missing member
            // shows up as an exception that the generic handler turns into TimeOutException.
            routeCall.add(mClubContext.getKeyParamWSUserId(), mClubContext.getMemberInfo(null).idMember);
            routeCall.add("IDNotificacion", valorJsonString);
            routeCall.add("IDClub", mClubContext.getCurrentIdClub());
            // The form keys are held in fields, while the values come from the club context. "36"
            // is the same literal that every GET call in this class sends.
            routeCall.add(serverAppVersion, "36");
            routeCall.add(serverDevice, serverDeviceValue);
            routeCall.add(serverTypeApp, mClubContext.getUserType());
            routeCall.add("TokenID", tkn_id);


            // The whole form goes in one POST, with the action name carried as the "action" entry
            // rather than as a separate argument.
            response = proxy.setServerPost(routeCall);


            // TextUtils.isEmpty treats null and "" alike, so an empty reply falls through to the
            // final return null.
            if(!TextUtils.isEmpty(response)) {

                    if (mMapper != null) {
                        ClubServerResponse<ClubResponseFlagNotification> responseFlag =
                                mMapper.readValue(response,
                                        new TypeReference<ClubServerResponse<ClubResponseFlagNotification>>() {
                                        });
                        // A failed status is not turned into an exception here, unlike in the GET
                        // calls. The caller gets null both for a rejected request and for a
                        // missing data block.
                        if (responseFlag.status && responseFlag.data != null) {

                            return responseFlag.data.respNot;
                        } else {
                            return null;
                        }
                    }

            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw new ServerDataException("La respuesta está mal formateada");
        } catch (ServerDataException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }




    /**
     * Stores the raw label reply through LabelManager. It always returns null and never throws,
     * because every failure, including a false status, is caught and logged here.
     */
    public ClubServerResponse getLabelsApp(Activity activity) {

        if (activity == null) {
            return null;
        }
        ClubContext mClubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String tkn_id =  TokenHelper.getToken(this);
            String response = proxy.getServerAction(serverActionLabels,
                    mClubContext.getCurrentIdClub(),
                    "36", serverDeviceValue,
                    mClubContext.getUserType(),tkn_id);


            if(response!=null) {
                if (!TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        // The reply is parsed without a typed data shape only to check status and
                        // data. The untouched raw string is what gets saved.
                        ClubServerResponse<ClubServerResponse> serverResponse =
                                mMapper.readValue(response,
                                        new TypeReference<ClubServerResponse>() {
                                        });
                        if (serverResponse.status && serverResponse.data != null) {

                            LabelManager.getInstance().saveFile(activity, response);
                        } else {

                            // Thrown only to reach the generic handler below, which logs it.
                            // Nothing leaves the method.
                            throw new ServerDataException(serverResponse.message);
                        }
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
        } catch (Exception e) {
            Log.d("EXCEPTION", e.toString());
        }
        return null;

    }


    /**
     * The server returns a list, but only its first element is used as the configuration.
     */
    public ClubFaqConfig getConfigFaqs(String user_id) throws IOException, TimeOutException, ServerDataException {
        String parameters = null;
        if (gContext == null) {
            return null;
        }
        ClubContext mClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String tkn_id =  TokenHelper.getToken(this);
            parameters = proxy.getServerMemberUserAction(serverActionGetFaqConfig,
                    mClubContext.getCurrentIdClub(),
                    mClubContext.getKeyParamWSUserId(), user_id,
                    "36", serverDeviceValue,
                    mClubContext.getUserType(),tkn_id
            );
            if(parameters!=null) {
                if (!TextUtils.isEmpty(parameters)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubFaqConfig>> response =
                                mMapper.readValue(parameters,
                                        new TypeReference<ClubServerResponse<List<ClubFaqConfig>>>() {
                                        });
                        // The size check makes get(0) safe. An empty list is reported as
                        // ServerDataException with the server's message.
                        if (response.status && response.data != null && response.data.size() > 0) {

                            return response.data.get(0);
                        } else {

                            throw new ServerDataException(response.message);
                        }
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;

    }



    /**
     * Reads the gContext field instead of taking a context argument, so gContext must be assigned
     * first.
     */
    public List<ClubFaqCategory> getCategoriesFaq(String user_id) throws IOException, TimeOutException, ServerDataException {

        String parameters = null;
        if (gContext == null) {
            return null;
        }
        ClubContext mClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String tkn_id =  TokenHelper.getToken(this);
            parameters = proxy.getServerMemberUserAction(serverActionCategoryFaq,
                    mClubContext.getCurrentIdClub(),
                    mClubContext.getKeyParamWSUserId(), user_id,
                    "36", serverDeviceValue,
                    mClubContext.getUserType(),tkn_id
            );
            if(parameters!=null) {
                if (!TextUtils.isEmpty(parameters)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubFaqCategory>> response =
                                mMapper.readValue(parameters,
                                        new TypeReference<ClubServerResponse<List<ClubFaqCategory>>>() {
                                        });
                        if (response.status) {
                            // A successful status with null data is still treated as a server
                            // error, so callers never receive null from a parsed reply.
                            if(response.data==null) {
                                throw new ServerDataException(response.message);
                            }
                            return response.data;
                        } else {

                            throw new ServerDataException(response.message);
                        }
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * The category and dependency are passed through to getFaqQuestion unchanged, together with
     * the usual club and user parameters.
     */
    public List<ClubFaqQuestion> getFaqQuestions(String cat, String dependency, String user_id) throws IOException, TimeOutException, ServerDataException {


        String parameters = null;
        if (gContext == null) {
            return null;
        }
        ClubContext mClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String tkn_id =  TokenHelper.getToken(this);
            parameters = proxy.getFaqQuestion(serverActionGetQuestionsFaq,
                    mClubContext.getCurrentIdClub(),
                    dependency,
                    cat,
                    mClubContext.getKeyParamWSUserId(),
                    user_id,
                    "36", serverDeviceValue,
                    mClubContext.getUserType(),tkn_id
            );
            if(parameters!=null) {
                if (!TextUtils.isEmpty(parameters)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubFaqQuestion>> response =
                                mMapper.readValue(parameters,
                                        new TypeReference<ClubServerResponse<List<ClubFaqQuestion>>>() {
                                        });
                        if (response.status) {
                            if(response.data==null) {
                                throw new ServerDataException(response.message);
                            }
                            return response.data;
                        } else {

                            throw new ServerDataException(response.message);
                        }
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;

    }

    public List<ClubMovility> getMovility(String user_id) throws IOException, TimeOutException, ServerDataException {

        String parameters = null;
        if (gContext == null) {
            return null;
        }
        ClubContext mClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String tkn_id =  TokenHelper.getToken(this);
            parameters = proxy.getServerMemberUserAction(serverActionGetMovilityFields,
                    mClubContext.getCurrentIdClub(),
                    mClubContext.getKeyParamWSUserId(), user_id,
                    "36", serverDeviceValue,
                    mClubContext.getUserType(),tkn_id
            );
            if(parameters!=null) {
                if (!TextUtils.isEmpty(parameters)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMovility>> response =
                                mMapper.readValue(parameters,
                                        new TypeReference<ClubServerResponse<List<ClubMovility>>>() {
                                        });
                        // No data check is made here, so a successful reply can return null.
                        if (response.status) {

                            return response.data;
                        } else {

                            throw new ServerDataException(response.message);
                        }
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;

    }

    /**
     * Like getConfigFaqs, this takes the first element of the returned list, and an empty list
     * raises ServerDataException.
     */
    public ClubAcknowledgeConfig getAcknowledge(String user_id) throws IOException, TimeOutException, ServerDataException {

        String parameters = null;
        if (gContext == null) {
            return null;
        }
        ClubContext mClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String tkn_id =  TokenHelper.getToken(this);
            parameters = proxy.getServerMemberUserAction(serverGetAknowledge,
                    mClubContext.getCurrentIdClub(),
                    mClubContext.getKeyParamWSUserId(), user_id,
                    "36", serverDeviceValue,
                    mClubContext.getUserType(),tkn_id
            );
            if(parameters!=null) {
                if (!TextUtils.isEmpty(parameters)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubAcknowledgeConfig>> response =
                                mMapper.readValue(parameters,
                                        new TypeReference<ClubServerResponse<List<ClubAcknowledgeConfig>>>() {
                                        });
                        if (response.status && response.data != null && response.data.size() > 0) {
                            return response.data.get(0);
                        } else {

                            throw new ServerDataException(response.message);
                        }
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;

    }


    /**
     * code_group picks which group's categories the server returns, and it goes through the
     * acknowledge-specific proxy call.
     */
    public List<ClubAcknowledgeCategory> getAcknowledgeCategories(String user_id, String code_group) throws IOException, TimeOutException, ServerDataException {

        String parameters = null;
        if (gContext == null) {
            return null;
        }
        ClubContext mClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String tkn_id =  TokenHelper.getToken(this);
            parameters = proxy.getServerMemberAknowledgeAction(serverGetCategoryAknowledge,
                    mClubContext.getCurrentIdClub(),
                    mClubContext.getKeyParamWSUserId(), user_id, code_group,
                    "36", serverDeviceValue,
                    mClubContext.getUserType(),tkn_id
            );
            if(parameters!=null) {
                if (!TextUtils.isEmpty(parameters)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubAcknowledgeCategory>> response =
                                mMapper.readValue(parameters,
                                        new TypeReference<ClubServerResponse<List<ClubAcknowledgeCategory>>>() {
                                        });
                        if (response.status && response.data != null) {

                            return response.data;

                        } else {

                            throw new ServerDataException(response.message);
                        }
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;

    }


    public List<ClubAcknowledgeGroup> getAcknowledgeGroups(String user_id) throws IOException, TimeOutException, ServerDataException {

        String parameters = null;
        if (gContext == null) {
            return null;
        }
        ClubContext mClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String tkn_id =  TokenHelper.getToken(this);
            parameters = proxy.getServerMemberUserAction(serverGetAknowledgeGroup,
                    mClubContext.getCurrentIdClub(),
                    mClubContext.getKeyParamWSUserId(), user_id,
                    "36", serverDeviceValue,
                    mClubContext.getUserType(),tkn_id
            );
            if(parameters!=null) {
                if (!TextUtils.isEmpty(parameters)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubAcknowledgeGroup>> response =
                                mMapper.readValue(parameters,
                                        new TypeReference<ClubServerResponse<List<ClubAcknowledgeGroup>>>() {
                                        });
                        if (response.status && response.data != null) {

                            return response.data;

                        } else {

                            throw new ServerDataException(response.message);
                        }
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;

    }


    public List<ClubAcknowledgeHistory> getAcknowledgeHistory(String user_id) throws IOException, TimeOutException, ServerDataException {

        String parameters = null;
        if (gContext == null) {
            return null;
        }
        ClubContext mClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String tkn_id =  TokenHelper.getToken(this);
            parameters = proxy.getServerMemberUserAction(serverActionAcknowledgeHistory,
                    mClubContext.getCurrentIdClub(),
                    mClubContext.getKeyParamWSUserId(), user_id,
                    "36", serverDeviceValue,
                    mClubContext.getUserType(),tkn_id
            );
            if(parameters!=null) {
                if (!TextUtils.isEmpty(parameters)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubAcknowledgeHistory>> response =
                                mMapper.readValue(parameters,
                                        new TypeReference<ClubServerResponse<List<ClubAcknowledgeHistory>>>() {
                                        });
                        if (response.status && response.data != null) {

                            return response.data;

                        } else {

                            throw new ServerDataException(response.message);
                        }
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;

    }


    /**
     * The idClub argument is sent in addition to the context's current club ID, so both reach the
     * server.
     */
    public List<ClubResTurnType> getReservationsTurn(String idClub, String idActivity, String idAction) throws IOException, TimeOutException, ServerDataException {

        String parameters = null;
        if (gContext == null) {
            return null;
        }
        ClubContext mClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String tkn_id =  TokenHelper.getToken(this);
            parameters = proxy.getServerDateReservationValidateAction(serverActionGetReservationsTurnTypes,
                    mClubContext.getCurrentIdClub(), mClubContext.getKeyParamWSUserId(), idClub, idActivity, idAction,
                    "36", serverDeviceValue,
                    mClubContext.getUserType(),tkn_id);

            if(parameters!=null) {
                if (!TextUtils.isEmpty(parameters)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResTurnType>> responseMen =
                                mMapper.readValue(parameters,
                                        new TypeReference<ClubServerResponse<List<ClubResTurnType>>>() {
                                        });
                        // Only the status is checked, so a successful reply without data returns
                        // null.
                        if (responseMen.status) {

                            return responseMen.data;
                        } else {
                            throw new ServerDataException(responseMen.message);
                        }
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;

    }
	
	/**
	 * Fetches the member's diagnostic history and stores it through clubContext.writeDiagnosic
	 * instead of returning it. It returns without writing when there is no context, an empty
	 * response, no mapper or unparseable JSON.
	 */
	public void getDiagnosicHistory(
			String idMember
	) throws IOException,TimeOutException,ServerDataException
	{
		// Without a context there is no application to read club and user values from, so nothing
		// is requested.
		if ( gContext == null)
			return;
		
		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try
		{
			String token = TokenHelper.getToken(this);        	
			String idClub		 = clubContext.getCurrentIdClub();
			String idOwner = clubContext.getKeyParamWSUserId();
			String strServerResponse = this.proxy.getServerMemberUserAction(this.serverActionGetDiagnosicHistory, idClub, idOwner, idMember, "36", this.serverDeviceValue , clubContext.getUserType(), token );
			if ( TextUtils.isEmpty(strServerResponse))
				return;

			if ( mMapper == null)
				return;

			ClubServerResponse<List<ClubHistoryDiagnosic>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubHistoryDiagnosic>>>(){});
			// Status is checked before data, so a rejected response reports the server's message
			// rather than serverErrorData.
			if (!oServerResponse.status)
				throw new ServerDataException(oServerResponse.message);
			if (oServerResponse.data == null)
				throw new ServerDataException(this.serverErrorData);
			clubContext.writeDiagnosic(oServerResponse.data);
		}

		catch (JsonProcessingException pex)
		{
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( Exception  ex)
		{
			throw new TimeOutException();
		}
	}

	/**
	 * Returns the first PayPaGoConfig of the list. Null comes back on a missing context, empty
	 * body, missing mapper or bad JSON. A true status with an empty list throws
	 * ServerDataException(serverErrorData).
	 */
	public PayPaGoConfig getPGConfig()
			throws IOException,TimeOutException,ServerDataException
	{
		if ( gContext == null)
			return null;

		PayPaGoConfig pgPayConfig;

		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String token = TokenHelper.getToken(this);
			String idClub = clubContext.getCurrentIdClub();

			String strServerResponse = proxy.getServerAction(serverActionGetPaGoConfig,idClub,  "36", serverDeviceValue,clubContext.getUserType(), token );
			if ( TextUtils.isEmpty(strServerResponse))
				return null;

			if ( mMapper == null)
				return null;

			ClubServerResponse<List<PayPaGoConfig>> response = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<PayPaGoConfig>>>(){});
			// A true status with data of size 0 skips the return and reaches the throw below.
			if ( response.status)
			{
				if (( response.data != null)&&(response.data.size()>0))
				{
					pgPayConfig = response.data.get(0);
					return pgPayConfig;
				}
			}
			else
				throw new ServerDataException(response.message);
			// Only reached when status was true but the list was null or empty.
			throw new ServerDataException(this.serverErrorData);
		}
		catch ( JsonProcessingException ex)
		{
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( ServerDataException ex)
		{
			throw ex;
		}
		catch ( Exception ex)
		{
			throw new TimeOutException();
		}
		return null;
	}

	/**
	 * Unlike the other readers, the status flag is never checked. Any non-empty data list yields
	 * its first element, even on a false status.
	 */
	public PasalapaginaInfo getPasalapaginaIngo(String idMember) throws IOException ,TimeOutException{
		if ( gContext == null){
			return null;

		}
		
		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String token = TokenHelper.getToken(this);
			String idClub = clubContext.getCurrentIdClub();
			String idOwner = clubContext.getKeyParamWSUserId();
			
			String strServerResponse = proxy.getServerMemberUserAction(serverActionGetPasalapaginaInfo,idClub,idOwner,idMember,  "36", serverDeviceValue,clubContext.getUserType(), token );
				
			if (( strServerResponse != null) && ( !TextUtils.isEmpty(strServerResponse)) && ( mMapper != null))
			{
				
				ClubServerResponse<List<PasalapaginaInfo>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<PasalapaginaInfo>>>(){});
				
					if ( (oServerResponse.data!= null) && (oServerResponse.data.size() > 0) ){
						return oServerResponse.data.get(0); 
				}
			}
		}
		catch (JsonProcessingException pex)
		{
			Log.d("json_Error", pex.toString());
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		 catch ( Exception ex){
			 throw new TimeOutException();
		 }

		return null;
	}

	/**
	 * Data is returned even when empty. A null list with a true status is a ServerDataException,
	 * with the server message prefixed by serverErrorResponse.
	 */
	public List<ServiceCharacteristics> getCharacteristicsServiceReservation(String idElement, String idService, String idReservationDate, String defaultIdOwner)
			throws IOException ,TimeOutException, ServerDataException
	{
		if ( gContext == null){
			return null;

		}
		
		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String token = TokenHelper.getToken(this);
			String idClub = clubContext.getCurrentIdClub();
			// The same literal is sent as the appVersion argument on every request in this class.
			String appVersion = "36";

			// The last two arguments are the logged-in user's key and the caller-supplied default
			// owner, in that order.
			String strServerResponse = proxy.getHourElementAction(servergetActionServicesReservation,idClub,idElement,idService,idReservationDate,appVersion, serverDeviceValue,clubContext.getUserType(), token,clubContext.getKeyParamWSUserId(),defaultIdOwner);
			if (( strServerResponse != null) && ( !TextUtils.isEmpty(strServerResponse)) && ( mMapper != null))
			{
				
				ClubServerResponse<List<ServiceCharacteristics>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ServiceCharacteristics>>>(){});

				if (!oServerResponse.status)
					throw new ServerDataException(serverErrorResponse+" "+oServerResponse.message);
				if (oServerResponse.data == null)
					throw new ServerDataException(serverErrorResponse+" "+oServerResponse.message);
				return oServerResponse.data;
			}
		}
		catch (JsonProcessingException pex)
		{
			Log.d("json_Error", pex.toString());
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( ServerDataException ex)
		{
			throw ex;
		}
		catch ( Exception ex)
		{
			throw new TimeOutException();
		}
		return null;
	}

	/**
	 * The discount tickets of the member of a reservation that its external guests can use.
	 */
	public List<ClubDiscountTicket> getDiscountTicketsReservation(String idService, String idElement, String idReservationDate, String idMember)
			throws IOException ,TimeOutException, ServerDataException
	{
		return postForData(ClubServicesConstants.SERVER_GET_RESERVATION_TICKETS, new TypeReference<List<ClubDiscountTicket>>() {},
				"IDServicio", idService, "IDElemento", idElement, "Fecha", idReservationDate, "IDSocioReserva", idMember);
	}

	/**
	 * Returns only the first config. An empty or null list yields null, not an exception.
	 */
	public CandidateConfig getCandidatesConfig()
			throws IOException ,TimeOutException, ServerDataException
	{
		if ( gContext == null){
			return null;

		}

		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String token = TokenHelper.getToken(this);
			String idClub = clubContext.getCurrentIdClub();
			String appVersion = "36";

			String strServerResponse = proxy.getServerAction(serverActionCandidatesConfig,idClub,appVersion, serverDeviceValue,clubContext.getUserType(), token);
			if (( strServerResponse != null) && ( !TextUtils.isEmpty(strServerResponse)) && ( mMapper != null))
			{

				ClubServerResponse<List<CandidateConfig>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<CandidateConfig>>>(){});

				if (!oServerResponse.status)
					throw new ServerDataException(serverErrorResponse+" "+oServerResponse.message);
				if (( oServerResponse.data == null)||(oServerResponse.data.size() <=0))
					return null;
				return oServerResponse.data.get(0);
			}
		}
		catch (JsonProcessingException pex)
		{
			Log.d("json_Error", pex.toString());
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( ServerDataException ex)
		{
			throw ex;
		}
		catch ( Exception ex)
		{
			throw new TimeOutException();
		}
		return null;
	}

	/**
	 * A false status and a null list are both reported with the server's message. An empty list is
	 * returned as is.
	 */
	public List<ClubCandidate> getCandidates(
			String idMember
	) throws IOException,TimeOutException,ServerDataException
	{
		if ( gContext == null)
			return null;

		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try
		{
			String token = TokenHelper.getToken(this);
			String idClub		 = clubContext.getCurrentIdClub();
			String idOwner = clubContext.getKeyParamWSUserId();
			String strServerResponse = this.proxy.getServerMemberUserAction(this.serverActionGetCandidates, idClub, idOwner, idMember, "36", this.serverDeviceValue , clubContext.getUserType(), token );
			if ( TextUtils.isEmpty(strServerResponse))
				return null;

			if ( mMapper == null)
				return null;

			ClubServerResponse<List<ClubCandidate>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubCandidate>>>(){});
			if ((!oServerResponse.status)||(oServerResponse.data == null))
				throw new ServerDataException(oServerResponse.message);
			return oServerResponse.data;
		}

		catch (JsonProcessingException pex)
		{
			Log.d("json_Error", pex.toString());
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( ServerDataException ex)
		{
			throw ex;
		}
		catch ( Exception e)
		{
			throw new TimeOutException();
		}
		return null;
	}
	
	/**
	 * Mirrors getDiagnosicHistory: the list goes to clubContext.writeContactsRegister and nothing
	 * is returned.
	 */
	public void getContactsRegisterHistory(
			String idMember
	) throws IOException,TimeOutException,ServerDataException
	{
		if ( gContext == null)
			return;
		
		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try
		{
			String token = TokenHelper.getToken(this);        
			String idClub		 = clubContext.getCurrentIdClub();
			String idOwner = clubContext.getKeyParamWSUserId();
			String strServerResponse = this.proxy.getServerMemberUserAction(this.serverActionGetContactsRegisterHistory, idClub, idOwner, idMember, "36", this.serverDeviceValue , clubContext.getUserType(), token );
			if ( TextUtils.isEmpty(strServerResponse))
				return;

			if ( mMapper == null)
				return;

			ClubServerResponse<List<ClubHistoryContactRegister>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubHistoryContactRegister>>>(){});
			if (!oServerResponse.status)
				throw new ServerDataException(oServerResponse.message);
			
			if (oServerResponse.data == null)
				throw new ServerDataException(this.serverErrorData);
			
			 
			clubContext.writeContactsRegister(oServerResponse.data);
		}

		catch (JsonProcessingException pex)
		{
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( ServerDataException ex)
		{
			throw ex;
		}
		catch ( Exception e)
		{
			throw new TimeOutException();
		}
	}
	
	/**
	 * Returns the first configuration. With a true status, an empty list falls through to the null
	 * return instead of throwing.
	 */
	public ClubVaccineConfiguration getConfigVaccine(
			String idMember
			) throws IOException,TimeOutException,ServerDataException
	{
	    if ( gContext == null)
	        return null;
	    
	    ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
	    try
	    {
	        String token = TokenHelper.getToken(this);
	        String idClub		 = clubContext.getCurrentIdClub();
	        String idOwner = clubContext.getKeyParamWSUserId();
	        String strServerResponse = this.proxy.getServerMemberUserAction(this.serverActionGetConfigVaccine, idClub, idOwner, idMember, "36", this.serverDeviceValue , clubContext.getUserType(), token );
	        if (( strServerResponse == null) || ( TextUtils.isEmpty(strServerResponse)))
	            return null;

			if (( mMapper == null))
	            return null;
	            
			ClubServerResponse<List<ClubVaccineConfiguration>> response = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubVaccineConfiguration>>>(){});
			
			if (response.status){
				 if (( response.data != null)&&(response.data.size()>0)){
					 return response.data.get(0);
				 }
			}
			else
			throw new ServerDataException(response.message);
			
	        
		}
	    catch ( JsonProcessingException ex){
	    	Log.d("json_Error", ex.toString());
	
	    }
	    catch ( IOException ex)
	    {
			throw ex;
	    }
	    catch ( ServerDataException ex)
	    {
	        throw ex;
	    }
	    catch ( Exception ex)
	    {
	    	throw new TimeOutException();
	    }
		return null;
	}
	
	
	/**
	 * Here idOwner is the person being queried, and the logged-in user key is passed as the owner
	 * slot. That is the reverse of the methods that take idMember.
	 */
	public ClubVaccineUserInformation getInfoUserVaccine(
			String idOwner
			) throws IOException,TimeOutException,ServerDataException
	{
	    if ( gContext == null)
	        return null;
	    
	    ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
	    try
	    {
	        String token = TokenHelper.getToken(this);
	        String idClub		 = clubContext.getCurrentIdClub();
	        
	        String strServerResponse = this.proxy.getServerMemberUserAction(this.serverActionGetInfoUserVaccine, idClub, clubContext.getKeyParamWSUserId(), idOwner, "36", this.serverDeviceValue , clubContext.getUserType(), token );
	        if (( strServerResponse == null) || ( TextUtils.isEmpty(strServerResponse)))
	            return null;
	        
			if (( mMapper == null))
	            return null;
	            
			ClubServerResponse<List<ClubVaccineUserInformation>> response = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubVaccineUserInformation>>>(){});
			
			if (response.status){
				 if (( response.data != null)&&(response.data.size()>0)){
					 return response.data.get(0);
				 }
			}
			else
			throw new ServerDataException(response.message);
			

	        
		}
	    catch ( JsonProcessingException ex){
	    	Log.d("json_Error", ex.toString());
	    
	    }
	    catch ( IOException ex)
	    {
			throw ex;
	    }
	    catch ( ServerDataException ex)
	    {
	        throw ex;
	    }
	    catch ( Exception ex)
	    {
	    	throw new TimeOutException();
	    }
		return null;
	}

	/**
	 * Unlike getCandidates, an empty brand list is turned into null, so callers must handle null
	 * for "none".
	 */
	public List<ClubVaccineBrand> getVaccineBrands()
			throws IOException ,TimeOutException, ServerDataException
	{
		if ( gContext == null){
			return null;
			
		}
		
		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String token = TokenHelper.getToken(this);
			String idClub = clubContext.getCurrentIdClub();
			
			
			String strServerResponse = proxy.getServerAction(serverActionGetVaccines,idClub, "36", serverDeviceValue,clubContext.getUserType(), token);
			
			if (( strServerResponse != null) && ( !TextUtils.isEmpty(strServerResponse)) && ( mMapper != null))
			{
				
				ClubServerResponse<List<ClubVaccineBrand>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubVaccineBrand>>>(){});
				
				if (!oServerResponse.status)
					throw new ServerDataException(serverErrorResponse+" "+oServerResponse.message);
				
				if (( oServerResponse.data == null)||(oServerResponse.data.size() <=0))
					return null;
				return oServerResponse.data;
			}
		}
		catch (JsonProcessingException pex)
		{
			Log.d("json_Error", pex.toString());
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( ServerDataException ex)
		{
			throw ex;
		}
		catch ( Exception ex)
		{
			throw new TimeOutException();
		}
		return null;
	}
	
	public ClubLaborConfiguration getConfigLabor(
			String idMember
			) throws IOException,TimeOutException,ServerDataException
	{
	    if ( gContext == null)
	        return null;
	    
	    ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
	    try
	    {
	        String token = TokenHelper.getToken(this);
	        String idClub		 = clubContext.getCurrentIdClub();
	        String idOwner = clubContext.getKeyParamWSUserId();
	        String strServerResponse = this.proxy.getServerMemberUserAction(this.serverActionGetConfigLabor, idClub, idOwner, idMember, "36", this.serverDeviceValue , clubContext.getUserType(), token );
	        if (( strServerResponse == null) || ( TextUtils.isEmpty(strServerResponse)))
	            return null;

			if (( mMapper == null))
	            return null;
	            
			ClubServerResponse<List<ClubLaborConfiguration>> response = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubLaborConfiguration>>>(){});
			
			if (response.status){
				 if (( response.data != null)&&(response.data.size()>0)){
					 return response.data.get(0);
				 }
			}
			else
			throw new ServerDataException(response.message);
			
	       
		}
	    catch ( JsonProcessingException ex){
	    	Log.d("json_Error", ex.toString());
	    
	    }
	    catch ( IOException ex)
	    {
	     throw ex;
	    }
	    catch ( ServerDataException ex)
	    {
	        throw ex;
	    }
	    catch ( Exception ex)
	    {
	    	throw new TimeOutException();
	    }
		return null;
	}
	
	/**
	 * The data field is a plain string rather than a list. A true status with null data returns
	 * null.
	 */
	public String getLaborEndDate(
			String idElement,String itemLabor,String idReservationDtetime
			) throws IOException,TimeOutException,ServerDataException
	{
	    if ( gContext == null)
	        return null;
	    
	    ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
	    try
	    {
	        String token = TokenHelper.getToken(this);
	        String idClub		 = clubContext.getCurrentIdClub();

	        String strServerResponse = this.proxy.getLaborEndDate(this.serverActionGetEndDateLabor, idClub, clubContext.getKeyParamWSUserId(),idElement,itemLabor,idReservationDtetime, "36", this.serverDeviceValue , clubContext.getUserType(), token );
	        if (( strServerResponse == null) || ( TextUtils.isEmpty(strServerResponse)))
	            return null;
	        
			if (( mMapper == null))
	            return null;
	            
			// TypeReference keeps the generic type; a bare ClubServerResponse class would lose the
			// String parameter.
			ClubServerResponse<String> response = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<String>>(){});
			
			if (response.status){
				 if (( response.data != null)){
					 return response.data;
				 }
			}
			else
			throw new ServerDataException(response.message);

		}

		catch ( JsonProcessingException ex){
			Log.d("json_Error", ex.toString());
	    
	    }
	    catch ( IOException ex)
	    {
	     throw ex;
	    }
	    catch ( ServerDataException ex)
	    {
	        throw ex;
	    }
	    catch ( Exception ex)
	    {
	    	throw new TimeOutException();
	    }
		return null;
	}
	
	
	/**
	 * Same shape as getConfigLabor: the first permissions entry is returned, or null on an empty
	 * list or a missing context.
	 */
	public ClubLaborMyPermissions getLaborMyPermissions(
			String idMember
			) throws IOException,TimeOutException,ServerDataException
	{
	    if ( gContext == null)
	        return null;
	    
	    ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
	    try
	    {
	        String token = TokenHelper.getToken(this);
	        String idClub		 = clubContext.getCurrentIdClub();
	        String idOwner = clubContext.getKeyParamWSUserId();
	        String strServerResponse = this.proxy.getServerMemberUserAction(this.serverActionGetMyPermissionsLabor, idClub, idOwner, idMember, "36", this.serverDeviceValue , clubContext.getUserType(), token );
	        if (( strServerResponse == null) || ( TextUtils.isEmpty(strServerResponse)))
	            return null;
	        
			if (( mMapper == null))
	            return null;
	            
			ClubServerResponse<List<ClubLaborMyPermissions>> response = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubLaborMyPermissions>>>(){});
			
			if (response.status){
				 if (( response.data != null)&&(response.data.size()>0)){
					 return response.data.get(0);
				 }
			}
			else
			throw new ServerDataException(response.message);

		}

		catch ( JsonProcessingException ex){
			Log.d("json_Error", ex.toString());
	    
	    }
	    catch ( IOException ex)
	    {
	     throw ex;
	    }
	    catch ( ServerDataException ex)
	    {
	        throw ex;
	    }
	    catch ( Exception ex)
	    {
	    	throw new TimeOutException();
	    }
		return null;
	}
	
	
	/**
	 * The action name comes from the caller, not from a field, so one method serves several list
	 * endpoints. An empty list becomes null.
	 */
	public List<DeliveryMen> getDeliveryMenList (String itemAction,String idOwner, String tag) throws IOException ,TimeOutException, ServerDataException
	{
		if ( gContext == null){
			return null;
			
		}
		
		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String token = TokenHelper.getToken(this);
			

			// tag is forwarded as an extra tag argument between the owner and the appVersion.
			String strServerResponse = proxy.getServerMemberUserActionTag(itemAction,clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idOwner, tag,"36", serverDeviceValue,clubContext.getUserType(), token );
			
			if (( strServerResponse != null) && ( !TextUtils.isEmpty(strServerResponse)) && ( mMapper != null))
			{
				
				ClubServerResponse<List<DeliveryMen>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<DeliveryMen>>>(){});
				
				if (!oServerResponse.status)
					throw new ServerDataException(serverErrorResponse+" "+oServerResponse.message);
				
				if (( oServerResponse.data == null)||(oServerResponse.data.size() <=0))
					return null;
				return oServerResponse.data;
			}
		}
		catch (JsonProcessingException pex)
		{
			Log.d("json_Error", pex.toString());
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( ServerDataException ex)
		{
			throw ex;
		}
		catch ( Exception ex)
		{
			throw new TimeOutException();
		}
		return null;
	}

    // Time-table reservations

    /**
     * The configuration (labels, child filter) of a time-table reservations module.
     */
    public ReservationsTimeTableConfig getReservationsTimeTableConfig(String idModule) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_RESERVATION_TIME_TABLE_CONFIG, new TypeReference<ReservationsTimeTableConfig>() {},
                "IDModulo", idModule);
    }

    /**
     * The member's children for whom the module's reservations are made.
     */
    public List<ReservationsTimeTableChild> getReservationsTimeTableChildren(String idModule) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_RESERVATION_TIME_TABLE_CHILD_LIST, new TypeReference<List<ReservationsTimeTableChild>>() {},
                "IDModulo", idModule);
    }

    /**
     * The module's services for the child (empty: no child).
     */
    public List<ClubReservationsTimeTableService> getReservationsTimeTableServices(String idChild, String idModule) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_RESERVATION_TIME_TABLE_SERVICES, new TypeReference<List<ClubReservationsTimeTableService>>() {},
                "IDHijo", idChild, "IDModulo", idModule);
    }

    /**
     * The weeks of a service's schedule with the availability of each hour, for the child (empty:
     * no child).
     */
    public List<ReservationsTimeTableElements> getReservationsTimeTableElements(String idChild, String idService, String idModule) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_RESERVATION_TIME_TABLE_ELEMENTS, new TypeReference<List<ReservationsTimeTableElements>>() {},
                "IDHijo", idChild, "IDServicio", idService, "IDModulo", idModule);
    }

    /**
     * The member's time-table reservations in the module.
     */
    public List<ReservationsTimeTableMyReservations> getReservationsTimeTableMyReservations(String idModule) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_RESERVATION_TIME_TABLE_MY_RESERVATIONS, new TypeReference<List<ReservationsTimeTableMyReservations>>() {},
                "IDModulo", idModule);
    }

    // Raffle turns

    /**
     * The services whose turns are given out by raffle.
     */
    public List<ClubRaffleService> getRaffleServices(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_RAFFLE_SERVICES, new TypeReference<List<ClubRaffleService>>() {});
    }

    /**
     * The dates (yyyy-MM-dd) on which a raffle service takes requests.
     */
    public List<String> getRaffleDates(Activity activity, String idService) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_RAFFLE_DATES, new TypeReference<List<String>>() {}, "IDServicio", idService);
    }

    /**
     * The elements and turns of a raffle service on a date.
     */
    public List<ClubRaffleElement> getRaffleElements(Activity activity, String idService, String date) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_RAFFLE_ELEMENTS, new TypeReference<List<ClubRaffleElement>>() {},
                "IDServicio", idService, "Fecha", date);
    }

    /**
     * The club's members whose name or number matches the text, to be named as guests of a raffle.
     */
    public List<ClubMember> getRaffleMembers(Activity activity, String idMember, String filter) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_RAFFLE_MEMBERS_FILTER, new TypeReference<List<ClubMember>>() {}, "Busqueda", filter);
    }

    /**
     * The member's raffle requests.
     */
    public List<ClubRaffleMyReservation> getRaffleReservations(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_RAFFLE_USER, new TypeReference<List<ClubRaffleMyReservation>>() {});
    }

    // Movility

    /**
     * The movility polls of the logged-in member.
     */
    public List<ClubMovility> getMovility() throws IOException, TimeOutException, ServerDataException {
        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        return getMovility(clubContext.getMemberInfo(null).idMember);
    }

    public MovilityConfig getConfigMovility() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_MOBILITY_CONFIG, new TypeReference<MovilityConfig>() {});
    }

    /**
     * The member's answered polls, of a date (yyyy-MM-dd) and a poll when they are given.
     */
    public List<MovilityHistory> getMovilityHistory(String date, String idPoll) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_MOBILITY_HISTORY, new TypeReference<List<MovilityHistory>>() {},
                "Fecha", date, "IDMovilidad", idPoll);
    }

    // Security movility

    public MovilityConfig getSecurityConfig() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_SECURITY_CONFIG, new TypeReference<MovilityConfig>() {});
    }

    public List<ClubSecurityCar> getSecurityCars() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_SECURITY_CARS, new TypeReference<List<ClubSecurityCar>>() {});
    }

    // Caddie requests (member)

    public CaddiesRequestConfig getCaddiesConfig() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_REQUEST_CADDIES,
                new TypeReference<CaddiesRequestConfig>() {});
    }

    /**
     * The clubs where caddies can be requested.
     */
    public List<CaddiesRequestClubes> getClubesCaddies() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_CLUBES_REQUEST_CADDIES,
                new TypeReference<List<CaddiesRequestClubes>>() {});
    }

    /**
     * The caddie services of a club (an empty id for the member's own club).
     */
    public List<CaddiesRequestServices> getServicesCaddies(String idClub) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_SERVICES_REQUEST_CADDIES,
                new TypeReference<List<CaddiesRequestServices>>() {},
                "IDClubSeleccion", idClub);
    }

    /**
     * The dates on which a caddie service takes requests.
     */
    public List<CaddiesRequestDates> getDatesCaddies(String idClub, String idService) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_DATES_REQUEST_CADDIES,
                new TypeReference<List<CaddiesRequestDates>>() {},
                "IDClubSeleccion", idClub, "IDServicio", idService);
    }

    /**
     * The service's elements free at each hour of the date.
     */
    public List<CaddiesRequestHourElement> getHourElementsCaddies(String idClub, String idService, String date) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_HOURS_ELEMENTS_REQUEST_CADDIES,
                new TypeReference<List<CaddiesRequestHourElement>>() {},
                "IDClubSeleccion", idClub, "IDServicio", idService, "Fecha", date);
    }

    /**
     * The caddies free for the request being made whose name holds the text (all of them for an
     * empty text).
     */
    public List<CaddiesRequestCaddies> getCaddiesAvailable(String idClub, String idService, String date, String hour, String idElement, String filter) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_CADDIES_RESERVATION,
                new TypeReference<List<CaddiesRequestCaddies>>() {},
                "IDClubSeleccion", idClub, "IDServicio", idService, "Fecha", date, "Hora", hour,
                "IDElemento", idElement, "Busqueda", filter);
    }

    /**
     * The state of the member's current caddie request: the answer with its data as a list of
     * CaddiesStatusRequest.
     */
    public ClubServerResponse getStateCaddiesRequest() throws IOException, TimeOutException, ServerDataException {
        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("action", ClubServicesConstants.SERVER_GET_STATUS_CADDIE_REQUEST);
        form.add(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);
        ClubServerResponse response = sendPostAction(gContext, form);
        if (response != null)
            response.data = mMapper.convertValue(response.data,
                    new TypeReference<List<CaddiesStatusRequest>>() {});
        return response;
    }

    /**
     * Sends a caddie request; the answer's data is the CaddiePreReservationResponse of a request
     * to be paid first, or null.
     */
    public ClubServerResponse sendPostPayCaddieAction(MultiValueMap parameters) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse response = sendPostAction(gContext, parameters);
        if (response != null && response.data != null)
            response.data = mMapper.convertValue(response.data,
                    CaddiePreReservationResponse.class);
        return response;
    }

    /**
     * The member's caddie requests: the one with the id, or all of them for an empty id.
     */
    public List<CaddiesReservationRequest> getCaddiesMemberReservation(String idRequest) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_MEMBER_CADDIES_REQUEST,
                new TypeReference<List<CaddiesReservationRequest>>() {},
                "IDSolicitud", idRequest == null ? "" : idRequest);
    }

    // Labour check-in, extra hours and approvals (employee)

    public ClubCheckingLaborConfig getCheckingLaborConfig() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_CHECKING_LABOR_CONFIG,
                new TypeReference<ClubCheckingLaborConfig>() {});
    }

    /**
     * The employee's check-in state: which marks are active now and the reminder hours.
     */
    public ClubCheckingMember getCheckingLaborUser() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_MY_CHECKING_LABOR,
                new TypeReference<ClubCheckingMember>() {});
    }

    public List<ClubExtraHour> getMyExtraHoursLabor() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_MY_EXTRA_HOURS_CHECKING_LABOR,
                new TypeReference<List<ClubExtraHour>>() {});
    }

    /**
     * The labour requests waiting for the logged-in employee's approval.
     */
    public List<ClubLaborRequest> getLaborRequestsToApprove() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_VACATIONS_APPROVAL,
                new TypeReference<List<ClubLaborRequest>>() {});
    }

    public List<ClubLaborRejectType> getLaborRejectTypes() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_LABOR_REJECT_TYPES,
                new TypeReference<List<ClubLaborRejectType>>() {});
    }

    /**
     * The billing module's settings, or null when the server sends none.
     */
    public ClubBillingConfig getBillingConfig() throws IOException, TimeOutException, ServerDataException {
        List<ClubBillingConfig> config = postForData(ClubServicesConstants.SERVER_GET_BILLING_CONFIG,
                new TypeReference<List<ClubBillingConfig>>() {});
        return config == null || config.isEmpty() ? null : config.get(0);
    }

    /**
     * The member's bills by sections, one page of them (from 1), of the billing module idModule
     * ("" for the club's main one).
     */
    public List<ClubBillingSection> getBillingSections(String idModule, int page) throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_BILLINGS,
                new TypeReference<List<ClubBillingSection>>() {},
                "IDModulo", idModule, "Pagina", "" + page);
    }

    /**
     * The detail of the bills with the given ids and numbers (comma separated), as one bill whose
     * body shows them all; null when the server sends none.
     */
    public ClubBilling getBillingDetail(String action, String ids, String numbers, String idMember, String idModule) throws IOException, TimeOutException, ServerDataException {
        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("action", action);
        form.add(clubContext.getKeyParamWSUserId(), idMember);
        form.add("IDFacturas", ids);
        form.add("NumeroFacturas", numbers);
        form.add("IDModulo", idModule);
        ClubServerResponse response = sendPostAction(gContext, form);
        if (response == null || response.data == null)
            return null;
        List<ClubBilling> billings = mMapper.convertValue(response.data, new TypeReference<List<ClubBilling>>() {});
        return billings.isEmpty() ? null : billings.get(0);
    }

    /**
     * The payment sources the member saved in Wompi.
     */
    public List<PayWompiFont> getWompiFontsPay() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_WOMPI_FONTS_PAYS,
                new TypeReference<List<PayWompiFont>>() {});
    }

    // Caddies (employee)

    /**
     * The caddie requests made to the logged-in caddie.
     */
    public List<CaddiesReservationRequest> getCaddiesEmployeeReservation() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_EMPLOYEE_CADDIES_RESERVATION,
                new TypeReference<List<CaddiesReservationRequest>>() {});
    }

    /**
     * The logged-in caddie's schedule: club, days and turns.
     */
    public CaddieSchedule getCaddieSchedule() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_SCHEDULE_CADDIE,
                new TypeReference<CaddieSchedule>() {});
    }

    /**
     * The clubs where a caddie can schedule turns.
     */
    public List<CaddiesRequestClubes> getClubesEmployeeCaddies() throws IOException, TimeOutException, ServerDataException {
        return postForData(ClubServicesConstants.SERVER_GET_CLUBES_EMPLOYEES_REQUEST_CADDIES,
                new TypeReference<List<CaddiesRequestClubes>>() {});
    }
}
