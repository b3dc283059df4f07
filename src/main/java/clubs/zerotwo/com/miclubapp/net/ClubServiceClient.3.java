package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElementResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHourResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolResHourTeeElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubResGolfElementResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.MultiValueMap;

/**
 * Client for the club server. Each call sends the current club id, the "36" literal, the device
 * value, the user type and a token, then reads a ClubServerResponse envelope. A false status
 * becomes a ServerDataException; a JSON error or an empty reply gives null or false.
 */
public class ClubServiceClient {

    private ObjectMapper mMapper;
    Context gContext;

    ClubServiceRestPort proxy;

    String serverActionHoursService;

    String serverActionElementsHourService;

    String serverActionGolfTeeService;

    String serverActionHoursWithoutElementService;

    String serverActionMembers;

    String serverActionCanUserBeAdded;

    String serverActionMemberReservations;

    String serverActionAssociatedReservations;

    String serverActionInGroupMemberReservations;

    String serverActionGetPQRTypes;

    String serverActionGetPQREmployeeTypes;

    String serverAppVersion;

    String serverDevice;

    String serverTypeApp;

    String serverDeviceValue;

    String serverErrorResponse;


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
                String response = proxy.getServerServiceDateAction(serverActionHoursService, sContext.getCurrentIdClub(), serviceDate, serviceId, "36", serverDeviceValue, sContext.getUserType(), userToken);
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

    /**
     * Inner, non-static class, so creating one needs a ClubServiceClient instance. The message is
     * the server error prefix plus the server message; a missing message shows as "null".
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String e) {
            super(e);
        }
    }

    /**
     * Carries no message or cause. It is raised for any unexpected failure, not only for timeouts.
     */
    public class TimeOutException extends Exception {
    }

}
