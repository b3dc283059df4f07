/*
 * Wraps the carpool travel detail screen so that its service client, views and apply button are
 * wired in before the parent's init() runs. During onCreate the activity registers itself with its
 * own view notifier and receives the service client. Setting the layout afterwards fires
 * onViewChanged, which binds the fields, hooks the apply button and then calls init(). The
 * parent's message, progress and display methods are queued to the main thread, and setApply is
 * moved to a background thread, so the parent can call either kind from any thread. IntentBuilder_
 * builds intents for this screen and launches them from a context or a fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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

public final class CarpoolTravelAvalaibleDetailActivity_ extends CarpoolTravelAvalaibleDetailActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Private notifier for this activity. onViewChanged is registered on it during onCreate, and
     * each setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Beans stored per activity and keyed by class. getBean returns null for a class that was
     * never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one so that init_ registers onViewChanged with it and
        // not with whichever notifier was active before. The previous notifier is put back right
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate runs after injection, so it can already use service.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which binds the views and calls init().
        // Until this line the view fields are still null.
        setContentView(R.layout.activity_carpool_confirm_travel);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
        // caller's assignment. An id that is absent from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is injected here, before super.onCreate, because the parent may need
        // it there.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the content is in place so that the lookups in
        // onViewChanged find the new views. Each later call rebinds the fields and runs init()
        // again.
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

    public static CarpoolTravelAvalaibleDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new CarpoolTravelAvalaibleDetailActivity_ .IntentBuilder_(context);
    }

    public static CarpoolTravelAvalaibleDetailActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new CarpoolTravelAvalaibleDetailActivity_ .IntentBuilder_(fragment);
    }

    public static CarpoolTravelAvalaibleDetailActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CarpoolTravelAvalaibleDetailActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id that is missing from the layout leaves its field null. Only the apply button is
        // null-checked before a listener is attached to it.
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        mServiceProgressView = ((View) hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView) );
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        View view_apply = hasViews.internalFindViewById(R.id.apply);
        if (view_apply!= null) {
            view_apply.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  apply();
                                              }
                                          }
            );
        }
        // init() runs last, once every field and the click listener are in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queued to the main thread so that background work such as setApply can call it. show is
        // final so the runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolTravelAvalaibleDetailActivity_ .super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolTravelAvalaibleDetailActivity_ .super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolTravelAvalaibleDetailActivity_ .super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void setupInfo() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolTravelAvalaibleDetailActivity_ .super.setupInfo();
            }
        }, 0L);
    }

    @Override
    public void showMyReservation() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolTravelAvalaibleDetailActivity_ .super.showMyReservation();
            }
        }, 0L);
    }

    @Override
    public void setApply() {
        // Runs the parent's setApply on a background thread instead of the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setApply", 0L, ""){
            public void execute() {
                try {
                    CarpoolTravelAvalaibleDetailActivity_ .super.setApply();
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught-exception handler, so a
                    // failure reaches the app's crash handling and is not lost inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds an intent that opens this screen and remembers which fragment, if any, launched it so
     * that fragment receives the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<CarpoolTravelAvalaibleDetailActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CarpoolTravelAvalaibleDetailActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment has to be attached
            // when the builder is created.
            super(fragment.getActivity(), CarpoolTravelAvalaibleDetailActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CarpoolTravelAvalaibleDetailActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is the support fragment first, then the platform fragment, then an
            // Activity context. A plain context has no way to return a result, so it falls back to
            // startActivity and requestCode is ignored.
            if (fragmentSupport_!= null) {
                fragmentSupport_ .startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_ .startActivityForResult(intent, requestCode, lastOptions);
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
