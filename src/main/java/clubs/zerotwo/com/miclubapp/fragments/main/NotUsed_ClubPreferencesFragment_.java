/*
 * Wires the preferences screen: it finds text views, a list, a select-all checkbox and a
 * delete-account button, binds clicks on the last two and creates the service client. During
 * onCreate its own view-changed notifier is installed while init_ registers this fragment, and
 * afterwards the previous notifier is restored. Once onViewCreated fires, onViewChanged fills the
 * view fields, attaches the listeners and calls init. getUISections, setListAdapter and the
 * message methods are posted to the main thread. getSections and setPreferences run on a
 * background executor, with errors sent to the default uncaught exception handler.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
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

public final class NotUsed_ClubPreferencesFragment_
    extends NotUsed_ClubPreferencesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier for this instance; it collects the registration made in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view for the lookups; it is null outside the span from onCreateView to onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saves the previously installed notifier for restoring after onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ precedes super.onCreate, so service exists before the parent's onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring stops later registrations from reaching this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null instead of throwing when no view exists; the cast is unchecked.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preferences layout is inflated only when the parent's onCreateView returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_preferences, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the seven view fields set in onViewChanged, so the old view tree can be freed
        // while the fragment lives on.
        contentView_ = null;
        preferencesText = null;
        selectText = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        selectAllCheckbox = null;
        deleteAccountBtn = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is obtained with the hosting activity and this fragment.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged after the parent's onViewCreated, with lookups against contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NotUsed_ClubPreferencesFragment_.FragmentBuilder_ builder() {
        return new NotUsed_ClubPreferencesFragment_.FragmentBuilder_();
    }

    /**
     * One bean per class; a repeated putBean overwrites, and getBean returns null for an unknown
     * class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @SuppressWarnings("unchecked")
    @Override
    public <T>T getBean(Class<T> beanClass) {
        return ((T) NotUsed_ClubPreferencesFragment_.this.beans_.get(beanClass));
    }

    @Override
    public <T>void putBean(Class<T> beanClass, T bean) {
        NotUsed_ClubPreferencesFragment_.this.beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null; a view of a different type under an id throws
        // ClassCastException.
        preferencesText = ((TextView) hasViews.internalFindViewById(R.id.preferencesText));
        selectText = ((TextView) hasViews.internalFindViewById(R.id.selectText));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.puertopenalisa.R.id.mServiceProgressView);
        selectAllCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.selectAllCheckbox));
        deleteAccountBtn = ((Button) hasViews.internalFindViewById(R.id.deleteAccountBtn));
        {
            // The checkbox gets a click listener, not a checked-change listener, so only user taps
            // call selectAllCheckbox and setChecked in code does not.
            View view_selectAllCheckbox = hasViews.internalFindViewById(R.id.selectAllCheckbox);
            if (view_selectAllCheckbox!= null) {
                view_selectAllCheckbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NotUsed_ClubPreferencesFragment_ .this.selectAllCheckbox();
                    }
                });
            }
        }
        {
            // Looked up again and bound only when the id exists in the layout.
            View view_deleteAccountBtn = hasViews.internalFindViewById(R.id.deleteAccountBtn);
            if (view_deleteAccountBtn!= null) {
                view_deleteAccountBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NotUsed_ClubPreferencesFragment_ .this.deleteAccountBtn();
                    }
                });
            }
        }
        // init runs once all seven fields and both listeners are set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's call to the main thread; the caller does not wait for it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubPreferencesFragment_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // response is captured as final and shown on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubPreferencesFragment_.super.showDialogResponse(response);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubPreferencesFragment_.super.showToastMesagge(response);
            }
        }
        , 0);
    }

    @Override
    public void getUISections() {
        // Deferred to the main thread, so it can be called from the background getSections work.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubPreferencesFragment_.super.getUISections();
            }
        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        // The list adapter is set on the main thread, where the list can be changed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotUsed_ClubPreferencesFragment_.super.setListAdapter();
            }
        }
        , 0);
    }

    @Override
    public void getSections() {
        // Returns at once; the parent's getSections runs on a background thread under task id
        // "getSections". A Throwable is passed to the default handler, since no caller is on this
        // thread to catch it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSections", 0, "") {
            public void execute() {
                try {
                    NotUsed_ClubPreferencesFragment_.super.getSections();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void setPreferences() {
        // Same background pattern under task id "setPreferences"; the call returns before the
        // preferences are sent.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPreferences", 0, "") {
            public void execute() {
                try {
                    NotUsed_ClubPreferencesFragment_.super.setPreferences();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<NotUsed_ClubPreferencesFragment_.FragmentBuilder_, NotUsed_ClubPreferencesFragment>
    {


        @Override
        public NotUsed_ClubPreferencesFragment build() {
            // Always builds this subclass with the builder's argument bundle, so the wiring above
            // applies to fragments made through builder().
            NotUsed_ClubPreferencesFragment_ fragment_ = new NotUsed_ClubPreferencesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
