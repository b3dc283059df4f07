/*
 * Subclass of RaffleMemberFilterActivity that binds the member-filter screen's views, wires its
 * filter button, and routes calls to the right thread through the AndroidAnnotations runtime. In
 * onCreate, the activity's own view-change notifier is swapped in so init_ can register the
 * activity and set the service client. The later setContentView fires that notifier, and
 * onViewChanged binds the fields, attaches the click handler and calls init(). Display methods
 * such as setUserReservation and setListAdapter pass their work to the superclass on the main
 * thread, while getMembers and addMemberFavorite run it on a background executor. IntentBuilder_
 * starts the activity from a context or a fragment.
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
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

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

public final class RaffleMemberFilterActivity_
    extends RaffleMemberFilterActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Local notifier that each setContentView call notifies, so replacing the content binds the
     * fields again and runs init() again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry keyed by class; a missing class gives null from getBean, and a second putBean
     * for the same class overwrites the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier around init_ and super.onCreate keeps the registration to
        // this activity; putting the previous one back afterwards leaves other screens as they
        // were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here triggers onViewChanged, which is why init() sees bound views.
        setContentView(clubs.zerotwo.com.miclubapp.R.layout.activity_raffles_member_filter);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type throws ClassCastException at the caller's assignment,
        // and an unknown id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // service is set before super.onCreate, so it is ready whenever init() runs.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view,
        ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RaffleMemberFilterActivity_ .IntentBuilder_ intent(Context context) {
        return new RaffleMemberFilterActivity_ .IntentBuilder_(context);
    }

    public static RaffleMemberFilterActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RaffleMemberFilterActivity_ .IntentBuilder_(fragment);
    }

    public static RaffleMemberFilterActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new RaffleMemberFilterActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view under this id is cast to the app's fonted edit view; any other view type there
        // would throw ClassCastException at this line.
        filterText = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.filterText));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        listView = ((RecyclerView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.listView));
        timerTextView = ((TextView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.timerTextView));
        View view_filterButton = hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.filterButton);
        // A layout with no filter view just gets no click handler, not an error.
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RaffleMemberFilterActivity_.this.filterButton();
                }

            }
            );
        }
        // Called after every binding so that init() can use all the fields above.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Zero delay with an empty id sends the superclass call to the main thread, so background
        // work can update the progress view through it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleMemberFilterActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String items) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleMemberFilterActivity_.super.showDialogResponse(items);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleMemberFilterActivity_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void setUserReservation(final ClubMember reservations) {
        // The member passed in is captured by the Runnable and reaches the superclass on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleMemberFilterActivity_.super.setUserReservation(reservations);
            }

        }
        , 0);
    }

    @Override
    public void setNotifyAdapter() {
        // Refreshing the adapter is also forced onto the main thread, since RecyclerView changes
        // must happen there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleMemberFilterActivity_.super.setNotifyAdapter();
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RaffleMemberFilterActivity_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getMembers(final String filter) {
        // filter is final so the background task can capture it; "getMembers" is the id
        // BackgroundExecutor.cancelAll would match.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMembers", 0L, "") {


            public void execute() {
                try {
                    RaffleMemberFilterActivity_.super.getMembers(filter);
                } catch (Throwable e) {
                    // Failures of any kind are forwarded to the default uncaught-exception handler
                    // instead of staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void addMemberFavorite() {
        // Runs the superclass favorite action off the main thread under the id
        // "addMemberFavorite".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addMemberFavorite", 0L, "") {


            public void execute() {
                try {
                    RaffleMemberFilterActivity_.super.addMemberFavorite();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RaffleMemberFilterActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RaffleMemberFilterActivity_.class);
        }

        /**
         * The fragment's activity becomes the builder's context, so the fragment needs to be
         * attached when the builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RaffleMemberFilterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RaffleMemberFilterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment first, then platform fragment, then an Activity
            // context, so the result returns to whichever caller built the intent.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity no result can come back, so the request code is
                        // ignored and the activity is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
