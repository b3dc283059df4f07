/*
 * Extends the caddie filter screen so that creating it wires up its layout, views, click handlers
 * and network client, and so that chosen base-class methods run on the right thread. onCreate
 * makes this instance's view notifier current, registers itself as its listener and fetches the
 * service client before the base onCreate runs, then sets the layout. Setting any content view
 * fires onViewChanged, which binds the view fields, attaches the next and filter button handlers
 * and then calls init. Screen updates are posted to the UI thread, while reservation, turn and
 * member lookups run on a background executor and return to the caller at once. IntentBuilder_
 * launches the screen from a context, a framework fragment or a support fragment.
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
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestCaddies;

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

public final class CaddiesFilterActivity_
    extends CaddiesFilterActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier made current during the base onCreate; each setContentView override fires it, so
     * onViewChanged runs again whenever the layout changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-class bean registry behind getBean and putBean, holding at most one instance for each
     * class key.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this activity's notifier before init_, so the listener registration inside init_
        // attaches to it; the old notifier is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Put the previous notifier back once the base onCreate has returned, leaving this one
        // reachable only through the field.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate, so init, which onViewChanged calls, runs with
        // the views bound and the service already injected.
        setContentView(R.layout.activity_caddies_request_filter);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Plain findViewById lookup; Android returns null when the id is not in the current
        // layout, which onViewChanged checks for the two buttons.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is assigned before super.onCreate, so base-class code in onCreate can
        // already use it.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the base call means every layout change reruns onViewChanged, rebinding
        // the fields and calling init again.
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
     * Each static entry point returns a builder that targets this class rather than the base
     * activity, so the wiring here is in place when the screen opens.
     */
    public static CaddiesFilterActivity_.IntentBuilder_ intent(Context context) {
        return new CaddiesFilterActivity_.IntentBuilder_(context);
    }

    public static CaddiesFilterActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CaddiesFilterActivity_.IntentBuilder_(fragment);
    }

    public static CaddiesFilterActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CaddiesFilterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        // Unchecked cast of the stored value; returns null when nothing was put under clazz.
        return((T) beans_ .get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_ .put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are reassigned from the current layout; an id that is absent leaves its field
        // null.
        filterText = hasViews.internalFindViewById(R.id.filterText);
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        listView = hasViews.internalFindViewById(R.id.listView);
        textView = hasViews.internalFindViewById(R.id.textView);
        View view_next = hasViews.internalFindViewById(R.id.next);
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        // Handlers are attached only when the layout contains the button, so a layout without next
        // or filterButton does not fail here.
        if (view_next!= null) {
            view_next.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    CaddiesFilterActivity_.this.next();
                }

            }
            );
        }
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    CaddiesFilterActivity_.this.filterButton();
                }

            }
            );
        }
        // init runs last, after every view field and click handler is in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean waitingResponse) {
        // Runs the base implementation on the UI thread with zero delay; the dialog, toast, turn,
        // adapter and caddie methods below use the same pattern, so background tasks can call
        // them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.showProgressDialog(waitingResponse);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String toastMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.showToastMesagge(toastMessage);
            }

        }
        , 0);
    }

    @Override
    public void setReservationTurn(final String currentState) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.setReservationTurn(currentState);
            }

        }
        , 0);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.releaseReservationTurn();
            }

        }
        , 0);
    }

    @Override
    public void setNotifyAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.setNotifyAdapter();
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void checkAddCaddie(final CaddiesRequestCaddies _caddie) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesFilterActivity_.super.checkAddCaddie(_caddie);
            }

        }
        , 0);
    }

    @Override
    public void makeTurn(final String currentState) {
        // Runs the base makeTurn on the background executor under task id setTurn; control returns
        // to the caller before the request completes, so any result reaches the screen only
        // through the UI-thread methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0, "") {


            public void execute() {
                try {
                    CaddiesFilterActivity_.super.makeTurn(currentState);
                } catch (Throwable contextException) {
                    try {
                        // A failure inside the task goes to the default uncaught exception
                        // handler, with the worker thread as the failing thread.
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
        // currentState and reservationIdTurn are captured as finals so the worker thread sees the
        // values passed in.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0, "") {


            public void execute() {
                try {
                    CaddiesFilterActivity_.super.linkedReservations(currentState, reservationIdTurn);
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
                    CaddiesFilterActivity_.super.releaseTurn();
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
        // The task id here is getReservationsById, not the method name, which matters when looking
        // up or cancelling the task by id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0, "") {


            public void execute() {
                try {
                    CaddiesFilterActivity_.super.getReservations(idReservation, partnerName);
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
    public void getMembers(final String filter) {
        // The member search with the given filter text runs off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMembers", 0, "") {


            public void execute() {
                try {
                    CaddiesFilterActivity_.super.getMembers(filter);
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
     * Builds the launch Intent for CaddiesFilterActivity_; the constructor used decides which
     * fragment field is set, and startForResult checks them in a fixed order.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CaddiesFilterActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor; both stay null when starting
         * from a plain context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CaddiesFilterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context for the Intent.
            super(fragment.getActivity(), CaddiesFilterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CaddiesFilterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order: support fragment, then framework fragment, then an Activity context, so the
            // result goes to whichever one started the screen; this first path passes no launch
            // options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the screen is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
