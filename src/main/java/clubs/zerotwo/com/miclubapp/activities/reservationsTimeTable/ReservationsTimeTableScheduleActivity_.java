/*
 * Wires up the weekly schedule screen. It injects the club service client, sets the schedule
 * layout, and binds the seven day labels, the date and hours views, a list, and a repeat checkbox
 * with its labels. It connects the back, forward, repeat and next clicks to goBack(), goForward(),
 * checkRepeat() and next(), and then calls init(). getElement() and verifyHoursInServer() run
 * their base versions on background workers. Adapter, scroll, dialog and toast updates are posted
 * to the main thread, so the background work can call them directly.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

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

public final class ReservationsTimeTableScheduleActivity_
    extends ReservationsTimeTableScheduleActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration inside init_ lands on onViewChangedNotifier_ only because it is the current
        // notifier at that moment. Restoring the previous one after super.onCreate keeps later
        // components from registering with this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so view fields and click listeners do
        // not exist yet while the base onCreate runs.
        setContentView(R.layout.activity_reservations_week_table_schedule);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is in place before super.onCreate, so base code may call it during creation.
        super.service = ClubServiceClient_ .getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners, so a new layout rebinds every field,
        // reattaches the listeners and reruns init().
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

    public static ReservationsTimeTableScheduleActivity_ .IntentBuilder_ intent(Context context) {
        return new ReservationsTimeTableScheduleActivity_ .IntentBuilder_(context);
    }

    public static ReservationsTimeTableScheduleActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ReservationsTimeTableScheduleActivity_ .IntentBuilder_(fragment);
    }

    public static ReservationsTimeTableScheduleActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ReservationsTimeTableScheduleActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        // Yields null for a class never put. The unchecked cast holds because putBean ties each
        // key to a bean of that type.
        return ((T) beans_.get(clazz));
    }

    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the current layout lacks that id, and the null checks below
        // rely on that.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        listView = hasViews.internalFindViewById(R.id.listView);
        day0Text = hasViews.internalFindViewById(R.id.day0Text);
        introSchedule = hasViews.internalFindViewById(R.id.introSchedule);
        day1Text = hasViews.internalFindViewById(R.id.day1Text);
        day2Text = hasViews.internalFindViewById(R.id.day2Text);
        day3Text = hasViews.internalFindViewById(R.id.day3Text);
        day4Text = hasViews.internalFindViewById(R.id.day4Text);
        day5Text = hasViews.internalFindViewById(R.id.day5Text);
        day6Text = hasViews.internalFindViewById(R.id.day6Text);
        // These casts expect an ImageButton and a CheckBox under these ids. A different widget
        // type there throws ClassCastException when the layout is set.
        goBack = ((ImageButton) hasViews.internalFindViewById(R.id.goBack));
        dates = hasViews.internalFindViewById(R.id.dates);
        avalaibleHours = hasViews.internalFindViewById(R.id.avalaibleHours);
        goForward = ((ImageButton) hasViews.internalFindViewById(R.id.goForward));
        repeatParent = hasViews.internalFindViewById(R.id.repeatParent);
        checkRepeat = ((CheckBox) hasViews.internalFindViewById(R.id.checkRepeat));
        titleRepeat = hasViews.internalFindViewById(R.id.titleRepeat);
        subtitleRepeat = hasViews.internalFindViewById(R.id.subtitleRepeat);
        // The next view is held only in a local because it is needed just to attach its click
        // handler.
        View view_next = hasViews.internalFindViewById(R.id.next);
        // A listener is attached only when its view exists, so a layout without that button simply
        // leaves the action unreachable.
        if (goBack!= null) {
            goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReservationsTimeTableScheduleActivity_.this.goBack();
                }

            }
            );
        }
        if (goForward!= null) {
            goForward.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReservationsTimeTableScheduleActivity_.this.goForward();
                }

            }
            );
        }
        if (checkRepeat!= null) {
            // The click calls the checkRepeat() method, which shares its name with the checkbox
            // field. The CheckBox has already toggled its checked state by the time onClick runs.
            checkRepeat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReservationsTimeTableScheduleActivity_.this.checkRepeat();
                }

            }
            );
        }
        if (view_next!= null) {
            view_next.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReservationsTimeTableScheduleActivity_.this.next();
                }

            }
            );
        }
        // Called after all listeners are attached, so init() works with a fully wired screen.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReservationsTimeTableScheduleActivity_.super.showProgressDialog(show);
            }

        }
        , 0);

    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReservationsTimeTableScheduleActivity_.super.showDialogResponse(response);
            }

        }
        , 0);

    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReservationsTimeTableScheduleActivity_.super.showToastMesagge(response);
            }

        }
        , 0);

    }

    @Override
    public void setScrollTo(final int position) {
        // The position is captured as final, so the posted task scrolls to the value given at call
        // time once the main thread runs it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReservationsTimeTableScheduleActivity_.super.setScrollTo(position);
            }

        }
        , 0);

    }

    @Override
    public void setAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReservationsTimeTableScheduleActivity_.super.setAdapter();
            }

        }
        , 0);

    }

    @Override
    public void setNotifyAdapter() {
        // Posted rather than run inline, so it is safe to call from the background loaders, but
        // the adapter refresh happens after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReservationsTimeTableScheduleActivity_.super.setNotifyAdapter();
            }

        }
        , 0);

    }

    @Override
    public void getElement() {
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("getElement", 0, "") {


                @Override
                public void execute() {
                    try {
                        // Runs on a background worker named "getElement". Any Throwable goes to
                        // the default uncaught-exception handler instead of disappearing with the
                        // worker thread.
                        ReservationsTimeTableScheduleActivity_.super.getElement();
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            }
        );
    }

    @Override
    public void verifyHoursInServer() {
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("verifyHoursInServer", 0, "") {


                @Override
                public void execute() {
                    try {
                        // Same pattern under the task name "verifyHoursInServer", so the caller is
                        // never blocked by the base check.
                        ReservationsTimeTableScheduleActivity_.super.verifyHoursInServer();
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReservationsTimeTableScheduleActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReservationsTimeTableScheduleActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when this builder is made.
            super(fragment.getActivity(), ReservationsTimeTableScheduleActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ReservationsTimeTableScheduleActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in a fixed order so the result reaches the caller: support
            // fragment, then platform fragment with the stored options, then an Activity context
            // via ActivityCompat.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context has no way to receive a result, so the request
                        // code is ignored and the screen is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter keeps the same context, so the caller can still apply a
            // transition animation.
            return new PostActivityStarter(context);
        }

    }

}
