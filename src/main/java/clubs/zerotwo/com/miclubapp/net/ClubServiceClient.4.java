package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingResponse;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubArea;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistantResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Wraps ClubServiceRestPort calls. Every method follows the same pattern: fetch a token, call the
 * proxy, parse a ClubServerResponse with Jackson, then map the outcome. A false status throws
 * ServerDataException. Parse errors and empty bodies return the initial value, which is null or
 * false. IOException propagates, and any other failure becomes TimeOutException.
 */
public class ClubServiceClient {


    /**
     * Signals that the server answered but reported failure, or sent data this client cannot use.
     * The message carries the text to show.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }

    /**
     * Raised for any unexpected failure other than IOException or ServerDataException, not only
     * for timeouts. It carries no message or cause.
     */
    public class TimeOutException extends Exception {
        public TimeOutException() {
            super();
        }
    }

    /**
     * Every request goes through this proxy. It must be set before any method is called, or the
     * call fails with TimeOutException.
     */
    ClubServiceRestPort proxy;
    /**
     * Sent with every request together with the user type and the token.
     */
    String serverDeviceValue;
    /**
     * Prefix for every ServerDataException built from a failed status.
     */
    String serverErrorResponse;
    String serverErrorData;

    /**
     * When this is null, every method skips parsing and returns its default value.
     */
    private ObjectMapper mMapper;



    Context gContext;

    public ClubPQR getPQRById(Activity gActivity, String numberPQR, String typePQR, String pathTrace) throws IOException,TimeOutException,ServerDataException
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
                String response = proxy.getServerPQRAction(pathTrace,objectContex.getCurrentIdClub(), objectContex.getKeyParamWSUserId() ,numberPQR, typePQR , "36", serverDeviceValue, objectContex.getUserType(), token);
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

    String serverActionClubAreas;
    String serverActionClubEmployeeAreas;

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
                String pathTrace;
                // The user type "Empleado" (case-insensitive) selects the employee endpoint, and
                // any other type selects the member endpoint. A null user type throws and is
                // reported as TimeOutException.
                if (objectContex.getUserType().equalsIgnoreCase("Empleado")){
                    pathTrace = this.serverActionClubEmployeeAreas;
                }else {
                    pathTrace = this.serverActionClubAreas;
                }
                // The area request identifies only the club. No user id is sent.
                String response = proxy.getServerAction(pathTrace,objectContex.getCurrentIdClub(), "36", serverDeviceValue, objectContex.getUserType(), token);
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

    String serverActionIsEmployeeChangedPhoto;
    String serverActionIsUserChangedPhoto;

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
                String pathTrace;
                // This uses the same employee-versus-member selection as getClubAreas, keyed on
                // "Empleado" without regard to case.
                if (objectContex.getUserType().equalsIgnoreCase("Empleado")){
                    pathTrace = this.serverActionIsEmployeeChangedPhoto;
                }else {
                    pathTrace = this.serverActionIsUserChangedPhoto;
                }
                String response = proxy.getServerMemberUserAction(pathTrace,objectContex.getCurrentIdClub(), objectContex.getKeyParamWSUserId(),userId ,"36", serverDeviceValue, objectContex.getUserType(), token);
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

    String serverActionAssistants;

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

                String pathTrace = this.serverActionAssistants;

                // includePart is sent as "S" when true and "N" when false.
                String response = proxy.getActionDateHourActionWL(pathTrace,objectContex.getCurrentIdClub(),dateRequest,hourInit,hourEnd ,"36", serverDeviceValue, objectContex.getUserType(), token ,(!includePart)?"N":"S");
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


    String serverActionModes;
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

                String pathTrace = this.serverActionModes;

                String response = proxy.getServerActionIDElement(pathTrace,objectContex.getCurrentIdClub(),idMode,"36", serverDeviceValue, objectContex.getUserType(), token);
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

    String serverActionAccessEmployeeParameters;
    String serverActionAccessParameters;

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
                String pathTrace;
                // This uses the same employee-versus-member selection on "Empleado". The selected
                // path must be configured, or the proxy receives null.
                if (objectContex.getUserType().equalsIgnoreCase("Empleado")){
                    pathTrace = this.serverActionAccessEmployeeParameters;
                }else {
                    pathTrace = this.serverActionAccessParameters;
                }
                String response = proxy.getServerAction(pathTrace,objectContex.getCurrentIdClub(),"36", serverDeviceValue, objectContex.getUserType(), token);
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
    public List<ClubAccessGuest> getGuestAccessForMember(Activity gActivity,String userId, String pathTrace, String memberId) throws IOException,TimeOutException,ServerDataException
    {
        List<ClubAccessGuest> accesses= null;
        if (gActivity!= null)
        {
            ClubApplication app =(ClubApplication) gActivity.getApplication();
            ClubContext objectContex = app.getContext();
            try {
                String token = TokenHelper.getToken(this);

                String response = proxy.getServerQueryActionUser(pathTrace,objectContex.getCurrentIdClub(), memberId , userId ,"36", serverDeviceValue, objectContex.getUserType(), token);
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
    public List<ClubAccessContractor> getContractorAccessForMember(Activity gActivity, String userId, String pathTrace, String memberId) throws IOException,TimeOutException,ServerDataException
    {
        List<ClubAccessContractor> accesses= null;
        if (gActivity!= null)
        {
            ClubApplication app =(ClubApplication) gActivity.getApplication();
            ClubContext objectContex = app.getContext();
            try {
                String token = TokenHelper.getToken(this);

                String response = proxy.getServerQueryActionUser(pathTrace,objectContex.getCurrentIdClub(), memberId , userId ,"36", serverDeviceValue, objectContex.getUserType(), token);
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

    String serverActionBeneficiaries;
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


    String serverActionBillings;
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


    String serverActionBillingDetail;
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

    String serverActionHandicapUserCode;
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

    String serverActionHandicapUserName;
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

    String serverActionFedeClub;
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
}
