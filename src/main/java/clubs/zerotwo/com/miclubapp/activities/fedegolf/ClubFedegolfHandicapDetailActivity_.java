/*
 * Wires the handicap detail screen. onCreate registers this instance for view changes, takes the
 * service client and then sets the layout. The resulting view-changed notice binds the three views
 * and calls init(), which starts the load. The load runs as a background task tagged
 * "getHandicapDetail", the same tag the parent cancels in onDestroy. Spinner, dialog, toast and
 * setupDetail calls are each posted to the UI thread, so the background load can use them
 * directly. Static intent methods return a builder that starts this screen from a context, a
 * framework fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.fedegolf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the handicap detail's views, injects the service, loads the detail in the
 * background and shows it on the UI thread.
 */
public final class ClubFedegolfHandicapDetailActivity_ extends ClubFedegolfHandicapDetailActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; each setContentView overload fires it, so the views are
     * bound again whenever the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store for BeanHolder; in this class only getBean and putBean read or write it.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and super.onCreate so this activity's listener
        // registers with its own notifier, then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds views and calls init(); the
        // parent's onCreate therefore sees unbound fields.
        setContentView(R.layout.activity_fedegolf_handicap_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look views up in this activity's content; an id absent from the
        // current layout gives null, which onViewChanged then stores.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client is taken before super.onCreate, so it is ready when init() starts the load
        // during setContentView.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notice comes after the content is set, so the lookups in onViewChanged find the new
        // views instead of null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Starting point for other screens; before starting, the caller can put the score and user
     * code that init() reads into the builder's intent.
     */
    public static ClubFedegolfHandicapDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubFedegolfHandicapDetailActivity_.IntentBuilder_(context);
    }

    public static ClubFedegolfHandicapDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubFedegolfHandicapDetailActivity_.IntentBuilder_(fragment);
    }

    public static ClubFedegolfHandicapDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubFedegolfHandicapDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast of whatever was put under that class; null when nothing was put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids must exist in activity_fedegolf_handicap_detail; a missing id leaves its field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        body = ((TextView) hasViews.internalFindViewById(R.id.body));
        // init() comes after the bindings, so the layouts it hands to the parent and the body used
        // by setupDetail are already set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted with no delay so the background load can show and hide the spinner safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedegolfHandicapDetailActivity_.super.showProgressDialog(show);
            }

        }
                , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Error dialogs are raised from inside the background load, so they are posted to the UI
        // thread like the spinner.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedegolfHandicapDetailActivity_.super.showDialogResponse(message);
            }

        }
                , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedegolfHandicapDetailActivity_.super.showToastMesagge(message);
            }

        }
                , 0);
    }

    @Override
    public void setupDetail() {
        // The parent calls setupDetail at the end of the background load; posting it keeps the
        // TextView update on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedegolfHandicapDetailActivity_.super.setupDetail();
            }

        }
                , 0);
    }

    @Override
    public void getHandicapDetail() {
        // Delay 0 and an empty serial run the task at once instead of queuing it behind other
        // tasks; the tag is what onDestroy cancels by.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHandicapDetail", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubFedegolfHandicapDetailActivity_.super.getHandicapDetail();
                } catch (Throwable e) {
                    // A throwable from the load goes to the default handler instead of ending
                    // silently on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder for the launch intent; the start path it takes depends on which constructor made it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ClubFedegolfHandicapDetailActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubFedegolfHandicapDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // A detached fragment returns a null activity, leaving the builder without a context.
            super(fragment.getActivity(), ClubFedegolfHandicapDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubFedegolfHandicapDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks run support fragment first, then framework fragment, then context; each
            // constructor sets at most one of the two fragment fields.
            if (fragmentSupport_ != null) {
                // The support fragment path does not forward the options bundle.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // Started through the activity, so the result is delivered to that
                        // activity's onActivityResult.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot get a result back, so the request code is ignored
                        // on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter works on the same context, which lets the caller chain a
            // transition after the start.
            return new PostActivityStarter(context);
        }

    }

}
