/*
 * Connects the hotel single-day reservation screen to its superclass logic through
 * AndroidAnnotations runtime types. onCreate installs a per-instance view notifier and injects the
 * service client. It then sets the layout, which fires onViewChanged to look up views, attach
 * click handlers and call init. The overridden UI methods pass the superclass body to the main
 * thread, and the overridden reservation methods run the superclass body on BackgroundExecutor, so
 * the superclass can call either kind from any thread. The nested IntentBuilder_ builds and
 * launches intents for this class from a context or from either fragment type.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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

public final class ClubHotelOnlyDayReservationActivity_
    extends ClubHotelOnlyDayReservationActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; each setContentView overload fires it, so the view fields
     * are rebound whenever the content view is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored by their class for BeanHolder, one per class; a second putBean with the same
     * class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that registerOnViewChangedListener in init_
        // attaches this activity to its own notifier. The previous notifier is restored once
        // super.onCreate returns, which leaves the shared static slot as it was for other screens.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so service is already set if the superclass uses it during
        // creation.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last: the listener is registered by now, so this call triggers onViewChanged and,
        // through it, init().
        setContentView(R.layout.activity_hotel_only_day_reservation);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id absent from the current layout; onViewChanged guards its click
        // wiring against that.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client comes from its own getInstance_ factory, with this activity as the
        // context.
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
        // The cast is unchecked; the result is null when nothing was stored for the class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the widget type of its field, so a layout view of a different
        // type throws ClassCastException here, while a missing id leaves the field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // This id is read from a different package's R class than the other ids.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        memberRadio = ((RadioButton) hasViews.internalFindViewById(R.id.memberRadio));
        parentGuest = ((LinearLayout) hasViews.internalFindViewById(R.id.parentGuest));
        guestRadio = ((RadioButton) hasViews.internalFindViewById(R.id.guestRadio));
        memberEditText = ((EditText) hasViews.internalFindViewById(R.id.memberEditText));
        selectGuest = ((Button) hasViews.internalFindViewById(R.id.selectGuest));
        hotelResumeText = ((TextView) hasViews.internalFindViewById(R.id.hotelResumeText));
        hotelText = ((TextView) hasViews.internalFindViewById(R.id.hotelText));
        textGuestForm = ((TextView) hasViews.internalFindViewById(R.id.textGuestForm));
        addGuests = ((Button) hasViews.internalFindViewById(R.id.addGuests));
        commentsEdit = ((EditText) hasViews.internalFindViewById(R.id.commentsEdit));
        YesAdd = ((CheckBox) hasViews.internalFindViewById(R.id.YesAdd));
        nanny = ((CheckBox) hasViews.internalFindViewById(R.id.nanny));
        crib = ((CheckBox) hasViews.internalFindViewById(R.id.crib));
        allowAdditionalParent = hasViews.internalFindViewById(R.id.allowAdditionalParent);
        parentGuestFields = ((LinearLayout) hasViews.internalFindViewById(R.id.parentGuestFields));
        parentGuestForm = ((LinearLayout) hasViews.internalFindViewById(R.id.parentGuestForm));
        timerTextView = ((TextView) hasViews.internalFindViewById(R.id.timerTextView));
        clockContainerLayout = hasViews.internalFindViewById(R.id.clockContainerLayout);
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        // The send view is needed only to attach its listener, so it stays a local variable.
        View view_send = hasViews.internalFindViewById(R.id.send);
        if (selectGuest!= null) {
            selectGuest.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubHotelOnlyDayReservationActivity_.this.selectGuest();
                }

            }
            );
        }
        if (addGuests!= null) {
            addGuests.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubHotelOnlyDayReservationActivity_.this.addGuests();
                }

            }
            );
        }
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubHotelOnlyDayReservationActivity_.this.send();
                }

            }
            );
        }
        // init() runs only after every field above is bound and every listener attached, so it may
        // read any view field.
        init();
    }

    @Override
    public void showProgressDialog(final boolean showProgress) {
        // Hands the superclass body to the main thread through UiThreadExecutor with zero delay,
        // so the background tasks further down can reach the UI through it; the parameter is final
        // so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelOnlyDayReservationActivity_.super.showProgressDialog(showProgress);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Same main-thread hand-off; the message is passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelOnlyDayReservationActivity_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelOnlyDayReservationActivity_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void repaintFields() {
        // The repaint, guest-field and guest-setup overrides below all follow this same
        // main-thread pattern with no arguments.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelOnlyDayReservationActivity_.super.repaintFields();
            }

        }
        , 0);
    }

    @Override
    public void paintGuestFields() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelOnlyDayReservationActivity_.super.paintGuestFields();
            }

        }
        , 0);
    }

    @Override
    public void setupGuestUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelOnlyDayReservationActivity_.super.setupGuestUI();
            }

        }
        , 0);
    }

    @Override
    public void setReservation() {
        // Runs the superclass reservation call on BackgroundExecutor under the task id
        // setReservation with no delay, so the work stays off the main thread and this method
        // returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setReservation", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelOnlyDayReservationActivity_.super.setReservation();
                } catch (Throwable e) {
                    // Any Throwable from the superclass body is forwarded, with the worker thread,
                    // to the default uncaught-exception handler instead of being swallowed inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeResHotel(final String reservationId) {
        // Same background pattern; reservationId is final so the task can capture it for the
        // worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeResHotel", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelOnlyDayReservationActivity_.super.removeResHotel(reservationId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void backResHotel(final String numberRes) {
        // Background task for backResHotel, capturing numberRes the same way.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("backResHotel", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelOnlyDayReservationActivity_.super.backResHotel(numberRes);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void stopReservationHotel(final String numberRes) {
        // Background task for stopReservationHotel; it has the same error forwarding as the
        // others.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("stopReservationHotel", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelOnlyDayReservationActivity_.super.stopReservationHotel(numberRes);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds an intent aimed at this activity; the fragment fields record which fragment started
     * it, so that a result returns to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubHotelOnlyDayReservationActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity becomes the intent's context.
            super(fragment.getActivity(), ClubHotelOnlyDayReservationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubHotelOnlyDayReservationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: the support fragment comes first, and its call takes no options, so
            // lastOptions is dropped there. The platform fragment comes next, then an Activity
            // context. Any other context starts the screen without a result. Example: built from a
            // non-Activity context with code 5, only startActivity runs and the 5 is ignored.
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
            // Returned so callers can chain post-launch steps on the same context.
            return new PostActivityStarter(context);
        }

    }

}
