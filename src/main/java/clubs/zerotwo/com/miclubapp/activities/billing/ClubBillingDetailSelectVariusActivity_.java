/*
 * Adds the runtime wiring to the billing detail screen: it sets the service client, binds views
 * and the click handler, and moves work between threads. onCreate swaps in this instance's
 * OnViewChangedNotifier around init_ and super.onCreate, then calls setContentView, whose
 * notification runs onViewChanged to find the views and call init. getBillingDetail runs the
 * parent's fetch on BackgroundExecutor under the tag "getBillingDetail", which the parent cancels
 * on stop and destroy, while the progress, dialog, toast and setupBillingInfo calls are handed to
 * the UI thread. IntentBuilder_ builds the launch intent from a context or either kind of
 * fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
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

public final class ClubBillingDetailSelectVariusActivity_
        extends ClubBillingDetailSelectVariusActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; onViewChanged is reached through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier and returns the previous one, which is
        // put back after super.onCreate, so the registration in init_ lands on this activity's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so service is set before the parent starts its fetch.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate; its notification binds the views and then calls
        // init.
        setContentView(R.layout.activity_club_billing_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current, which at this point is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the views are bound again whenever the
        // content is replaced.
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

    public static ClubBillingDetailSelectVariusActivity_.IntentBuilder_ intent(Context context) {
        return new ClubBillingDetailSelectVariusActivity_.IntentBuilder_(context);
    }

    public static ClubBillingDetailSelectVariusActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ClubBillingDetailSelectVariusActivity_.IntentBuilder_(supportFragment);
    }

    public static ClubBillingDetailSelectVariusActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubBillingDetailSelectVariusActivity_.IntentBuilder_(supportFragment);
    }

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * @return the stored bean for the given clazz, or null if none was stored
     */
    @Override
    @SuppressWarnings ("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    /**
     * Stores the given bean with the given clazz.
     */
    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up by id; an id missing from the layout leaves the field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        mServiceProgressView = ((ProgressBar) hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView));
        payButton = ((Button) hasViews.internalFindViewById(R.id.payButton));
        // The click handler is attached only when the layout has the button; a click calls the
        // parent's payButton.
        if (payButton != null) {
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubBillingDetailSelectVariusActivity_.this.payButton();
                }
            });
        }
        // Called last so the views it hands to the base class have already been assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Handed to the main thread with no delay, so callers on the background thread may use it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Calls the parent's version directly; calling through this override would post
                // the task again without end.
                ClubBillingDetailSelectVariusActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Same pattern as showProgressDialog: the dialog is always shown from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBillingDetailSelectVariusActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBillingDetailSelectVariusActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void setupBillingInfo() {
        // The parent's fetch calls this from the background thread; posting it lets it touch the
        // WebView and button.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBillingDetailSelectVariusActivity_.super.setupBillingInfo();
            }
        }, 0L);
    }

    @Override
    public void getBillingDetail() {
        // The "getBillingDetail" tag is what the parent's cancelAll calls look for in onStop and
        // onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getBillingDetail", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubBillingDetailSelectVariusActivity_.super.getBillingDetail();
                } catch (Throwable e) {
                    // Anything the parent does not catch goes to the thread's default
                    // uncaught-exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubBillingDetailSelectVariusActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubBillingDetailSelectVariusActivity_.class);
        }


        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, while the fragment is kept so the
            // result is delivered to it.
            super(fragment.getActivity(), ClubBillingDetailSelectVariusActivity_.class);
            fragment_ = fragment;
        }


        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubBillingDetailSelectVariusActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context; a plain context can only start the activity, so the request code is dropped
            // there.
            if (fragmentSupport_!= null) {
                // Unlike the other branches, this call does not pass lastOptions.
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
