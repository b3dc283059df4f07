/*
 * Wires ClubBagInventoryActivity to its layout, its service client and its threads through
 * AndroidAnnotations. onCreate installs a per-instance view notifier and injects
 * ClubServiceClient_, then sets the content view. That notification binds the bag description,
 * text fields, inventory container, RecyclerView and cancel button, and then calls init().
 * setupInfo and the message methods are moved onto the main thread, while setCancelBagRequest runs
 * in the background so the cancel request does not block the screen. IntentBuilder_ launches the
 * screen from a context or a fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.notused_bags;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagUser;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubBagInventoryActivity_ extends ClubBagInventoryActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that each setContentView variant fires, so onViewChanged runs every
     * time the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind getBean and putBean, holding one bean per class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made current before init_ so that this activity registers as a listener on its own
        // notifier. The earlier notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last, so the injected service exists when onViewChanged binds the views and then
        // calls init().
        setContentView(R.layout.activity_club_bag_inventory);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type fails at the caller's cast, and an unknown
        // id returns null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected before super.onCreate runs, so the parent can already use service during
        // onCreate.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifying from every overload means a second setContentView rebinds all fields and calls
        // init() again.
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
     * Start the screen with, for example, intent(context).start(); a fragment overload routes any
     * result back to that fragment.
     */
    public static ClubBagInventoryActivity_.IntentBuilder_ intent(Context context) {
        return new ClubBagInventoryActivity_.IntentBuilder_(context);
    }

    public static ClubBagInventoryActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubBagInventoryActivity_.IntentBuilder_(fragment);
    }

    public static ClubBagInventoryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubBagInventoryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Yields null when the class has no stored bean.
        return ((T) (beans_.get(beanClass)));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // Overwrites any bean already stored under the same class.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // Looked up through another package's R class, unlike the rest of the views.
        mServiceProgressView = ((View) hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView));
        descBag = ((TextView) hasViews.internalFindViewById(R.id.descBag));
        text1 = ((TextView) hasViews.internalFindViewById(R.id.text1));
        text5 = ((TextView) hasViews.internalFindViewById(R.id.text5));
        text2 = ((TextView) hasViews.internalFindViewById(R.id.text2));
        text6 = ((TextView) hasViews.internalFindViewById(R.id.text6));
        cancelBag = ((Button) hasViews.internalFindViewById(R.id.cancelBag));
        inventoryContent = ((LinearLayout) hasViews.internalFindViewById(R.id.inventoryContent));
        newsList = ((RecyclerView) hasViews.internalFindViewById(R.id.newsList));
        // Skips the listener when the layout has no cancel button, so a layout without it still
        // loads.
        if (cancelBag != null) {
            cancelBag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubBagInventoryActivity_.this.cancelBag();
                }
            });
        }
        // Invoked after every field and listener is set, so init() can rely on them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean isShow) {
        // Posted to the main thread with zero delay, so background code can call it; the call runs
        // after the caller returns.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBagInventoryActivity_.super.showProgressDialog(isShow);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String responseText) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBagInventoryActivity_.super.showDialogResponse(responseText);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBagInventoryActivity_.super.showToastMesagge(message);
            }
        }, 0);
    }

    /**
     * setupInfo also runs on the main thread, so it can touch the bound views when reached from
     * the cancel request.
     */
    @Override
    public void setupInfo() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBagInventoryActivity_.super.setupInfo();
            }
        }, 0);
    }

    @Override
    public void setCancelBagRequest(final BagUser bagUser) {
        // Runs the parent's cancel request in the background under the task id "setCancelBag" with
        // no delay; bagUser is captured for the task, and this method returns immediately.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("setCancelBag", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubBagInventoryActivity_.super.setCancelBagRequest(bagUser);
                } catch (Throwable e) {
                    // Throwables go to the default uncaught exception handler rather than
                    // vanishing inside the executor.
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch Intent and records the source fragment, if any, so startForResult knows
     * where a result should go.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ClubBagInventoryActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubBagInventoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment has to be attached when
            // the builder is created.
            super(fragment.getActivity(), ClubBagInventoryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubBagInventoryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment first, then the framework fragment, then the plain
            // context; lastOptions is not passed on the support-fragment path.
            if (fragmentSupport_!= null){
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // Without an activity there is nowhere to return a result, so the screen is
                    // started plainly and requestCode is ignored.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
