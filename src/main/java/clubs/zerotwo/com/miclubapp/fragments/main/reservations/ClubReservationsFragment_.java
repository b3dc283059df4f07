/*
 * Adds AndroidAnnotations view binding and thread switching to ClubReservationsFragment. During
 * onCreate it registers itself with its own view-change notifier and gets the service client. Once
 * the view exists, onViewChanged looks up the grid, the two buttons, the layout and the progress
 * view, attaches click handlers and then calls init. The dialog, toast, grid adapter and
 * UI-service methods are posted to the main thread, while getServices and releaseTurn run on
 * BackgroundExecutor. View fields are cleared in onDestroyView so the next view creation binds
 * them again.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.reservations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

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

public final class ClubReservationsFragment_ extends ClubReservationsFragment implements BeanHolder, HasViews,
        OnViewChangedListener {

    /**
     * Per-instance notifier: init_ registers this fragment on it, and onViewCreated fires it to
     * bind views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; while it is null (before onCreateView and after onDestroyView),
     * internalFindViewById returns null for every id.
     */
    private View contentView_;
    /**
     * Bean store keyed by class; putBean with a class already present replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one and returns the prior
        // one. This makes the registerOnViewChangedListener call inside init_ land on
        // onViewChangedNotifier_. The prior notifier is put back once onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so service is already assigned when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked: T is chosen by the caller, so a wrong view type fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence. The default layout is inflated only when
        // the parent returns null, with attachToRoot false because the fragment manager attaches
        // it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_reservations, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references releases the old hierarchy, and internalFindViewById returns
        // null until a new view is created.
        contentView_ = null;
        gridView = null;
        showMyReservations = null;
        showMyWaitingList = null;
        parentLayout = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is obtained from ClubServiceClient_.getInstance_ with the host
        // activity and this fragment.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This calls onViewChanged with this fragment as HasViews, so lookups search contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubReservationsFragment_.FragmentBuilder_ builder() {
        return new ClubReservationsFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null. Only the two buttons are null-checked before use here.
        gridView = ((GridView) hasViews.internalFindViewById(R.id.gridView));
        showMyReservations = ((Button) hasViews.internalFindViewById(R.id.showMyReservations));
        showMyWaitingList = ((Button) hasViews.internalFindViewById(R.id.showMyWaitingList));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView));
        if (showMyReservations != null) {
            showMyReservations.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationsFragment_.this.showMyReservations();
                }
            });
        }
        if (showMyWaitingList != null) {
            showMyWaitingList.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationsFragment_.this.showMyWaitingList();
                }
            });
        }
        // init is called last, after every field is bound and both click listeners are set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean showMessage) {
        // Posted to the main thread with no delay and an empty id, so callers on a background
        // thread may invoke it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsFragment_.super.showProgressDialog(showMessage);
            }
        }, 0L);
    }

    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsFragment_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    protected void showToastMesagge(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsFragment_.super.showToastMesagge(mensaje);
            }
        }, 0L);
    }

    public void setGridAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsFragment_.super.setGridAdapter();
            }
        }, 0L);
    }

    public void getUIServices() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsFragment_.super.getUIServices();
            }
        }, 0L);
    }

    public void getServices() {
        // Runs the parent method as a task named "getServices" with no delay and an empty serial.
        // Any throwable is passed to the default uncaught-exception handler rather than being lost
        // inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getServices", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationsFragment_.super.getServices();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same background dispatch as getServices, under the task name "releaseTurn".
     */
    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationsFragment_.super.releaseTurn();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ClubReservationsFragment_.FragmentBuilder_, ClubReservationsFragment> {

        @Override
        public ClubReservationsFragment build() {
            // build creates the subclass and gives it the argument bundle collected by
            // FragmentBuilder.
            ClubReservationsFragment_ fragment_ = new ClubReservationsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
