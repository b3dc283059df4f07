/*
 * Gives the vaccine-date screen its runtime wiring: before the parent's onCreate it loads one
 * string resource and the service client, and after it inflates the layout. Inflation notifies
 * onViewChanged, which binds the view fields, attaches click handlers and finally calls init().
 * onCreate swaps in this instance's OnViewChangedNotifier only around init_ and the parent's
 * onCreate, so the listener registered in init_ lands on this instance and nowhere else. The
 * UI-facing overrides repost the parent's body to the main thread, and two loaders run the
 * parent's body on BackgroundExecutor under fixed task ids. IntentBuilder_ starts the screen from
 * a Context, a platform Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ClubRegisterDateVaccineActivity_
    extends ClubRegisterDateVaccineActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it holds the listener registered in init_ and fires it from every
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs the BeanHolder contract; entries are keyed by class, at most one value per key.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back on the next
        // line but two; without the swap, registerOnViewChangedListener(this) in init_ would go to
        // whichever notifier happened to be current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the parent's onCreate, so view fields stay null until here; this call
        // triggers onViewChanged, which binds them and runs init().
        setContentView(R.layout.activity_club_register_date_vaccine);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup hook that onViewChanged uses through the HasViews interface; it delegates
        // straight to Activity.findViewById.
        return this.findViewById(id);
    }

    /**
     * Runs before the parent's onCreate, so saveVaccineDateAction and service are already set when
     * any parent code runs.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        saveVaccineDateAction = resources_.getString(R.string.action_save_user_date_vaccine_dosis);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three overloads notifies, so any later setContentView call rebinds every
        // field and runs init() again.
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

    public static ClubRegisterDateVaccineActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubRegisterDateVaccineActivity_ .IntentBuilder_(context);
    }

    public static ClubRegisterDateVaccineActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubRegisterDateVaccineActivity_ .IntentBuilder_(fragment);
    }

    public static ClubRegisterDateVaccineActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubRegisterDateVaccineActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast of the stored value; a key never put returns null.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the current layout leaves its field null, and a view of another type
        // under the same id fails the cast here.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        setEntity = ((EditText) hasViews.internalFindViewById(R.id.setEntity));
        setDate = ((EditText) hasViews.internalFindViewById(R.id.setDate));
        setDate2 = ((EditText) hasViews.internalFindViewById(R.id.setDate2));
        titlesetDate = ((TextView) hasViews.internalFindViewById(R.id.titlesetDate));
        titlesetDate2 = ((TextView) hasViews.internalFindViewById(R.id.titlesetDate2));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
        // Handlers are attached only to views that were found, so a missing view simply has no
        // click behavior.
        if (setDate!= null) {
            setDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubRegisterDateVaccineActivity_.this.setDate();
                }

            }
            );
        }
        if (setDate2 != null) {
            setDate2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubRegisterDateVaccineActivity_.this.setDate2();
                }

            }
            );
        }
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubRegisterDateVaccineActivity_.this.sendButton();
                }

            }
            );
        }
        // init() comes last, after every field and listener is set, so it can rely on them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's body to the main thread with no delay, which lets background tasks
        // call this method directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Qualified super call runs the parent's implementation; calling
                // showProgressDialog plainly here would re-enter this override and post again
                // endlessly.
                ClubRegisterDateVaccineActivity_.super.showProgressDialog(show);

            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String messageError) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubRegisterDateVaccineActivity_.super.showDialogResponse(messageError);

            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubRegisterDateVaccineActivity_.super.showToastMesagge(message);

            }

        }, 0L);
    }

    @Override
    public void setupUIInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubRegisterDateVaccineActivity_.super.setupUIInfo();

            }

        }, 0L);
    }

    @Override
    public void setVaccineDateDosis(final int dosisVaccine) {
        // The task id "setVaccineDateDosis" is what BackgroundExecutor.cancelAll matches against
        // to stop this work.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setVaccineDateDosis", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubRegisterDateVaccineActivity_.super.setVaccineDateDosis(dosisVaccine);
                } catch (Throwable e) {
                    // A failure in the parent's body is handed to the thread's default
                    // uncaught-exception handler instead of being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getVaccinesInfo() {
        // Runs under task id "getVaccinesInfo", the id that cancelAll uses to stop it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getVaccinesInfo", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubRegisterDateVaccineActivity_.super.getVaccinesInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Keeps at most one of fragment_ and fragmentSupport_, depending on which constructor built
     * it; startForResult uses that choice to pick the launcher.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubRegisterDateVaccineActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubRegisterDateVaccineActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the Context, while the fragment itself is
            // kept so a result returns to it.
            super(fragment.getActivity(), ClubRegisterDateVaccineActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubRegisterDateVaccineActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launcher precedence: support fragment, then platform fragment, then an Activity context,
         * otherwise a plain start.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This branch passes no lastOptions, unlike the other three launch paths.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so callers can chain follow-up calls using the same context.
            return new PostActivityStarter(context);
        }

    }

}
