/*
 * Binds the contacts-sections fragment's list, parent layout and progress view, injects its
 * service client and splits its work between threads. onCreate temporarily makes this instance's
 * notifier current while init_ registers the fragment and fetches the service, then restores the
 * previous notifier. Once the view exists, onViewCreated triggers onViewChanged, which binds the
 * three views and calls init(). getSections runs the base fetch on a background executor, while
 * getUISections and the dialog, toast and progress methods are queued onto the main thread.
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

public final class ClubContactsSectionsFragment_
    extends ClubContactsSectionsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment. Only listeners registered while it was current in onCreate
     * receive its notifyViewChanged call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the fragment's root view between onCreateView and onDestroyView; it is null outside
     * that span.
     */
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saves the previously current notifier so the last line can restore it after this
        // fragment's setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Called before super.onCreate, so service is ready for the base class from its first
        // lifecycle step.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists yet or after it was destroyed. Otherwise it searches
        // the root's subtree by id and casts the result without checking.
        return ((this.contentView_ == null)?null:((T) this.contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view; the default layout is inflated only if it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container.
            contentView_ = inflater.inflate(R.layout.fragment_club_contacts_sections, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the view references stops a fragment kept on the back stack from holding a
        // destroyed view tree.
        super.onDestroyView();
        contentView_ = null;
        submodulesList = null;
        parentLayout = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is built with the host activity and this fragment. getActivity() is
        // valid here since onCreate follows attachment.
        service = ClubServiceClient_.getInstance_(getActivity(),this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with this fragment as the view source, so the lookups resolve
        // against contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubContactsSectionsFragment_.FragmentBuilder_ builder() {
        return new ClubContactsSectionsFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T extends Object> T getBean(Class<T> beanClass) {
        // Yields null when no bean was stored for the given class.
        return ((T) beans_.get(beanClass));
    }

    public<T extends Object> void putBean(Class<T> beanClass, T bean) {
        // Replaces any bean already stored under the same class.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null instead of failing here.
        submodulesList = ((RecyclerView) hasViews.internalFindViewById(R.id.submodulesList));
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        // init() is called only after all three fields are bound, and again for every new view.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queued on the main thread with no delay, so views can be changed even when a background
        // task makes the call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubContactsSectionsFragment_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubContactsSectionsFragment_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubContactsSectionsFragment_.super.showToastMesagge(response);
            }
        }, 0);
    }

    @Override
    public void getUISections() {
        // getUISections is likewise moved to the main thread, which lets the background
        // getSections hand its results to it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubContactsSectionsFragment_.super.getUISections();
            }
        }, 0);
    }

    @Override
    public void getSections() {
        // The base getSections runs on a worker thread and this method returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSections", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubContactsSectionsFragment_.super.getSections();
                } catch (Throwable e) {
                    // Forwards any failure to the default uncaught-exception handler so it is not
                    // silently lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubContactsSectionsFragment_.FragmentBuilder_, ClubContactsSectionsFragment>
    {


        @Override
        public ClubContactsSectionsFragment build() {
            // Instantiates the subclass so view binding and injection happen, and passes along the
            // arguments the builder collected.
            ClubContactsSectionsFragment_ fragment_ = new ClubContactsSectionsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
