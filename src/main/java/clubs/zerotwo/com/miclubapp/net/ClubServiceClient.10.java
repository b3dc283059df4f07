package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeGroup;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeHistory;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqCategory;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqConfig;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqQuestion;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubFlagLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubResponseFlagNotification;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import clubs.zerotwo.com.miclubapp.wrappers.routes.ClubRoute;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Wraps the proxy calls so each one sends the current club, user key, device, user type and a
 * fresh token. It turns the JSON reply into wrapper objects and sorts failures into three checked
 * exceptions. IOException is passed through, a reply whose status is false becomes
 * ServerDataException, and any other exception becomes TimeOutException.
 */
public class ClubServiceClient {
    /**
     * Carries the server's own message from a reply whose status is false. That message may be
     * null when the reply leaves it out.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }

    /**
     * Thrown in place of any unexpected exception. It carries no message or cause, so the original
     * error is lost.
     */
    public class TimeOutException extends Exception {

    }

    /**
     * Must be set before the gContext-based calls are used; while it is null they return null
     * without contacting the server.
     */
    Context gContext;

    /**
     * When this is null, every call skips parsing and returns null even after a successful
     * request.
     */
    private ObjectMapper mMapper;

    ClubServiceRestPort proxy;

    String serverDevice;

    String serverAppVersion;

    String serverDeviceValue;

    String serverTypeApp;

    String serverGetCategoryAknowledge;

    String serverGetAknowledge;

    String serverGetAknowledgeGroup;

    String serverActionCategoryFaq;

    String serverActionGetQuestionsFaq;

    String serverActionLabels;

    String serverActionGetMovilityFields;

    String setFlagsAction;

    String serverActionAcknowledgeHistory;

    String serverActionGetRoutes;

    String serverActionGetUsersRoute;

    String serverActionGetLocalNotification;

    String serverActionGetFaqConfig;

    String serverActionGetReservationsTurnTypes;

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



}
