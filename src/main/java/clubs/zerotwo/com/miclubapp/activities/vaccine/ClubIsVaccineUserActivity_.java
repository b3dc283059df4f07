/*
 * Subclass of ClubIsVaccineUserActivity wired up through AndroidAnnotations. Before the superclass
 * onCreate it reads the save action name, the configuration extra and a saved member, and gets the
 * ClubServiceClient. Setting the layout then triggers onViewChanged, which binds the views and the
 * send click and calls init(). setVaccineUser runs as a BackgroundExecutor task. The progress,
 * dialog and toast calls are posted to the UI thread so that task can use them.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of ClubIsVaccineUserActivity: it injects the configuration extra, the action
 * name and the service client, keeps the member across recreation, binds the views and moves the
 * post onto a background thread.
 */
public final class ClubIsVaccineUserActivity_
    extends ClubIsVaccineUserActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; each setContentView override notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean cache for BeanHolder; a class that was never put gives null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while init_ registers the listener and the superclass
        // onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and then calls init().
        setContentView(R.layout.activity_is_vaccine_user);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read from resources before any view exists, so init() can already use it.
        saveVaccineUserAction = resources_.getString(R.string.action_save_user_is_vaccined);
        injectExtras_();
        // Restoring after the extras are injected means mMember comes from the saved bundle on
        // recreation, while configuration comes from the intent extras.
        restoreSavedInstanceState_(savedInstanceState);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * configuration is replaced only when the intent carries PARAM_CONFIGURATION; otherwise it
     * keeps its value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(PARAM_CONFIGURATION)) {
                configuration = extras_.getParcelable(PARAM_CONFIGURATION);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the configuration extra so it follows a new intent.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // Saved under mMember, the key restoreSavedInstanceState_ reads back, so the two keys must
        // stay the same.
        bundle_.putParcelable("mMember", mMember);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a first start, and mMember keeps its initial value.
        if (savedInstanceState == null) {
            return;
        }
        mMember = savedInstanceState.getParcelable("mMember");
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the layout is set lets onViewChanged find the new views.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        textisvaccine = ((TextView) hasViews.internalFindViewById(R.id.textisvaccine));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        rYes = ((RadioButton) hasViews.internalFindViewById(R.id.rYes));
        rNo = ((RadioButton) hasViews.internalFindViewById(R.id.rNo));
        // The send click is bound only when the button exists.
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubIsVaccineUserActivity_.this.sendButton();
                }

            }
            );
        }
        // init() runs only once all view fields above are assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted with no delay to the UI thread so the background setVaccineUser can call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubIsVaccineUserActivity_.super.showProgressDialog(show);

            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String messageError) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubIsVaccineUserActivity_.super.showDialogResponse(messageError);

            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubIsVaccineUserActivity_.super.showToastMesagge(message);

            }

        }, 0L);
    }

    @Override
    public void setVaccineUser() {
        // Runs on a background executor under the id "setVaccineUser".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setVaccineUser", 0L, "") {


            @Override
            public void execute() {
                try {
                    // A Throwable from the save goes to the default uncaught-exception handler
                    // rather than ending quietly on the worker thread.
                    ClubIsVaccineUserActivity_.super.setVaccineUser();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
