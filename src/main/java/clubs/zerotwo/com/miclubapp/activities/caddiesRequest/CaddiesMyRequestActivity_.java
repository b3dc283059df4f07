/*
 * Extends the caddie request list screen so that creating it injects the club service client, sets
 * its layout and binds the parent, swipe, progress and list views before calling init. onCreate
 * makes this instance's notifier current while registering as its listener, runs the base
 * onCreate, restores the old notifier and only then sets the layout, whose notification triggers
 * onViewChanged. Dialogs, toasts, turn state and the list adapter are routed to the UI thread,
 * while loading requests, deleting one, reservation lookups and turn handling run as background
 * tasks that return to the caller at once. IntentBuilder_ starts the screen from a context or from
 * either fragment type.
 */
package clubs.zerotwo.com.miclubapp.activities.caddiesRequest;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;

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

public final class CaddiesMyRequestActivity_
    extends CaddiesMyRequestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Listener hub that each setContentView override fires, so changing the layout rebinds the
     * view fields through onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store for getBean and putBean; each class maps to a single bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier must be current before init_, because the static registration there
        // attaches the listener to whichever notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restore the earlier notifier after the base onCreate, so this activity's registration
        // window covers only its own setup.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last makes the view binding and init follow the base onCreate and the
        // service injection.
        setContentView(R.layout.activity_caddies_my_request);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Delegates to findViewById, which yields null for an id missing from the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected before super.onCreate, so the base class can use service from its own onCreate
        // onward.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after the base call means every setContentView variant triggers onViewChanged
        // again, including another init call.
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
     * Static launch helpers; each returns a builder whose Intent targets this class.
     */
    public static CaddiesMyRequestActivity_.IntentBuilder_ intent(Context context) {
        return new CaddiesMyRequestActivity_.IntentBuilder_(context);
    }

    public static CaddiesMyRequestActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CaddiesMyRequestActivity_.IntentBuilder_(fragment);
    }

    public static CaddiesMyRequestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CaddiesMyRequestActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        // Returns null if no bean was stored for clazz; the cast is unchecked.
        return((T) beans_ .get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        // Storing again under the same class overwrites the previous bean.
        beans_ .put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields come from the current layout; any id it lacks leaves the field null.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        parentSwipe = hasViews.internalFindViewById(R.id.parentSwipe);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        listView = hasViews.internalFindViewById(R.id.listView);
        // init is called only after all four view fields have been assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean waitingResponse) {
        // Posts the base call to the UI thread with zero delay, the pattern shared by the display
        // and adapter methods that follow, so background work can update the screen through them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesMyRequestActivity_.super.showProgressDialog(waitingResponse);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesMyRequestActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String toastMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesMyRequestActivity_.super.showToastMesagge(toastMessage);
            }

        }
        , 0);
    }

    @Override
    public void setReservationTurn(final String currentState) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesMyRequestActivity_.super.setReservationTurn(currentState);
            }

        }
        , 0);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesMyRequestActivity_.super.releaseReservationTurn();
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesMyRequestActivity_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void makeTurn(final String currentState) {
        // The base makeTurn runs as background task setTurn and this method returns at once, so
        // the outcome shows up later through the UI-thread methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0, "") {


            public void execute() {
                try {
                    CaddiesMyRequestActivity_.super.makeTurn(currentState);
                } catch (Throwable contextException) {
                    try {
                        // Any Throwable from the task is passed to the default uncaught exception
                        // handler along with the current worker thread.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), contextException);
                    } catch (Throwable exception) {
                        throw exception;
                    }
                }
            }

        }
        );
    }

    @Override
    public void linkedReservations(final String currentState, final Integer reservationIdTurn) {
        // Both arguments are final captures so the background task reads the values given at the
        // call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0, "") {


            public void execute() {
                try {
                    CaddiesMyRequestActivity_.super.linkedReservations(currentState, reservationIdTurn);
                } catch (Throwable contextException) {
                    try {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), contextException);
                    } catch (Throwable exception) {
                        throw exception;
                    }
                }
            }

        }
        );
    }

    @Override
    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0, "") {


            public void execute() {
                try {
                    CaddiesMyRequestActivity_.super.releaseTurn();
                } catch (Throwable contextException) {
                    try {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), contextException);
                    } catch (Throwable exception) {
                        throw exception;
                    }
                }
            }

        }
        );
    }

    @Override
    public void getReservations(final String idReservation, final String partnerName) {
        // Registered under task id getReservationsById rather than the method name; use that id
        // when looking the task up.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0, "") {


            public void execute() {
                try {
                    CaddiesMyRequestActivity_.super.getReservations(idReservation, partnerName);
                } catch (Throwable contextException) {
                    try {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), contextException);
                    } catch (Throwable exception) {
                        throw exception;
                    }
                }
            }

        }
        );
    }

    @Override
    public void getCaddiesRequest() {
        // Loading the request list happens off the main thread, so the UI-thread adapter methods
        // are how the list gets shown.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCaddiesRequest", 0, "") {


            public void execute() {
                try {
                    CaddiesMyRequestActivity_.super.getCaddiesRequest();
                } catch (Throwable contextException) {
                    try {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), contextException);
                    } catch (Throwable exception) {
                        throw exception;
                    }
                }
            }

        }
        );
    }

    @Override
    public void deleteRequest(final CaddiesReservationRequest requestCurrent) {
        // The request to delete is captured and removed in the background; the caller does not
        // wait for the result.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("deleteRequest", 0, "") {


            public void execute() {
                try {
                    CaddiesMyRequestActivity_.super.deleteRequest(requestCurrent);
                } catch (Throwable contextException) {
                    try {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), contextException);
                    } catch (Throwable exception) {
                        throw exception;
                    }
                }
            }

        }
        );
    }

    /**
     * Creates the Intent for CaddiesMyRequestActivity_ and, in startForResult, picks the launcher
     * by which constructor filled the fragment fields.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CaddiesMyRequestActivity_.IntentBuilder_>
    {

        /**
         * Set only by the framework fragment constructor; null otherwise.
         */
        private Fragment fragment_;
        /**
         * Set only by the support fragment constructor; null otherwise.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CaddiesMyRequestActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The Intent's context is the fragment's host activity.
            super(fragment.getActivity(), CaddiesMyRequestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CaddiesMyRequestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins first, then a framework fragment, then an Activity context;
            // this branch passes no launch options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context has no result callback, so requestCode is dropped and
                        // the screen is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
