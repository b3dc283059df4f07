/*
 * Wires ClubBagHistoryActivity to its layout, its service client and its threads through
 * AndroidAnnotations. onCreate installs a per-instance view notifier and injects the
 * ClubServiceClient_ instance, then sets the content view. That notification binds the date field,
 * list, filter controls and progress view, and then calls init(). The display methods are moved
 * onto the main thread and getHistoryBag onto a background task, so the history request runs off
 * the UI thread while its results are shown on it. IntentBuilder_ starts the screen from a context
 * or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.notused_bags;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubBagHistoryActivity_ extends ClubBagHistoryActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; every setContentView variant fires it, so onViewChanged runs each
     * time the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry backing BeanHolder, keyed by class, so it holds at most one bean per class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in before init_ so that the listener registration there lands on this activity's
        // own notifier. The previous notifier is restored after super.onCreate, so other
        // components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so service is already injected when onViewChanged binds the
        // views and calls init().
        setContentView(R.layout.activity_club_bags_history);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched view type shows up as a ClassCastException at the caller's
        // cast, and an id absent from the layout yields null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so the service is already set for any code the parent
        // runs during onCreate.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Because each variant notifies, replacing the content view rebinds every view field and
        // runs init() again.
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
     * Entry point for launching this screen, for example intent(context).start(); the fragment
     * overloads let a result return to that fragment.
     */
    public static ClubBagHistoryActivity_.IntentBuilder_ intent(Context context) {
        return new ClubBagHistoryActivity_.IntentBuilder_(context);
    }

    public static ClubBagHistoryActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubBagHistoryActivity_.IntentBuilder_(fragment);
    }

    public static ClubBagHistoryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubBagHistoryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for the class.
        return ((T) (beans_.get(beanClass)));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // Putting a bean for a class that already has one replaces the earlier bean.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // This id is resolved through a different package's R class than the other views.
        mServiceProgressView = ((View) hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView));
        setDate = ((EditText) hasViews.internalFindViewById(R.id.setDate));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        deleteFilterCategory = ((ViewGroup) hasViews.internalFindViewById(R.id.deleteFilterCategory));
        filterButton = ((Button) hasViews.internalFindViewById(R.id.filterButton));
        // The null checks let a layout that lacks one of these views still load; that view simply
        // gets no click handler.
        if (filterButton != null) {
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubBagHistoryActivity_.this.filterButton();
                }
            });
        }
        if (setDate != null) {
            setDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubBagHistoryActivity_.this.setDate();
                }
            });
        }
        if (deleteFilterCategory != null) {
            deleteFilterCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubBagHistoryActivity_.this.deleteFilterCategory();
                }
            });
        }
        // Runs last, so init() sees every field bound and every listener attached.
        init();
    }

    @Override
    public void showProgressDialog(final boolean isShow) {
        // Posts the parent's call to the main thread with no delay, so it is safe to call from the
        // background task; the caller returns before the call runs.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBagHistoryActivity_.super.showProgressDialog(isShow);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String responseText) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBagHistoryActivity_.super.showDialogResponse(responseText);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBagHistoryActivity_.super.showToastMesagge(message);
            }
        }, 0);
    }

    @Override
    public void setAdapter() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBagHistoryActivity_.super.setAdapter();
            }
        }, 0);
    }

    @Override
    public void getHistoryBag() {
        // Runs the parent's request on a background executor under the id "getHistoryBag" with no
        // delay, and returns at once. UI changes it makes must go through the main-thread wrappers
        // above.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("getHistoryBag", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubBagHistoryActivity_.super.getHistoryBag();
                } catch (Throwable e) {
                    // Any Throwable is handed to the thread's default uncaught exception handler
                    // instead of being swallowed by the executor.
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Keeps the fragment it was built from, so startForResult can deliver the result to that
     * fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ClubBagHistoryActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubBagHistoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the fragment's host activity as its context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), ClubBagHistoryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubBagHistoryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of precedence is support fragment, then framework fragment, then plain
            // context; the support-fragment branch does not pass lastOptions.
            if (fragmentSupport_!= null){
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an activity cannot receive a result, so the screen is
                    // started normally and requestCode goes unused.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
