/*
 * Wires ClubExtraHoursLaborActivity into the AndroidAnnotations runtime. onCreate registers this
 * activity with its own view-change notifier and injects the service. Inflating the layout then
 * fires onViewChanged, which finds the views and runs init. The overrides of the load, list,
 * progress and message methods send each call to a background task or to the UI thread, and only
 * there call the superclass version.
 */
package clubs.zerotwo.com.miclubapp.activities.checkinlaboral;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ClubExtraHoursLaborActivity that binds views, injects the service client and moves
 * the loading onto a background thread and the list onto the UI thread. Start it with this class
 * so these bindings are active.
 */
public final class ClubExtraHoursLaborActivity_
    extends ClubExtraHoursLaborActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that registerOnViewChangedListener in init_ attaches to
        // this instance's notifier. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service is in place before the base class starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation triggers onViewChanged, which binds the views and then calls init().
        setContentView(R.layout.activity_club_extra_hours_labor);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lets the notifier look views up through this activity.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after inflation, so the views are bound whichever
        // variant is used.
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
    public void onViewChanged(HasViews hasViews) {
        // Views are assigned before init, because init reads them.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        listView = hasViews.internalFindViewById(R.id.listView);
        init();
    }

    @Override
    public void showProgressDialog(final boolean waitingResponse) {
        // Posts to the UI thread with no delay, so the background load can toggle the progress.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExtraHoursLaborActivity_.super.showProgressDialog(waitingResponse);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExtraHoursLaborActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    public void setExtraHours() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExtraHoursLaborActivity_.super.setExtraHours();
            }

        }
        , 0);
    }

    @Override
    public void getExtraHours() {
        // The task has the id getExtraHours, no delay and an empty serial. The superclass method,
        // with its blocking service call, runs on a background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getExtraHours", 0, "") {


            public void execute() {
                try {
                    ClubExtraHoursLaborActivity_.super.getExtraHours();
                } catch (Throwable contextException) {
                    // Anything the load throws beyond its own catches goes to the default uncaught
                    // exception handler instead of being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), contextException);
                }
            }

        }
        );
    }

}
