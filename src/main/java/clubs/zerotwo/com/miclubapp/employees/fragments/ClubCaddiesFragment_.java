/*
 * Subclasses ClubCaddiesFragment to supply the wiring the base class depends on. During onCreate
 * it injects the service client. If the base class returns no view, it inflates the caddies
 * layout. Once the view exists, it binds the widgets, attaches the schedule button's click handler
 * and calls init(). The notifier registered in onCreate and fired in onViewCreated is what links
 * view creation to onViewChanged. The remaining overrides move work between threads: UI-updating
 * calls are posted to the main thread through UiThreadExecutor, and config loading and request
 * actions run on BackgroundExecutor.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubCaddiesFragment_
        extends ClubCaddiesFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Each fragment has its own notifier. It is fired from onViewCreated, so onViewChanged only
     * runs after the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view used by internalFindViewById. It is null before onCreateView and after
     * onDestroyView, and during those windows every lookup yields null.
     */
    private View contentView_;
    /**
     * Per-fragment bean store behind BeanHolder, keyed by class, so a second putBean for the same
     * class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration made in init_ lands on it. The
        // previous notifier is restored after super.onCreate, leaving other components'
        // registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the service field is already set for any base-class code
        // that runs during creation.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a caller expecting the wrong widget type fails with
        // ClassCastException at its own assignment, not here.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class gets the first chance to provide a view, and the default layout is
        // inflated only when it returns null. attachToRoot is false because the framework attaches
        // the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_employee_caddies, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and every bound widget once the view is gone so no detached views are
        // retained. They are rebound on the next onViewChanged.
        contentView_ = null;
        parentLayout = null;
        parentSwipe = null;
        mServiceProgressView = null;
        reservationList = null;
        mySchedule = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client is built with the host activity as context, which is available here because
        // onCreate follows attachment.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on every listener registered with this notifier, which is this
        // fragment itself.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings(value = {"unchecked", "rawtypes"})
    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null when nothing was stored for that class. Otherwise it casts without
        // checking, relying on putBean's typed signature to have stored a matching instance.
        Object result = beans_.get(clazz);
        if (result == null) {
            return null;
        }
        return (T) result;
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the inflated view has no widget with that id.
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        parentSwipe = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.parentSwipe);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        reservationList = (RecyclerView) hasViews.internalFindViewById(R.id.reservationList);
        mySchedule = (Button) hasViews.internalFindViewById(R.id.mySchedule);
        // The handler is attached only when the button is present, and each click calls the base
        // class's mySchedule().
        if (mySchedule != null) {
            mySchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCaddiesFragment_.this.mySchedule();
                }
            });
        }
        // Called last so the base class sees every widget field already bound.
        init();
    }

    @Override
    public void showProgressDialog(boolean show) {
        // Wraps the base implementation in a task posted to the main thread with no delay, so it
        // can be called from background tasks. The show argument is captured by the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCaddiesFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(String response) {
        // Same main-thread hand-off as above, with the response string captured for the base
        // dialog method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCaddiesFragment_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCaddiesFragment_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void getUIConfig() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCaddiesFragment_.super.getUIConfig();
            }
        }, 0L);
    }

    @Override
    public void setConfig() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCaddiesFragment_.super.setConfig();
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCaddiesFragment_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void getConfig() {
        // Runs the base getConfig on a background thread as a task named getConfig with no delay.
        // Any Throwable is passed to the default uncaught exception handler so it is not swallowed
        // by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubCaddiesFragment_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getCaddiesRequest() {
        // Same background pattern; the base request loader runs off the main thread and its
        // failures go to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCaddiesRequest", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubCaddiesFragment_.super.getCaddiesRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void aceptDeclineRequest(CaddiesReservationRequest module, boolean accept) {
        // module and accept are captured by the task and reach the base method unchanged on the
        // worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("aceptDeclineRequest", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubCaddiesFragment_.super.aceptDeclineRequest(module, accept);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteRequest(CaddiesReservationRequest module) {
        // The request object is captured and handed to the base deleteRequest on a worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("deleteRequest", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubCaddiesFragment_.super.deleteRequest(module);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ClubCaddiesFragment> {


        @Override
        public ClubCaddiesFragment build() {
            // Arguments collected by the builder are attached before the fragment is returned, so
            // it can read them through getArguments().
            ClubCaddiesFragment_ fragment_ = new ClubCaddiesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
