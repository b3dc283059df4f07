/*
 * Adds the runtime wiring to RafflesTurnGuestActivity. During onCreate it registers for view
 * callbacks and gets the ClubServiceClient_ instance, then loads activity_raffles_guest. Loading
 * the layout triggers onViewChanged, which binds the views, attaches click handlers to the
 * add-guest and send buttons, and calls init(). Dialog, toast and startSelectElement calls are
 * posted to the main thread, while validateGuests runs the parent's logic on a BackgroundExecutor
 * thread. The nested IntentBuilder_ starts the screen from a Context or either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RafflesTurnGuestActivity_
    extends RafflesTurnGuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier fired by each setContentView overload. Its listener list is filled while it is the
     * current static notifier in onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Temporarily makes this notifier current so init_ registers the activity with it. It is
        // put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Order matters: init_ must run before super.onCreate so service and the listener are in
        // place first.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView notifies onViewChangedNotifier_ itself, so view binding still happens
        // after the static notifier was restored.
        setContentView(R.layout.activity_raffles_guest);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigns service before any view binding, so init() and the click handlers can use it.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after super has inflated the layout. Calling any overload again rebinds the
        // fields, re-attaches the click listeners and calls init() again.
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

    public static RafflesTurnGuestActivity_ .IntentBuilder_ intent(Context context) {
        return new RafflesTurnGuestActivity_ .IntentBuilder_(context);
    }

    public static RafflesTurnGuestActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new RafflesTurnGuestActivity_ .IntentBuilder_(fragment);
    }

    public static RafflesTurnGuestActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new RafflesTurnGuestActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T>
    T getBean(Class<T> beanClass) {
        // Unchecked cast; yields null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    public <T>
    void putBean(Class<T> beanClass, T bean) {
        // One bean per class key; a repeated put overwrites.
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Each cast fails with ClassCastException if the layout holds a different view type under
        // that id. An absent id leaves the field null.
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        parentGuestLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentGuestLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        addGuessButton = ((Button) hasViews.internalFindViewById(R.id.addGuessButton));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        timerTextView = ((TextView) hasViews.internalFindViewById(R.id.timerTextView));
        // The send button is kept only as a local view, because it is needed just for attaching
        // its click listener.
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        // The null checks let a layout without these ids load without error; the matching handler
        // is simply never attached.
        if (addGuessButton!= null) {
            addGuessButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Calls the activity's addGuessButton() method, which has the same name as the
                    // button field.
                    RafflesTurnGuestActivity_.this.addGuessButton();
                }
            });
        }
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RafflesTurnGuestActivity_.this.sendButton();
                }
            });
        }
        // init() runs after the fields and click listeners are in place.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RafflesTurnGuestActivity_.IntentBuilder_>
    {

        /**
         * Only the constructor used sets one of these. startForResult checks the support fragment
         * first.
         */
        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, RafflesTurnGuestActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), RafflesTurnGuestActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RafflesTurnGuestActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Launch order: support fragment, framework fragment, Activity context, then plain
         * startActivity. On the last path the request code is ignored, so no result arrives.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                // Unlike the other branches, lastOptions is not forwarded here.
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts to the main thread with delay 0, so validateGuests, running in the background, can
        // show or hide progress.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnGuestActivity_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnGuestActivity_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnGuestActivity_.super.showToastMesagge(response);
            }
        }, 0);
    }

    @Override
    public void startSelectElement() {
        // startSelectElement is also moved to the main thread, so the background validation can
        // call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RafflesTurnGuestActivity_.super.startSelectElement();
            }
        }, 0);
    }

    @Override
    public void validateGuests() {
        // The call returns before validation finishes. The parent's validateGuests body runs on a
        // BackgroundExecutor thread under the task id "validateGuests".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validateGuests", 0, "") {


            @Override
            public void execute() {
                try {
                    RafflesTurnGuestActivity_.super.validateGuests();
                } catch (Throwable e) {
                    // The Throwable is passed to the default uncaught-exception handler rather
                    // than lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
