/*
 * Before super.onCreate, onCreate makes its own OnViewChangedNotifier current, registers itself on
 * it and takes the ClubServiceClient_ instance. Each setContentView override fires that notifier,
 * whose onViewChanged binds four views and calls init. Methods that touch the UI are posted to the
 * main thread with UiThreadExecutor, and the two network methods run as BackgroundExecutor tasks.
 * A call from either thread therefore runs where it must. IntentBuilder_ starts the screen from a
 * context, a platform fragment or an androidx fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations;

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
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationWaitingList;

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

/**
 * The screen to start for ClubReservationsWaitingListActivity: inflates its layout, binds its views,
 * injects the service client, runs the loads and deletes in the background and the list updates
 * on the UI thread.
 */
public final class ClubReservationsWaitingListActivity_
    extends ClubReservationsWaitingListActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This screen's own notifier, holding the listener registered in init_ and fired by each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored by class for getBean and putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whatever notifier is current, so this one is swapped in around
        // init_ and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so service is already set while the parent's onCreate reads the
        // member.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding the views calls init(), which starts the first load.
        setContentView(R.layout.activity_club_reservations_waiting_list);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The lookup onViewChanged uses to find each bound view in this activity.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected before super.onCreate and before setContentView, so service is set by the time
        // init starts the first load.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so setting a layout again rebinds the views and
        // runs init again, which reloads the list.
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

    /**
     * Starting points for building an intent to this screen, one for each kind of caller.
     */
    public static ClubReservationsWaitingListActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubReservationsWaitingListActivity_ .IntentBuilder_(context);
    }

    public static ClubReservationsWaitingListActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubReservationsWaitingListActivity_ .IntentBuilder_(fragment);
    }

    public static ClubReservationsWaitingListActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationsWaitingListActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T> T getBean(Class<T> beanClass) {
        // Unchecked cast of whatever putBean stored; a class never stored gives null.
        return((T) beans_.get(beanClass));
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        noReservationText = ((TextView) hasViews.internalFindViewById(R.id.noReservationText));
        // init runs only after all four views are assigned, because it reads parentLayout,
        // mServiceProgressView and listView.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the main thread with no delay, so the progress changes only after the calling
        // code has returned, from a background thread or the main thread alike.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationsWaitingListActivity_ .super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String mensaje) {
        // Lets the background methods show error and server messages without touching views off
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationsWaitingListActivity_ .super.showDialogResponse(mensaje);
            }

        }
        , 0);
    }

    @Override
    public void setAdapter() {
        // Posted during init, before the background load can post setNotifyAdapter, so the adapter
        // is attached before the first rebuild runs on the same queue.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationsWaitingListActivity_ .super.setAdapter();
            }

        }
        , 0);
    }

    @Override
    public void setNotifyAdapter() {
        // The background load calls this after its request, and the rebuild and notify then run on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationsWaitingListActivity_ .super.setNotifyAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getWaitingList() {
        // The task id "getWaitingList" is what onDestroy cancels.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getWaitingList", 0, "") {


            @Override
            public void execute() {
                // Any Throwable the parent method does not catch is handed to the thread's default
                // uncaught-exception handler.
                try {
                    ClubReservationsWaitingListActivity_.super.getWaitingList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deleteWaitingList(final ClubMyReservationWaitingList entry) {
        // Task id deleteWaitingList is not the one onDestroy cancels, so a delete already queued
        // still runs after the screen closes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("deleteWaitingList", 0, "") {


            @Override
            public void execute() {
                try {
                    // The parent's reload after a reply calls the overridden getWaitingList, so
                    // the reload becomes a separate background task.
                    ClubReservationsWaitingListActivity_.super.deleteWaitingList(entry);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the intent for this screen and starts it from whichever kind of caller created the
     * builder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationsWaitingListActivity_ .IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, by the constructor that was used.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationsWaitingListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubReservationsWaitingListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationsWaitingListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tried in order: an androidx fragment, then a platform fragment, then an Activity
            // context; only these three deliver the result.
            if (fragmentSupport_!= null) {
                // This path passes no lastOptions, unlike the other three.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result, so requestCode
                        // goes unused and the screen is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
