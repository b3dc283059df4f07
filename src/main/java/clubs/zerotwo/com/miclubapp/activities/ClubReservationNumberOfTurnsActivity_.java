/*
 * Shows the number-of-turns step on the shared choice layout and ties it to the reservation flow.
 * onCreate installs this instance's notifier, registers the activity on it, runs the base
 * onCreate, which fills mStrategy, and only then sets the layout. Setting the layout makes the
 * notifier call onViewChanged, which binds the views and calls the init() inherited from the
 * guest-count screen. That init() reads this class's titleText() and maxCount(), so the same list
 * shows turns instead of guests. The bean map and the intent builder stand apart from that path.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ClubReservationNumberOfTurnsActivity that binds views and moves annotated methods onto the UI
 * thread. Start this class, not the base, so the bindings apply.
 */
public final class ClubReservationNumberOfTurnsActivity_
    extends ClubReservationNumberOfTurnsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier fired by every setContentView overload; a second layout rebinds the
     * views and rebuilds the list.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current only while init_ runs sends the registration to it; the
        // previous notifier is restored at once.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Must precede the layout, since init() calls maxCount(), which reads mStrategy.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged, which binds the fields and then calls init().
        setContentView(R.layout.activity_club_reservation_choice);
    }

    /**
     * Gives null when the layout has no view with the given id.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static ClubReservationNumberOfTurnsActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationNumberOfTurnsActivity_.IntentBuilder_(context);
    }

    public static ClubReservationNumberOfTurnsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubReservationNumberOfTurnsActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationNumberOfTurnsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationNumberOfTurnsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        // Gives null for a class with nothing stored; the cast holds because putBean stores a T
        // only under Class<T>.
        return((T) beans_ .get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        // A later put under the same class overwrites the earlier one.
        beans_ .put(clazz, bean);
    }

    /**
     * Example: with maxNumberOfTurns 3, the rows are "1", "2" and "3"; a tap on position 2 stores
     * numberOfTurns 3 and moves on with NUMBER_OF_TURNS_SELECTED.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        listView = hasViews.internalFindViewById(R.id.listView);
        // Runs after all fields and click listeners are set, so init() can rely on them.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationNumberOfTurnsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationNumberOfTurnsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubReservationNumberOfTurnsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationNumberOfTurnsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order of starters: support fragment, platform fragment, then the context as an Activity.
         * A context that is no Activity starts without a request code, so no result comes back on
         * that path.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // Wraps the starting context so another call can follow the start.
            return new PostActivityStarter(context);
        }

    }

}
