/*
 * Wraps the available carpool travels screen so that its service client, views, click handlers and
 * threading are set up around the parent class. onCreate registers the activity with its own view
 * notifier and receives the service client. Setting the layout then fires onViewChanged, which
 * binds a recycler list, a map container, two tab buttons with their labels and the filter
 * controls, attaches the click handlers and calls init(). getcarpoolAvalaibles runs on a
 * background thread. setAdapter, setNotifyAdapter, setMapInfo, onTabSelected, showTypes and
 * updatedFilterUI are queued to the main thread, so the fetch can push its results straight to the
 * screen.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public final class CarpoolTravelAvalaiblesActivity_ extends CarpoolTravelAvalaiblesActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Private notifier for this activity. onViewChanged is registered on it during onCreate, and
     * each setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Beans stored per activity and keyed by class. getBean returns null for any class that was
     * never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one while init_ runs, so onViewChanged is registered
        // with this activity's notifier. The earlier notifier is restored after super.onCreate,
        // leaving the global state as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate runs after injection, so service is already set when it runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which binds every field and calls init().
        // Before this line all the view fields are null.
        setContentView(R.layout.activity_carpool_avalaible_travels);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched view type fails with ClassCastException at the
        // caller's assignment. An id that is absent from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is injected before super.onCreate, because the parent may already use
        // it there.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the content is set so that the lookups see the new
        // hierarchy. Calling setContentView again rebinds the fields and runs init() a second
        // time.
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

    public static CarpoolTravelAvalaiblesActivity_ .IntentBuilder_ intent(Context context) {
        return new CarpoolTravelAvalaiblesActivity_ .IntentBuilder_(context);
    }

    public static CarpoolTravelAvalaiblesActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new CarpoolTravelAvalaiblesActivity_ .IntentBuilder_(fragment);
    }

    public static CarpoolTravelAvalaiblesActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CarpoolTravelAvalaiblesActivity_ .IntentBuilder_(supportFragment);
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
        // Each lookup leaves its field null if the layout lacks the id. The four clickable views
        // are null-checked before their listeners are set, but the other fields are not.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView) );
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        mapLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.mapLayout));
        bTab1 = ((LinearLayout) hasViews.internalFindViewById(R.id.bTab1));
        tTab1 = ((TextView) hasViews.internalFindViewById(R.id.tTab1));
        bTab2 = ((LinearLayout) hasViews.internalFindViewById(R.id.bTab2));
        tTab2 = ((TextView) hasViews.internalFindViewById(R.id.tTab2));
        textFilter = ((TextView) hasViews.internalFindViewById(R.id.textFilter));
        parentFilter = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentFilter));
        cancelFilter = ((ImageButton) hasViews.internalFindViewById(R.id.cancelFilter));
        arrowFilter = ((ImageView) hasViews.internalFindViewById(R.id.arrowFilter));
        // Each tab button forwards its click to the parent method of the same name. bTab1 and
        // bTab2 are both fields and methods, and Java tells them apart by the call syntax.
        if (bTab1!= null) {
            bTab1.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  bTab1();
                                              }
                                          }
            );
        }
        if (bTab2!= null) {
            bTab2.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  bTab2();
                                              }
                                          }
            );
        }
        // Tapping the filter area calls parentFilter(), and the cancel button calls
        // cancelFilter(). Each is attached separately, so either one can be missing from the
        // layout without affecting the other.
        if (parentFilter!= null) {
            parentFilter.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    parentFilter();
                                                }
                                            }
            );
        }
        if (cancelFilter!= null) {
            cancelFilter.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    cancelFilter();
                                                }
                                            }
            );
        }
        // init() runs last, once all the fields and listeners are ready.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queued to the main thread so that the background fetch can show or hide progress. show
        // is final so the runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_ .super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_ .super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_ .super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void setMapInfo() {
        // The map is updated on the main thread because view changes there are only allowed on
        // that thread. Data loaded in the background can therefore call this method directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_ .super.setMapInfo();
            }
        }, 0L);
    }

    @Override
    public void setAdapter() {
        // setAdapter and setNotifyAdapter both touch the recycler view, so they are posted to the
        // main thread. Each one runs later, not before the call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_ .super.setAdapter();
            }
        }, 0L);
    }

    @Override
    public void setNotifyAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_ .super.setNotifyAdapter();
            }
        }, 0L);
    }

    @Override
    public void onTabSelected(final int tab) {
        // tab is captured as final. The parent's tab handling runs on the main thread, whichever
        // thread calls this method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_ .super.onTabSelected(tab);
            }
        }, 0L);
    }

    @Override
    public void showTypes() {
        // showTypes and updatedFilterUI change the filter views, so both are queued to the main
        // thread just like the other UI methods.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_ .super.showTypes();
            }
        }, 0L);
    }

    @Override
    public void updatedFilterUI() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolTravelAvalaiblesActivity_ .super.updatedFilterUI();
            }
        }, 0L);
    }

    @Override
    public void getcarpoolAvalaibles() {
        // The parent's fetch runs on a background thread. When it is called from the main thread,
        // the call returns before the data arrives.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getcarpoolAvalaibles", 0L, ""){
            public void execute() {
                try {
                    CarpoolTravelAvalaiblesActivity_ .super.getcarpoolAvalaibles();
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler, so a failed
                    // fetch reaches the app's crash handling and does not vanish inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds an intent that opens this screen and records which fragment, if any, should receive
     * the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<CarpoolTravelAvalaiblesActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CarpoolTravelAvalaiblesActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), CarpoolTravelAvalaiblesActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CarpoolTravelAvalaiblesActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context. The support fragment branch passes no options bundle. A context that is not
            // an Activity cannot receive a result, so it uses startActivity and drops requestCode.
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
            // The returned starter wraps the same context, so the caller can chain further steps
            // after the launch.
            return new PostActivityStarter(context);
        }

    }

}
