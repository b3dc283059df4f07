/*
 * Builds on the reservations fragment by binding its views, attaching its click handlers and
 * providing the service client. It also runs the UI-thread and background methods on the right
 * threads, and clears view references when the view is destroyed. During onCreate the service is
 * set before the parent's onCreate can start a load. After onViewCreated, the notifier calls
 * onViewChanged, which binds the views and then calls init.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.reservations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

public final class ClubReservationsAssociatedClubesFragment_ extends ClubReservationsAssociatedClubesFragment implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * Root view searched by internalFindViewById. It is null before onCreateView and after
   * onDestroyView.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap<>();
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs this fragment's notifier only while onCreate runs, then restores the previous one,
    // so listeners registered here go to this fragment only.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Must come before super.onCreate, because the parent's onCreate may call getClubes, which
    // needs the service.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  @Override
  public <T extends View> T internalFindViewById(int id) {
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Uses the parent's view if it returns one. Otherwise it inflates the layout without attaching
    // it to the container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_club_reservations_sections, container, false);
    }
    return contentView_;
  }
  @Override
  public void onDestroyView() {
    // Clearing these references is why the parent checks submodulesList for null and why
    // onViewChanged checks each button.
    super.onDestroyView();
    contentView_ = null;
    submodulesList = null;
    showMyReservations = null;
    showMyWaitingList = null;
    parentLayout = null;
    mServiceProgressView = null;
  }
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    service = ClubServiceClient_.getInstance_(getActivity(), this);
  }
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This fires onViewChanged on the listener registered in onCreate, so the views are bound and
    // init runs.
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  /**
   * Returns a builder whose build() creates this subclass and sets its arguments.
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }
  @SuppressWarnings({
      "unchecked",
      "TypeParameterExplicitlyExtendsObject"
  })
  @Override
  public <T extends Object> T getBean(Class<T> clazz) {
    // Unchecked cast; returns null when no bean of that class was stored.
    return ((T) beans_.get(clazz));
  }
  @Override
  public <T extends Object> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }
  @Override
  public void onViewChanged(HasViews hasViews) {
    submodulesList = ((RecyclerView) hasViews.internalFindViewById(R.id.submodulesList));
    showMyReservations = ((Button) hasViews.internalFindViewById(R.id.showMyReservations));
    showMyWaitingList = ((Button) hasViews.internalFindViewById(R.id.showMyWaitingList));
    parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
    mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
    if (showMyReservations!= null) {
      showMyReservations.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubReservationsAssociatedClubesFragment_.this.showMyReservations();
        }
      });
    }
    if (showMyWaitingList!= null) {
      showMyWaitingList.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubReservationsAssociatedClubesFragment_.this.showMyWaitingList();
        }
      });
    }
    init();
  }

  @Override
  public void showProgressDialog(final boolean show) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubReservationsAssociatedClubesFragment_.super.showProgressDialog(show);
      }
    }, 0L);
  }

  @Override
  protected void showDialogResponse(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubReservationsAssociatedClubesFragment_.super.showDialogResponse(message);
      }
    }, 0L);
  }

  @Override
  protected void showToastMesagge(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubReservationsAssociatedClubesFragment_.super.showToastMesagge(message);
      }
    }, 0L);
  }

  @Override
  public void showAppSections() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubReservationsAssociatedClubesFragment_.super.showAppSections();
      }
    }, 0L);
  }

  @Override
  public void getUIClubes() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubReservationsAssociatedClubesFragment_.super.getUIClubes();
      }
    }, 0L);
  }

  @Override
  public void getClubes() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getClubes", 0L, "") {
      @Override
      public void execute() {
        try {
          ClubReservationsAssociatedClubesFragment_.super.getClubes();
        } catch (Throwable e) {
          // Any throwable from the load, including ones the parent does not catch, is passed to
          // the thread's default uncaught-exception handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, ClubReservationsAssociatedClubesFragment> {

    @Override
    public ClubReservationsAssociatedClubesFragment build() {
      ClubReservationsAssociatedClubesFragment_ fragment_ = new ClubReservationsAssociatedClubesFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
