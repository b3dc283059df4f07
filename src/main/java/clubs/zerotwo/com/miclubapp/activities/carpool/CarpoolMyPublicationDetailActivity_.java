/*
 * Injects service, binds the carpool detail screen's views once a layout is set, wires the cancel
 * button and then calls init. onCreate swaps in its own view-change notifier and registers itself.
 * It then lets the parent load the member and config, and sets the layout only after that, so
 * onViewChanged finds those fields already filled. Methods that touch views are re-dispatched to
 * the main thread, and the two POST methods are sent to a background thread, so the parent's
 * network code stays off the main thread while its dialogs still reach the views. IntentBuilder_
 * starts the screen from a context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolRequest;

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

public final class CarpoolMyPublicationDetailActivity_
    extends CarpoolMyPublicationDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_; each setContentView notifies it, which leads to
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that registerOnViewChangedListener in init_ records
        // this activity on onViewChangedNotifier_; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so mMember, modulesContext and config are already set when
        // onViewChanged reaches init.
        setContentView(R.layout.activity_carpool_my_publication);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Obtained before super.onCreate, so the client is in place for any later POST.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so each way of setting a layout rebinds the fields and runs
        // init again.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Beans keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up in the current content view; a missing id leaves that field
        // null.
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        mServiceProgressView = ((View) hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        requestsParent = ((ViewGroup) hasViews.internalFindViewById(R.id.requestsParent));
        headerRequests = ((ViewGroup) hasViews.internalFindViewById(R.id.headerRequests));
        state = ((TextView) hasViews.internalFindViewById(R.id.state));
        cancel = ((Button) hasViews.internalFindViewById(R.id.cancel));
        // The button gets its click listener only when the layout contains it.
        if (cancel!= null) {
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    cancel();
                }
            }
            );
        }
        // Runs last, so init and setupInfo see every bound field.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the parent's method on the main thread with no delay, which lets the background
        // setApprovedService and setCancel show and hide the spinner.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CarpoolMyPublicationDetailActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Error dialogs raised by the background POST methods are shown from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CarpoolMyPublicationDetailActivity_.super.showDialogResponse(response);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CarpoolMyPublicationDetailActivity_.super.showToastMesagge(msg);
            }

        }
        , 0L);
    }

    /**
     * The parent's setupInfo writes into views, so it runs on the main thread even when the caller
     * is elsewhere.
     */
    public void setupInfo() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CarpoolMyPublicationDetailActivity_.super.setupInfo();
            }

        }
        , 0L);
    }

    /**
     * Reached from the success dialog's OK, and also dispatched to the main thread before the
     * circles change.
     */
    public void rePaintStates(final boolean approved, final ImageView rYes, final ImageView rNo) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CarpoolMyPublicationDetailActivity_.super.rePaintStates(approved, rYes, rNo);
            }

        }
        , 0L);
    }

    public void setApprovedService(final CarpoolRequest request, final boolean approved, final ImageView rYes, final ImageView rNo) {
        // Runs the parent's network call off the main thread; any Throwable goes to the default
        // uncaught exception handler rather than being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setApprovedService", 0L, "") {

            @Override
            public void execute() {
                try {
                    CarpoolMyPublicationDetailActivity_.super.setApprovedService(request, approved, rYes, rNo);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void setCancel() {
        // Same background dispatch and Throwable forwarding as setApprovedService.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setCancel", 0L, "") {

            @Override
            public void execute() {
                try {
                    CarpoolMyPublicationDetailActivity_.super.setCancel();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent for this screen; which fragment field is set decides how startForResult
     * launches it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, CarpoolMyPublicationDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CarpoolMyPublicationDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CarpoolMyPublicationDetailActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first, then platform fragment, then an Activity
            // context. Any other context uses plain startActivity, where requestCode is unused and
            // no result comes back. The support-fragment path passes no launch options.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
