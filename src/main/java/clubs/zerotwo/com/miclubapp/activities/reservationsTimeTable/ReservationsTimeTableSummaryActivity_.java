/*
 * Subclass of the summary activity that binds its views and routes its UI and background methods
 * onto the right threads. In onCreate it registers itself for view changes and creates the service
 * client, then sets the layout; each setContentView variant notifies onViewChanged, which looks up
 * every view, attaches the send button click and calls init. The UI methods are handed to the
 * main-thread executor and serReserve to the background executor, each then calling the parent's
 * version. IntentBuilder_ builds intents for this class from a context or either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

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

public final class ReservationsTimeTableSummaryActivity_
        extends ReservationsTimeTableSummaryActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * Listeners registered during onCreate are attached to this notifier, and it is fired from
     * every setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Holds bean instances keyed by their class for getBean and putBean; a class never stored
     * gives null.
     */
    private final Map<Class<?> , Object> beans_ = (new HashMap<Class<?>, java.lang.Object>());


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ registers the listener, then
        // restores the previous one so other components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the fields the parent's onCreate reads from
        // the shared context are ready when onViewChanged calls init.
        setContentView(R.layout.activity_reservations_time_table_summary);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client must exist before the layout is set, because init can lead to calls
        // that use it.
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

    public static ReservationsTimeTableSummaryActivity_.IntentBuilder_ intent(Context context) {
        return new ReservationsTimeTableSummaryActivity_.IntentBuilder_(context);
    }

    public static ReservationsTimeTableSummaryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReservationsTimeTableSummaryActivity_.IntentBuilder_(fragment);
    }

    public static ReservationsTimeTableSummaryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
        return new ReservationsTimeTableSummaryActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        @SuppressWarnings("unchecked")
        T result = ((T) beans_.get(clazz));
        return result;
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout leaves its field null; only the send button is guarded
        // before a listener is attached.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView));
        titleLabel = ((TextView) hasViews.internalFindViewById(R.id.titleLabel));
        avalaibleHours = ((TextView) hasViews.internalFindViewById(R.id.avalaibleHours));
        nameChildLabel = ((TextView) hasViews.internalFindViewById(R.id.nameChildLabel));
        nameServiceLabel = ((TextView) hasViews.internalFindViewById(R.id.nameServiceLabel));
        headerScheduleLabel = ((TextView) hasViews.internalFindViewById(R.id.headerScheduleLabel));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        if (sendButton!= null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendButton();
                }
            });
        }
        // Runs the parent's setup only once all view fields are assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Progress, dialogs and toasts are also shown from serReserve, which runs in the
        // background, so they are routed to the main thread before the parent's code touches
        // views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReservationsTimeTableSummaryActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReservationsTimeTableSummaryActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReservationsTimeTableSummaryActivity_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void setupInfo() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReservationsTimeTableSummaryActivity_.super.setupInfo();
            }
        }, 0L);
    }

    @Override
    public void setAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReservationsTimeTableSummaryActivity_.super.setAdapter();
            }
        }, 0L);
    }

    @Override
    public void goMyReservation() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReservationsTimeTableSummaryActivity_.super.goMyReservation();
            }
        }, 0L);
    }

    @Override
    public void serReserve() {
        // The task is named serReserve with no delay and an empty serial key, and runs on the
        // background executor instead of the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("serReserve", 0L, "") {
            @Override
            public void execute() {
                try {
                    ReservationsTimeTableSummaryActivity_.super.serReserve();
                } catch (Throwable e) {
                    // Any throwable from the parent's code is passed to the default uncaught
                    // exception handler instead of being lost in the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ReservationsTimeTableSummaryActivity_.IntentBuilder_> {

        /**
         * At most one of the two fragment fields is set, depending on the constructor used, and
         * startForResult checks them in that order.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ReservationsTimeTableSummaryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must already be
            // attached to an activity.
            super(fragment.getActivity(), ReservationsTimeTableSummaryActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ReservationsTimeTableSummaryActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context cannot receive a result, so the request code is dropped
                        // and the activity is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
