/*
 * Adds AndroidAnnotations wiring to the security and mobility fragment. onCreate injects the
 * service client, onCreateView falls back to the fragment_club_security_movility layout, and
 * onViewCreated binds five view fields and attaches handlers for the history and create-car
 * buttons, then calls init(). The dialog, toast and car display methods are posted to the main
 * thread, while getCarsAndConfig and setActiveCar run on BackgroundExecutor, keeping that work off
 * the main thread and the UI updates on it.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityCar;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubSecurityMovilityFragment_
    extends ClubSecurityMovilityFragment
    implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Per-fragment notifier; onViewCreated triggers it to run onViewChanged on this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Null until onCreateView and again after onDestroyView, which makes every lookup through
     * internalFindViewById return null then.
     */
    private View contentView_;
    /**
     * Class-keyed storage behind getBean and putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so init_ registers on it, remembering the previous
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before super.onCreate so the superclass can already use service there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back once creation is done.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A null root yields null for any id.
        return (T) ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is used if it returns one; otherwise the layout is inflated.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Not attached to the container here; the fragment manager attaches the returned view.
            contentView_ = inflater.inflate(R.layout.fragment_club_security_movility, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and all five bound fields so a fragment kept without a view holds no
        // stale views.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        showHistory = null;
        createCar = null;
        newsList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Service client for the host activity, with this fragment passed in as the second
        // argument.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs only once the superclass has handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Returns null if no bean is stored for the class; the cast is unchecked.
     */
    public <T> T getBean(Class<T> className) {
        return (T) beans_.get(className);
    }

    /**
     * Overwrites any existing bean for the class.
     */
    public <T> void putBean(Class<T> className, T bean) {
        beans_.put(className, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id; any id not in the layout leaves its field null.
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        showHistory = (Button) hasViews.internalFindViewById(R.id.showHistory);
        createCar = (Button) hasViews.internalFindViewById(R.id.createCar);
        newsList = (RecyclerView) hasViews.internalFindViewById(R.id.newsList);
        {
            // A click on the history button calls showHistory(); no listener is set if the view is
            // absent.
            View view = hasViews.internalFindViewById(R.id.showHistory);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubSecurityMovilityFragment_.this.showHistory();
                    }
                });
            }
        }
        {
            // A click on the create button calls createCar(), again only when the view exists.
            View view = hasViews.internalFindViewById(R.id.createCar);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubSecurityMovilityFragment_.this.createCar();
                    }
                });
            }
        }
        // init() is called after binding, once per created view.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubSecurityMovilityFragment> {


        @Override
        public ClubSecurityMovilityFragment build() {
            // Returns the subclass instance with the arguments gathered by the builder.
            ClubSecurityMovilityFragment_ fragment_ = new ClubSecurityMovilityFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the superclass call to the main thread at zero delay; the flag is final for
        // capture by the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSecurityMovilityFragment_.super.showProgressDialog(show);
            }
        }, 0);

    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSecurityMovilityFragment_.super.showDialogResponse(response);
            }
        }, 0);

    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSecurityMovilityFragment_.super.showToastMesagge(response);
            }
        }, 0);

    }

    @Override
    public void getCarsUI() {
        // Like the dialog and toast methods above, the car display and config methods post their
        // superclass call to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSecurityMovilityFragment_.super.getCarsUI();
            }
        }, 0);

    }

    @Override
    public void setConfig() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSecurityMovilityFragment_.super.setConfig();
            }
        }, 0);

    }

    @Override
    public void setCars() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSecurityMovilityFragment_.super.setCars();
            }
        }, 0);

    }

    @Override
    public void getCarsAndConfig() {
        // Loads cars and config on a background thread as task "getCarsAndConfig".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCarsAndConfig", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubSecurityMovilityFragment_.super.getCarsAndConfig();
                } catch (Throwable e) {
                    // Failures are sent to the default uncaught-exception handler of the process.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setActiveCar(final ClubSecurityCar car) {
        // The selected car is captured as a final parameter and passed to the superclass call on a
        // background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setActiveCar", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubSecurityMovilityFragment_.super.setActiveCar(car);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
