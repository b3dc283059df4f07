package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelMemReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResponse;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationRes;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolAuth;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.MultiValueMap;

public class ClubServiceClient {

    /**
     * Inner, non-static class, so an instance can only be created through an enclosing
     * ClubServiceClient. Every server reply with status false reaches callers as this type. The
     * message is either the reply's message alone or that message prefixed with
     * serverErrorResponse, depending on the method.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String detailMessage) {
            super(detailMessage);
        }
    }


    /**
     * Thrown for any failure that is not an IOException or a ServerDataException. That includes
     * runtime errors such as a NullPointerException or ClassCastException inside the try block, so
     * it does not only mean a network timeout.
     */
    public class TimeOutException extends Exception {
    }

    // REST proxy.
    ClubServiceRestPort proxy;
Context gContext;

    // REST actions

    String serverActionCloseSession;
    String serverActionAuthsMember;
    String serverActionSchoolDelete;
    String serverActionSchoolValidate;
    String serverActionConfHotel;
    String serverActionMemberNotification;
   String serverActionClassifieds;
    String serverActionCategoryClassifieds;
    String serverActionRoomsHotel;
    String serverActionGuestHotel;
    String serverActionHotelResMember;
    String serverActionValidatePayRes;
    // Rest action parameters and fixed requests
    String serverDevice;
    String serverAppVersion;
    String serverDeviceValue;
    String serverTypeApp;
    // Error Messages
    String serverErrorResponse;
    private ObjectMapper mMapper;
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
    public ClubServerResponse<List<ClubHotelResponse>> getRoomsAvalaible(Activity activity, String idDel, String idProject, String Subj) throws IOException, TimeOutException,ServerDataException {

        ClubServerResponse<List<ClubHotelResponse>> response = null;
        if (activity != null) {
            ClubContext myContext = ((ClubApplication) activity.getApplication()).getContext();
            try {

                //obtains secure key
                String securityKey = TokenHelper.getToken(this);

                String call = proxy.getDateInitEndMemberAction(serverActionRoomsHotel, myContext.getCurrentIdClub(), idDel, idProject, Subj, "36", serverDeviceValue, myContext.getUserType(), securityKey);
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


}
