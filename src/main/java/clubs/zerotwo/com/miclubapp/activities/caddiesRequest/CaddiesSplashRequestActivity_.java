/*
 * Extends CaddiesSplashRequestActivity to fill in the fields and threading its annotations ask
 * for. During onCreate it registers itself for view changes and takes the ClubServiceClient_
 * instance as service. Once the layout is set, onViewChanged finds the views, attaches the cancel
 * click handler and calls init(). Methods that touch the UI re-run the superclass body on the main
 * thread, while deleteRequest and getStateCaddieRequest run it on a background executor. The
 * nested IntentBuilder_ starts this activity from a Context, a platform Fragment or an androidx
 * Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.caddiesRequest;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class CaddiesSplashRequestActivity_
    extends CaddiesSplashRequestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Shared by all three setContentView overloads, and each of them fires onViewChanged once a
     * content view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean, keyed by class, so putting a second bean of the same class
     * replaces the first one.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this activity's own while init_ and super.onCreate
        // run, so the registration in init_ lands on onViewChangedNotifier_. The previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so the onViewChanged call it
        // triggers, and the init() call inside it, come after the superclass onCreate has
        // finished.
        setContentView(R.layout.activity_caddies_waiting_splash);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Runs before super.onCreate, so service is already assigned while the superclass onCreate
     * executes.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified after the hierarchy is in place, so setting the content view
        // again rebinds the fields and runs init() again.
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

    public static CaddiesSplashRequestActivity_ .IntentBuilder_ intent(Context context) {
        return new CaddiesSplashRequestActivity_ .IntentBuilder_(context);
    }

    public static CaddiesSplashRequestActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new CaddiesSplashRequestActivity_ .IntentBuilder_(fragment);
    }

    public static CaddiesSplashRequestActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
        return new CaddiesSplashRequestActivity_ .IntentBuilder_(fragmentSupport);
    }

    @Override
    public<T > T getBean(Class<T> clazz) {
        // This is an unchecked cast, and it yields null when no bean of that class has been put.
        return((T) beans_.get(clazz));
    }

    @Override
    public<T > void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null. The cancel listener below is attached only when its
        // view is found.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        imagePromo = ((ImageView) hasViews.internalFindViewById(R.id.imagePromo));
        title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        {
            View view = hasViews.internalFindViewById(R.id.cancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CaddiesSplashRequestActivity_.this.cancel();
                    }

                }
                );
            }
        }
        // Called last, so init() can rely on every bound field and on the click handler.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the superclass call to the main thread with no delay, so callers on background
        // threads can safely update views. The same pattern is used by the other UI methods below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesSplashRequestActivity_ .super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesSplashRequestActivity_ .super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String errorMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesSplashRequestActivity_ .super.showToastMesagge(errorMessage);
            }

        }
        , 0);
    }

    @Override
    public void showDefaultImageAndGetDefaultText() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesSplashRequestActivity_ .super.showDefaultImageAndGetDefaultText();
            }

        }
        , 0);
    }

    @Override
    public void setStateMachine(final boolean canLeaveState, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesSplashRequestActivity_ .super.setStateMachine(canLeaveState, message);
            }

        }
        , 0);
    }

    @Override
    public void setProgressSpecialView(final boolean showProgress) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesSplashRequestActivity_ .super.setProgressSpecialView(showProgress);
            }

        }
        , 0);
    }

    @Override
    public void deleteRequest() {
        // The superclass body runs off the main thread under the task id deleteRequest. Any
        // Throwable is passed to the default uncaught-exception handler instead of being lost
        // inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("deleteRequest", 0, "") {


            @Override
            public void execute() {
                try {
                    CaddiesSplashRequestActivity_ .super.deleteRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getStateCaddieRequest() {
        // This uses the same background pattern as deleteRequest, under the task id
        // getStateCaddieRequest.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getStateCaddieRequest", 0, "") {


            @Override
            public void execute() {
                try {
                    CaddiesSplashRequestActivity_ .super.getStateCaddieRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CaddiesSplashRequestActivity_ .IntentBuilder_>
    {

        /**
         * Which of these is set depends on the constructor used, and startForResult uses them to
         * choose who launches the activity.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CaddiesSplashRequestActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The Context comes from the fragment's host activity, and the fragment is kept so
            // that the result goes back to it.
            super(fragment.getActivity(), CaddiesSplashRequestActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CaddiesSplashRequestActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: androidx fragment, then platform fragment,
            // then an Activity context. A context that is not an Activity falls back to
            // startActivity, so requestCode is ignored and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity)(context));
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
