/*
 * Extends ClubCarpoolFragment with the view lookup, click wiring, service setup and thread
 * dispatch that the parent's methods rely on. onCreate registers this instance with its own
 * notifier and obtains the service client. onCreateView inflates the layout, and onViewCreated
 * fires the notifier, which calls onViewChanged to bind every view field, attach the click
 * listeners and finally call init(). The overridden work methods hand the parent's implementation
 * to the main thread through UiThreadExecutor or to a worker through BackgroundExecutor.
 * onDestroyView drops every view reference, and builder() produces instances carrying fragment
 * arguments.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubCarpoolFragment_ extends ClubCarpoolFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; the listener registered in init_ attaches here, and onViewCreated
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * BeanHolder storage keyed by class: putBean replaces any earlier value for the same key, and
     * getBean returns null for a key never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one, so the
        // registerOnViewChangedListener call inside init_ lands on it. Restoring the previous
        // notifier afterwards keeps other components being set up at the same time from
        // registering here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before super.onCreate, so the service field is already set when the parent's
        // onCreate executes.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made then bind
        // nothing, and the listener wiring below is skipped.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence. Only a null result falls back to
        // inflating fragment_club_carpool, with attachToRoot false because the fragment framework
        // attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_carpool, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound reference after the parent's teardown. A later onViewCreated binds
        // them again through onViewChanged.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        title2 = null;
        image3 = null;
        progress3 = null;
        title3 = null;
        image4 = null;
        progress4 = null;
        title4 = null;
        parentMyPublications = null;
        parentMyRequests = null;
        mypublicationsList = null;
        myRequestList = null;
        bTab1 = null;
        tTab1 = null;
        bTab2 = null;
        tTab2 = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs during onCreate, so any parent code from onCreate onward can use service.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated has finished. The notifier then calls
        // onViewChanged, which ends in init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast fixes the widget type that the layout must use for that id. A missing id
        // leaves its field null rather than failing.
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        title2 = (TextView) hasViews.internalFindViewById(R.id.title2);
        image3 = (ImageView) hasViews.internalFindViewById(R.id.image3);
        progress3 = (ProgressBar) hasViews.internalFindViewById(R.id.progress3);
        title3 = (TextView) hasViews.internalFindViewById(R.id.title3);
        image4 = (ImageView) hasViews.internalFindViewById(R.id.image4);
        progress4 = (ProgressBar) hasViews.internalFindViewById(R.id.progress4);
        title4 = (TextView) hasViews.internalFindViewById(R.id.title4);
        parentMyPublications = (ViewGroup) hasViews.internalFindViewById(R.id.parentMyPublications);
        parentMyRequests = (ViewGroup) hasViews.internalFindViewById(R.id.parentMyRequests);
        mypublicationsList = (RecyclerView) hasViews.internalFindViewById(R.id.mypublicationsList);
        myRequestList = (RecyclerView) hasViews.internalFindViewById(R.id.myRequestList);
        bTab1 = (LinearLayout) hasViews.internalFindViewById(R.id.bTab1);
        tTab1 = (TextView) hasViews.internalFindViewById(R.id.tTab1);
        bTab2 = (LinearLayout) hasViews.internalFindViewById(R.id.bTab2);
        tTab2 = (TextView) hasViews.internalFindViewById(R.id.tTab2);
        // These three views are needed only for their click handlers, so they stay local instead
        // of being stored in fields.
        View view_toClub = hasViews.internalFindViewById(R.id.toClub);
        View view_fromClub = hasViews.internalFindViewById(R.id.fromClub);
        View view_create = hasViews.internalFindViewById(R.id.create);
        // Each listener is attached only when its view exists, so a layout without one of these
        // ids still binds.
        if (view_toClub != null) {
            view_toClub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCarpoolFragment_.this.toClub();
                }
            });
        }
        if (view_fromClub != null) {
            view_fromClub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCarpoolFragment_.this.fromClub();
                }
            });
        }
        if (view_create != null) {
            view_create.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCarpoolFragment_.this.create();
                }
            });
        }
        if (bTab1 != null) {
            bTab1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCarpoolFragment_.this.bTab1();
                }
            });
        }
        if (bTab2 != null) {
            bTab2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCarpoolFragment_.this.bTab2();
                }
            });
        }
        // Called last, so init() sees every field bound and every listener attached.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the parent's call to the main thread with no delay, so background methods such as
        // getCarpoolMyPublications can use it. The other UI wrappers below follow the same
        // pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCarpoolFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCarpoolFragment_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCarpoolFragment_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void setMyPublicationsAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCarpoolFragment_.super.setMyPublicationsAdapter();
            }
        }, 0L);
    }

    @Override
    public void setMyRequestsAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCarpoolFragment_.super.setMyRequestsAdapter();
            }
        }, 0L);
    }

    @Override
    public void getCarpoolMyPublications() {
        // Runs the parent's fetch on a BackgroundExecutor worker under the id
        // getCarpoolMyPublications, with no delay and an empty serial. Any Throwable goes to the
        // default uncaught-exception handler instead of being dropped on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCarpoolMyPublications", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubCarpoolFragment_.super.getCarpoolMyPublications();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Deletion refresh is posted to the main thread; the route object is captured as a final for
     * the Runnable.
     */
    @Override
    public void deleteRouteAndRefresh(final CarpoolResponse routeDelete) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCarpoolFragment_.super.deleteRouteAndRefresh(routeDelete);
            }
        }, 0L);
    }

    @Override
    public void getCarpoolRequest() {
        // Same background pattern, identified as getCarpoolRequest.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCarpoolRequest", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubCarpoolFragment_.super.getCarpoolRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setMyRequestsNotifyAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCarpoolFragment_.super.setMyRequestsNotifyAdapter();
            }
        }, 0L);
    }

    @Override
    public void setMyPublicationsNotifyAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCarpoolFragment_.super.setMyPublicationsNotifyAdapter();
            }
        }, 0L);
    }

    @Override
    public void setDeleteRoute(final CarpoolResponse carpoolResponse) {
        // The task id here is deleteRoute, not the method name; the id is how BackgroundExecutor
        // identifies this task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("deleteRoute", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubCarpoolFragment_.super.setDeleteRoute(carpoolResponse);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getUIConfig() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCarpoolFragment_.super.getUIConfig();
            }
        }, 0L);
    }

    @Override
    public void setConfig() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCarpoolFragment_.super.setConfig();
            }
        }, 0L);
    }

    @Override
    public void getConfig() {
        // Configuration fetch runs on a worker, while the getUIConfig and setConfig wrappers above
        // apply results on the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubCarpoolFragment_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onTabSelected(final int position) {
        // The tab position is captured as a final so the posted Runnable passes the value given at
        // the time of the call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCarpoolFragment_.super.onTabSelected(position);
            }
        }, 0L);
    }

    /**
     * Builder whose build always creates this subclass rather than the bare parent, so an instance
     * made through it gets all the wiring above. The args it sets come from FragmentBuilder.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ClubCarpoolFragment> {

        @Override
        public ClubCarpoolFragment build() {
            ClubCarpoolFragment_ fragment_ = new ClubCarpoolFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
