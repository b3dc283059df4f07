/*
 * Wires CaddiesSummaryActivity to its layout and threads. onCreate registers this activity with
 * its own view-change notifier and injects the service client before the parent's onCreate runs.
 * Inflating the layout then fires onViewChanged, which binds the views, attaches the pay, cancel
 * and WhatsApp clicks and calls init(). Dialog, progress and setupReservationInfo calls are posted
 * to the UI thread, while getRequestCaddie and deleteRequest run the parent's code as background
 * tasks, so that background code can call the UI methods. IntentBuilder_ starts the screen from a
 * context, a framework fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.caddiesRequest;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

/**
 * Subclass of CaddiesSummaryActivity that binds its views and clicks, injects the service client
 * and runs its @UiThread and @Background methods on those threads. Start this class, not the
 * parent.
 */
public final class CaddiesSummaryActivity_
    extends CaddiesSummaryActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; the only listener registered on it is this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans held for BeanHolder, keyed by class, with one bean per class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier in use before the call; while this one is current,
        // the registration in init_ lands on onViewChangedNotifier_, and the old notifier is
        // restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating fires onViewChanged, which binds the fields and then calls init().
        setContentView(R.layout.activity_caddies_request_summary);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is set before super.onCreate, so it is ready when init() runs after
        // inflation.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Every setContentView overload notifies after inflating, so calling any of them again binds
     * the fields again and runs init() again.
     */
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
     * For example, CaddiesSummaryActivity_.intent(this).startForResult(code) opens the screen and
     * sends the result back to this caller.
     */
    public static CaddiesSummaryActivity_.IntentBuilder_ intent(Context context) {
        return new CaddiesSummaryActivity_.IntentBuilder_(context);
    }

    public static CaddiesSummaryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CaddiesSummaryActivity_.IntentBuilder_(fragment);
    }

    public static CaddiesSummaryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
        return new CaddiesSummaryActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast; a class that was never put returns null.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        // A later bean of the same class replaces the earlier one.
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout lacks the id, and a cast throws
        // ClassCastException if the view found has another type.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        cancel = ((Button) hasViews.internalFindViewById(R.id.cancel));
        pay = ((Button) hasViews.internalFindViewById(R.id.pay));
        photoCaddie = ((ImageView) hasViews.internalFindViewById(R.id.photoCaddie));
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        whatsappBtn = ((Button) hasViews.internalFindViewById(R.id.whatsappBtn));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        // A click handler is attached only when the layout has the view.
        if (pay != null) {
            pay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CaddiesSummaryActivity_.this.pay();
                }

            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CaddiesSummaryActivity_.this.cancel();
                }

            });
        }
        if (whatsappBtn != null) {
            whatsappBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CaddiesSummaryActivity_.this.whatsappBtn();
                }

            });
        }
        // Runs once every field above is bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the UI thread, so the background methods can call it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CaddiesSummaryActivity_.super.showProgressDialog(show);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Also posted with zero delay, so a failure on a background task can open its dialog.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CaddiesSummaryActivity_.super.showDialogResponse(response);
            }

        }, 0L);
    }

    @Override
    public void setupReservationInfo() {
        // The parent's version runs later on the UI thread, not before this call returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CaddiesSummaryActivity_.super.setupReservationInfo();
            }

        }, 0L);
    }

    @Override
    public void getRequestCaddie(final String idRequest) {
        // The task id is the one onStop and onDestroy cancel.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getRequestCaddie", 0L, "") {

            @Override
            public void execute() {
                // Any throwable, checked ones included, goes to the default uncaught-exception
                // handler on the background thread instead of staying inside the executor.
                try {
                    CaddiesSummaryActivity_.super.getRequestCaddie(idRequest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deleteRequest(final String idRequest) {
        // The caller returns at once, and the parent's deletion runs later as a task with zero
        // delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("deleteRequest", 0L, "") {

            @Override
            public void execute() {
                try {
                    CaddiesSummaryActivity_.super.deleteRequest(idRequest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CaddiesSummaryActivity_.IntentBuilder_>
    {

        /**
         * The constructor used sets at most one of the two fragments; both stay null when the
         * builder is made from a context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CaddiesSummaryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context.
            super(fragment.getActivity(), CaddiesSummaryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CaddiesSummaryActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The result goes back to the support fragment, the fragment or the activity that built
         * the intent, in that order.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so the screen
                        // starts without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
