/*
 * Adds view lookup, click wiring and thread dispatch on top of ClubVaccinationFragment. onCreate
 * makes this fragment's notifier current while init_ registers the fragment and builds the service
 * client. onCreateView keeps any view the parent class returns and inflates fragment_vaccination
 * only when there is none. onViewCreated then fires onViewChanged, which finds the views, sets the
 * click listeners and calls init. getUIConfig runs the parent's load on a BackgroundExecutor
 * thread, while the progress, dialog, toast and setConfigInfo overrides post the parent's versions
 * to the UI thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated binding for the vaccination fragment: it wires the three action buttons, loads the
 * configuration on a background thread and posts the screen updates back to the UI thread.
 */
public final class ClubVaccinationFragment_ extends ClubVaccinationFragment implements BeanHolder,
        HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is current only while init_ runs, so
        // registerOnViewChangedListener adds this fragment to that notifier; the previous notifier
        // is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when there is no content view
        // to search.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_vaccination, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view and each bound field releases the old hierarchy; a new view binds them
        // again in onViewChanged.
        contentView_ = null;
        bAreVaccine = null;
        bRegisterVaccine = null;
        bRegisterDateVaccination = null;
        parentLayout = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is in place before init() loads the configuration.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on each listener registered with this fragment's notifier, and init_
        // registered the fragment itself.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // The cast is unchecked: the class key decides the type, and a key that was never put
        // gives null.
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the layout lacks the id, so listeners are set only on buttons
        // that were found.
        bAreVaccine = ((Button) hasViews.internalFindViewById(R.id.bAreVaccine));
        bRegisterVaccine = ((Button) hasViews.internalFindViewById(R.id.bRegisterVaccine));
        bRegisterDateVaccination = ((Button) hasViews.internalFindViewById(R.id.bRegisterDateVaccination));
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.lParent));
        mServiceProgressView = hasViews.internalFindViewById(R.id.lProgress);
        if (bAreVaccine != null) {
            bAreVaccine.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The qualified this reaches the fragment's method named like the field, not a
                    // member of the anonymous listener.
                    ClubVaccinationFragment_.this.bAreVaccine();
                }
            });
        }
        if (bRegisterVaccine != null) {
            bRegisterVaccine.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubVaccinationFragment_.this.bRegisterVaccine();
                }
            });
        }
        if (bRegisterDateVaccination != null) {
            bRegisterDateVaccination.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubVaccinationFragment_.this.bRegisterDateVaccination();
                }
            });
        }
        // Runs once the fields and listeners above are set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean showMessage) {
        // An empty id and a zero delay queue the parent's progress change on the main thread, even
        // when the call comes from the background load.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Outer.super calls the parent's version directly; a plain call would dispatch to
                // this override and post again without end.
                ClubVaccinationFragment_.super.showProgressDialog(showMessage);
            }
        }, 0L);
    }

    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Posted like the progress change, so a failure reported from the background load
                // can build its dialog on the main thread.
                ClubVaccinationFragment_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    protected void showToastMesagge(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Posted like the other overrides so a toast can be raised from the background
                // thread.
                ClubVaccinationFragment_.super.showToastMesagge(mensaje);
            }
        }, 0L);
    }

    @Override
    public void setConfigInfo() {
        // Posted to the UI thread because getVaccineConfig calls it from the background task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubVaccinationFragment_.super.setConfigInfo();
            }
        }, 0L);
    }

    @Override
    public void getUIConfig() {
        // The network request runs in the background under the id "taskUIService"; any Throwable
        // goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("taskUIService", 0L, "") {

            @Override
            public void execute() {
                try {
                    // Inside the parent's load, calls to showProgressDialog, showDialogResponse,
                    // showToastMesagge or setConfigInfo dispatch to the posting overrides above.
                    ClubVaccinationFragment_.super.getUIConfig();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
