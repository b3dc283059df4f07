/*
 * Extends CarpoolMyRequestDetailActivity with view binding, the service client and thread
 * dispatch. onCreate registers this activity as a view listener, lets the parent load its data,
 * then sets the layout. setContentView notifies onViewChanged, which finds the views, attaches the
 * cancel, call and rate click handlers and calls init last. setupInfo and the dialog methods are
 * rerouted to the main thread, while setCancel and setRatingService run on a background executor
 * so their blocking server calls stay off it. IntentBuilder_ starts the screen from a Context or
 * from either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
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

public final class CarpoolMyRequestDetailActivity_
    extends CarpoolMyRequestDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * This notifier belongs to this activity; every setContentView overload fires it so that
     * onViewChanged rebinds the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is installed as the current one, registerOnViewChangedListener in
        // init_ attaches to it. The previous notifier is put back afterwards, so other instances
        // are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so mMember, modulesContext and config
        // already hold values when view binding calls init.
        setContentView(R.layout.activity_carpool_my_request);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast, and an id not present in the layout gives null.
        return (T)findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // service is set before the layout, so it exists before any button can start a server
        // call.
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

    public static CarpoolMyRequestDetailActivity_.IntentBuilder_ intent(Context context) {
        return new CarpoolMyRequestDetailActivity_.IntentBuilder_(context);
    }

    public static CarpoolMyRequestDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CarpoolMyRequestDetailActivity_.IntentBuilder_(supportFragment);
    }

    public static CarpoolMyRequestDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CarpoolMyRequestDetailActivity_.IntentBuilder_(fragment);
    }

    /**
     * Stores beans per class; getBean returns null for any class that was never put.
     */
    private final Map<Class<?> ,Object> beans_ = new HashMap<Class<?> ,Object>();

    @Override
    public <T_F extends Object > T_F getBean(Class<T_F> clazz) {
        return ((T_F)(beans_.get(clazz)));
    }

    @Override
    public <T_P extends Object > void putBean(Class<T_P> clazz, T_P bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        mServiceProgressView = hasViews .internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        cancel = ((Button) hasViews.internalFindViewById(R.id.cancel));
        callDriver = ((Button) hasViews.internalFindViewById(R.id.callDriver));
        ratingParent = ((ViewGroup) hasViews.internalFindViewById(R.id.ratingParent));
        checkboxParent = ((ViewGroup) hasViews.internalFindViewById(R.id.checkboxParent));
        ratingBar = ((RatingBar) hasViews.internalFindViewById(R.id.ratingBar));
        state = ((TextView) hasViews.internalFindViewById(R.id.state));
        textViewRating = ((TextView) hasViews.internalFindViewById(R.id.textViewRating));
        // The rate control is looked up as a plain View because only its click handler is needed.
        View view_setRating = hasViews.internalFindViewById(R.id.setRating);
        // Each listener is attached only when its view exists in the layout.
        if (cancel!= null) {
            cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarpoolMyRequestDetailActivity_.this.cancel();
                }

            }
            );
        }
        if (callDriver!= null) {
            callDriver.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarpoolMyRequestDetailActivity_.this.callDriver();
                }

            }
            );
        }
        if (view_setRating!= null) {
            view_setRating.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarpoolMyRequestDetailActivity_.this.setRating();
                }

            }
            );
        }
        // init comes last because setupInfo reads the fields bound above.
        init();
    }

    // UI updates are posted to the main thread
    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the parent method on the main thread with no delay, so setCancel and
        // setRatingService can call it from their worker thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CarpoolMyRequestDetailActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CarpoolMyRequestDetailActivity_.super.showDialogResponse(response);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CarpoolMyRequestDetailActivity_.super.showToastMesagge(response);
            }

        }
        , 0L);
    }

    @Override
    public void setupInfo() {
        // Posting this means the screen is filled on the main thread after init has returned.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CarpoolMyRequestDetailActivity_.super.setupInfo();
            }

        }
        , 0L);
    }

    // Network calls run on a background thread
    @Override
    public void setCancel() {
        // Moves the blocking server call to a background thread with no delay. Anything thrown
        // there goes to the thread's default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setCancel", 0L, "") {

            @Override
            public void execute() {
                try {
                    CarpoolMyRequestDetailActivity_.super.setCancel();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setRatingService() {
        // Uses the same dispatch as setCancel, for the rating request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setRatingService", 0L, "") {

            @Override
            public void execute() {
                try {
                    CarpoolMyRequestDetailActivity_.super.setRatingService();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent for this screen and starts it, for a result when asked, from whichever
     * caller created the builder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CarpoolMyRequestDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, CarpoolMyRequestDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment is kept so the
            // result comes back to it.
            super(fragment.getActivity(), CarpoolMyRequestDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CarpoolMyRequestDetailActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of choice is support fragment, then platform fragment, then an Activity
            // context. A non-Activity context falls back to startActivity, where requestCode is
            // dropped and no result returns.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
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
