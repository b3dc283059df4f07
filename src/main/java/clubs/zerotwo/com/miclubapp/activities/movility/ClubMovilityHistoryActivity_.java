/*
 * Extends the mobility history activity with its wiring: it injects the service client, sets the
 * history layout, binds the list, date field, filter and clear controls, and moves work onto the
 * right threads. onCreate makes a private notifier current while init_ registers this activity and
 * sets the service, runs the base onCreate, restores the prior notifier, and then calls
 * setContentView. setContentView fires onViewChanged, which binds views and click handlers and
 * finishes with init, which starts the first load. getHistoryMovility runs the base fetch on a
 * background executor under the id that the base class cancels in onStop and onDestroy. setAdapter
 * and the dialog, toast and progress calls are posted to the UI thread, and a nested builder
 * creates the launch intent.
 */
package clubs.zerotwo.com.miclubapp.activities.movility;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

public final class ClubMovilityHistoryActivity_ extends ClubMovilityHistoryActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by class; getBean returns null for any class not put, and a second put for a
     * class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before super.onCreate: it registers on the notifier made current just above and
        // sets service before the base creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so view fields are bound only after the
        // base onCreate has finished.
        setContentView(R.layout.activity_club_movility_history);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier's listeners look up views through this activity.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so view fields and listeners are
        // rebound to whatever content replaced the old one.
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

    public static ClubMovilityHistoryActivity_.IntentBuilder_ intent(Context context) {
        return new ClubMovilityHistoryActivity_.IntentBuilder_(context);
    }

    public static ClubMovilityHistoryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubMovilityHistoryActivity_.IntentBuilder_(fragment);
    }

    public static ClubMovilityHistoryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubMovilityHistoryActivity_.IntentBuilder_(supportFragment);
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
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // Lookups return null when an id is absent from the layout; the fields are set anyway, and
        // only views that were found get listeners.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        deleteFilterCategory = ((ViewGroup) hasViews.internalFindViewById(R.id.deleteFilterCategory));
        setDate = ((EditText) hasViews.internalFindViewById(R.id.setDate));
        {
            // The filter button is looked up only to attach its click; no field keeps it.
            View view = hasViews.internalFindViewById(R.id.filterButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubMovilityHistoryActivity_.this.filterButton();
                    }

                }
                );
            }
        }
        if (setDate != null) {
            setDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMovilityHistoryActivity_.this.setDate();
                }

            }
            );
        }
        if (deleteFilterCategory != null) {
            deleteFilterCategory.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMovilityHistoryActivity_.this.deleteFilterCategory();
                }

            }
            );
        }
        // Called last, so init and the first load run with every view field bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the UI thread because getHistoryMovility calls it from the background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMovilityHistoryActivity_.super.showProgressDialog(show);
            }

        }
                , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMovilityHistoryActivity_.super.showDialogResponse(message);
            }

        }
                , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMovilityHistoryActivity_.super.showToastMesagge(message);
            }

        }
                , 0);
    }

    @Override
    public void setAdapter() {
        // Moves the adapter rebuild to the UI thread; the base getHistoryMovility calls it from
        // its background thread after the fetch.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMovilityHistoryActivity_.super.setAdapter();
            }

        }
                , 0);
    }

    @Override
    public void getHistoryMovility() {
        // The task id must match the one used in cancelAll in the base class; the call returns at
        // once, and the fetch, its dialogs and setAdapter follow on their own threads.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHistoryMovility", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubMovilityHistoryActivity_.super.getHistoryMovility();
                } catch (Throwable e) {
                    // A Throwable from the fetch is passed to the default uncaught exception
                    // handler rather than being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the intent for this activity; the constructor used decides who starts it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ClubMovilityHistoryActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubMovilityHistoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubMovilityHistoryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubMovilityHistoryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context; only the
            // support-fragment call omits lastOptions.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is nowhere to deliver a result, so requestCode
                        // is ignored and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
