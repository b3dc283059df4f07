/*
 * Subclasses ClubDocumentAccess2Fragment, supplying service injection during onCreate, a fallback
 * inflation of the document-check layout and widget binding once the view exists. onViewChanged
 * binds the document field, intro text, logo, progress view and guest button. It then attaches
 * click handlers for the send, guest and take-photo actions and calls init(). The notifier swapped
 * in during onCreate and fired from onViewCreated makes that binding happen after the layout is
 * inflated. UI-facing methods such as setConfigInfo and goAccessActivity are posted to the main
 * thread, while getAccessConfig and sendVerifyDocument run on BackgroundExecutor.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class ClubDocumentAccess2Fragment_
        extends ClubDocumentAccess2Fragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Each fragment has its own notifier, fired in onViewCreated so widget binding follows
     * inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view for id lookups. It is null outside the window between onCreateView and
     * onDestroyView, so lookups then return null.
     */
    private View contentView_;
    /**
     * Bean store keyed by class, where putBean overwrites any earlier entry for the same class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Temporarily makes this fragment's notifier current so init_ registers on it, then
        // restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injects the service before super.onCreate so base-class creation code can already use
        // it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view, and the default layout is inflated only when it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_check_document_access_2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and all bound widgets after teardown. They are looked up again when a new
        // view is created.
        contentView_ = null;
        documentUser = null;
        parentLayout = null;
        textIntro = null;
        mServiceProgressView = null;
        logoClub = null;
        guestButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client is created with the host activity as context.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dispatches onViewChanged for this fragment now that the view is available for lookups.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings(value = {"unchecked", "rawtypes"})
    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null for a class never stored. A stored value is cast unchecked to the requested
        // type.
        Object result = beans_.get(clazz);
        if (result == null) {
            return null;
        }
        return (T) result;
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null when the inflated view lacks the id.
        documentUser = (EditText) hasViews.internalFindViewById(R.id.documentUser);
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        textIntro = (TextView) hasViews.internalFindViewById(R.id.textIntro);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        logoClub = (ImageView) hasViews.internalFindViewById(R.id.logoClub);
        guestButton = (Button) hasViews.internalFindViewById(R.id.guestButton);
        // The send and take-photo views are kept only as locals, since they are needed just to
        // attach click handlers.
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        View view_takePhoto = hasViews.internalFindViewById(R.id.takePhoto);
        // Each handler is attached only if its view exists. A click calls the matching base-class
        // method: sendButton(), guestButton() or takePhoto().
        if (view_sendButton != null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDocumentAccess2Fragment_.this.sendButton();
                }
            });
        }
        if (guestButton != null) {
            guestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDocumentAccess2Fragment_.this.guestButton();
                }
            });
        }
        if (view_takePhoto != null) {
            view_takePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDocumentAccess2Fragment_.this.takePhoto();
                }
            });
        }
        // Runs after all fields and listeners are set, so init() can rely on them.
        init();
    }

    @Override
    public void showProgressDialog(boolean show) {
        // Defers the base implementation to the main thread with no delay, capturing show, so it
        // may be invoked from worker threads.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void getUIConfig() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.getUIConfig();
            }
        }, 0L);
    }

    @Override
    public void setConfigInfo() {
        // Posted to the main thread so config results applied from background work update widgets
        // on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.setConfigInfo();
            }
        }, 0L);
    }

    @Override
    public void goAccessActivity() {
        // Navigation is also posted to the main thread, which lets it be started from a background
        // task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.goAccessActivity();
            }
        }, 0L);
    }

    @Override
    public void getAccessConfig() {
        // Runs the base getAccessConfig on a background thread. A Throwable is forwarded to the
        // default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAccessConfig", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDocumentAccess2Fragment_.super.getAccessConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void sendVerifyDocument() {
        // Document verification runs off the main thread under the same error forwarding.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendVerifyDocument", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDocumentAccess2Fragment_.super.sendVerifyDocument();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ClubDocumentAccess2Fragment> {


        @Override
        public ClubDocumentAccess2Fragment build() {
            // Attaches the builder's accumulated arguments to the new fragment before returning
            // it.
            ClubDocumentAccess2Fragment_ fragment_ = new ClubDocumentAccess2Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
