/*
 * Adds AndroidAnnotations view binding and thread switching to ClubReservationsSectionsFragment.
 * In onCreate it registers itself with its own notifier and assigns service before the parent's
 * onCreate runs. onViewCreated then triggers onViewChanged, which binds the list, the buttons, the
 * layout and the progress view, attaches click handlers and calls init. getSections runs on
 * BackgroundExecutor, while showAppSections, getUISections and the dialog helpers are posted to
 * the main thread. A load started in onCreate therefore goes main thread → background → main
 * thread. View references are dropped in onDestroyView.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.reservations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

public final class ClubReservationsSectionsFragment_ extends ClubReservationsSectionsFragment implements BeanHolder,
        HasViews, OnViewChangedListener {

    /**
     * Receives this fragment's listener registration from init_ and fires it from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the inflated root; all view lookups go through it and return null while it is absent.
     */
    private View contentView_;
    /**
     * Class-keyed bean store, at most one bean per class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap routes init_'s registration to this fragment. init_ runs first so that
        // service is set before the parent's onCreate starts getUISections.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The sections layout is inflated only when the parent supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_reservations_sections, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // After this, showAppSections finds submodulesList null and skips setAdapter until views
        // are bound again.
        submodulesList = null;
        showMyReservations = null;
        showMyWaitingList = null;
        parentLayout = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged with this fragment as the view source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubReservationsSectionsFragment_.FragmentBuilder_ builder() {
        return new ClubReservationsSectionsFragment_.FragmentBuilder_();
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
        // May be null when the id is absent; showAppSections checks for that.
        submodulesList = ((RecyclerView) hasViews.internalFindViewById(R.id.submodulesList));
        showMyReservations = ((Button) hasViews.internalFindViewById(R.id.showMyReservations));
        showMyWaitingList = ((Button) hasViews.internalFindViewById(R.id.showMyWaitingList));
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        if (showMyReservations != null) {
            showMyReservations.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationsSectionsFragment_.this.showMyReservations();
                }
            });
        }
        if (showMyWaitingList != null) {
            showMyWaitingList.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationsSectionsFragment_.this.showMyWaitingList();
                }
            });
        }
        // init runs after binding because it sets text and visibility on both buttons.
        init();
    }

    @Override
    public void showProgressDialog(final boolean showMessage) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsSectionsFragment_.super.showProgressDialog(showMessage);
            }
        }, 0L);
    }

    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsSectionsFragment_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    protected void showToastMesagge(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsSectionsFragment_.super.showToastMesagge(mensaje);
            }
        }, 0L);
    }

    /**
     * getSections calls this from the background thread, so the wrapper moves adapter creation and
     * dialog handling to the main thread.
     */
    public void showAppSections() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsSectionsFragment_.super.showAppSections();
            }
        }, 0L);
    }

    /**
     * Being posted, this runs after onCreate returns. It then calls getSections, which queues its
     * own background task.
     */
    public void getUISections() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationsSectionsFragment_.super.getUISections();
            }
        }, 0L);
    }

    public void getSections() {
        // The task is named "getSections", with no delay and an empty serial. Throwables go to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSections", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationsSectionsFragment_.super.getSections();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ClubReservationsSectionsFragment_.FragmentBuilder_, ClubReservationsSectionsFragment> {

        @Override
        public ClubReservationsSectionsFragment build() {
            // build returns the subclass with the argument bundle collected by FragmentBuilder.
            ClubReservationsSectionsFragment_ fragment_ = new ClubReservationsSectionsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
