/*
 * Binds ClubStoryActivity's views once its layout is set. onCreate registers this activity with
 * its own notifier, and every setContentView variant then notifies it. onViewChanged finds the
 * views through internalFindViewById and only then runs init(), so init() can use every bound
 * field.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import clubs.zerotwo.com.miclubapp.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ClubStoryActivity that sets its layout and binds its views, then runs init(). Start
 * it (with the PARAM_LOG_STORY extra) as this class so the bindings are active.
 */
public final class ClubStoryActivity_
    extends ClubStoryActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the registration in
        // init_ lands on this activity's notifier; the previous notifier comes back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation triggers onViewChanged, which binds the views and then calls init().
        setContentView(R.layout.activity_access_story);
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
        // Notifying after super.setContentView means the views already exist when onViewChanged
        // looks them up.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        logoClub = hasViews.internalFindViewById(R.id.logoClub);
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        textView = hasViews.internalFindViewById(R.id.textView);
        listView = hasViews.internalFindViewById(R.id.listView);
        // Runs after all five fields are assigned; an id missing from the layout leaves its field
        // null.
        init();
    }

}
