/*
 * Wraps the poll list fragment with AndroidAnnotations wiring. It sets the service client during
 * onCreate, inflates fragment_club_movility_list_polls when the parent returns no view, binds the
 * list, layout, progress view and history button, and routes parent methods to threads. getUIPolls
 * and setListAdapter are posted to the UI thread, while getConfig and getMovilityPolls run on a
 * background executor. Because the parent calls these through overridable methods, the chain
 * getUIPolls, getConfig, getMovilityPolls, setListAdapter alternates UI thread, background,
 * background, UI thread, with each step queued rather than run inline.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.movility;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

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

public final class ClubMovilityListPollsFragment_
  extends ClubMovilityListPollsFragment
  implements BeanHolder, HasViews, OnViewChangedListener
{

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ runs before the parent onCreate because that method calls getUIPolls, which leads to
    // getConfig using service. The previous static notifier is restored afterwards.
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
    // A view from the parent wins; the layout is inflated, with attachToRoot false, only when the
    // parent supplies none.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_club_movility_list_polls, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the references to the old view hierarchy; onViewChanged binds them again for the next
    // view.
    contentView_ = null;
    listView = null;
    parentLayout = null;
    mServiceProgressView = null;
    showHistory = null;
  }

  private void init_(Bundle savedInstanceState) {
    onViewChangedNotifier_.registerOnViewChangedListener(this);
    service = ClubServiceClient_.getInstance_(getActivity(), this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // onViewChanged runs only after the view exists, so the lookups there succeed.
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
    listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
    parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
    mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
    showHistory = ((Button) hasViews.internalFindViewById(R.id.showHistory));
    // Only the history button gets a click listener here; list items get theirs from the adapter
    // built in setListAdapter.
    if (showHistory!= null) {
      showHistory.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubMovilityListPollsFragment_.this.showHistory();
        }

      }
      );
    }
    // init() follows the binding, so parentLayout and mServiceProgressView are already set when it
    // hands them to the base class.
    init();
  }

  public void showProgressDialog(final boolean show) {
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

  /**
   * Posted to the UI thread, so the call made from the parent's onCreate returns before getConfig
   * starts.
   */
  public void getUIPolls() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        superGetUIPolls();
      }

    }
    , 0);
  }

  private void superGetUIPolls() {
    super.getUIPolls();
  }

  /**
   * Called from the background getMovilityPolls; posting moves adapter creation and view changes
   * onto the UI thread.
   */
  public void setListAdapter() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        superSetListAdapter();
      }

    }
    , 0);
  }

  private void superSetListAdapter() {
    super.setListAdapter();
  }

  public void getConfig() {
    // The parent body and its service call run off the UI thread. Any Throwable goes to the
    // default uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {


      @Override
      public void execute() {
        try {
          ClubMovilityListPollsFragment_.super.getConfig();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public void getMovilityPolls() {
    // Dispatched separately from getConfig, so the list request is queued as a new background task
    // once the config body has finished.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getMovilityPolls", 0, "") {


      @Override
      public void execute() {
        try {
          ClubMovilityListPollsFragment_.super.getMovilityPolls();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, ClubMovilityListPollsFragment>
  {


    @Override
    public ClubMovilityListPollsFragment build() {
      // Creates this subclass so the wiring is present, and attaches the builder's arguments.
      ClubMovilityListPollsFragment_ fragment_ = new ClubMovilityListPollsFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
