package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubContactRegConfig;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFilePersonalDocument;
import clubs.zerotwo.com.miclubapp.wrappers.doors.ClubSectionDoor;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubVotingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.scorePoll.ClubScorePollConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubMemberVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubScorePollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubWorkingToolResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Client for the club web service. Each public method sends one action name through proxy, parses
 * the JSON reply into ClubServerResponse, and sorts every outcome into a return value or one of
 * three checked exceptions.
 */
public class ClubServiceClient {
    /**
     * Stays null until set from outside. While it is null, every method skips parsing and returns
     * null without contacting the parser, even though the request has already been sent.
     */
    @Nullable
    private ObjectMapper mMapper;

    ClubServiceRestPort proxy ;

    /**
     * Put in front of the server message only by getConfigVoting and getConfigScoringPoll.
     */
    @Nullable
    String serverErrorResponse;

    @Nullable
    String serverGetParkingConfig;
    /**
     * Sent with every request as the device argument, always right after the fixed "36" value.
     */
    @Nullable
    String serverDeviceValue;

    @Nullable
    String serverGetVehicles;
    @Nullable
    String serverRemoveHotelGuest ;
    @Nullable
    String serverGetJobs ;

    @Nullable
    String serverActionDoors;
    @Nullable
    String serverActionFieldsAccess;
    @Nullable
    String serverActionPersonalDocuments;

    @Nullable
    String serverActionGetDiagnosicFields ;

    @Nullable
    String serverJobsConfig ;

    @Nullable
    String serverActionGetContactRegConfig;

    /**
     * Only getConfigContactRegister uses this. It takes the place of the Activity parameter that
     * the other methods receive.
     */
    @Nullable
    Context gContext;

    @Nullable
    String serverActionVotingConfig;
    @Nullable
    String serverActionGetReqVehicles;
    @Nullable
    String actionWorkingTools;
    @Nullable
    String serverActionGetConfigScorePoll;

    @Nullable
    String serverActionGetScorePoll;

    /**
     * Thrown for any unexpected failure inside a request, not only for real timeouts. It is an
     * inner class, so creating one needs an enclosing ClubServiceClient.
     */
    public class TimeOutException extends Exception {
    }

    /**
     * Carries the server's own message when the reply has status false or lacks the expected data.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message){
            super(message);
        }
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


}
