/*
 * Wires the Fedegolf games fragment: injects its service client, binds the parent layout, progress
 * view and list, and moves work between threads. onCreate makes this instance's notifier current
 * while init_ registers the fragment and fetches the service. After the view is created,
 * onViewCreated triggers onViewChanged, which binds the three views and calls init().
 * getHandicapGames runs its base version on a background executor with the member id and code.
 * getUIHandicaps, setListAdapter and the dialog, toast and progress methods are queued onto the
 * main thread. onDestroyView clears the bound views.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubFedegolfGamesFragment_
    extends ClubFedegolfGamesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment. Only listeners registered while it was current receive its
     * notifications.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept from onCreateView; it is null before that call and after onDestroyView.
     */
    private View contentView_;
    /**
     * Bean storage keyed by class, one bean per class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous current notifier is kept so it can be restored once this fragment's setup
        // finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the service field is set before any base-class setup.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // With no root view this returns null. Otherwise the cast is unchecked, so a wrong target
        // type fails at the caller.
        return ((this.contentView_ == null)?null:((T) this.contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class takes priority; the handicap list layout is inflated only if
        // that call returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container.
            contentView_ = inflater.inflate(R.layout.activity_club_fedegolf_handicap_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the references lets the old views be collected while the fragment object
        // survives; they are bound again with the next view.
        super.onDestroyView();
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getInstance_ receives the host activity and this fragment; the activity is available
        // because onCreate runs after attachment.
        service = ClubServiceClient_.getInstance_(getActivity(),this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the source, so lookups use contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubFedegolfGamesFragment_.FragmentBuilder_ builder() {
        return new ClubFedegolfGamesFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T extends Object> T getBean(Class<T> beanClass) {
        // Returns null if nothing was stored for that class.
        return ((T) beans_.get(beanClass));
    }

    public<T extends Object> void putBean(Class<T> beanClass, T bean) {
        // A second call with the same class overwrites the earlier bean.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        // Any id missing from the inflated layout leaves its field null.
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        // init() runs after all three views are bound and repeats for each new view.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the main thread with zero delay, so a worker thread can request progress
        // display.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFedegolfGamesFragment_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFedegolfGamesFragment_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFedegolfGamesFragment_.super.showToastMesagge(response);
            }
        }, 0);
    }

    @Override
    public void getUIHandicaps(final String idMember, final String codeUser) {
        // The member id and user code are captured as finals and handed unchanged to the base
        // method on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFedegolfGamesFragment_.super.getUIHandicaps(idMember, codeUser);
            }
        }, 0);
    }

    @Override
    public void setListAdapter() {
        // setListAdapter is queued on the main thread because it touches the list view.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFedegolfGamesFragment_.super.setListAdapter();
            }
        }, 0);
    }

    @Override
    public void getHandicapGames(final String idMember, final String code) {
        // Runs the base getHandicapGames on a worker thread with the same two arguments. This
        // method returns immediately and passes no result back to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHandicapGames", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubFedegolfGamesFragment_.super.getHandicapGames(idMember, code);
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught-exception handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubFedegolfGamesFragment_.FragmentBuilder_, ClubFedegolfGamesFragment>
    {


        @Override
        public ClubFedegolfGamesFragment build() {
            // Creates the subclass so the binding and injection apply, then attaches the builder's
            // arguments bundle.
            ClubFedegolfGamesFragment_ fragment_ = new ClubFedegolfGamesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
