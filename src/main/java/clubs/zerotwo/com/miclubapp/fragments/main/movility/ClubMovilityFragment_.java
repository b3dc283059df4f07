/*
 * Extends the mobility form fragment with AndroidAnnotations wiring. It creates the service
 * client, inflates fragment_club_movility when the parent supplies no view, binds view fields and
 * click listeners, and moves selected parent methods onto threads. Lifecycle order drives it:
 * onCreate registers this fragment as the view-change listener and sets service, then
 * onViewCreated triggers onViewChanged, which binds the views and calls init() last. Display
 * methods (progress, dialogs, toasts, field painting) are posted to the UI thread. getConfig,
 * getMovilityField and setAnswerMovility run the parent body on a background executor, so parent
 * code can call either kind from any thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.movility;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

public final class ClubMovilityFragment_
  extends ClubMovilityFragment
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Root view of the current view lifetime. It is null before onCreateView and after
   * onDestroyView, and in those states every internalFindViewById call returns null.
   */
  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Bean map for BeanHolder. Only getBean and putBean touch it here, and getBean returns null for
   * a class that was never put.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped in only while init_ and the parent's onCreate run, then the
    // previous one is restored, so registrations made during creation go to this fragment's
    // notifier. init_ comes first so that service is already set when the parent's onCreate code
    // runs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public <T extends View> T internalFindViewById(int id) {
    if (contentView_ == null) {
      return null;
    }
    return ((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Fallback for when the parent builds no view. attachToRoot is false because the fragment
      // manager adds the returned view to the container itself.
      contentView_ = inflater.inflate(R.layout.fragment_club_movility, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the view references lets the destroyed hierarchy be freed; onViewChanged assigns
    // them again when a new view is created.
    contentView_ = null;
    parentFieldsLayout = null;
    sendButton = null;
    title = null;
    showHistory = null;
    parentLayout = null;
    mServiceProgressView = null;
  }

  private void init_(Bundle savedInstanceState) {
    onViewChangedNotifier_.registerOnViewChangedListener(this);
    service = ClubServiceClient_.getInstance_(getActivity(), this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged on this fragment only after the view exists, so the id lookups there
    // find the inflated views.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> clazz) {
    return ((T) beans_.get(clazz));
  }

  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  public void onViewChanged(HasViews hasViews) {
    parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
    sendButton = hasViews.internalFindViewById(R.id.sendButton);
    title = ((TextView) hasViews.internalFindViewById(R.id.title));
    showHistory = ((Button) hasViews.internalFindViewById(R.id.showHistory));
    parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
    mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
    // Listeners are attached only when the view is present in the layout; a missing id leaves the
    // field null and the button without click handling.
    if (showHistory!= null) {
      showHistory.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMovilityFragment_.this.showHistory();
        }

      }
      );
    }
    if (sendButton!= null) {
      sendButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMovilityFragment_.this.sendButton();
        }

      }
      );
    }
    // init() runs after all fields are bound, so the parent's setup can use them.
    init();
  }

  public void showProgressDialog(final boolean show) {
    // Posting to the main thread with zero delay lets background tasks such as getConfig call this
    // method. The parent implementation then runs on the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        superShowProgressDialog(show);
      }

    }
    , 0);
  }

  private void superShowProgressDialog(boolean show) {
    super.showProgressDialog(show);
  }

  protected void showDialogResponse(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        superShowDialogResponse(message);
      }

    }
    , 0);
  }

  private void superShowDialogResponse(String message) {
    super.showDialogResponse(message);
  }

  protected void showToastMesagge(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        superShowToastMesagge(message);
      }

    }
    , 0);
  }

  private void superShowToastMesagge(String message) {
    super.showToastMesagge(message);
  }

  public void getUIMovilityField() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        superGetUIMovilityField();
      }

    }
    , 0);
  }

  private void superGetUIMovilityField() {
    super.getUIMovilityField();
  }

  public void repaintFields() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        superRepaintFields();
      }

    }
    , 0);
  }

  private void superRepaintFields() {
    super.repaintFields();
  }

  public void paintFields() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        superPaintFields();
      }

    }
    , 0);
  }

  private void superPaintFields() {
    super.paintFields();
  }

  public void getConfig() {
    // The parent body runs on a BackgroundExecutor thread, off the UI thread. Any Throwable is
    // handed to the default uncaught-exception handler instead of being lost inside the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {


      @Override
      public void execute() {
        try {
          ClubMovilityFragment_.super.getConfig();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public void getMovilityField() {
    // Same background dispatch as getConfig, so a parent calling getMovilityField gets this
    // asynchronous version and returns at once.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getMovilityField", 0, "") {


      @Override
      public void execute() {
        try {
          ClubMovilityFragment_.super.getMovilityField();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public void setAnswerMovility() {
    // Same background dispatch as getConfig; the caller does not wait for the answer to be sent.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("setAnswerMovility", 0, "") {


      @Override
      public void execute() {
        try {
          ClubMovilityFragment_.super.setAnswerMovility();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, ClubMovilityFragment>
  {


    /**
     * build returns this subclass rather than the plain parent, so the wiring above is active, and
     * it attaches the arguments collected by the builder.
     */
    @Override
    public ClubMovilityFragment build() {
      ClubMovilityFragment_ fragment_ = new ClubMovilityFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
