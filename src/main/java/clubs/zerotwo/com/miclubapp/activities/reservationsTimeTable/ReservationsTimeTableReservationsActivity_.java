/*
 * Wires up the reservations list screen when it is created. It injects the club service client,
 * sets the layout, binds the view fields once the layout is in place, and then calls init().
 * Overrides that touch widgets post their base versions onto the main thread. getReservations()
 * runs its base version on a background worker, so loaded data comes back through setAdapter() and
 * the dialog and toast helpers. A nested builder starts the screen from a context, a platform
 * fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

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

public final class ReservationsTimeTableReservationsActivity_
    extends ReservationsTimeTableReservationsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This makes the instance's own notifier the current one, so init_ registers the activity
        // with onViewChangedNotifier_. The previous notifier is restored right after
        // super.onCreate, so components created later do not attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the base onCreate has run, so view fields are still null
        // during that call. This call fires onViewChanged, which binds them and runs init().
        setContentView(R.layout.activity_reservations_time_table_my_reservations);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is assigned before super.onCreate, so the base onCreate can already use it.
        super.service = ClubServiceClient_ .getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies listeners, so replacing the layout rebinds the
        // view fields and calls init() again.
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

    public static ReservationsTimeTableReservationsActivity_ .IntentBuilder_ intent(Context context) {
        return new ReservationsTimeTableReservationsActivity_ .IntentBuilder_(context);
    }

    public static ReservationsTimeTableReservationsActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ReservationsTimeTableReservationsActivity_ .IntentBuilder_(fragment);
    }

    public static ReservationsTimeTableReservationsActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ReservationsTimeTableReservationsActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        // Returns null for a class never stored. putBean only accepts a bean of the matching type,
        // and a second put for the same class replaces the first.
        return ((T) beans_.get(clazz));
    }

    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the current layout has no view with that id.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        listView = hasViews.internalFindViewById(R.id.listView);
        noReservationText = hasViews.internalFindViewById(R.id.noReservationText);
        // Runs last so that init() sees every view field already bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the base call to the main thread with zero delay, so the caller returns before the
        // dialog changes, even when it is already on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReservationsTimeTableReservationsActivity_.super.showProgressDialog(show);
            }

        }
        , 0);

    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReservationsTimeTableReservationsActivity_.super.showDialogResponse(response);
            }

        }
        , 0);

    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReservationsTimeTableReservationsActivity_.super.showToastMesagge(response);
            }

        }
        , 0);

    }

    @Override
    public void setAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReservationsTimeTableReservationsActivity_.super.setAdapter();
            }

        }
        , 0);

    }

    @Override
    public void getReservations() {
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("getReservations", 0, "") {


                @Override
                public void execute() {
                    try {
                        // Runs on a background worker named "getReservations". Any Throwable is
                        // handed to the default uncaught-exception handler, so a failure is not
                        // lost on the worker thread.
                        ReservationsTimeTableReservationsActivity_.super.getReservations();
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReservationsTimeTableReservationsActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReservationsTimeTableReservationsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), ReservationsTimeTableReservationsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ReservationsTimeTableReservationsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks who starts the activity so the result returns to the right place: a support
            // fragment first, then a platform fragment with the stored options, then an Activity
            // context through ActivityCompat.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and the screen is just started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
