/*
 * Subclass of ClubSubModuleActivity wired up through AndroidAnnotations. onCreate injects the four
 * id extras and the ClubServiceClient, and setting the layout then binds the views and the
 * my-reservations click and calls init(). getSubModules and getNotificationsCount run as
 * BackgroundExecutor tasks. fillSubModules, the progress and the dialog are posted to the UI
 * thread, so the background loads can call them directly. IntentBuilder_ puts extras under the
 * same keys that injectExtras_ reads.
 */
package clubs.zerotwo.com.miclubapp.activities.submodules;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

/**
 * The screen to start for ClubSubModuleActivity: inflates activity_submodule, injects the extras
 * and the service client, binds the views and the my-reservations click, runs the loads in the
 * background and the list drawing on the UI thread.
 */
public final class ClubSubModuleActivity_
    extends ClubSubModuleActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_; the three setContentView overrides notify it
     * so onViewChanged runs after each layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans cached by class for BeanHolder; getBean gives null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current while init_ registers the listener, then restores the
        // previous one so listeners registered elsewhere later do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding the views calls init(), which starts the load.
        setContentView(R.layout.activity_submodule);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // The client is in place before setContentView, because the init() that onViewChanged
        // calls can start loads that use it.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * A field changes only when its key is present, so a missing extra keeps the current value and
     * a null bundle changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PARAM_ID_MODULE)) {
                idModule = extras_.getString(PARAM_ID_MODULE);
            }
            if (extras_.containsKey(PARAM_ID_SECTION)) {
                idSection = extras_.getString(PARAM_ID_SECTION);
            }
            if (extras_.containsKey(PARAM_ID_ELEMENT)) {
                idElement = extras_.getString(PARAM_ID_ELEMENT);
            }
            if (extras_.containsKey(PARAM_ID_SUBMODULE)) {
                idSubModule = extras_.getString(PARAM_ID_SUBMODULE);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras lets the id fields follow the new intent; any key the new intent
        // lacks leaves the previous id in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notify comes after the layout is set so onViewChanged finds the new views.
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
     * Entry points from a Context, a platform Fragment or a support Fragment; the fragment forms
     * route startForResult through that fragment.
     */
    public static ClubSubModuleActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubSubModuleActivity_ .IntentBuilder_(context);
    }

    public static ClubSubModuleActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubSubModuleActivity_ .IntentBuilder_(fragment);
    }

    public static ClubSubModuleActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubSubModuleActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T> T getBean(Class<T> beanClass) {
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
        // Any id missing from the layout leaves its field null.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        showMyReservations = ((Button) hasViews.internalFindViewById(R.id.showMyReservations));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        submodulesList = ((RecyclerView) hasViews.internalFindViewById(R.id.submodulesList));
        // The click is bound only when the button exists, and it calls showMyReservations() on
        // this activity.
        if (showMyReservations!= null) {
            showMyReservations.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubSubModuleActivity_.this.showMyReservations();
                }

            }
            );
        }
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted with no delay to the UI thread, so background code can show or hide the progress.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSubModuleActivity_ .super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSubModuleActivity_ .super.showDialogResponse(mensaje);
            }

        }
        , 0);
    }

    /**
     * fillSubModules draws the list, so it is moved onto the UI thread for the background
     * getSubModules to call.
     */
    @Override
    public void fillSubModules() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSubModuleActivity_ .super.fillSubModules();
            }

        }
        , 0);
    }

    @Override
    public void getSubModules() {
        // Runs under the id getInfoSubModules. Any Throwable goes to the default
        // uncaught-exception handler instead of vanishing in the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getInfoSubModules", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubSubModuleActivity_.super.getSubModules();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getNotificationsCount() {
        // Runs with an empty id and serial, so this task is not tied to the getInfoSubModules id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubSubModuleActivity_.super.getNotificationsCount();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubSubModuleActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubSubModuleActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubSubModuleActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubSubModuleActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The result goes to the support fragment if there is one, else to the platform fragment,
         * else to an Activity context. A context that is not an Activity starts the screen with no
         * request code, so no result comes back. The support-fragment call does not pass
         * lastOptions.
         */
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the key injectExtras_ reads, so for example idModule
         * ends up in the idModule field.
         */
        public ClubSubModuleActivity_ .IntentBuilder_ idModule(String idModule) {
            return super.extra(PARAM_ID_MODULE, idModule);
        }

        public ClubSubModuleActivity_ .IntentBuilder_ idSection(String idSection) {
            return super.extra(PARAM_ID_SECTION, idSection);
        }

        public ClubSubModuleActivity_ .IntentBuilder_ idElement(String idElement) {
            return super.extra(PARAM_ID_ELEMENT, idElement);
        }

        public ClubSubModuleActivity_ .IntentBuilder_ idSubModule(String idSubModule) {
            return super.extra(PARAM_ID_SUBMODULE, idSubModule);
        }

    }

}
