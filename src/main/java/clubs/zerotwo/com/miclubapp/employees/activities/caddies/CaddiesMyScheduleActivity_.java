/*
 * Extends the caddie schedule screen with the wiring its base class relies on. onCreate supplies
 * the service client, and setting the content view looks up every widget by id, attaches click
 * handlers that forward to same-named base methods, and then calls init(). Overrides of the
 * display methods repost each call to the main thread through UiThreadExecutor. Overrides of the
 * request methods (makeTurn, getClubes, sendSchedule and the others) run the base body on a
 * BackgroundExecutor worker, so base code on a worker can still reach the views through the
 * display methods. IntentBuilder_ builds the Intent that opens this screen from a Context or from
 * either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.caddies;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * Acts as a bean holder for this activity's scope, as a view source for onViewChanged, and as the
 * listener that binds the widgets once the layout exists.
 */
public final class CaddiesMyScheduleActivity_
    extends CaddiesMyScheduleActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Listeners registered while onCreate has it installed are told about
     * view changes each time one of the setContentView overloads below runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans scoped to this activity, keyed by their class. Empty until putBean is called.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one, so the registration in init_ and
        // anything created during super.onCreate attaches here. The previous notifier comes back
        // right after, so other screens are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service field is already set when the base onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored. The overridden setContentView still reaches
        // onViewChanged, because it notifies through the instance field and not the shared one.
        setContentView(R.layout.activity_caddies_my_schedule);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity as a listener on the notifier installed in onCreate. Without this
        // line, onViewChanged would never run and no widget field would be bound.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Gets the service client from ClubServiceClient_ with this activity as context. The base
        // class's background methods use it.
        this.service = ClubServiceClient_.getInstance_(this, null);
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

    /**
     * Entry point for opening this screen from any Context. Call start() or startForResult() on
     * the returned builder.
     */
    public static CaddiesMyScheduleActivity_ .IntentBuilder_ intent(Context context) {
        return new CaddiesMyScheduleActivity_ .IntentBuilder_(context);
    }

    /**
     * Variant for a platform Fragment. Its result is delivered to that fragment.
     */
    public static CaddiesMyScheduleActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new CaddiesMyScheduleActivity_ .IntentBuilder_(fragment);
    }

    /**
     * Variant for an AndroidX Fragment. Its result is delivered to that fragment.
     */
    public static CaddiesMyScheduleActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CaddiesMyScheduleActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        introSchedule = ((TextView) hasViews.internalFindViewById(R.id.introSchedule));
        turbocaddieCheck = ((CheckBox) hasViews.internalFindViewById(R.id.turbocaddieCheck));
        setEntryHour1 = ((Button) hasViews.internalFindViewById(R.id.setEntryHour1));
        setExitHour1 = ((Button) hasViews.internalFindViewById(R.id.setExitHour1));
        setEntryHour2 = ((Button) hasViews.internalFindViewById(R.id.setEntryHour2));
        setExitHour2 = ((Button) hasViews.internalFindViewById(R.id.setExitHour2));
        setEntryHour3 = ((Button) hasViews.internalFindViewById(R.id.setEntryHour3));
        setExitHour3 = ((Button) hasViews.internalFindViewById(R.id.setExitHour3));
        setEntryHour4 = ((Button) hasViews.internalFindViewById(R.id.setEntryHour4));
        setExitHour4 = ((Button) hasViews.internalFindViewById(R.id.setExitHour4));
        setEntryHour5 = ((Button) hasViews.internalFindViewById(R.id.setEntryHour5));
        setExitHour5 = ((Button) hasViews.internalFindViewById(R.id.setExitHour5));
        day0Check = ((CheckBox) hasViews.internalFindViewById(R.id.day0Check));
        day1Check = ((CheckBox) hasViews.internalFindViewById(R.id.day1Check));
        day2Check = ((CheckBox) hasViews.internalFindViewById(R.id.day2Check));
        day3Check = ((CheckBox) hasViews.internalFindViewById(R.id.day3Check));
        day4Check = ((CheckBox) hasViews.internalFindViewById(R.id.day4Check));
        day5Check = ((CheckBox) hasViews.internalFindViewById(R.id.day5Check));
        day6Check = ((CheckBox) hasViews.internalFindViewById(R.id.day6Check));
        textLabelSelectedDays = ((TextView) hasViews.internalFindViewById(R.id.textLabelSelectedDays));
        selectClub = ((Button) hasViews.internalFindViewById(R.id.selectClub));
        // These views only need a click handler, so they stay local and are not kept as fields.
        View view_clean1 = hasViews.internalFindViewById(R.id.clean1);
        View view_clean2 = hasViews.internalFindViewById(R.id.clean2);
        View view_clean3 = hasViews.internalFindViewById(R.id.clean3);
        View view_clean4 = hasViews.internalFindViewById(R.id.clean4);
        View view_clean5 = hasViews.internalFindViewById(R.id.clean5);
        View view_send = hasViews.internalFindViewById(R.id.send);
        // Each listener is attached only when its view was found. Layouts without a given id skip
        // that handler instead of failing.
        if (selectClub != null) {
            selectClub.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.selectClub();
                }

            }
            );
        }
        // The entry and exit buttons for slots 1 to 5 each forward to the base method with the
        // same name.
        if (setEntryHour1 != null) {
            setEntryHour1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.setEntryHour1();
                }

            }
            );
        }
        if (setExitHour1 != null) {
            setExitHour1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.setExitHour1();
                }

            }
            );
        }
        if (setEntryHour2 != null) {
            setEntryHour2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.setEntryHour2();
                }

            }
            );
        }
        if (setExitHour2 != null) {
            setExitHour2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.setExitHour2();
                }

            }
            );
        }
        if (setEntryHour3 != null) {
            setEntryHour3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.setEntryHour3();
                }

            }
            );
        }
        if (setExitHour3 != null) {
            setExitHour3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.setExitHour3();
                }

            }
            );
        }
        if (setEntryHour4 != null) {
            setEntryHour4.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.setEntryHour4();
                }

            }
            );
        }
        if (setExitHour4 != null) {
            setExitHour4.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.setExitHour4();
                }

            }
            );
        }
        if (setEntryHour5 != null) {
            setEntryHour5.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.setEntryHour5();
                }

            }
            );
        }
        if (setExitHour5 != null) {
            setExitHour5.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.setExitHour5();
                }

            }
            );
        }
        // The clean views for slots 1 to 5 forward to clean1 through clean5.
        if (view_clean1 != null) {
            view_clean1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.clean1();
                }

            }
            );
        }
        if (view_clean2 != null) {
            view_clean2 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.clean2();
                }

            }
            );
        }
        if (view_clean3 != null) {
            view_clean3 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.clean3();
                }

            }
            );
        }
        if (view_clean4 != null) {
            view_clean4 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.clean4();
                }

            }
            );
        }
        if (view_clean5 != null) {
            view_clean5 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.clean5();
                }

            }
            );
        }
        // For a CheckBox, the platform toggles the checked state before calling the click
        // listener. So day0Check() through day6Check() see the new state.
        if (day0Check != null) {
            day0Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.day0Check();
                }

            }
            );
        }
        if (day1Check != null) {
            day1Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.day1Check();
                }

            }
            );
        }
        if (day2Check != null) {
            day2Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.day2Check();
                }

            }
            );
        }
        if (day3Check != null) {
            day3Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.day3Check();
                }

            }
            );
        }
        if (day4Check != null) {
            day4Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.day4Check();
                }

            }
            );
        }
        if (day5Check != null) {
            day5Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.day5Check();
                }

            }
            );
        }
        if (day6Check != null) {
            day6Check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.day6Check();
                }

            }
            );
        }
        // The send view forwards to the base send() method.
        if (view_send != null) {
            view_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CaddiesMyScheduleActivity_.this.send();
                }

            }
            );
        }
        // Called last, after every field is bound and every listener is attached, so init() can
        // use any widget.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesMyScheduleActivity_.super.showProgressDialog(show);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesMyScheduleActivity_.super.showDialogResponse(response);
            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesMyScheduleActivity_.super.showToastMesagge(response);
            }

        }, 0L);
    }

    @Override
    public void setReservationTurn(final String currentState) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesMyScheduleActivity_.super.setReservationTurn(currentState);
            }

        }, 0L);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesMyScheduleActivity_.super.releaseReservationTurn();
            }

        }, 0L);
    }

    @Override
    public void showClubes() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesMyScheduleActivity_.super.showClubes();
            }

        }, 0L);
    }

    @Override
    public void setupCaddieInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaddiesMyScheduleActivity_.super.setupCaddieInfo();
            }

        }, 0L);
    }

    @Override
    public void makeTurn(final String currentState) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    CaddiesMyScheduleActivity_.super.makeTurn(currentState);
                } catch (Throwable e) {
                    // Any throwable from the base body goes to the process-wide default
                    // uncaught-exception handler. Without this, it would stay inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void linkedReservations(final String currentState, final Integer reservationIdTurn) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {


            @Override
            public void execute() {
                try {
                    CaddiesMyScheduleActivity_.super.linkedReservations(currentState, reservationIdTurn);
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
                    CaddiesMyScheduleActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getReservations(final String idReservation, final String partnerName) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    CaddiesMyScheduleActivity_.super.getReservations(idReservation, partnerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getCaddieSchedule() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCaddieSchedule", 0L, "") {


            @Override
            public void execute() {
                try {
                    CaddiesMyScheduleActivity_.super.getCaddieSchedule();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getClubes() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getClubes", 0L, "") {


            @Override
            public void execute() {
                try {
                    CaddiesMyScheduleActivity_.super.getClubes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void sendSchedule() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendSchedule", 0L, "") {


            @Override
            public void execute() {
                try {
                    CaddiesMyScheduleActivity_.super.sendSchedule();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Fluent builder for the Intent that targets this class. It remembers which fragment, if any,
     * started it, so startForResult can send the result there.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CaddiesMyScheduleActivity_ .IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on the constructor used. Both
         * stay null for the Context constructor.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        /**
         * Builds the intent against the given context. No fragment is recorded, so results go to
         * the context if it is an Activity.
         */
        public IntentBuilder_(Context context) {
            super(context, CaddiesMyScheduleActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context. fragment_ is kept for
            // startForResult.
            super(fragment.getActivity(), CaddiesMyScheduleActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // Same as the platform-fragment constructor, but the fragment is kept in
            // fragmentSupport_.
            super(fragment.getActivity(), CaddiesMyScheduleActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
                        // request code is not used on this path and the activity is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context so the caller can chain actions after the start.
            return new PostActivityStarter(context);
        }

    }

}
