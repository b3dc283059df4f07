/*
 * Adds the runtime wiring to RaffleMyReservationsActivity using the AndroidAnnotations API. During
 * onCreate it registers itself for view-change callbacks and gets the ClubServiceClient_ instance.
 * Loading the layout then triggers onViewChanged, which binds the view fields and calls init().
 * Dialog, toast and adapter methods are posted to the main thread through UiThreadExecutor, while
 * getReservations and deleteReservation run the parent's logic on a BackgroundExecutor thread. The
 * nested IntentBuilder_ launches the screen from a Context, a framework Fragment or a support
 * Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleMyReservation;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RaffleMyReservationsActivity_
    extends RaffleMyReservationsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier that the setContentView overloads fire. It picks up listeners
     * registered while it is the current static notifier during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current static one, so registerOnViewChangedListener
        // in init_ attaches to it. The previous notifier is restored right after super.onCreate,
        // so the swap covers only this setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so service is already assigned when the parent's onCreate
        // body executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The notifier has been restored by now, but setContentView notifies
        // onViewChangedNotifier_ directly, so onViewChanged and init() still run once the layout
        // exists.
        setContentView(R.layout.activity_raffle_my_reservations);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // service is set here, before any view callback, so init() can rely on it.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super has inflated the content, so lookups in onViewChanged find the
        // new views. Every overload does this, so each later setContentView call rebinds the
        // fields and runs init() again.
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

    public static RaffleMyReservationsActivity_ .IntentBuilder_ intent(Context context) {
        return new RaffleMyReservationsActivity_ .IntentBuilder_(context);
    }

    public static RaffleMyReservationsActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new RaffleMyReservationsActivity_ .IntentBuilder_(fragment);
    }

    public static RaffleMyReservationsActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new RaffleMyReservationsActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T>
    T getBean(Class<T> beanClass) {
        // Unchecked cast of whatever was stored for the class; returns null when nothing was put
        // for that key.
        return ((T) beans_.get(beanClass));
    }

    public <T>
    void putBean(Class<T> beanClass, T bean) {
        // Keyed by class, so a second put for the same class replaces the earlier bean.
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and a view of a different type under that id throws
        // ClassCastException at the cast. mServiceProgressView is looked up through a different R
        // class from the other fields.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        noReservationText = ((TextView) hasViews.internalFindViewById(R.id.noReservationText));
        // Called last so init() sees every bound field.
        init();
    }

    /**
     * At most one of the two fragment fields is set, depending on the constructor, and that choice
     * decides how startForResult launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RaffleMyReservationsActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, RaffleMyReservationsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), RaffleMyReservationsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RaffleMyReservationsActivity_.class);
            fragmentSupport = fragment;
        }

        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context,
            // then a plain startActivity. In the last case the request code is dropped. For
            // example, a builder made from a non-Activity context with requestCode 5 starts the
            // screen but never delivers a result.
            if (fragmentSupport!= null) {
                // This path does not pass lastOptions, unlike the other three.
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Reposts the parent's showProgressDialog to the main thread with no delay, so the
        // background tasks below can call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleMyReservationsActivity_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleMyReservationsActivity_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleMyReservationsActivity_.super.showToastMesagge(response);
            }
        }, 0);
    }

    @Override
    public void setAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleMyReservationsActivity_.super.setAdapter();
            }
        }, 0);
    }

    @Override
    public void setNotifyAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleMyReservationsActivity_.super.setNotifyAdapter();
            }
        }, 0);
    }

    @Override
    public void getReservations() {
        // Returns at once. The parent's getReservations runs on a background thread, and its UI
        // follow-ups reach the main thread through the overridden wrappers above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservations", 0, "") {


            @Override
            public void execute() {
                try {
                    RaffleMyReservationsActivity_.super.getReservations();
                } catch (Throwable e) {
                    // Any Throwable from the task goes to the default uncaught-exception handler,
                    // as if it had been thrown on this thread, instead of being swallowed by the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteReservation(final ClubRaffleMyReservation reservation) {
        // reservation is captured as final and handed unchanged to the parent's deleteReservation
        // on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("deleteReservation", 0, "") {


            @Override
            public void execute() {
                try {
                    RaffleMyReservationsActivity_.super.deleteReservation(reservation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
