/*
 * Wires the doors screen: it finds a list, a filter field and a progress view, binds a filter
 * button and creates the service client. In onCreate it installs its own view-changed notifier
 * while init_ registers this fragment, then restores the previous one. After onViewCreated, the
 * notifier calls onViewChanged, which looks up the views, binds the button and calls init.
 * getUIDoors, setListAdapter and the message methods are posted to the main thread. getDoors and
 * setOpenDoor run on a background executor, and errors there go to the default uncaught exception
 * handler.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.doors.ClubDoor;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotUsed_ClubDoorsFragment_
    extends NotUsed_ClubDoorsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier for this instance, installed only during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view searched by internalFindViewById; it is null before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the notifier that was installed before, so it can be restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so service is set and the listener registered when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null when there is no view; the unchecked cast means a wrong type fails at the
        // caller.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The doors layout is inflated only when the parent supplies no view of its own.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_doors, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields after the parent's teardown; onViewChanged sets them again when a
        // new view is made.
        contentView_ = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        filterText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is obtained with the hosting activity and this fragment.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with this fragment as the source, so lookups search contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NotUsed_ClubDoorsFragment_.FragmentBuilder_ builder() {
        return new NotUsed_ClubDoorsFragment_.FragmentBuilder_();
    }

    /**
     * One instance per class; putting the same class twice keeps only the later bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @SuppressWarnings("unchecked")
    @Override
    public <T>T getBean(Class<T> beanClass) {
        return ((T) NotUsed_ClubDoorsFragment_.this.beans_.get(beanClass));
    }

    @Override
    public <T>void putBean(Class<T> beanClass, T bean) {
        NotUsed_ClubDoorsFragment_.this.beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null for an id absent from the layout, and a mismatched view type
        // throws ClassCastException.
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        filterText = ((EditText) hasViews.internalFindViewById(R.id.filterText));
        {
            // The filter button is not kept in a field; it is only looked up to attach a click
            // listener when present.
            View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
            if (view_filterButton!= null) {
                view_filterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NotUsed_ClubDoorsFragment_ .this.filterButton();
                    }
                });
            }
        }
        // init is called after the views and listener are bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's call to the main thread and returns before it runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubDoorsFragment_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubDoorsFragment_.super.showDialogResponse(response);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubDoorsFragment_.super.showToastMesagge(response);
            }
        }
        , 0);
    }

    @Override
    public void getUIDoors() {
        // Deferred to the main thread, so it can be called from the background getDoors work.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubDoorsFragment_.super.getUIDoors();
            }
        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        // Adapter changes on the list run on the main thread, where the list can be touched.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubDoorsFragment_.super.setListAdapter();
            }
        }
        , 0);
    }

    @Override
    public void getDoors(final String filter) {
        // Returns at once; the parent's getDoors runs with filter on a background thread under
        // task id "getDoors". A Throwable is handed to the default handler, since no caller can
        // catch it here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getDoors", 0, "") {
            public void execute() {
                try {
                    NotUsed_ClubDoorsFragment_.super.getDoors(filter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void setOpenDoor(final ClubDoor door) {
        // door is captured for the background task; the call returns before the parent's
        // setOpenDoor finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setOpenDoor", 0, "") {
            public void execute() {
                try {
                    NotUsed_ClubDoorsFragment_.super.setOpenDoor(door);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<NotUsed_ClubDoorsFragment_.FragmentBuilder_, NotUsed_ClubDoorsFragment>
    {


        @Override
        public NotUsed_ClubDoorsFragment build() {
            // Always builds this subclass with the builder's argument bundle, so the view wiring
            // and thread hand-offs apply.
            NotUsed_ClubDoorsFragment_ fragment_ = new NotUsed_ClubDoorsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
