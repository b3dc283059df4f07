package clubs.zerotwo.com.miclubapp.notifications;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads the member's notifications, counts the unread ones and tells the registered screens the
 * count, so they can show it on their badges.
 */
public class BadgeNotificationManager {

    private static BadgeNotificationManager instance;

    // Screens are held weakly, so a screen that is closed without leaving is not kept alive.
    private final List<WeakReference<OnNotificationInteractionListener>> listeners = new CopyOnWriteArrayList<>();

    /**
     * onFinishedNotificationReads is for a notification marked read; no first-commit code marks one
     * through this manager, so it is not called yet.
     */
    public interface OnNotificationInteractionListener {
        void onFinishedLoadNotifications(int countNotReaded);

        void onFinishedNotificationReads(String notificationId);
    }

    public static synchronized BadgeNotificationManager getInstance() {
        if (instance == null)
            instance = new BadgeNotificationManager();
        return instance;
    }

    /**
     * A listener added twice is told once.
     */
    public void addListener(OnNotificationInteractionListener listener) {
        if (listener == null)
            return;
        for (WeakReference<OnNotificationInteractionListener> reference : listeners) {
            if (reference.get() == listener)
                return;
        }
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * Asks the server for the member's notifications on the calling thread, which must not be the
     * UI thread, and returns how many are unread; no data counts as none. With notifyListeners the
     * count then goes to every listener on the UI thread. The service errors reach the caller and
     * nobody is told.
     */
    public int loadNotifications(Activity activity, ClubServiceClient service, String idMember, boolean notifyListeners)
            throws IOException, ClubServiceClient.TimeOutException, ClubServiceClient.ServerDataException {
        if (activity == null || service == null)
            return 0;

        List<ClubNotification> notifications = service.getNotificationsUser(activity, idMember);

        int countNotReaded = 0;
        if (notifications != null) {
            for (ClubNotification notification : notifications) {
                if (notification != null && !notification.read)
                    countNotReaded++;
            }
        }

        if (notifyListeners) {
            final int count = countNotReaded;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<OnNotificationInteractionListener> reference : listeners) {
                        OnNotificationInteractionListener listener = reference.get();
                        if (listener == null) {
                            listeners.remove(reference);
                            continue;
                        }
                        listener.onFinishedLoadNotifications(count);
                    }
                }
            });
        }
        return countNotReaded;
    }
}
