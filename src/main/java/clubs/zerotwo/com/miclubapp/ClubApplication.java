package clubs.zerotwo.com.miclubapp;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the club context of the running app and sets up the image loader.
 */
public class ClubApplication extends Application {

    /**
     * System property that points the app's service URLs at another server (the stand-in on this
     * machine); without it the code's own URLs stay.
     */
    public static final String SERVER_URL_SETTING = "clubapp.server.url";

    private static ClubApplication instance;

    private ClubContext context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = new ClubContext(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public ClubContext getContext() {
        return context;
    }

    public FirebaseAnalytics getDefaultFirebaseTracker() {
        return FirebaseAnalytics.getInstance(this);
    }

    public static Context getAndContext() {
        return instance;
    }

    public static String serviceUrl(String codeUrl) {
        String url = System.getProperty(SERVER_URL_SETTING);
        return url == null || url.isEmpty() ? codeUrl : url;
    }
}
