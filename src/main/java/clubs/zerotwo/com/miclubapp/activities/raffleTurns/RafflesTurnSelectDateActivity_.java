/*
 * Adds the runtime wiring to RafflesTurnSelectDateActivity. In onCreate it registers for view
 * callbacks and gets the ClubServiceClient_ instance, then loads activity_raffles_turn_dates.
 * Loading the layout triggers onViewChanged, which binds parentLayout, the progress view, the
 * RecyclerView and a TextView before calling init(). getDates runs the parent's logic on a
 * background thread, and setListAdapter, dialogs and toasts are posted to the main thread.
 * IntentBuilder_ launches the screen from a Context or either Fragment type.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public final class RafflesTurnSelectDateActivity_
    extends RafflesTurnSelectDateActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier that setContentView fires after inflating, which calls onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current only around init_ and super.onCreate, so the registration
        // in init_ lands on it. The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Loading the layout here is what triggers view binding and init(), through
        // onViewChangedNotifier_.
        setContentView(R.layout.activity_raffles_turn_dates);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // service is available before init() runs.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notify only after super has set the content. Each later setContentView call rebinds all
        // four fields and runs init() again.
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

    public static RafflesTurnSelectDateActivity_ .IntentBuilder_ intent(Context context) {
        return new RafflesTurnSelectDateActivity_ .IntentBuilder_(context);
    }

    public static RafflesTurnSelectDateActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new RafflesTurnSelectDateActivity_ .IntentBuilder_(fragment);
    }

    public static RafflesTurnSelectDateActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new RafflesTurnSelectDateActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T>
    T getBean(Class<T> beanClass) {
        // Unchecked cast; null when no bean was stored for the class.
        return ((T) beans_.get(beanClass));
    }

    public <T>
    void putBean(Class<T> beanClass, T bean) {
        // Storing a second bean for the same class replaces the first.
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Casts throw ClassCastException on a view type mismatch; a missing id leaves the field
        // null. mServiceProgressView comes from a different R class.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        // Runs after all four fields are bound.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RafflesTurnSelectDateActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, RafflesTurnSelectDateActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), RafflesTurnSelectDateActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RafflesTurnSelectDateActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Tries the support fragment, then the framework fragment, then an Activity context. A
         * non-Activity context falls back to startActivity, which ignores requestCode.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                // lastOptions is not passed on the support-fragment path.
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

    @Override
    public void showProgressDialog(final boolean show) {
        // Moves the parent's progress toggle to the main thread, so getDates can call it from its
        // worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnSelectDateActivity_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnSelectDateActivity_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnSelectDateActivity_.super.showToastMesagge(response);
            }
        }, 0);
    }

    @Override
    public void setListAdapter() {
        // setListAdapter also runs on the main thread, so the list can be filled from the
        // background getDates.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnSelectDateActivity_.super.setListAdapter();
            }
        }, 0);
    }

    @Override
    public void getDates() {
        // Returns immediately. The parent's getDates runs on a BackgroundExecutor thread under the
        // id "getDates".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getDates", 0, "") {


            @Override
            public void execute() {
                try {
                    RafflesTurnSelectDateActivity_.super.getDates();
                } catch (Throwable e) {
                    // Any Throwable from the task goes to the default uncaught-exception handler
                    // instead of vanishing in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
