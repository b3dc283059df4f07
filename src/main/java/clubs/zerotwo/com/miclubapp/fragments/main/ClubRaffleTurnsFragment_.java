/*
 * Extends ClubRaffleTurnsFragment with AndroidAnnotations lifecycle wiring. onCreate obtains the
 * service client before the superclass runs, and onCreateView falls back to inflating
 * fragment_club_raffle_turns. After onViewCreated, onViewChanged binds the parent layout, progress
 * view and services list, connects the showMyReservations click to showMyReservations(), and then
 * calls init(). getServices is moved to a background task. The progress, dialog, toast,
 * getUIServices and paintModules methods are posted to the main thread, so a background fetch can
 * hand its results back to them safely.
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

public final class ClubRaffleTurnsFragment_
  extends ClubRaffleTurnsFragment
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Holds the inflated root. It is non-null only while the fragment has a view, and
   * internalFindViewById returns null otherwise.
   */
  private View contentView_;
  /**
   * This instance's notifier. It is made current only during onCreate so that init_ registers on
   * it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Class-keyed bean store; getBean returns null for a class that was never put.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps this notifier in as the static current one and keeps the old one for restoring
    // afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Called ahead of super.onCreate so the superclass onCreate can already use service.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Puts the earlier notifier back so this fragment's notifier does not capture other listeners.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    View view = contentView_;
    if (view == null) {
      return null;
    }
    return view.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The superclass view wins when it is non-null; otherwise the layout is inflated without
    // attaching it to container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_club_raffle_turns, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the root and bound views when the view is torn down; the next onViewChanged binds
    // fresh ones.
    contentView_ = null;
    parentLayout = null;
    mServiceProgressView = null;
    servicesList = null;
  }

  private void init_(Bundle savedInstanceState) {
    // Registers on the notifier that onCreate installed, which is onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Service client obtained with the current activity and this fragment, so it is ready before
    // any view exists.
    service = ClubServiceClient_.getInstance_(getActivity(), this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Drives onViewChanged below once the superclass onViewCreated has returned.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static ClubRaffleTurnsFragment_.FragmentBuilder_ builder() {
    return new ClubRaffleTurnsFragment_.FragmentBuilder_();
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
    parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
    mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
    // Lookups return null for ids absent from the layout, and the matching field then stays null.
    servicesList = ((RecyclerView) hasViews.internalFindViewById(R.id.servicesList));
    View view_showMyReservationsButton = hasViews.internalFindViewById(R.id.showMyReservations);
    // The listener is attached only when the layout contains showMyReservations, so a layout
    // without that button does not crash here.
    if (view_showMyReservationsButton!= null) {
      view_showMyReservationsButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubRaffleTurnsFragment_.this.showMyReservations();
        }

      });
    }
    // Called last, after the fields are bound and the listener is set, each time the view is
    // created.
    init();
  }

  @Override
  public void showProgressDialog(final boolean show) {
    // Posted to the main-thread handler with no delay; the caller returns before the superclass
    // method runs.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRaffleTurnsFragment_.super.showProgressDialog(show);
      }

    }, 0L);
  }

  @Override
  protected void showDialogResponse(final String response) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRaffleTurnsFragment_.super.showDialogResponse(response);
      }

    }, 0L);
  }

  @Override
  protected void showToastMesagge(final String response) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRaffleTurnsFragment_.super.showToastMesagge(response);
      }

    }, 0L);
  }

  @Override
  public void getUIServices() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRaffleTurnsFragment_.super.getUIServices();
      }

    }, 0L);
  }

  @Override
  public void paintModules() {
    // Queued on the main thread so that module painting touches views only from that thread,
    // whatever thread calls it.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRaffleTurnsFragment_.super.paintModules();
      }

    }, 0L);
  }

  @Override
  public void getServices() {
    // Starts the superclass getServices on a background executor and returns without waiting for
    // it.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getServices", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubRaffleTurnsFragment_.super.getServices();
        } catch (Throwable e) {
          // A throwable from the background work is handed to the default uncaught-exception
          // handler of the thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<ClubRaffleTurnsFragment_.FragmentBuilder_, ClubRaffleTurnsFragment>
  {


    @Override
    public ClubRaffleTurnsFragment build() {
      // Creates the subclass so the lifecycle overrides apply, then sets the builder's argument
      // bundle on it.
      ClubRaffleTurnsFragment_ fragment_ = new ClubRaffleTurnsFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
