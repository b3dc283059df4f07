package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import java.util.ArrayList;
import java.util.List;

/**
 * What the caddie request screens share: the module's configuration, the request being made (club,
 * service, date, hour and the caddies asked for by name), the request shown in the summary and the
 * flags that bring back the waiting screen.
 */
public class CaddiesModulesContext {

    private static CaddiesModulesContext instance;

    private CaddiesRequestConfig config;
    private String idClubSelected;
    private boolean showSplash;
    private boolean showWaitingSplashForPay;
    private String idNotificationReservationDetail;
    private String idRequestSelected;
    private boolean payIntentDirectly;

    private CaddiesRequestClubes clubSelected;
    private CaddiesRequestServices serviceSelected;
    private CaddiesRequestDates dateSelected;
    private CaddiesRequestHourElement hourElementSelected;
    private List<CaddiesRequestCaddies> caddiesRequested = new ArrayList<>();

    public static synchronized CaddiesModulesContext getInstance() {
        if (instance == null)
            instance = new CaddiesModulesContext();
        return instance;
    }

    public CaddiesRequestConfig getConfig() {
        return config;
    }

    public void setConfig(CaddiesRequestConfig config) {
        this.config = config;
    }

    /**
     * The club of the last request sent, chosen again when the module opens.
     */
    public String getIdClubSelected() {
        return idClubSelected;
    }

    public void setIdClubSelected(String idClubSelected) {
        this.idClubSelected = idClubSelected;
    }

    /**
     * True while a request sent waits for a caddie: the module opens on the waiting screen.
     */
    public boolean isShowSplash() {
        return showSplash;
    }

    public void setFlagShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }

    /**
     * True when a request was sent to be paid first: back in the module, the waiting screen shows.
     */
    public boolean isShowWaitingSplashForPay() {
        return showWaitingSplashForPay;
    }

    public void setShowWaitingSplashForPayInFuture(boolean showWaitingSplashForPay) {
        this.showWaitingSplashForPay = showWaitingSplashForPay;
    }

    /**
     * The request my requests open on (from a notification); empty for all of them.
     */
    public String getIdNotificationReservationDetail() {
        return idNotificationReservationDetail;
    }

    public void setIdNotificationReservationDetail(String idNotificationReservationDetail) {
        this.idNotificationReservationDetail = idNotificationReservationDetail;
    }

    /**
     * The request the summary shows.
     */
    public String getIdRequestSelected() {
        return idRequestSelected;
    }

    public void setIdRequestSelected(String idRequestSelected) {
        this.idRequestSelected = idRequestSelected;
    }

    /**
     * True when the summary goes straight on to pay once its request has loaded.
     */
    public boolean showPayIntentDirectly() {
        return payIntentDirectly;
    }

    public void setPayIntentDirectly(boolean payIntentDirectly) {
        this.payIntentDirectly = payIntentDirectly;
    }

    /**
     * Starts a request with these choices and no caddie asked for yet.
     */
    public void initReservation(CaddiesRequestClubes club, CaddiesRequestServices service, CaddiesRequestDates date, CaddiesRequestHourElement hourElement) {
        this.clubSelected = club;
        this.serviceSelected = service;
        this.dateSelected = date;
        this.hourElementSelected = hourElement;
        this.caddiesRequested = new ArrayList<>();
    }

    /**
     * Drops the request's choices once it is sent.
     */
    public void cleanReservationData() {
        initReservation(null, null, null, null);
    }

    public CaddiesRequestClubes getClubSelected() {
        return clubSelected;
    }

    public CaddiesRequestServices getServiceSelected() {
        return serviceSelected;
    }

    public CaddiesRequestDates getDateSelected() {
        return dateSelected;
    }

    public CaddiesRequestHourElement getHourElementSelected() {
        return hourElementSelected;
    }

    /**
     * The caddies asked for by name, in the order chosen.
     */
    public List<CaddiesRequestCaddies> getCaddiesRequested() {
        return caddiesRequested;
    }

    /**
     * The ids of the caddies asked for, as the server reads them: a JSON list in the order chosen.
     */
    public String getCaddiesPost() {
        StringBuilder post = new StringBuilder("[");
        for (int i = 0; i < caddiesRequested.size(); i++) {
            if (i > 0)
                post.append(',');
            post.append("{\"IDCaddie\":\"").append(caddiesRequested.get(i).id).append("\"}");
        }
        return post.append(']').toString();
    }
}
