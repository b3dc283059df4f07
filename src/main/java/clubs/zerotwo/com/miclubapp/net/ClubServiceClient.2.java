package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGallery;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHourResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfCourseResElement;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

public class ClubServiceClient {
    Context gContext;
    private ObjectMapper mMapper;
    ClubServiceRestPort proxy;
    String serverActionDatesService;
    String serverActionElementsDateService;
    String serverActionElementsService;
    String serverActionEmployeeGalleries;
    String serverActionEmployeeTypeDocuments;
    String serverActionEmployeeTypeDocuments1;
    String serverActionEmployeeTypeDocuments2;
    String serverActionGalleries;
    String serverActionGolfCourses;
    String serverActionGuestMember;
    String serverActionHoursElementService;
    String serverActionPreviousGuestMember;
    String serverActionServices;
    String serverActionTypeDocuments;
    String serverActionTypeDocuments1;
    String serverActionTypeDocuments2;
    String serverDeviceValue;
    String serverErrorResponse;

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
     * hourId and date select the courses. The result is null under the same conditions as
     * getEvents.
     */
    public List<ClubGolfCourseResElement> getGolfCourses(Activity activity, String hourId, String date) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String data = proxy.getServerServiceDateAction(serverActionGolfCourses, clubContext.getCurrentIdClub(),
                        hourId, date, "36", serverDeviceValue,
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
     * Inner (non-static) exception classes: each instance holds a reference to the enclosing
     * client and can only be created through one. TimeOutException is also what callers get for
     * any unexpected runtime failure inside a request, not only a real timeout.
     */
    public class TimeOutException extends Exception {};
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    };
}
