/*
 * Adds AndroidAnnotations wiring to the reservations time-table fragment. onCreate injects the
 * service client, onCreateView inflates the layout when the superclass supplies no view, and
 * onViewCreated binds the view fields and the two button click handlers before calling init(). The
 * overridden UI methods are re-posted to the main thread through UiThreadExecutor, and the two
 * loading methods run on BackgroundExecutor, so callers on either thread can invoke both kinds.
 * onDestroyView clears the root and each bound view field, so the fragment holds none of them
 * between views.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubReservationsTimeTableFragment_
    extends ClubReservationsTimeTableFragment
    implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this fragment: init_ registers the fragment on it, and onViewCreated fires
     * it so the fields get bound.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, and in
     * those windows internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * Backing store for the BeanHolder methods, keyed by class, so each class holds at most one
     * bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so the registration in init_ lands on it;
        // the notifier it replaces is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the service field is already set when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so later registrations by other components are not
        // attached to this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only inside the content view; with no view the result is null instead of an
        // exception.
        return (T) ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the layout below is inflated only when the superclass
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_club_reservations_time_table, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the root and all eight bound fields are nulled
        // here; onViewChanged rebinds them when a new view is created.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        servicesList = null;
        myReservationsButton = null;
        filterButton = null;
        selectedChildHeader = null;
        selectedChildHeaderIntro = null;
        selectedChildText = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to this
        // fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Looks up the service client for the hosting activity, passing this fragment as the
        // second argument.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after super.onViewCreated has run, so binding sees the finished
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for building the fragment; build() returns this subclass with the collected
     * arguments set.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public <T> T getBean(Class<T> className) {
        // Unchecked cast of the stored object; returns null when nothing was stored for the class.
        return (T) beans_.get(className);
    }

    public <T> void putBean(Class<T> className, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(className, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is bound by id; an id missing from the layout leaves its field null.
        parentLayout = (ViewGroup) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        servicesList = (RecyclerView) hasViews.internalFindViewById(R.id.servicesList);
        myReservationsButton = (Button) hasViews.internalFindViewById(R.id.myReservationsButton);
        filterButton = (Button) hasViews.internalFindViewById(R.id.filterButton);
        selectedChildHeader = (TextView) hasViews.internalFindViewById(R.id.selectedChildHeader);
        selectedChildHeaderIntro = (TextView) hasViews.internalFindViewById(R.id.selectedChildHeaderIntro);
        selectedChildText = (TextView) hasViews.internalFindViewById(R.id.selectedChildText);
        {
            // The listener is attached only if the view exists; a tap calls the superclass's
            // filterButton() method.
            View view = hasViews.internalFindViewById(R.id.filterButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubReservationsTimeTableFragment_.this.filterButton();
                    }
                });
            }
        }
        {
            // Same pattern for the reservations button, whose tap calls myReservationsButton().
            View view = hasViews.internalFindViewById(R.id.myReservationsButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubReservationsTimeTableFragment_.this.myReservationsButton();
                    }
                });
            }
        }
        // init() runs last, after every field and listener is bound, and again each time a new
        // view is created.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubReservationsTimeTableFragment> {


        @Override
        public ClubReservationsTimeTableFragment build() {
            // Creates the subclass rather than the base class so the injection and threading
            // overrides take effect.
            ClubReservationsTimeTableFragment_ fragment_ = new ClubReservationsTimeTableFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the superclass call to the main thread with zero delay; show is final so the
        // Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsTimeTableFragment_.super.showProgressDialog(show);
            }
        }, 0);

    }

    @Override
    protected void showDialogResponse(final String response) {
        // Same main-thread hand-off, carrying the response text into the superclass dialog method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsTimeTableFragment_.super.showDialogResponse(response);
            }
        }, 0);

    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsTimeTableFragment_.super.showToastMesagge(response);
            }
        }, 0);

    }

    @Override
    public void getUIConfig() {
        // This and the UI methods that follow use the same zero-delay main-thread posting, with no
        // arguments.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsTimeTableFragment_.super.getUIConfig();
            }
        }, 0);

    }

    @Override
    public void setInfoConfig() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsTimeTableFragment_.super.setInfoConfig();
            }
        }, 0);

    }

    @Override
    public void showChildDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsTimeTableFragment_.super.showChildDialog();
            }
        }, 0);

    }

    @Override
    public void paintSelectedChild() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsTimeTableFragment_.super.paintSelectedChild();
            }
        }, 0);

    }

    @Override
    public void getUIServices() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsTimeTableFragment_.super.getUIServices();
            }
        }, 0);

    }

    @Override
    public void paintModules() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsTimeTableFragment_.super.paintModules();
            }
        }, 0);

    }

    @Override
    public void getReservationsTimeTableConfig() {
        // Runs the superclass config load on a background thread as task "getConfig" with no
        // delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationsTimeTableFragment_.super.getReservationsTimeTableConfig();
                } catch (Throwable e) {
                    // A Throwable from the worker thread is passed to the process's default
                    // uncaught-exception handler instead of disappearing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getServices() {
        // Background load as task "getServices", with the same error forwarding as the config
        // load.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getServices", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationsTimeTableFragment_.super.getServices();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
