/*
 * Binds the labor check-in fragment's views, injects its service client and moves its work between
 * threads. onCreate makes this instance's notifier current and calls init_, which registers the
 * fragment with that notifier and fetches the service. After the view is created, onViewCreated
 * fires onViewChanged, which looks up the five views, wires the extra-hours button and then calls
 * init(). Screen-update methods are queued onto the main thread, while getConfig and
 * setCheckingLabor run their base versions on a background executor. onDestroyView clears every
 * bound view so that a new view can be bound later.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class ClubCheckLaborFragment_
    extends ClubCheckLaborFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. onCreate makes it current so that the registration in init_ is
     * recorded here, and notifyViewChanged later reaches only listeners registered on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the fragment. It is null before onCreateView and after onDestroyView, so
     * internalFindViewById returns null during those periods.
     */
    private View contentView_;
    /**
     * Storage for BeanHolder, keyed by class. Each class holds one entry, so a second putBean with
     * the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, so it can be restored in the
        // last step. Without the swap, the listener would be registered on whatever notifier
        // happened to be current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the service field is already set if the base
        // onCreate uses it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. Asking for the wrong view type fails with a ClassCastException
        // where the caller assigns the result, not here.
        return ((this.contentView_ == null)?null:((T) this.contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class takes priority; the layout below is inflated only
        // when the base returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_club_check_labor, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing these fields lets the old view tree be collected while the fragment object
        // lives on, for example on the back stack. onViewChanged fills them again for the next
        // view.
        super.onDestroyView();
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        textIntro = null;
        menuView = null;
        extraHoursBtn = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getInstance_ receives both the host activity and this fragment. getActivity() is usable
        // here because onCreate runs after the fragment is attached.
        service = ClubServiceClient_.getInstance_(getActivity(),this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the HasViews source, so every lookup in onViewChanged goes
        // through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubCheckLaborFragment_.FragmentBuilder_ builder() {
        return new ClubCheckLaborFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T extends Object> T getBean(Class<T> beanClass) {
        // Returns null when nothing has been stored for the class.
        return ((T) beans_.get(beanClass));
    }

    public<T extends Object> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the id is not in the inflated layout, and the cast passes that
        // null through.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        textIntro = ((TextView) hasViews.internalFindViewById(R.id.textIntro));
        menuView = ((LinearLayout) hasViews.internalFindViewById(R.id.menuView));
        extraHoursBtn = ((Button) hasViews.internalFindViewById(R.id.extraHoursBtn));
        // The click handler is attached only when the button exists, so a layout without it does
        // not cause a NullPointerException.
        if (extraHoursBtn != null) {
            extraHoursBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The qualified call reaches the fragment's extraHoursBtn() method, not the
                    // field of the same name.
                    ClubCheckLaborFragment_.this.extraHoursBtn();
                }

            });
        }
        // init() runs last so it sees the view fields already bound. It runs again each time a new
        // view is created.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The task is posted to the main thread with an empty id and zero delay, so the base
        // method can safely touch views even when a worker thread calls this one.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCheckLaborFragment_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCheckLaborFragment_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCheckLaborFragment_.super.showToastMesagge(response);
            }
        }, 0);
    }

    @Override
    public void getUIParameters() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCheckLaborFragment_.super.getUIParameters();
            }
        }, 0);
    }

    @Override
    public void setMenuItems() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCheckLaborFragment_.super.setMenuItems();
            }
        }, 0);
    }

    @Override
    public void getConfig() {
        // Runs the base getConfig on a background thread, and the call returns at once. Any
        // Throwable is passed to the default uncaught-exception handler instead of being lost
        // inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubCheckLaborFragment_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setCheckingLabor(final boolean isEntry, final String observations, final String idWorkingPlace, final boolean isExtraShift) {
        // The four arguments are captured as finals and passed unchanged to the base method on a
        // worker thread. The caller gets no result or error back from this call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setCheckingLabor", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubCheckLaborFragment_.super.setCheckingLabor(isEntry, observations, idWorkingPlace, isExtraShift);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubCheckLaborFragment_.FragmentBuilder_, ClubCheckLaborFragment>
    {


        @Override
        public ClubCheckLaborFragment build() {
            // Creates this subclass so the wiring above applies, then attaches the arguments
            // bundle the builder collected. The declared return type stays the base class.
            ClubCheckLaborFragment_ fragment_ = new ClubCheckLaborFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
