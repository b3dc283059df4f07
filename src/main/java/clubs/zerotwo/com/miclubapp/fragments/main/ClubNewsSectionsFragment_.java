/*
 * Extends ClubNewsSectionsFragment with AndroidAnnotations lifecycle wiring. It obtains the
 * service client before the superclass onCreate runs. It inflates fragment_club_news_sections when
 * the superclass supplies no view, then binds the list, parent layout and progress view once the
 * view exists and calls init(). Display methods are posted to the main thread and getSections runs
 * as a background task, so the superclass can call them from any thread. View references are valid
 * only between onViewCreated and onDestroyView, and builder() creates an instance with its
 * arguments attached.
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

public final class ClubNewsSectionsFragment_
  extends ClubNewsSectionsFragment
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Root view returned by onCreateView. It is null before the view exists and after onDestroyView,
   * and internalFindViewById depends on that.
   */
  private View contentView_;
  /**
   * Per-instance notifier. onCreate installs it as the current notifier long enough for init_ to
   * register this fragment on it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Holds at most one bean per class key; a second putBean for the same class replaces the first.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this fragment's notifier the static current one and returns the prior
    // one, so the registration in init_ lands on onViewChangedNotifier_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate so that service is already set when the superclass onCreate
    // executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the previous notifier so that fragments created later do not register on this
    // instance's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    View view = contentView_;
    // Lookups made before onCreateView or after onDestroyView yield null rather than throwing.
    if (view == null) {
      return null;
    }
    return view.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A non-null view from the superclass takes precedence; the layout below is only the fallback.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // attachToRoot is false because the fragment framework adds the returned view to the
      // container itself.
      contentView_ = inflater.inflate(R.layout.fragment_club_news_sections, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops every bound view so the destroyed hierarchy is not kept alive. onViewChanged rebinds
    // them if the view is created again.
    contentView_ = null;
    submodulesList = null;
    parentLayout = null;
    mServiceProgressView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Passes the owning activity and this fragment to the client factory, so getActivity() must
    // already be non-null when onCreate runs.
    service = ClubServiceClient_.getInstance_(getActivity(), this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged after the superclass has finished its own onViewCreated work.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static ClubNewsSectionsFragment_.FragmentBuilder_ builder() {
    return new ClubNewsSectionsFragment_.FragmentBuilder_();
  }

  @Override
  public <T> T getBean(Class<T> beanClass) {
    // Unchecked cast; returns null when no bean was stored for beanClass.
    return ((T) beans_.get(beanClass));
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup yields null if the layout lacks that id, and the field then stays null.
    submodulesList = ((RecyclerView) hasViews.internalFindViewById(R.id.submodulesList));
    parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
    mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
    // init() runs only after all the fields above are bound, and it runs again on every view
    // recreation.
    init();
  }

  @Override
  public void showProgressDialog(final boolean show) {
    // The superclass call is posted to the main thread's handler, so this method returns before
    // the dialog state changes, even when called on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubNewsSectionsFragment_.super.showProgressDialog(show);
      }

    }, 0L);
  }

  @Override
  protected void showDialogResponse(final String response) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubNewsSectionsFragment_.super.showDialogResponse(response);
      }

    }, 0L);
  }

  @Override
  protected void showToastMesagge(final String response) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubNewsSectionsFragment_.super.showToastMesagge(response);
      }

    }, 0L);
  }

  @Override
  public void showAppSections() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubNewsSectionsFragment_.super.showAppSections();
      }

    }, 0L);
  }

  @Override
  public void getUISections() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubNewsSectionsFragment_.super.getUISections();
      }

    }, 0L);
  }

  @Override
  public void getSections() {
    // The superclass getSections runs off the main thread; this call returns immediately.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getSections", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubNewsSectionsFragment_.super.getSections();
        } catch (Throwable e) {
          // Forwards any failure to the process-wide default handler so it is not lost on the
          // worker thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<ClubNewsSectionsFragment_.FragmentBuilder_, ClubNewsSectionsFragment>
  {


    @Override
    public ClubNewsSectionsFragment build() {
      // Instantiates this subclass rather than the base class so that the wiring above applies,
      // and attaches the arguments collected by the builder.
      ClubNewsSectionsFragment_ fragment_ = new ClubNewsSectionsFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
