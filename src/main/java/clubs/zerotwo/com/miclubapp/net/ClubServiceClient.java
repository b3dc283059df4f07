package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.homedbManager.ModulesWriteDBManager;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubCommentNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;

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
 * Client for the club web service. Every call reads a JSON envelope (status, message, data) and
 * maps failures to three outcomes: IOException passes through, ServerDataException carries the
 * server's message, and any other exception becomes TimeOutException. JSON parse errors are only
 * logged, so the method returns null.
 */
public class ClubServiceClient {

    // Server
    /**
     * Recupera los datos del servidor. (Web Service).
     */
    ClubServiceRestPort   	 		proxy;

    /**
     * Only getNews, getCommentNews, getRestaurants and getEventConfig read this context. While it
     * is null they return null without any request. The methods that take an Activity ignore it.
     */
    Context                             gContext;

    // My parameters
    private static final int            CONNECTION_TIME_OUT = 30000; // Milisegundos
    /**
     * Both limits are in milliseconds, so 30000 means 30 seconds to connect and 30 seconds to wait
     * for data.
     */
    private static final int            READ_TIME_OUT = 30000;

    // Jackson Object Mapper
    private ObjectMapper mMapper;

    /**
     * Non-static inner class, so it can only be created from an instance of this client, as the
     * catch blocks do. Any unexpected exception during a call becomes this type, not only real
     * time-outs.
     */
    public class TimeOutException extends Exception {

    }

    /**
     * Carries either the server's own message or one of the configured error texts, so callers can
     * show it as it is.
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

    String							serverActionFieldsAccess;
    String							serverActionAccessParameters;
    String							serverActionAccessEmployeeParameters;
    String							serverActionIsUserChangedPhoto;
    String							setFlagsAction;
    String							serverActionIsEmployeeChangedPhoto;
    String							serverActionDoors;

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
    String							serverGetJobs;
    String							serverJobsConfig;

    String							serverGetSubmodules;
    String							serverActionMemberReservations;
    String							serverActionInGroupMemberReservations;
    String							serverRemoveHotelGuest;
    String							serverActionValidatePayRes; // Validación de pago reserva
    String							serverActionValidatePayHotel; // Validación de pago hotel

    String							serverActionGetScorePoll;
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

    String							serverGetVehicles;
    String							serverGetParkingConfig;
    String 							serverActionHoursElementService;
    String 							serverActionGetRoutes;
    String 							serverActionGetUsersRoute;
    String 							serverActionGetReqVehicles;
    String 							serverActionGetPasalapaginaInfo;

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

    String 							serverErrorResponse;
    String 							serverErrorData;
    String 							serverErrorLoginData;
    String							serverAppVersion;
    String							serverTypeApp;
    String							serverDevice;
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

        SCManager	mParser = SCManager.getInstance();
        // The id is passed through ednc before it is sent, so the "data" field never carries the
        // value the caller passed.
        idMember = mParser.ednc(idMember);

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
                    String sjson = mParser.decnc(resp.data);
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
            // Covers failures in ednc, decnc and writeMemberInfo as well as the request itself.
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

        // Unlike getInfoMember, idMember is sent exactly as received, with no ednc step.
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
                    SCManager mParser = SCManager.getInstance();
                    // The response data is passed through decnc before it is parsed as member
                    // JSON.
                    String sjson = mParser.decnc(resp.data);
                    // Convertir el string json obtenido a memer object
                    ClubMember newMember = mMapper.readValue(sjson, new TypeReference<ClubMember>() {
                    });
                    // Almacenar los datos del miembro
                    context.writeMemberInfo(newMember);

                    // Runs only after the member is stored. It uses the club id from the server's
                    // member, not the club id that was sent.
                    context.logaxz(host, idMember, newMember.idClub);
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
}
