/*
 * Subclass of ClubWorkingExtraAidFragment that wires it into the fragment lifecycle. During
 * onCreate, init_ registers this object with a private OnViewChangedNotifier and obtains the
 * service client. onCreateView keeps or inflates the content view, and onViewCreated fires the
 * notifier so onViewChanged binds the widgets, attaches click handlers and finally calls init().
 * The UI-facing overrides re-run the base method through UiThreadExecutor, while getData runs the
 * base method on BackgroundExecutor. The nested builder always creates this subclass.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

public final class ClubWorkingExtraAidFragment_
extends ClubWorkingExtraAidFragment
implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects listeners registered while this notifier is current; it fires them only once, from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current is what lets registerOnViewChangedListener in init_ land
        // here. The previous one is restored after super.onCreate so later registrations elsewhere
        // are not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, because contentView_ is null then;
     * every lookup in onViewChanged goes through this.
     */
    public<T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class wins; the layout is inflated only when it returns
        // null, with attachToRoot false because the fragment manager adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_working_extra_aid, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference after the view is destroyed lets those views be released
        // while the fragment instance lives on; onViewChanged re-binds them on the next view
        // creation.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        showRequestOthers = null;
        showMyAidsRequest = null;
        header = null;
        newsList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so base-class code in onCreate already sees a service
        // client.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must follow onCreateView, because onViewChanged looks views up through
        // contentView_, which is set there.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubWorkingExtraAidFragment_.FragmentBuilder_ builder() {
        return new ClubWorkingExtraAidFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T>
    T getBean(Class<T> clazz) {
        // Unchecked cast; yields null when nothing was stored for that class.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T>
    void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id gives null, and casting null succeeds, so absent widgets leave the field
        // null rather than throwing.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        showRequestOthers = ((Button) hasViews.internalFindViewById(R.id.showRequestOthers));
        showMyAidsRequest = ((Button) hasViews.internalFindViewById(R.id.showMyAidsRequest));
        header = ((TextView) hasViews.internalFindViewById(R.id.header));
        newsList = ((RecyclerView) hasViews.internalFindViewById(R.id.newsList));
        {
            // A listener is attached only when the view exists; a click calls the base-class
            // method of the same name.
            View view = ((View) hasViews.internalFindViewById(R.id.showRequestOthers));
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClubWorkingExtraAidFragment_.this.showRequestOthers();
                    }

                }
                );
            }
        }
        {
            View view = ((View) hasViews.internalFindViewById(R.id.showMyAidsRequest));
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClubWorkingExtraAidFragment_.this.showMyAidsRequest();
                    }

                }
                );
            }
        }
        // init() runs last so it can rely on every field bound above.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The base call is handed to the UI-thread executor with no delay, so callers on a
        // background thread such as getData can touch views through it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubWorkingExtraAidFragment_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubWorkingExtraAidFragment_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubWorkingExtraAidFragment_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void getUIAids() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubWorkingExtraAidFragment_.super.getUIAids();
            }

        }
        , 0);
    }

    @Override
    public void setInfoData() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubWorkingExtraAidFragment_.super.setInfoData();
            }

        }
        , 0);
    }

    @Override
    public void getData() {
        // The base getData runs on a background task with id "getData" and no delay, so this call
        // returns before loading finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getData", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubWorkingExtraAidFragment_.super.getData();
                } catch (Throwable e) {
                    // Any Throwable, Errors included, goes to the default uncaught-exception
                    // handler instead of silently ending the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
    extends FragmentBuilder<ClubWorkingExtraAidFragment_.FragmentBuilder_ , ClubWorkingExtraAidFragment >
    {


        @Override
        public ClubWorkingExtraAidFragment build() {
            // Builds the wiring subclass rather than the base class, then applies the arguments
            // collected by FragmentBuilder.
            ClubWorkingExtraAidFragment_ fragment_ = new ClubWorkingExtraAidFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
