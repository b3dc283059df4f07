/*
 * Extends ClubRequestCaddiesFragment with AndroidAnnotations lifecycle wiring for the caddie
 * request screen. onCreate obtains the service client, and onCreateView supplies
 * fragment_request_caddies when the superclass returns no view. onViewChanged binds the list,
 * buttons, labels and shopping-card container, then routes their clicks to the same-named
 * superclass methods and calls init(). The network-style steps (getClubes, getServices, getDates,
 * getElementsHours, getStateFragmentCaddieRequest, getConfig and setRequestCaddie) each run as a
 * background task. The display steps (preSelectClub, showClubes, showServices, showHours,
 * getUIConfig, showHeaderPendings, setConfig and the dialog helpers) are posted to the main
 * thread. This lets a background step call a display step directly.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesStatusRequest;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubRequestCaddiesFragment_
  extends ClubRequestCaddiesFragment
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Inflated root. It is set in onCreateView and cleared in onDestroyView, and
   * internalFindViewById returns null outside that window.
   */
  private View contentView_;
  /**
   * Notifier owned by this instance. It is made the static current notifier only for the duration
   * of onCreate.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bean store keyed by class. putBean overwrites an existing entry for the same class, and
   * getBean yields null when nothing is stored.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs this instance's notifier so that the registration in init_ attaches to it; the
    // returned previous notifier is kept for restoring.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Must precede super.onCreate, because otherwise service would still be unset while the
    // superclass onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Reinstates the previous notifier, which limits this fragment's registration to its own
    // notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    View view = contentView_;
    // Returns null instead of failing when no view exists yet or the view was already destroyed.
    if (view == null) {
      return null;
    }
    return view.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Uses the superclass view when it provides one, so this layout is only a fallback.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Inflated with attachToRoot false, leaving the fragment framework to attach the view to
      // container.
      contentView_ = inflater.inflate(R.layout.fragment_request_caddies, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls the root and all fifteen bound views so nothing keeps the old hierarchy alive after
    // destruction. A later onViewChanged binds the new ones.
    contentView_ = null;
    parentLayout = null;
    mServiceProgressView = null;
    elementsList = null;
    selectClub = null;
    labelSelectClub = null;
    textshopppingCar = null;
    textElementlist = null;
    selectService = null;
    labelSelectService = null;
    selectDate = null;
    labelSelectDate = null;
    selectHour = null;
    myReservationsButton = null;
    labelSelectHour = null;
    shoppingCardParent = null;
  }

  private void init_(Bundle savedInstanceState) {
    // Adds this fragment as a listener on whichever notifier is current, which during onCreate is
    // onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Obtains the client from the factory with the activity and this fragment, so getActivity()
    // must return non-null at this point.
    service = ClubServiceClient_.getInstance_(getActivity(), this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged once the superclass onViewCreated is done, so binding happens after the
    // view exists.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static ClubRequestCaddiesFragment_.FragmentBuilder_ builder() {
    return new ClubRequestCaddiesFragment_.FragmentBuilder_();
  }

  @Override
  public <T> T getBean(Class<T> beanClass) {
    // Unchecked cast of the stored value. A class with no stored bean returns null.
    return ((T) beans_.get(beanClass));
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each cast assumes the layout's view type for that id. A missing id leaves the field null
    // instead of throwing.
    parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
    mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
    elementsList = ((RecyclerView) hasViews.internalFindViewById(R.id.elementsList));
    selectClub = ((Button) hasViews.internalFindViewById(R.id.selectClub));
    labelSelectClub = ((TextView) hasViews.internalFindViewById(R.id.labelSelectClub));
    textshopppingCar = ((TextView) hasViews.internalFindViewById(R.id.textshopppingCar));
    textElementlist = ((TextView) hasViews.internalFindViewById(R.id.textElementlist));
    selectService = ((Button) hasViews.internalFindViewById(R.id.selectService));
    labelSelectService = ((TextView) hasViews.internalFindViewById(R.id.labelSelectService));
    selectDate = ((Button) hasViews.internalFindViewById(R.id.selectDate));
    labelSelectDate = ((TextView) hasViews.internalFindViewById(R.id.labelSelectDate));
    selectHour = ((Button) hasViews.internalFindViewById(R.id.selectHour));
    myReservationsButton = ((Button) hasViews.internalFindViewById(R.id.myReservationsButton));
    labelSelectHour = ((TextView) hasViews.internalFindViewById(R.id.labelSelectHour));
    shoppingCardParent = ((ViewGroup) hasViews.internalFindViewById(R.id.shoppingCardParent));
    // Listeners are attached only to views that were found, so a layout missing any of these
    // buttons does not crash. The matching click action is then simply unavailable.
    if (selectClub != null) {
      selectClub.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          // A click on selectClub calls the superclass method of the same name, and the other
          // listeners below follow the same pattern.
          ClubRequestCaddiesFragment_.this.selectClub();
        }

      });
    }
    if (selectService != null) {
      selectService.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubRequestCaddiesFragment_.this.selectService();
        }

      });
    }
    if (selectDate != null) {
      selectDate.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubRequestCaddiesFragment_.this.selectDate();
        }

      });
    }
    if (selectHour != null) {
      selectHour.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubRequestCaddiesFragment_.this.selectHour();
        }

      });
    }
    if (myReservationsButton != null) {
      myReservationsButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubRequestCaddiesFragment_.this.myReservationsButton();
        }

      });
    }
    // The shopping-card container acts as a clickable area and invokes shoppingCardParent() when
    // tapped.
    if (shoppingCardParent != null) {
      shoppingCardParent.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubRequestCaddiesFragment_.this.shoppingCardParent();
        }

      });
    }
    // Runs after every field and listener above is set, so init() can rely on the bindings, and it
    // repeats on each view recreation.
    init();
  }

  @Override
  public void showProgressDialog(final boolean show) {
    // Posted to the main-thread handler with no delay, so the superclass call happens later even
    // if the caller is already on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRequestCaddiesFragment_.super.showProgressDialog(show);
      }

    }, 0L);
  }

  @Override
  protected void showDialogResponse(final String response) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRequestCaddiesFragment_.super.showDialogResponse(response);
      }

    }, 0L);
  }

  @Override
  protected void showToastMesagge(final String response) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRequestCaddiesFragment_.super.showToastMesagge(response);
      }

    }, 0L);
  }

  @Override
  public void preSelectClub() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        // Posted to the main thread so it can update views even when a background step such as
        // getClubes triggers it.
        ClubRequestCaddiesFragment_.super.preSelectClub();
      }

    }, 0L);
  }

  @Override
  public void showClubes() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRequestCaddiesFragment_.super.showClubes();
      }

    }, 0L);
  }

  @Override
  public void showServices() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRequestCaddiesFragment_.super.showServices();
      }

    }, 0L);
  }

  @Override
  public void showHours() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRequestCaddiesFragment_.super.showHours();
      }

    }, 0L);
  }

  @Override
  public void getUIConfig() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRequestCaddiesFragment_.super.getUIConfig();
      }

    }, 0L);
  }

  @Override
  public void showHeaderPendings(final CaddiesStatusRequest requestCurrent, final boolean status, final String message) {
    // The three arguments are captured as finals, so the posted task uses the values as passed at
    // call time.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRequestCaddiesFragment_.super.showHeaderPendings(requestCurrent, status, message);
      }

    }, 0L);
  }

  @Override
  public void setConfig() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRequestCaddiesFragment_.super.setConfig();
      }

    }, 0L);
  }

  @Override
  public void getClubes(final boolean showClubesList) {
    // showClubesList is captured for the task, and the superclass getClubes receives it on a
    // background thread while this method returns at once.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getClubes", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubRequestCaddiesFragment_.super.getClubes(showClubesList);
        } catch (Throwable e) {
          // Sends any throwable from the background call to the default uncaught-exception handler
          // instead of letting it vanish on the worker thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void getServices() {
    // Every background wrapper from here down uses the same pattern with its own task id and no
    // delay, and none of them waits for completion.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getServices", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubRequestCaddiesFragment_.super.getServices();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void getDates() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getDates", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubRequestCaddiesFragment_.super.getDates();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void getElementsHours() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getElementsHours", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubRequestCaddiesFragment_.super.getElementsHours();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void getStateFragmentCaddieRequest() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getStateFragmentCaddieRequest", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubRequestCaddiesFragment_.super.getStateFragmentCaddieRequest();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void getConfig() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubRequestCaddiesFragment_.super.getConfig();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void setRequestCaddie() {
    // setRequestCaddie also runs in the background, so any view updates that follow it must go
    // through the main-thread wrappers above.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("setRequestCaddie", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubRequestCaddiesFragment_.super.setRequestCaddie();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<ClubRequestCaddiesFragment_.FragmentBuilder_, ClubRequestCaddiesFragment>
  {


    @Override
    public ClubRequestCaddiesFragment build() {
      // Creates this subclass so its lifecycle and threading overrides take effect, then attaches
      // the builder's argument bundle.
      ClubRequestCaddiesFragment_ fragment_ = new ClubRequestCaddiesFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
