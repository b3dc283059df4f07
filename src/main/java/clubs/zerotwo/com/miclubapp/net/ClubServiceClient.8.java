package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitCategory;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailType;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjCategory;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNewsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Client for the club server's actions. Each call fetches a token through TokenHelper, sends one
 * request through proxy and maps the JSON reply into a ClubServerResponse. The action names and
 * parameter keys are held in the String fields, so a field left null is sent as it stands.
 */
public class ClubServiceClient {
    ClubServiceRestPort proxy;

    String userToken;
    String pwdToken;
    String actionGetToken;

    String serverGetGuestDynamic;
    String serverAppVersion;
    String serverDevice;
    String serverDeviceValue;
    String serverTypeApp;

    String serverActionBenefits;
    String serverActionCategoryBenefits;
    String serverActionSearchTag;

    String serverActionCategoryMissing;
    String serverActionMissingObj;
    String serverActionMissingUserObj;
    String serverMissingObjConfig;
    String serverClassifiedConfig;

    String serverGetContractorDynamic;

    String serverGetMailTypes;
    String serverGetMailConfig;

    String serverActionGetNewsConfig;

    /**
     * When this is null, every method skips parsing and returns null, even if the server answered.
     */
    private ObjectMapper mMapper;

    /**
     * This is an inner, non-static class, so it can only be created through an instance of
     * ClubServiceClient. Every method throws it for any exception that is not an IOException or a
     * ServerDataException, including runtime errors during parsing, so it does not only mean a
     * network timeout.
     */
    public class TimeOutException extends Exception {

    }

    /**
     * Carries the server's own message when the reply's status is false or its data is unusable.
     * That message may be null if the reply had none.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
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

}
