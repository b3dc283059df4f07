/*
 * onCreate injects the service client and registers for view changes before the parent's onCreate
 * sets mStrategy, and then it inflates the layout. The resulting onViewChanged binds the list and
 * progress views and calls init, which starts getDates. The parent's getDates then runs on
 * BackgroundExecutor, and its calls to showProgressDialog, showDialogResponse and setListAdapter
 * are each posted to the main thread, so the adapter is only ever set there. Unlike the
 * beneficiaries activity, no intent builder or bean map is kept.
 */
package clubs.zerotwo.com.miclubapp.activities;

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
 * Subclass of ClubReservationDatesActivity that binds its views, injects the service client and
 * runs getDates in the background and the view updates on the UI thread. The reservation
 * strategies start it by class.
 */
public final class ClubReservationDatesActivity_
    extends ClubReservationDatesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Current only around init_, so this activity's registration lands on it; it fires on every
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept and put back after super.onCreate, so views inflated
        // elsewhere are not routed here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged, which binds the fields and then calls init().
        setContentView(R.layout.activity_club_reservation_dates);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected before super.onCreate, so the client exists before init starts getDates.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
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
    public void onViewChanged(HasViews hasViews) {
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        // The progress field is bound from the service_progress id, not from a field-named id.
        mServiceProgressView = hasViews.internalFindViewById(R.id.service_progress);
        listView = hasViews.internalFindViewById(R.id.listView);
        // Called after all three fields are bound, because init reads listView and hands the other
        // two to the base class.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        // Posted to the main thread because the parent calls it at the end of getDates, while
        // still on the background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getDates() {
        // With no delay and an empty serial, init returns at once while the request runs off the
        // main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getDates", 0, "") {


            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.getDates();
                } catch (Throwable contextException) {
                    try {
                        // Exceptions that escape getDates go to the default uncaught handler; if
                        // that handler throws, the exception is rethrown.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), contextException);
                    } catch (Throwable exception) {
                        throw exception;
                    }
                }
            }

        }
        );
    }

}
