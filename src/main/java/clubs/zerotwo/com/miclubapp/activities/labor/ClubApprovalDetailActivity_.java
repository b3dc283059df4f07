/*
 * Connects the labour approval detail screen to its superclass. onCreate injects the service
 * client and sets the vacations-detail layout. That layout's change notification binds the text,
 * web, photo, radio and button views, attaches the send, photo and file click handlers and calls
 * init. setInfoPermission and the progress, dialog and toast methods are posted to the main
 * thread, while getTypeRejectsLabor and setSaveApproval run on BackgroundExecutor, so either group
 * may be invoked from any thread. IntentBuilder_ launches this activity from a context or a
 * fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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

public final class ClubApprovalDetailActivity_
    extends ClubApprovalDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier fired by every setContentView overload below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed bean store for BeanHolder; putting the same class twice keeps only the latest
     * bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The temporary swap makes init_ register on this instance's notifier; restoring it
        // afterwards keeps the shared static slot unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Placed ahead of super.onCreate so service exists while the superclass creates the
        // screen.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the layout only after the listener is registered, so binding and init() follow from
        // this call.
        setContentView(R.layout.activity_club_approval_vacations_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null when the id is not present in the layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injects the service client with this activity as its context.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are rebound only after the new content is in place; the two overloads below do the
        // same.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public<T> T getBean(Class<T> beanClass) {
        // Returns null for a class never stored; the cast is unchecked.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields take the widget types they are declared with, so a layout view of another type
        // throws here, and a missing id leaves its field null.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        // This id comes from another package's R class.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        data = ((TextView) hasViews.internalFindViewById(R.id.data));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        docNumber = ((TextView) hasViews.internalFindViewById(R.id.docNumber));
        charge = ((TextView) hasViews.internalFindViewById(R.id.charge));
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        labelToApproved = ((TextView) hasViews.internalFindViewById(R.id.labelToApproved));
        labelrejected = ((TextView) hasViews.internalFindViewById(R.id.labelrejected));
        photoImage = ((ImageView) hasViews.internalFindViewById(R.id.photoImage));
        progressPhoto = ((ProgressBar) hasViews.internalFindViewById(R.id.progressPhoto));
        eComments = ((EditText) hasViews.internalFindViewById(R.id.eComments));
        payDay = ((RadioGroup) hasViews.internalFindViewById(R.id.payDay));
        file = ((Button) hasViews.internalFindViewById(R.id.file));
        rYes = ((RadioButton) hasViews.internalFindViewById(R.id.rYes));
        rNo = ((RadioButton) hasViews.internalFindViewById(R.id.rNo));
        responseOptions = ((RadioGroup) hasViews.internalFindViewById(R.id.responseOptions));
        parentrejected = ((ViewGroup) hasViews.internalFindViewById(R.id.parentrejected));
        View view_send = hasViews.internalFindViewById(R.id.send);
        // photoParent is only a click target, so it is kept local rather than stored.
        View view_photoParent = hasViews.internalFindViewById(R.id.photoParent);
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubApprovalDetailActivity_.this.send();
                }

            }
            );
        }
        if (view_photoParent!= null) {
            view_photoParent.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubApprovalDetailActivity_.this.photoParent();
                }

            }
            );
        }
        // file is both a stored field and a click target, so the same Button is kept and wired.
        if (file!= null) {
            file.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubApprovalDetailActivity_.this.file();
                }

            }
            );
        }
        // Runs after all bindings, so init() can rely on every non-missing field being set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean showProgress) {
        // The progress, dialog, toast and setInfoPermission overrides each post their superclass
        // body to the main thread with no delay; the final parameters let the Runnables capture
        // them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubApprovalDetailActivity_.super.showProgressDialog(showProgress);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubApprovalDetailActivity_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubApprovalDetailActivity_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void setInfoPermission() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubApprovalDetailActivity_.super.setInfoPermission();
            }

        }
        , 0);
    }

    @Override
    public void getTypeRejectsLabor() {
        // The superclass call runs on BackgroundExecutor under the id getTypeRejectsLabor, and
        // this method returns right away.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getTypeRejectsLabor", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubApprovalDetailActivity_.super.getTypeRejectsLabor();
                } catch (Throwable e) {
                    // A failure in the superclass body reaches the default uncaught-exception
                    // handler instead of vanishing in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setSaveApproval() {
        // setSaveApproval uses the same background dispatch and error forwarding.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setSaveApproval", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubApprovalDetailActivity_.super.setSaveApproval();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Intent builder for this activity; it remembers a starting fragment so that startForResult
     * can route the result back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubApprovalDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity supplies the context for the intent.
            super(fragment.getActivity(), ClubApprovalDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubApprovalDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, without options, then the platform fragment,
            // then an Activity context. A plain context gets startActivity, where requestCode has
            // no effect and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Lets callers chain after-launch steps on the same context.
            return new PostActivityStarter(context);
        }

    }

}
