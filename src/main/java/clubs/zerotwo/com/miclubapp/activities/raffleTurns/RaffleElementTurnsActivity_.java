/*
 * Subclass of RaffleElementTurnsActivity that binds the screen's views, wires its send and delete
 * buttons, and moves chosen calls onto the right thread through the AndroidAnnotations runtime. In
 * onCreate, the activity's own view-change notifier is swapped in so init_ can register the
 * activity and set the service client. The later setContentView fires that notifier, and
 * onViewChanged binds the fields, attaches the click handlers and then calls init(). The display
 * overrides run the superclass work on the main thread, while getElements and setRaffle run it on
 * a background executor. IntentBuilder_ builds and starts the intent from a context or from either
 * kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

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
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleElement;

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

public final class RaffleElementTurnsActivity_
    extends RaffleElementTurnsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Receives the registration made in init_ and is notified on every setContentView call, so
     * replacing the content binds the views again and runs init() again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean registry keyed by class: getBean returns null for a class that was never
     * put, and putBean replaces any earlier bean for that class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is process-wide state: it is swapped for this activity's one during init_
        // and super.onCreate and then restored, so registrations made in that window land here and
        // nowhere else.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the old notifier is restored still reaches onViewChanged,
        // because setContentView notifies this activity's own notifier directly; the views
        // therefore exist before init() runs.
        setContentView(clubs.zerotwo.com.miclubapp.R.layout.activity_raffle_elements_turns);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the caller assigns it, and an id missing from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is set before super.onCreate, so it is ready by the time
        // onViewChanged calls init().
        service = ClubServiceClient_.getInstance_(this, null);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view,
        ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RaffleElementTurnsActivity_ .IntentBuilder_ intent(Context context) {
        return new RaffleElementTurnsActivity_ .IntentBuilder_(context);
    }

    public static RaffleElementTurnsActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RaffleElementTurnsActivity_ .IntentBuilder_(fragment);
    }

    public static RaffleElementTurnsActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new RaffleElementTurnsActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled before the listeners and init(); any id absent from the layout leaves
        // its field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        listView = ((RecyclerView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.listView));
        timerTextView = ((TextView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.timerTextView));
        deleteSelections = ((Button) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.deleteSelections));
        View view_sendButton = hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.sendButton);
        // The send handler is attached only if the layout has that view; without it the screen
        // simply has no send action.
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RaffleElementTurnsActivity_.this.sendButton();
                }

            }
            );
        }
        // deleteSelections is both the bound button field and the method its click calls.
        if (deleteSelections!= null) {
            deleteSelections.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RaffleElementTurnsActivity_.this.deleteSelections();
                }

            }
            );
        }
        // Runs last so that init() can rely on every field above being bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The empty id and zero delay hand the superclass call to the main thread, so a call from
        // a background task still touches views only there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleElementTurnsActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String items) {
        // Same main-thread hand-off as showProgressDialog; items is final so the Runnable can
        // capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleElementTurnsActivity_.super.showDialogResponse(items);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleElementTurnsActivity_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void setAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleElementTurnsActivity_.super.setAdapter();
            }

        }
        , 0);
    }

    @Override
    public void setNotifyAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleElementTurnsActivity_.super.setNotifyAdapter();
            }

        }
        , 0);
    }

    @Override
    public void showTurns(final ClubRaffleElement reservations) {
        // The reservation object is captured by the Runnable and handed to the superclass on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleElementTurnsActivity_.super.showTurns(reservations);
            }

        }
        , 0);
    }

    @Override
    public void startReservation() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleElementTurnsActivity_.super.startReservation();
            }

        }
        , 0);
    }

    @Override
    public void getElements() {
        // The task id "getElements" is what BackgroundExecutor.cancelAll matches to cancel this
        // task; the superclass call runs off the main thread with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getElements", 0L, "") {


            public void execute() {
                try {
                    RaffleElementTurnsActivity_.super.getElements();
                } catch (Throwable e) {
                    // Any Throwable from the superclass work is passed to the default
                    // uncaught-exception handler rather than ending inside the executor unseen.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void setRaffle() {
        // Runs the same way as getElements, under the id "setRaffle".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setRaffle", 0L, "") {


            public void execute() {
                try {
                    RaffleElementTurnsActivity_.super.setRaffle();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Each constructor records where the launch should start from; the fragment constructors take
     * their context from fragment.getActivity().
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RaffleElementTurnsActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RaffleElementTurnsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RaffleElementTurnsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RaffleElementTurnsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch source is chosen in this order: support fragment, then platform fragment,
            // then an Activity context; only these paths pass the request code.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and the activity is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context the builder used.
            return new PostActivityStarter(context);
        }

    }

}
