/*
 * Holds one process-wide SessionManager that tracks open activities in the order they were added.
 * It also holds a forced-logout listener and the message for the closed session. removeActivity
 * trims the stack back from a given activity. checkSession finishes all tracked activities, stores
 * the message and notifies the listener. checkLoginAndGetTokenSession runs a saved login once,
 * hosted by the topmost activity.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

	private static SessionManager instance;
	/**
	 * Oldest first; the last element is treated as the topmost activity.
	 */
	private List<Activity> activityList = null;
	private String messageCloseSession = "";

	public interface SessionManagerCallCloseSessionUnathorizedListener {
		public void closeSessionUnathorized();
	}

	/**
	 * Only one listener is kept, and a new registration replaces the old one; while it is null,
	 * checkSession does nothing.
	 */
	SessionManagerCallCloseSessionUnathorizedListener listener;

	protected SessionManager() {
		activityList = new ArrayList<Activity>();
	}

	public static SessionManager getInstance() {
		if (instance == null)
			instance = new SessionManager();
		return instance;
	}

	public void registerListener(SessionManagerCallCloseSessionUnathorizedListener l) {
		listener = l;
	}

	public void addActivity(Activity a) {
		activityList.add(a);
		printListActivitys();
	}

	public void removeActivity(Activity a) {
		// Matching is by reference; with duplicates, the last match wins.
		int index = -1;
		for (int i = 0; i < activityList.size(); i++) {
			Activity item = activityList.get(i);
			if (item == a) {
				index = i;
			}
		}

		if (index != -1) {
			// Removes the found activity and everything added after it, from the end. With [A, B,
			// C, D] and removing B, index is 1, so D, C and B go, leaving [A].
			for (int i = activityList.size() - 1; i >= index; i--) {
				Activity activity = activityList.get(i);
				activityList.remove(activity);
			}
		}
	}

	public void printListActivitys() {
		Log.d("CLUBES_ACTIVITIES", "------------");
		for (int i = 0; i < activityList.size(); i++) {
			Activity item = activityList.get(i);
			Log.d("CLUBES_ACTIVITIES", "PRINT " + i + item + "\n");
		}
		Log.d("CLUBES_ACTIVITIES", "------------");
	}

	public void checkSession(String message) {
		try {
			if (listener != null) {
				// Finishes from the top of the stack down to the oldest.
				for (int i = activityList.size() - 1; i >= 0; i--) {
					Activity activity = activityList.get(i);
					activity.finish();
				}
				activityList.clear();
				// The message is stored before the listener fires, so the listener can read it
				// through getMessageCloseSession.
				messageCloseSession = message;
				listener.closeSessionUnathorized();
			}
		} catch (Exception e) {

		}
	}

	public void checkLoginAndGetTokenSession(Context ctx) {

		try {
			// Any failure here, including an application object that is not a ClubApplication, is
			// swallowed by the empty catch.
			ClubApplication application = (ClubApplication) ctx.getApplicationContext();

			if (application != null) {
				ClubContext clubContext = application.getContext();
				if (clubContext != null) {

					if (clubContext.getFlagSessionLoginInApp() == 0) {
						
						// The flag is set to 1 before login is called, so later calls skip this
						// block even if the login fails or throws.
						clubContext.writeFlagSessionLoginInApp(1);
						
						if (clubContext.hasSavedLogin(ctx)) {

							// Passes the topmost activity, or null when no activity is tracked.
							ClubServiceClient_.getInstance_(ctx).login(activityList.isEmpty() ? null : activityList.get(activityList.size() - 1), clubContext.getSavedLogin(ctx));
						}
					}
				}
			}
			
		} catch (Exception e) {

		}
	}
	
	
	public void clearData() {
		// Empties the list without finishing any activity.
		activityList.clear();
	}

	public String getMessageCloseSession() {
		return messageCloseSession;
	}

	public void setMessageCloseSession(String messageCloseSession) {
		this.messageCloseSession = messageCloseSession;
	}

}
