package clubs.zerotwo.com.miclubapp.localnotifications;

import android.content.Context;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;

import java.io.IOException;
import java.util.List;

/**
 * Refreshes the member's local notifications after an action that may create some (an answered
 * poll, a labour check-in): reads them from the server and posts their ids back, so the server
 * marks them as received on this phone.
 */
public class LocalNotificationManager {

    private static LocalNotificationManager instance;

    public static LocalNotificationManager getInstance() {
        if (instance == null) {
            instance = new LocalNotificationManager();
        }
        return instance;
    }

    /**
     * inBackground runs the refresh on a thread of its own; callers already off the UI thread pass
     * false and wait for it. Failures are only logged: the caller's own action has already
     * succeeded.
     */
    public void getLocalNotifications(final Context context, boolean inBackground) {
        if (context == null) {
            return;
        }
        if (inBackground) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    refresh(context);
                }
            }).start();
        } else {
            refresh(context);
        }
    }

    private void refresh(Context context) {
        ClubMember member = ((ClubApplication) context.getApplicationContext()).getContext().getMemberInfo(null);
        if (member == null) {
            return;
        }
        ClubServiceClient service = ClubServiceClient_.getInstance_(context);
        try {
            List<ClubLocalNotification> notifications = service.getLocalNotification(context, member.idMember);
            if (notifications != null && notifications.size() > 0) {
                service.postLocalNotifications(context, notifications);
            }
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
            Log.d("local_notifications", e.toString());
        }
    }
}
