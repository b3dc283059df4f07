package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.pqr.ClubPQRState;
import clubs.zerotwo.com.miclubapp.employees.wrappers.schedule.ClubSchedule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactComment;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmodule;
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

public class ClubServiceClient {

    /**
     * Non-static inner class, so it can only be created through an instance of this client. The
     * server's message travels as the exception message.
     */
    public class ServerDataException extends Exception {

        public ServerDataException(String strMessage) {
            super(strMessage);
        }
    }

    /**
     * Thrown for any failure that is neither I/O, JSON parsing nor a server-side error. That
     * includes runtime errors such as a failed cast or a null dereference inside the request, so
     * it does not only mean a timeout.
     */
    public class TimeOutException extends Exception {
        public TimeOutException() {
        }
    }

    /**
     * Every request goes through this port. The call order of its arguments is not the order of
     * this class's method parameters, so check each call against the port signature.
     */
    ClubServiceRestPort proxy;
    Context gContext = null;
    /**
     * A null mapper makes every method skip parsing and return null, even when the server
     * answered.
     */
    private ObjectMapper mMapper;
    String serverContactComments;
    String serverGetSubmodules;
    String serverDeviceValue;
    String serverActionWebModule;
    String serverActionHistoryGuestV1;
    String serverActionHistoryGuestV2;
    String serverActionHistoryContractors;

    String serverActionVerifyDocument;
    String serverActionSchedule;
    String serverActionMemberReservations;
    String serverGetMail;
    String serverActionMembers;
    String serverContactMemberComments;
    String serverActionGetPQRStates;
    String serverActionValidatePayHotel;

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

}
