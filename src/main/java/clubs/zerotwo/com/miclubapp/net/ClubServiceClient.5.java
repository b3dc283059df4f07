package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelDate;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelHour;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCategory;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeStory;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapDetail;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudent;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudentResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

// Fetches fedegolf data, deliveries, ads, exchanges and students from the server.
public class ClubServiceClient {

    Context gContext;
    private ObjectMapper mMapper;
    ClubServiceRestPort proxy;
    String serverDeviceValue;
    String serverErrorResponse;
    String serverActionFedegolfCardUser, serverActionFedeField, serverActionFedeBrand, serverActionFedeHandicap,
            serverActionFedeGamesHandicap, serverActionFedeDetailHandicap, serverActionAds, serverActionClubExchange, serverActionExchangeMember, serverActionSchoolStudents;

    /**
     * Declared as an inner class, so it can only be created with a ClubServiceClient instance.
     * Every method below throws it for any failure that is not an IOException, a
     * ServerDataException or a JSON parse error, so it does not always mean a real timeout.
     */
    public class TimeOutException extends Exception {

        public TimeOutException() {
            super();
        }
    }

    /**
     * Carries serverErrorResponse, a space and the server's own message. It is thrown when the
     * response's status flag is false.
     */
    public class ServerDataException extends Exception {

        public ServerDataException(String data) {
            super(data);
        }
    }

    /**
     * Fetches the fedegolf field list for idClub. Returns null when the activity is null, the body
     * is empty, mMapper is null, the JSON does not parse, or data is absent. Throws
     * ServerDataException when the server reports a failed status.
     */
    public List<ClubFedegolfField> getFedegolfField(Activity context11, String idClub) throws IOException, TimeOutException, ServerDataException {
        if (context11 == null) {
            return null;
        }
        // Assumes the activity's Application is a ClubApplication. Any other type makes this cast
        // throw ClassCastException, and because the cast sits outside the try block it reaches the
        // caller unwrapped.
        ClubContext context1 = ((ClubApplication) context11.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            // The fixed "36" and serverDeviceValue are sent on every request in this class in the
            // same argument position. Keep them consistent if the proxy signatures change.
            String listFedeString = proxy.getFieldFedeGolf(serverActionFedeField, context1.getCurrentIdClub(), idClub, "36", serverDeviceValue, context1.getUserType(), token);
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
    public List<ClubFedegolfBrand> getFedegolfBrand(Activity context11, String idClub, String idField) throws IOException, TimeOutException, ServerDataException {
        if (context11 == null) {
            return null;
        }
        ClubContext context1 = ((ClubApplication) context11.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String listBrandFedeString = proxy.getBrandFedeGolf(serverActionFedeBrand, context1.getCurrentIdClub(), idClub, idField, "36", serverDeviceValue, context1.getUserType(), token);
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
    public int getHandicap(Activity context11, String idClub, String idBrand) throws IOException, TimeOutException, ServerDataException {
        if (context11 == null) {
            return 0;
        }
        ClubContext context1 = ((ClubApplication) context11.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String handicapFedeString = proxy.getHandicapFedeGolf(serverActionFedeHandicap, context1.getCurrentIdClub(), idClub, idBrand, "36", serverDeviceValue, context1.getUserType(), token);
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
    public ClubFedegolfUser getFedegolfCard(Activity context11, String idClub) throws IOException, TimeOutException, ServerDataException {
        if (context11 == null) {
            return null;
        }
        ClubContext context1 = ((ClubApplication) context11.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            // Uses the generic member action endpoint, with idClub in the member argument
            // position.
            String listFedeString = proxy.getServerMemberAction(serverActionFedegolfCardUser, context1.getCurrentIdClub(), idClub, "36", serverDeviceValue, context1.getUserType(), token);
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
    public List<ClubFedegolfHandicapGame> getHandicapGames(Activity context11, String idClub, String idUser) throws IOException, TimeOutException, ServerDataException {
        if (context11 == null) {
            return null;
        }
        ClubContext context1 = ((ClubApplication) context11.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String handicapGamesString = proxy.getListHandicapsAction(serverActionFedeGamesHandicap, context1.getCurrentIdClub(), idClub, idUser, "36", serverDeviceValue, context1.getUserType(), token);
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
    public ClubFedegolfHandicapDetail getHandicapDetail(Activity context11, String idClub, String idUser, String idHadicap) throws IOException, TimeOutException, ServerDataException {
        if (context11 == null) {
            return null;
        }
        ClubContext context1 = ((ClubApplication) context11.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String handicapDetailString = proxy.getHandicapDetailGamesAction(serverActionFedeDetailHandicap, context1.getCurrentIdClub(), idClub, idUser, idHadicap, "36", serverDeviceValue, context1.getUserType(), token);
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
        ClubContext context1 = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            // Uses the same proxy call as getDeliveryDates with the same argument order. The two
            // methods differ only in the type the body is parsed into.
            String categoryCatalogString = proxy.getServerActionDelivery(idUser, idClub, context1.getCurrentIdClub(), "36", serverDeviceValue, context1.getUserType(), token);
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
        ClubContext context1 = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            // idUser goes in the first argument slot, the one the other methods use for a server
            // action name.
            String deliveryRestaurantsString = proxy.getServerMemberUserAction(idUser, context1.getCurrentIdClub(), context1.getKeyParamWSUserId(), idClub, "36", serverDeviceValue, context1.getUserType(), token);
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
        ClubContext context1 = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            // idOrder goes in the second slot, ahead of the club id and the user key parameter.
            String deliveryUserOrdersString = proxy.getServerDeliveryMemberAction(idUser, idOrder, context1.getCurrentIdClub(), context1.getKeyParamWSUserId(), idClub, "36", serverDeviceValue, context1.getUserType(), token);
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
        ClubContext context1 = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String deliveryDatesString = proxy.getServerActionDelivery(idUser, idClub, context1.getCurrentIdClub(), "36", serverDeviceValue, context1.getUserType(), token);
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
        ClubContext context1 = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            // idDate is passed after idClub, which is the reverse of the order in this method's
            // own parameter list.
            String deliveryHoursString = proxy.getDeliveryHoursAction(idUser, idClub, idDate, context1.getCurrentIdClub(), "36", serverDeviceValue, context1.getUserType(), token);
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

        ClubContext context1 = ((ClubApplication) activity.getApplication()).getContext();

        try {
            String token = TokenHelper.getToken(this);
            String adsClubString = proxy.getServerMemberUserAction(serverActionAds, context1.getCurrentIdClub(), context1.getKeyParamWSUserId(), idClub, "36", serverDeviceValue, context1.getUserType(), token);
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

        ClubContext context1 = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String clubsExchangeString = proxy.getServerAction(serverActionClubExchange, context1.getCurrentIdClub(), "36", serverDeviceValue, context1.getUserType(), token);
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

        ClubContext context1 = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String clubsExchangeString = proxy.getServerMemberAction(serverActionExchangeMember, context1.getCurrentIdClub(), memberNumber, "36", serverDeviceValue, context1.getUserType(), token);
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

        ClubContext context1 = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String studentsString = proxy.getServerMemberAction(serverActionSchoolStudents, context1.getCurrentIdClub(), memberNumber, "36", serverDeviceValue, context1.getUserType(), token);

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

}
