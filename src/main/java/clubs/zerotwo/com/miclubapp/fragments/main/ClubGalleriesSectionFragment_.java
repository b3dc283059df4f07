/*
 * Binds the galleries-sections fragment's list, parent layout and progress view, injects its
 * service client and routes its work between threads. During onCreate this instance's notifier is
 * made current so init_ can register the fragment with it and fetch the service, after which the
 * previous notifier is restored. onViewCreated triggers onViewChanged, which binds the three views
 * and then calls init(). getSections runs the base fetch on a background executor, while
 * getUISections and the dialog, toast and progress methods are posted to the main thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ClubGalleriesSectionFragment_
    extends ClubGalleriesSectionFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment. onCreate makes it current just long enough for init_ to
     * register the fragment with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view, non-null only between onCreateView and onDestroyView.
     */
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the notifier that was current so it can be restored after setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The service is injected before the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Returns null outside the view's lifetime. Otherwise it casts without a check, so a
        // mismatched type fails where the result is assigned.
        return ((this.contentView_ == null)?null:((T) this.contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view is used if it supplies one; otherwise the galleries layout is
        // inflated.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager places the returned view in the
            // container.
            contentView_ = inflater.inflate(R.layout.fragment_club_galleries_sections, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The fields are nulled so a fragment kept alive without a view does not hold the old view
        // tree.
        super.onDestroyView();
        contentView_ = null;
        submodulesList = null;
        parentLayout = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client receives both the host activity and this fragment; getActivity() is valid
        // after attachment.
        service = ClubServiceClient_.getInstance_(getActivity(),this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the source of view lookups.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubGalleriesSectionFragment_.FragmentBuilder_ builder() {
        return new ClubGalleriesSectionFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T extends Object> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for the class.
        return ((T) beans_.get(beanClass));
    }

    public<T extends Object> void putBean(Class<T> beanClass, T bean) {
        // Overwrites any earlier bean stored under the same class.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup for an id absent from the layout leaves its field null.
        submodulesList = ((RecyclerView) hasViews.internalFindViewById(R.id.submodulesList));
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        // init() follows the bindings so it can rely on them, and it runs again whenever a new
        // view is created.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queued on the main thread with zero delay, so worker threads can show or hide progress.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubGalleriesSectionFragment_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubGalleriesSectionFragment_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubGalleriesSectionFragment_.super.showToastMesagge(response);
            }
        }, 0);
    }

    @Override
    public void getUISections() {
        // Runs the base getUISections on the main thread so the background getSections can pass
        // results to the views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubGalleriesSectionFragment_.super.getUISections();
            }
        }, 0);
    }

    @Override
    public void getSections() {
        // The base getSections runs on a worker thread and this call returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSections", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubGalleriesSectionFragment_.super.getSections();
                } catch (Throwable e) {
                    // Hands any failure to the default uncaught-exception handler rather than
                    // letting the executor swallow it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubGalleriesSectionFragment_.FragmentBuilder_, ClubGalleriesSectionFragment>
    {


        @Override
        public ClubGalleriesSectionFragment build() {
            // Builds the subclass, so binding and injection happen, and gives it the builder's
            // arguments.
            ClubGalleriesSectionFragment_ fragment_ = new ClubGalleriesSectionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
