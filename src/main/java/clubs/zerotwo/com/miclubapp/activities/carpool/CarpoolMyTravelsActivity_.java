/*
 * Wires CarpoolMyTravelsActivity to AndroidAnnotations. It injects the service, looks up the views
 * once a layout is set, attaches the tab click handlers, and then calls init. Methods that touch
 * views are run on the main thread through UiThreadExecutor, and the two fetches run through
 * BackgroundExecutor under the ids that onDestroy and onStop cancel. A fetch therefore runs off
 * the main thread, while its progress, dialogs and list rebuild go back to the main thread.
 * IntentBuilder_ launches the screen from a context or a fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class CarpoolMyTravelsActivity_
    extends CarpoolMyTravelsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that gets the view-changed callback after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this activity's notifier while init_ and the
        // base onCreate register listeners, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate, so onViewChanged, and through it init, runs
        // once the member, module context and image options already exist.
        setContentView(R.layout.activity_carpool_my_travels);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is injected before the base onCreate, so it is ready before any fetch can
        // start.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners, so views are bound again whenever the
        // layout is replaced.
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
     * Entry points for building a launch intent; the fragment variants start for a result through
     * the fragment itself.
     */
    public static CarpoolMyTravelsActivity_ .IntentBuilder_ intent(Context context) {
        return new CarpoolMyTravelsActivity_ .IntentBuilder_(context);
    }

    public static CarpoolMyTravelsActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CarpoolMyTravelsActivity_ .IntentBuilder_(fragment);
    }

    public static CarpoolMyTravelsActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CarpoolMyTravelsActivity_ .IntentBuilder_(supportFragment);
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
        // Fields are filled before init runs, because init and onTabSelected use the lists and tab
        // views directly.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        mypublicationsList = ((RecyclerView) hasViews.internalFindViewById(R.id.mypublicationsList));
        myRequestList = ((RecyclerView) hasViews.internalFindViewById(R.id.myRequestList));
        bTab1 = ((LinearLayout) hasViews.internalFindViewById(R.id.bTab1));
        tTab1 = ((TextView) hasViews.internalFindViewById(R.id.tTab1));
        bTab2 = ((LinearLayout) hasViews.internalFindViewById(R.id.bTab2));
        tTab2 = ((TextView) hasViews.internalFindViewById(R.id.tTab2));
        {
            View view = hasViews.internalFindViewById(R.id.bTab1);
            // The click handlers are attached only when the view exists in the layout; without
            // one, that tab cannot be picked by tapping.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        bTab1();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.bTab2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        bTab2();
                    }

                }
                );
            }
        }
        // init is called last, after every field and listener is in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the base progress method on the main thread. The fetches call it from a background
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolMyTravelsActivity_ .super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolMyTravelsActivity_ .super.showDialogResponse(mensaje);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolMyTravelsActivity_ .super.showToastMesagge(mensaje);
            }

        }
        , 0);
    }

    /**
     * The adapter setup and list rebuild run on the main thread, so the backing lists are only
     * changed there even when a background fetch asks for a rebuild.
     */
    @Override
    public void setMyPublicationsAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolMyTravelsActivity_ .super.setMyPublicationsAdapter();
            }

        }
        , 0);
    }

    @Override
    public void setMyRequestsAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolMyTravelsActivity_ .super.setMyRequestsAdapter();
            }

        }
        , 0);
    }

    @Override
    public void setMyRequestsNotifyAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolMyTravelsActivity_ .super.setMyRequestsNotifyAdapter();
            }

        }
        , 0);
    }

    @Override
    public void setMyPublicationsNotifyAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolMyTravelsActivity_ .super.setMyPublicationsNotifyAdapter();
            }

        }
        , 0);
    }

    @Override
    public void onTabSelected(final int tabSelected) {
        // Tab selection is moved to the main thread because it recolors views; the fetch it starts
        // then moves back to the background.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarpoolMyTravelsActivity_ .super.onTabSelected(tabSelected);
            }

        }
        , 0);
    }

    @Override
    public void getCarpoolMyPublications() {
        // Task id "getCarpoolMyPublications" with no delay and an empty serial. The id is what
        // cancelAll uses to stop it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCarpoolMyPublications", 0, "") {


            @Override
            public void execute() {
                try {
                    CarpoolMyTravelsActivity_.super.getCarpoolMyPublications();
                } catch (Throwable e) {
                    // Anything the base method does not catch is passed to the process's default
                    // uncaught-exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getCarpoolRequest() {
        // Task id "getCarpoolRequest"; only onDestroy cancels this id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCarpoolRequest", 0, "") {


            @Override
            public void execute() {
                try {
                    CarpoolMyTravelsActivity_.super.getCarpoolRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CarpoolMyTravelsActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CarpoolMyTravelsActivity_.class);
        }

        /**
         * The fragment's activity becomes the context of the intent; the fragment is kept so that
         * startForResult can deliver the result to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CarpoolMyTravelsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CarpoolMyTravelsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in order: support fragment, then platform fragment, then an
            // Activity context. Any other context starts the screen plainly, so the request code
            // has no effect in that case.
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

    }

}
