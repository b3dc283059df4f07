/*
 * Subclasses ClubBagRequestActivity and drives its view binding and threading through the
 * AndroidAnnotations runtime. onCreate swaps in this instance's notifier, registers itself and
 * sets `service`, runs super.onCreate, restores the old notifier, then inflates the layout. Each
 * setContentView overload fires onViewChanged, which looks up the views, attaches click handlers
 * and finally calls init(). View-updating methods are posted to the main thread through
 * UiThreadExecutor, while getPlaces and setBagRequest run on BackgroundExecutor. The nested
 * IntentBuilder_ starts the screen from a Context, a platform Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.notused_bags;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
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

public final class ClubBagRequestActivity_ extends ClubBagRequestActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; it receives the listener registration in init_ because it
     * is the static current notifier at that moment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One bean per class key: a second putBean for the same class replaces the first, and getBean
     * returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, and the restore below limits
        // the swap to init_ and super.onCreate. Other screens therefore keep their own
        // registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so onViewChanged, the view fields and init() are only set up
        // once the base onCreate has returned.
        setContentView(R.layout.activity_club_bag_request);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so a wrong view type only fails where the caller assigns or
        // casts the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is the current notifier, which holds only between
        // the two replaceNotifier calls in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate so the base class already has a client during its own
        // onCreate.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets onViewChanged find the new views. Every call
        // rebinds the fields and calls init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubBagRequestActivity_.IntentBuilder_ intent(Context context) {
        return new ClubBagRequestActivity_.IntentBuilder_(context);
    }

    public static ClubBagRequestActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubBagRequestActivity_.IntentBuilder_(fragment);
    }

    public static ClubBagRequestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubBagRequestActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the inflated layout. Only the three
        // buttons that get listeners are null-checked; the other fields may stay null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        date = ((Button) hasViews.internalFindViewById(R.id.date));
        descBag = ((TextView) hasViews.internalFindViewById(R.id.descBag));
        text1 = ((TextView) hasViews.internalFindViewById(R.id.text1));
        text2 = ((TextView) hasViews.internalFindViewById(R.id.text2));
        place = ((Button) hasViews.internalFindViewById(R.id.place));
        setBag = ((Button) hasViews.internalFindViewById(R.id.setBag));
        inventoryContent = ((LinearLayout) hasViews.internalFindViewById(R.id.inventoryContent));
        newsList = ((RecyclerView) hasViews.internalFindViewById(R.id.newsList));
        // Each click listener forwards to the base class's handler method of the same name.
        if (place != null) {
            place.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubBagRequestActivity_.this.place();
                }
            });
        }
        if (date != null) {
            date.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubBagRequestActivity_.this.date();
                }
            });
        }
        if (setBag != null) {
            setBag.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubBagRequestActivity_.this.setBag();
                }
            });
        }
        // Called last so every view field is assigned and the listeners are attached before init()
        // uses them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the base call to the main thread with no delay, so background tasks can call this
        // safely. The base method may run after this one has returned.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBagRequestActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBagRequestActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBagRequestActivity_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void repaintFields() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBagRequestActivity_.super.repaintFields();
            }
        }, 0L);
    }

    @Override
    public void setupInfo() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBagRequestActivity_.super.setupInfo();
            }
        }, 0L);
    }

    @Override
    public void setInfoListShow() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBagRequestActivity_.super.setInfoListShow();
            }
        }, 0L);
    }

    @Override
    public void getPlaces() {
        // Runs the base getPlaces off the main thread under task id "getPlaces", so this method
        // returns before the work is done.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPlaces", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubBagRequestActivity_.super.getPlaces();
                } catch (Throwable e) {
                    // Any Throwable, Errors included, goes to the process-wide default handler
                    // instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setBagRequest() {
        // The task id is "setBag", not the method name.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setBag", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubBagRequestActivity_.super.setBagRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for ClubBagRequestActivity_ and picks how to launch it, based on which
     * constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubBagRequestActivity_.IntentBuilder_> {

        /**
         * At most one of these two is set. Both stay null when the builder was made from a
         * Context.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ClubBagRequestActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the Context for the Intent, and the fragment
            // is kept so results come back to it.
            super(fragment.getActivity(), ClubBagRequestActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubBagRequestActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context,
            // and otherwise a plain startActivity. For example, a builder made from a Service
            // context takes the last branch, so requestCode is ignored and no result returns. The
            // support-fragment branch does not pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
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

}
