/*
 * Binds ClubSimpleMemberFilterActivity's fields once its layout is inflated, then runs its init(),
 * so the base class can use views and the service client without looking them up itself. Creation
 * registers this activity on its own notifier and fetches the service; setContentView then drives
 * onViewChanged, which binds views, hooks the search button and calls init(). The search is handed
 * to a background executor, and the progress, message and list updates it makes are posted back to
 * the main thread. IntentBuilder_ starts this class for a result from a support fragment, a
 * platform fragment or a context.
 */
package clubs.zerotwo.com.miclubapp.employees.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.util.HashMap;
import java.util.List;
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
 * Subclass of ClubSimpleMemberFilterActivity that binds views, injects the service client and
 * moves annotated methods onto the UI thread or a background executor. Start it with this class
 * so these bindings apply.
 */
public final class ClubSimpleMemberFilterActivity_
    extends ClubSimpleMemberFilterActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Each setContentView overload fires onViewChanged through this notifier, and only this
     * activity is registered on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the beans that BeanHolder callers put, keyed by class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so registerOnViewChangedListener attaches this
        // activity to its own notifier, and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps objects created later from registering on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged, which binds the fields and then calls init().
        setContentView(R.layout.activity_club_simple_member_filter);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Gives null for an id the layout lacks, and onViewChanged then leaves that field null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client is taken with this activity as its context, before super.onCreate and before
        // any view is bound.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every overload binds the fields whichever way the layout is supplied; a
        // second setContentView binds again and runs init() a second time.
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
     * For example, intent(this).startForResult(code) opens the search, and the chosen member comes
     * back in onActivityResult.
     */
    public static ClubSimpleMemberFilterActivity_.IntentBuilder_ intent(Context context) {
        return new ClubSimpleMemberFilterActivity_.IntentBuilder_(context);
    }

    public static ClubSimpleMemberFilterActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubSimpleMemberFilterActivity_.IntentBuilder_(fragment);
    }

    public static ClubSimpleMemberFilterActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubSimpleMemberFilterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        // Gives null for a class that was never put; the cast is not checked.
        return((T) beans_ .get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The EditText and ListView must be bound here, because init() and the search read them.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.service_progress);
        filterText = hasViews.internalFindViewById(R.id.filterText);
        listView = hasViews.internalFindViewById(R.id.listView);
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        // A layout without a filterButton view gets no listener and raises no error.
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubSimpleMemberFilterActivity_.this.filterButton();
                }

            }
            );
        }
        // Runs after all fields and click listeners are set, so init() can rely on them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean waitingResponse) {
        // Posts the super call to the main thread with no delay, so getMembers can call it from
        // its background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSimpleMemberFilterActivity_.super.showProgressDialog(waitingResponse);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSimpleMemberFilterActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    public void setMembers(final List<ClubMember> members) {
        // The list reaches the super call unchanged, so the adapter and mMembers are replaced on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubSimpleMemberFilterActivity_.super.setMembers(members);
            }

        }
        , 0);
    }

    @Override
    public void getMembers(final String filter) {
        // The super call runs on a background thread; its UI updates go through the wrappers
        // above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMembers", 0, "") {


            public void execute() {
                try {
                    ClubSimpleMemberFilterActivity_.super.getMembers(filter);
                } catch (Throwable contextException) {
                    try {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), contextException);
                    } catch (Throwable exception) {
                        // If the handler itself fails, that failure is thrown from the task.
                        throw exception;
                    }
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubSimpleMemberFilterActivity_.IntentBuilder_>
    {

        /**
         * Each constructor sets at most one of these two, and startForResult uses that one to pick
         * how to launch.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubSimpleMemberFilterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context for the intent.
            super(fragment.getActivity(), ClubSimpleMemberFilterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubSimpleMemberFilterActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch preference order: support fragment, then platform fragment, then an Activity
         * context. The result goes to whichever of these started it.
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
                        // A context that is not an Activity cannot receive a result, so the screen
                        // starts plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the launching context so the caller can chain further calls after the start.
            return new PostActivityStarter(context);
        }

    }

}
