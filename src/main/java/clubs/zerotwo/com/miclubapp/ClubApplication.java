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

    /**
     * System property that points the Wompi API's URL (WompiService) at another server (Wompi's
     * stand-in on this machine); without it the code's own URL stays.
     */
    public static final String WOMPI_URL_SETTING = "clubapp.wompi.url";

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
        return serviceUrl(SERVER_URL_SETTING, codeUrl);
    }

    /**
     * The URL the setting gives, or the code's own URL without it.
     */
    public static String serviceUrl(String setting, String codeUrl) {
        String url = System.getProperty(setting);
        return url == null || url.isEmpty() ? codeUrl : url;
    }
}
