/*
 * Extends the member photo activity to supply its wiring: it injects the service client, sets a
 * layout, and binds views and click handlers once that layout is in place. It also moves certain
 * base methods onto other threads. Creation runs in a fixed order: a private notifier is made
 * current, the activity registers itself on it and gets its service, the base onCreate runs, and
 * the previous notifier is restored. setContentView then fires onViewChanged, which binds the
 * views and ends by calling init. Dialog, toast and progress calls are posted to the UI thread,
 * setPhoto runs on a background executor, and a nested builder makes the intent that opens this
 * activity.
 */
package clubs.zerotwo.com.miclubapp.activities.memberPhoto;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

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

public final class EditPhotoMemberActivity_ extends EditPhotoMemberActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; each setContentView overload notifies it, so views
     * are rebound after any content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are stored by class, one per class; putBean replaces an earlier entry and getBean
     * returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle bundle) {
        // Making this notifier current before init_ is what lets the registration there land on
        // this activity's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the service field is already set when the base class's
        // creation code executes.
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the previous notifier is restored; the overridden setContentView still
        // notifies this instance's notifier directly, which triggers onViewChanged.
        setContentView(R.layout.activity_school_security_card);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service comes from the client's getInstance_ factory with this activity as context.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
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

    public static EditPhotoMemberActivity_.IntentBuilder_ intent(Context context) {
        return new EditPhotoMemberActivity_.IntentBuilder_(context);
    }

    public static EditPhotoMemberActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EditPhotoMemberActivity_.IntentBuilder_(fragment);
    }

    public static EditPhotoMemberActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new EditPhotoMemberActivity_.IntentBuilder_(supportFragment);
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
        // Each lookup returns null if the layout lacks that id; the fields are assigned
        // regardless, and the listeners below are attached only to views that were found.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        changePhoto = ((Button) hasViews.internalFindViewById(R.id.changePhoto));
        mServiceProgressView = ((ProgressBar) hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView));
        imageViewPrev = ((ImageView) hasViews.internalFindViewById(R.id.imageViewPrev));
        progressPhoto = ((ProgressBar) hasViews.internalFindViewById(R.id.progressPhoto));
        {
            // The send button is not kept in a field; it is only looked up to hook its click to
            // send().
            View view = hasViews.internalFindViewById(R.id.send);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EditPhotoMemberActivity_.this.send();
                    }

                }
                );
            }
        }
        if (changePhoto!= null) {
            changePhoto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditPhotoMemberActivity_.this.changePhoto();
                }

            }
            );
        }
        // Called last so that init sees every bound view field.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the call to the UI thread with zero delay, so it can be invoked from background
        // work such as setPhoto.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditPhotoMemberActivity_ .super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditPhotoMemberActivity_ .super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditPhotoMemberActivity_ .super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void setPhoto() {
        // Queues the base setPhoto on a background thread under the id setPhoto and returns at
        // once; any Throwable is passed to the default uncaught exception handler instead of being
        // lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPhoto", 0, "") {


            @Override
            public void execute() {
                try {
                    EditPhotoMemberActivity_.super.setPhoto();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent; the constructor used decides which object later starts it in
     * startForResult.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<EditPhotoMemberActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EditPhotoMemberActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EditPhotoMemberActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EditPhotoMemberActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context;
            // only the support-fragment call does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the activity is
                        // started plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
