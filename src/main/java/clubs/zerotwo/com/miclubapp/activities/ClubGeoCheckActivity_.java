/*
 * Binds ClubGeoCheckActivity's fields and close button to its layout and offers intent builders
 * that start it from an activity, a platform fragment or a support fragment. During onCreate a
 * private notifier is made current so that this activity registers its view listener there; each
 * setContentView variant then fires that notifier, and onViewChanged finds the views, wires the
 * close click and calls init().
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ClubGeoCheckActivity that binds its views and the close click, then calls init().
 * Start it (for a result) with this class so these bindings apply.
 */
public final class ClubGeoCheckActivity_
    extends ClubGeoCheckActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, so registering in init_ lands
        // on onViewChangedNotifier_ and the old notifier can be restored once onCreate of the
        // parent is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate must run before the layout is set: it reads geoInfo and creates
        // locationManager, which init() needs when it calls findLocation.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged, which binds the fields and then calls init().
        setContentView(R.layout.activity_club_geo_check);
    }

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
        // The notifier fires only after the content is set, so the lookups in onViewChanged find
        // the inflated views.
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

    public static ClubGeoCheckActivity_.IntentBuilder_ intent(Context context) {
        return new ClubGeoCheckActivity_.IntentBuilder_(context);
    }

    public static ClubGeoCheckActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubGeoCheckActivity_.IntentBuilder_(fragment);
    }

    public static ClubGeoCheckActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubGeoCheckActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.service_progress);
        // Views missing from the layout stay null here; only the close button is checked before
        // use.
        geoMessage = hasViews.internalFindViewById(R.id.geoMessage);
        View view_close = hasViews.internalFindViewById(R.id.close);
        if (view_close!= null) {
            view_close.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubGeoCheckActivity_.this.close();
                }

            }
            );
        }
        // init() runs on every content change, so setting the content again would repeat the
        // permission check and the location request.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubGeoCheckActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubGeoCheckActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubGeoCheckActivity_.class);
            // The fragment is kept so that the result comes back to the fragment rather than to
            // its host activity.
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubGeoCheckActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The support fragment is tried first, then the platform fragment, then an activity
         * context; any other context starts the screen with plain startActivity, so no result
         * comes back from it.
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
            return new PostActivityStarter(context);
        }

    }

}
