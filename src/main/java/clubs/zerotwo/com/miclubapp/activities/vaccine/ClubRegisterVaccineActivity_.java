/*
 * Subclass of ClubRegisterVaccineActivity wired up through AndroidAnnotations for a form with two
 * sets of dose fields. Before the superclass onCreate it reads the save action name and gets the
 * ClubServiceClient. Setting the layout then triggers onViewChanged, which binds both sets of
 * fields and six click handlers and then calls init(). getVaccinesInfo and setVaccineDosis run as
 * BackgroundExecutor tasks. setupUIInfo, the progress, the dialog and the toast are posted to the
 * UI thread, so those tasks can update the screen directly. No extras or saved state are read
 * here.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * Generated subclass of ClubRegisterVaccineActivity: it fills the action name and the service
 * client, binds the views and their clicks, moves the loads and the post onto background threads
 * and the screen update back onto the UI thread.
 */
public final class ClubRegisterVaccineActivity_
    extends ClubRegisterVaccineActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; each setContentView override notifies it so
     * onViewChanged runs after a layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean cache for BeanHolder; getBean gives null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while init_ registers the listener and the superclass
        // onCreate runs; after that the previous notifier comes back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and then calls init().
        setContentView(R.layout.activity_club_vaccines);
    }

    /**
     * Lets the HasViews lookups in onViewChanged go to this activity's findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The action name and the client are ready before the layout is set, since init() runs
        // from onViewChanged.
        saveVaccineAction = resources_.getString(R.string.action_save_user_vaccine_dosis);
        service = ClubServiceClient_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notify comes after the layout is set so the lookups in onViewChanged find the new
        // views.
        super.setContentView(layoutResID);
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

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id the layout lacks leaves its field null, and the matching click binding below is
        // skipped.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        setEntity = ((EditText) hasViews.internalFindViewById(R.id.setEntity));
        setDate = ((EditText) hasViews.internalFindViewById(R.id.setDate));
        setPlace = ((EditText) hasViews.internalFindViewById(R.id.setPlace));
        setVaccine = ((EditText) hasViews.internalFindViewById(R.id.setVaccine));
        setFile = ((Button) hasViews.internalFindViewById(R.id.setFile));
        imageViewPrev = ((ImageView) hasViews.internalFindViewById(R.id.imageViewPrev));
        progress = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        imageViewParent = ((ViewGroup) hasViews.internalFindViewById(R.id.imageViewParent));
        setDate2 = ((EditText) hasViews.internalFindViewById(R.id.setDate2));
        setFile2 = ((Button) hasViews.internalFindViewById(R.id.setFile2));
        imageViewPrev2 = ((ImageView) hasViews.internalFindViewById(R.id.imageViewPrev2));
        imageViewParent2 = ((ViewGroup) hasViews.internalFindViewById(R.id.imageViewParent2));
        progress2 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress2));
        image2 = ((ImageView) hasViews.internalFindViewById(R.id.image2));
        setPlace2 = ((EditText) hasViews.internalFindViewById(R.id.setPlace2));
        textBrand = ((TextView) hasViews.internalFindViewById(R.id.textBrand));
        textDate = ((TextView) hasViews.internalFindViewById(R.id.textDate));
        textDate2 = ((TextView) hasViews.internalFindViewById(R.id.textDate2));
        textPlace = ((TextView) hasViews.internalFindViewById(R.id.textPlace));
        textPlace2 = ((TextView) hasViews.internalFindViewById(R.id.textPlace2));
        textEntity = ((TextView) hasViews.internalFindViewById(R.id.textEntity));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
        registerFirstVaccine = ((ViewGroup) hasViews.internalFindViewById(R.id.registerFirstVaccine));
        registerSecondVaccine = ((ViewGroup) hasViews.internalFindViewById(R.id.registerSecondVaccine));
        registerFirstVaccineData = ((ViewGroup) hasViews.internalFindViewById(R.id.registerFirstVaccineData));
        registerSecondVaccineData = ((ViewGroup) hasViews.internalFindViewById(R.id.registerSecondVaccineData));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        // Each click is bound on a fresh lookup by id with its own null check, so a layout without
        // that view simply has no handler.
        View view_setDate = hasViews.internalFindViewById(R.id.setDate);
        if (view_setDate != null) {
            // Tapping the setDate field calls setDate(), and setDate2 below calls setDate2(), one
            // for each set of dose fields.
            view_setDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubRegisterVaccineActivity_.this.setDate();
                }

            }
            );
        }
        View view_setDate2 = hasViews.internalFindViewById(R.id.setDate2);
        if (view_setDate2 != null) {
            view_setDate2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubRegisterVaccineActivity_.this.setDate2();
                }

            }
            );
        }
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        if (view_sendButton != null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubRegisterVaccineActivity_.this.sendButton();
                }

            }
            );
        }
        View view_setVaccine = hasViews.internalFindViewById(R.id.setVaccine);
        if (view_setVaccine != null) {
            // A tap on the setVaccine field calls setVaccine().
            view_setVaccine.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubRegisterVaccineActivity_.this.setVaccine();
                }

            }
            );
        }
        View view_setFile = hasViews.internalFindViewById(R.id.setFile);
        if (view_setFile != null) {
            // The two file buttons call setFile() and setFile2(), again one for each set of dose
            // fields.
            view_setFile.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubRegisterVaccineActivity_.this.setFile();
                }

            }
            );
        }
        View view_setFile2 = hasViews.internalFindViewById(R.id.setFile2);
        if (view_setFile2 != null) {
            view_setFile2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubRegisterVaccineActivity_.this.setFile2();
                }

            }
            );
        }
        // init() runs only once all view fields above are assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted with no delay to the UI thread, so the background tasks can show or hide the
        // progress.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubRegisterVaccineActivity_.super.showProgressDialog(show);

            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String messageError) {
        // The dialog and the toast are posted the same way, so a background task can report a
        // result or an error.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubRegisterVaccineActivity_.super.showDialogResponse(messageError);

            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubRegisterVaccineActivity_.super.showToastMesagge(message);

            }

        }, 0L);
    }

    @Override
    public void setupUIInfo() {
        // setupUIInfo changes views, so it is moved onto the UI thread where background tasks can
        // reach it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubRegisterVaccineActivity_.super.setupUIInfo();

            }

        }, 0L);
    }

    /**
     * dosisVaccine is final so the task can capture it, and the value passes unchanged to the
     * superclass method.
     */
    @Override
    public void setVaccineDosis(final int dosisVaccine) {
        // Runs under the id "setVaccine", the id that onStop and onDestroy cancel.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setVaccine", 0L, "") {


            @Override
            public void execute() {
                // A Throwable from the save goes to the default uncaught-exception handler instead
                // of being lost on the worker thread.
                try {
                    ClubRegisterVaccineActivity_.super.setVaccineDosis(dosisVaccine);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getVaccinesInfo() {
        // Runs under the id getVaccinesInfo, which differs from the save's id, so cancelling one
        // task by id leaves the other running.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getVaccinesInfo", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Failures reach the default uncaught-exception handler the same way.
                    ClubRegisterVaccineActivity_.super.getVaccinesInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
