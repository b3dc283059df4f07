/*
 * Wires ClubReservationElementsDateActivity's annotations at run time. onCreate registers this
 * activity for view changes and sets the service client, and each setContentView then finds the
 * four views and calls init(). request runs its server call as a background task, while the UI
 * overrides post their base bodies to the UI thread, so the request lambdas, which run off that
 * thread, can update the screen.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ClubReservationElementsDateActivity that binds its views, injects the service
 * client and runs the server requests in the background and the view updates on the UI thread.
 * The reservation strategies start it by class.
 */
public final class ClubReservationElementsDateActivity_
    extends ClubReservationElementsDateActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ lands in this activity's notifier; the notifier that
        // was current before is put back once the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the service client is already set, and before setContentView, so
        // init() finds the strategy, reservation and member id the base reads here.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged, which binds the fields and then calls init().
        setContentView(R.layout.activity_club_reservation_elements_date);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        mServiceProgressView = hasViews.internalFindViewById(R.id.service_progress);
        titleLabel = hasViews.internalFindViewById(R.id.titleLabel);
        listView = hasViews.internalFindViewById(R.id.listView);
        // Called only after the four views are bound: init() sets the layouts, and its first
        // request ends in showRows, which fills titleLabel and listView.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // request calls this from its background task, so the base body is posted to the UI thread
        // with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementsDateActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementsDateActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    public <T> void showRows(final String title, final List<T> rows, final Function<T, String> name, final Consumer<T> onPick) {
        // The request lambdas call this from the background task; the adapter and click listener
        // are set on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementsDateActivity_.super.showRows(title, rows, name, onPick);
            }

        }
        , 0);
    }

    @Override
    public void elementHourSelected(final ClubResElement element, final ClubResHour hour, final boolean turnHeld) {
        // holdTurn calls this from the background task; the choice is stored and the next step
        // started on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementsDateActivity_.super.elementHourSelected(element, hour, turnHeld);
            }

        }
        , 0);
    }

    @Override
    public void request(final ServerRequest request) {
        // Each call, even one made from a tap inside an earlier request, runs as its own
        // background task, off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("request", 0, "") {


            public void execute() {
                try {
                    ClubReservationElementsDateActivity_.super.request(request);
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

}
