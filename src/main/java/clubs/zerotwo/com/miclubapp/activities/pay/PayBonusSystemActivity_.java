/*
 * Subclasses PayBonusSystemActivity to bind its views, handle clicks and split its work between
 * the main thread and background threads through the AndroidAnnotations runtime. During onCreate
 * it installs its own notifier, registers itself and assigns `service`, then calls super.onCreate,
 * restores the old notifier and inflates the layout. Any setContentView call triggers
 * onViewChanged, which fills the view fields, wires the cancel and payBonus clicks and calls
 * init(). Methods that touch views are posted to the main thread, while the turn and reservation
 * calls (makeTurn, linkedReservations, releaseTurn, getReservations) run as background tasks.
 * IntentBuilder_ launches the screen from a Context or either Fragment type.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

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

public final class PayBonusSystemActivity_ extends PayBonusSystemActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * The notifier that init_ registers this activity with, while it is the static current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, so each class holds at most one bean, and a missing class yields null from
     * getBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saves the current notifier and restores it after super.onCreate, so the registration in
        // init_ lands only in this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Layout inflation follows super.onCreate, so onViewChanged and init() run after the base
        // onCreate has returned.
        setContentView(R.layout.activity_pays_bonus_system);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic cast is unchecked. A mismatched view type shows up as a ClassCastException
        // at the caller.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only valid between the two replaceNotifier calls in onCreate, where this instance's
        // notifier is current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate runs, so the base onCreate can already use the client.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the content is set, so lookups see the new hierarchy. Repeated calls rebind
        // the views and rerun init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PayBonusSystemActivity_.IntentBuilder_ intent(Context context) {
        return new PayBonusSystemActivity_.IntentBuilder_(context);
    }

    public static PayBonusSystemActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PayBonusSystemActivity_.IntentBuilder_(fragment);
    }

    public static PayBonusSystemActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PayBonusSystemActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for ids absent from the layout. Only the views that receive
        // listeners are checked for null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        totalPay = ((TextView) hasViews.internalFindViewById(R.id.totalPay));
        totalBonus = ((TextView) hasViews.internalFindViewById(R.id.totalBonus));
        totalLabel = ((TextView) hasViews.internalFindViewById(R.id.totalLabel));
        payBonus = ((Button) hasViews.internalFindViewById(R.id.payBonus));
        {
            // The cancel view is looked up just to attach its listener and is not kept in a field.
            // If the layout has no such id, nothing is attached.
            View view = hasViews.internalFindViewById(R.id.cancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PayBonusSystemActivity_.this.cancel();
                    }
                });
            }
        }
        // A click on payBonus forwards to the base payBonus handler.
        if (payBonus!= null) {
            payBonus.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PayBonusSystemActivity_.this.payBonus();
                }
            });
        }
        // Runs after all fields and listeners are in place, so init() can rely on them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queues the base method on the main thread with zero delay, letting background tasks
        // update the dialog. The call may happen after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PayBonusSystemActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PayBonusSystemActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PayBonusSystemActivity_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void setReservationTurn(final String currentState) {
        // currentState is final so the posted Runnable can carry it to the base method on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PayBonusSystemActivity_.super.setReservationTurn(currentState);
            }
        }, 0L);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PayBonusSystemActivity_.super.releaseReservationTurn();
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PayBonusSystemActivity_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void makeTurn(final String currentState) {
        // Runs the base makeTurn on a worker thread under task id "setTurn", which differs from
        // the method name. The caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {
            @Override
            public void execute() {
                try {
                    PayBonusSystemActivity_.super.makeTurn(currentState);
                } catch (Throwable e) {
                    // Any Throwable from the base call is passed to the process's default
                    // uncaught-exception handler instead of dying silently on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void linkedReservations(final String currentState, final Integer reservationIdTurn) {
        // Both arguments are final and captured by the task. reservationIdTurn is a boxed Integer
        // and is passed on as is, null included.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {
            @Override
            public void execute() {
                try {
                    PayBonusSystemActivity_.super.linkedReservations(currentState, reservationIdTurn);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {
            @Override
            public void execute() {
                try {
                    PayBonusSystemActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String idReservation, final String partnerName) {
        // The task id is "getReservationsById", and the base getReservations receives
        // idReservation and partnerName unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {
            @Override
            public void execute() {
                try {
                    PayBonusSystemActivity_.super.getReservations(idReservation, partnerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Creates the Intent for PayBonusSystemActivity_ and launches it through whichever host the
     * builder was built from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PayBonusSystemActivity_.IntentBuilder_> {

        /**
         * Only the constructor that was used sets one of these. The Context constructor leaves
         * both null.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PayBonusSystemActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the Context and keeps the fragment, so results are
            // delivered to it.
            super(fragment.getActivity(), PayBonusSystemActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PayBonusSystemActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment first, then the platform fragment, then whether the
            // context is an Activity. A non-Activity context, such as an Application, falls to
            // startActivity, where requestCode has no effect. The support-fragment call omits
            // lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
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

}
