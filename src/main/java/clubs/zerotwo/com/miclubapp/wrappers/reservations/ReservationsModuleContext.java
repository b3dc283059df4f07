/*
 * Keeps one process-wide store of the reservations module's navigation state and its
 * server-fetched configuration. setupReservationsFragment clears earlier state and reads launch
 * parameters and push-notification "moddata_" keys from a map. It then fetches
 * ClubReservationConfig in a background task and posts a fragment swap to the UI thread, with the
 * fragment chosen by the config's startType. Screens read the stored flags and ids through the
 * getters and reset them with the clean* methods once they have acted on them. The instance is
 * created lazily by getInstance and can be swapped through setInstance.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsAssociatedClubesFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsSectionsFragment_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import java.io.IOException;
import java.util.HashMap;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public class ReservationsModuleContext {

    /**
     * Called with true when the background task starts and with false when it ends, so the host
     * can show and hide a progress dialog.
     */
    public interface ReservationShowDialogInterface {
        void showDialog(boolean show);
    }

    /**
     * Called with false once the reservations fragment transaction has been committed.
     */
    public interface ReservationSetFragmentInterface {
        void isShowHome(boolean isShowHome);
    }

    private ClubAssociatedReservation clubAssociatedReservation;
    private static ReservationsModuleContext instance;
    private ClubReservationConfig reservationConfig;
    private String idSectionSelected;
    private String reservationState;
    private boolean showDetail;
    private boolean openStartReservation;
    private ClubSubmoduleInfo subdmodule;
    private String idElement;
    private boolean finishActivity;
    private String idReservation;

    /**
     * These fields are set only from "moddata_" keys. cleanDataAndConfig resets them to "", so
     * after setup an absent key reads as "" rather than null.
     */
    private String notificationmoduleidsection;
    private String notificationmoduleidasociatedclub;
    private String notificationmoduledate;
    private String notifcationmoduleidservice;

    /**
     * Compared case-insensitively with the notification's moddata_action value.
     */
    public String NOTIFICATION_DETAIL_RESERVATION_ACTION = "verdetalle";
    public String NOTIFICATION_OPEN_RESERVATION_ACTION = "iniciarreserva";

    protected ReservationsModuleContext() {
    }

    public static void setInstance(ReservationsModuleContext instance) {
        ReservationsModuleContext.instance = instance;
    }

    public ClubReservationConfig getReservationConfig() {
        return reservationConfig;
    }

    public void setAssociatedReservation(ClubAssociatedReservation associatedReservation) {
        this.clubAssociatedReservation = associatedReservation;
    }

    public void setReservationConfig(ClubReservationConfig reservationConfig) {
        this.reservationConfig = reservationConfig;
    }

    public static ReservationsModuleContext getInstance() {
        if (instance == null) {
            instance = new ReservationsModuleContext();
        }
        return instance;
    }

    public void setupReservationsFragment(HashMap<String, Object> mDataHash, final Context context, final ReservationShowDialogInterface reservationInterface,
                                          final ReservationSetFragmentInterface reservatioN, final FragmentManager fragmentManager, boolean startInNormalFragment) {
        // Clears the values left by an earlier launch. reservationConfig and
        // clubAssociatedReservation are not reset by this call.
        cleanDataAndConfig();

        if (mDataHash == null) {
            mDataHash = new HashMap<>();
        }

        // The map values are cast directly, so a value of the wrong type throws
        // ClassCastException.
        idElement = (String) mDataHash.get("idElement");
        // The null check comes before unboxing, because unboxing a null Boolean throws
        // NullPointerException.
        if (mDataHash.get("showDetail") != null) {
            showDetail = (boolean) mDataHash.get("showDetail");
        }

        subdmodule = (ClubSubmoduleInfo) mDataHash.get("submodule");
        if (mDataHash.get("finishActivity") != null) {
            finishActivity = (boolean) mDataHash.get("finishActivity");
        }

        reservationState = (String) mDataHash.get("mReservationState");
        idReservation = (String) mDataHash.get("idReservation");

        //REVISAR SI LLEGÓ CONFIGURACION DE LA NOTIFICACION PARA MOSTRAR EL DETALLE O INICIAR LA RESERVA
        boolean containModuleData = (mDataHash.get("moddata_containmoduledata") != null) ? (boolean) mDataHash.get("moddata_containmoduledata") : false;
        // The empty default makes the TextUtils.isEmpty check below skip notification handling
        // when no action arrived.
        String notificationAction = "";
        if (mDataHash.get("moddata_action") != null) {
            notificationAction = (String) mDataHash.get("moddata_action");
        }
        if (mDataHash.get("moddata_idclubasociado") != null) {
            notificationmoduleidasociatedclub = (String) mDataHash.get("moddata_idclubasociado");
        }
        if (mDataHash.get("moddata_idseccion") != null) {
            notificationmoduleidsection = (String) mDataHash.get("moddata_idseccion");
        }
        if (mDataHash.get("moddata_iddetalle") != null) {
            // A notification detail id replaces any idElement read from the "idElement" key above.
            idElement = (String) mDataHash.get("moddata_iddetalle");
        }
        if (mDataHash.get("moddata_idservicio") != null) {
            notifcationmoduleidservice = (String) mDataHash.get("moddata_idservicio");
        }
        if (mDataHash.get("moddata_fecha") != null) {
            notificationmoduledate = (String) mDataHash.get("moddata_fecha");
        }
        // Example: action "VERDETALLE" matches the detail constant, so showDetail becomes true and
        // openStartReservation false. An unrecognised action leaves both flags as they were read
        // from the map.
        if (containModuleData && !TextUtils.isEmpty(notificationAction)) {
            if (notificationAction.equalsIgnoreCase(NOTIFICATION_DETAIL_RESERVATION_ACTION)) {
                showDetail = true;
                openStartReservation = false;
            }
            if (notificationAction.equalsIgnoreCase(NOTIFICATION_OPEN_RESERVATION_ACTION)) {
                showDetail = false;
                openStartReservation = true;
            }
        }

        // The application context has to be a ClubApplication, or the cast throws.
        final ClubContext mContext = ((ClubApplication) context.getApplicationContext()).getContext();
        try {
            // Cancels any pending or running task with the same id, so only the latest call's
            // fetch goes ahead.
            BackgroundExecutor.cancelAll("getReservationsConfig", true);
            BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsConfig", 0L, "") {
                @Override
                public void execute() {

                    if (reservationInterface != null) {
                        reservationInterface.showDialog(true);
                    }

                    ClubServiceClient serviceClient = ClubServiceClient_.getInstance_(context);


                    // Without a member that has a non-empty idMember, no config is fetched and no
                    // fragment is set.
                    ClubMember member = mContext.getMemberInfo(null);
                    if (member != null && !TextUtils.isEmpty(member.idMember)) {
                        try {
                            // The config is stored before the UI-thread task reads it in
                            // setFragmentReservations.
                            reservationConfig = serviceClient.getReservationConfig();
                            setFragmentReservations(fragmentManager, reservatioN, startInNormalFragment);
                        } catch (IOException | ClubServiceClient.ServerDataException | ClubServiceClient.TimeOutException e) {
                            e.printStackTrace();
                            // When the fetch fails, the fragment is still set using the previous
                            // reservationConfig. If that is null, the plain list is shown.
                            setFragmentReservations(fragmentManager, reservatioN, startInNormalFragment);

                        }
                    }
                    if (reservationInterface != null) {
                        reservationInterface.showDialog(false);
                    }

                }
            });
        } finally {
            // This block runs on the calling thread as soon as the task is scheduled, not when the
            // task finishes.
            if (reservationInterface != null) {
                reservationInterface.showDialog(false);
            }
        }
    }

    /**
     * Posts the transaction to the UI thread, where fragment transactions are applied.
     */
    private void setFragmentReservations(final FragmentManager fragmentManager, final ReservationSetFragmentInterface reservatinoSetFragmentInterface, boolean startInNormalFragment) {
        try {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {

                    // startInNormalFragment forces the plain list whatever the config says. A
                    // non-null config with a null startType selects the plain list.
                    if (reservationConfig != null && !startInNormalFragment) {
                        // Example: startType "Categorias" opens the sections fragment and "Sedes"
                        // opens the associated-clubs fragment. Any other value, including
                        // "Normal", opens the plain reservations list.
                        if (ClubReservationConfig.CATEGORIES.equals(reservationConfig.startType)) {
                            fragmentManager.beginTransaction().replace(R.id.container,
                                    ClubReservationsSectionsFragment_.newInstance()).commit();
                        } else if (ClubReservationConfig.OTHER_CLUBES.equals(reservationConfig.startType)){
                            fragmentManager.beginTransaction().replace(R.id.container,
                                    ClubReservationsAssociatedClubesFragment_.newInstance()).commit();
                        } else {
                            fragmentManager.beginTransaction().replace(R.id.container,
                                    ClubReservationsFragment_.newInstance()).commit();
                        }
                    } else {
                        fragmentManager.beginTransaction().replace(R.id.container,
                                ClubReservationsFragment_.newInstance()).commit();
                    }
                    reservatinoSetFragmentInterface.isShowHome(false);
                }
            }, 0L);
        } catch (Exception e) {
        }
    }

    /**
     * Resets to the empty string, not null.
     */
    public void cleanReservationState() {
        reservationState = "";
    }

    public ClubAssociatedReservation getClubAssociatedSelected() {
        return clubAssociatedReservation;
    }

    public String getIdSectionSelected() {
        return idSectionSelected;
    }

    public void setIdSectionSelected(String idSectionSelected) {
        this.idSectionSelected = idSectionSelected;
    }

    /**
     * Metodos para manejar las notificaciones push que vienen con una accion particular dentro del modulo de reservas
     ***/

    public boolean isOpenStartReservation() {
        return openStartReservation;
    }

    /**
     * Call this after the start-reservation screen has been opened from a notification, so that
     * screen does not open again.
     */
    public void cleanStartReservationNotificationShowFlag() {
        openStartReservation = false;
    }

    /**
     * Resets only the date; the other notification fields keep their values.
     */
    public void cleanDateNotificationFlag() {
        notificationmoduledate = "";
    }

    /**
     * Resets every navigation and notification field. It leaves reservationConfig and
     * clubAssociatedReservation untouched.
     */
    public void cleanDataAndConfig() {
        reservationState = "";
        showDetail = false;
        openStartReservation = false;
        subdmodule = null;
        idElement = "";
        finishActivity = false;
        idReservation = "";
        idSectionSelected = "";

        notificationmoduleidsection = "";
        notificationmoduledate = "";
        notificationmoduleidasociatedclub = "";
        notifcationmoduleidservice = "";
    }

    public String getReservationState() {
        return reservationState;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    /**
     * Call this after the detail screen has been shown from a notification.
     */
    public void cleanDetailNotificationShowFlag() {
        showDetail = false;
    }

    public ClubSubmoduleInfo getSubdmodule() {
        return subdmodule;
    }

    public String getIdElement() {
        return idElement;
    }

    public boolean isFinishActivity() {
        return finishActivity;
    }

    public String getIdReservation() {
        return idReservation;
    }

    public String getNotificationmoduleidsection() {
        return notificationmoduleidsection;
    }

    public String getNotificationmoduleidasociatedclub() {
        return notificationmoduleidasociatedclub;
    }

    public String getNotificationmoduledate() {
        return notificationmoduledate;
    }

    public String getNotifcationmoduleidservice() {
        return notifcationmoduleidservice;
    }
}
